package com.privenex.polarisoffice6.panel;

import com.privenex.office.evengine.EvInterface;

/**
 * The edit panel's commands to the engine: the font and the paragraph of the selection.
 */
public class EditPanelCommand
{
	/**
	 * The font: nMask says which of the values apply (the engine's attribute mask).
	 */
	public void SetFont(int nMask, String strFontName, int nSize, int nColor, int nBold, int nItalic, int nUnderline,
			int nStrikeout, int nSuperscript, int nSubscript, int nHighlight)
	{
		EvInterface.getInterface().ISetFontAttribute(nMask, strFontName, nSize, nColor, nBold, nItalic, nUnderline,
				nStrikeout, nSuperscript, nSubscript, nHighlight);
	}

	/**
	 * The paragraph's alignment: nMask says it is the alignment that is set.
	 */
	public void SetParaAlign(int nMask, int nAlign)
	{
		EvInterface.getInterface().ISetParaAttribute(nMask, nAlign);
	}
}
