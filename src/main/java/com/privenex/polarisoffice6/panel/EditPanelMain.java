package com.privenex.polarisoffice6.panel;

import com.privenex.document.baseframe.DocumentFragment;

/**
 * The editors' property panel under the page: which panel is shown (its type and tab) and the
 * commands its controls send (getEditPanelCmd). This holds the panel's state and commands; the
 * panel's views come with the panels' own classes.
 */
public class EditPanelMain
{
	private DocumentFragment	mFragment;
	private final EditPanelCommand mEditPanelCmd = new EditPanelCommand();
	private boolean				mIsShown = false;
	private int					mPanelType = -1;
	private int					mIndexType = 0;
	private boolean				mIsComponentHidden = false;

	public EditPanelMain(DocumentFragment fragment)
	{
		mFragment = fragment;
	}

	public EditPanelCommand getEditPanelCmd()
	{
		return mEditPanelCmd;
	}

	public void showPanel(int nPanelType, int nIndexType)
	{
		mPanelType = nPanelType;
		mIndexType = nIndexType;
		mIsShown = true;
	}

	/**
	 * The insert panel (shape, chart, symbol) at this tab.
	 */
	public void showInsertObjectPanel(int nFirstIndex, int nTab)
	{
		showPanel(17, nTab);
	}

	public void hidePanel()
	{
		mIsShown = false;
	}

	public boolean isShown()
	{
		return mIsShown;
	}

	public int getPanelType()
	{
		return mPanelType;
	}

	public void setHeadIndex(int nPanelType, int nIndexType)
	{
		showPanel(nPanelType, nIndexType);
	}

	public void hideComponent(boolean bHide)
	{
		mIsComponentHidden = bHide;
	}

	public void refleshPanel()
	{
	}

	public void onLocaleChanged()
	{
	}

	public void changeHeight(int nOrientation)
	{
	}

	public void onChangeColorPicker(int nType, int nColor)
	{
	}

	public void updatePanel(int nAnchorId, String strValue)
	{
	}

	public void finalizeEditPanelMain()
	{
		mIsShown = false;
		mFragment = null;
	}
}
