/*
 * Reads a row count and a column count from the arguments and asks the engine for a table of that
 * size; each count falls back to 3 when missing or not an Integer, and onResult and onFinalize do
 * nothing.
 */
package com.privenex.document.function.insert;

import android.content.Intent;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.PhFuntionable;
import com.privenex.office.evengine.EvInterface;

/**
 * Inserts a table at the caret: arguments (rows, columns), 3 by 3 when not given.
 */
public class PhInsertTable implements PhFuntionable
{
	private static final int DEFAULT_SIZE = 3;

	protected DocumentFragment mBaseFragment;

	public PhInsertTable(DocumentFragment fragment)
	{
		mBaseFragment = fragment;
	}

	@Override
	public boolean onStart(Object... values)
	{
		// A Long or String argument also falls back to the default, so (5) alone gives 5 rows by 3
		// columns.
		int nRows = values != null && values.length > 0 && values[0] instanceof Integer ? (Integer)values[0] : DEFAULT_SIZE;
		int nCols = values != null && values.length > 1 && values[1] instanceof Integer ? (Integer)values[1] : DEFAULT_SIZE;
		// Zero or negative sizes never reach the engine; onStart then returns false.
		if( nRows <= 0 || nCols <= 0 )
			return false;
		EvInterface.getInterface().IInsertTable(nRows, nCols);
		return true;
	}

	@Override
	public void onResult(Intent data)
	{
	}

	@Override
	public void onFinalize()
	{
	}
}
