/*
 * A range of sheet cells in rows and columns, counted from 0, and its bounds on screen.
 */
package com.privenex.engine.api.sheet;

public class CellRange
{
	public int nRow1;
	public int nCol1;
	public int nRow2;
	public int nCol2;
	public int nLeft;
	public int nTop;
	public int nRight;
	public int nBottom;
}
