package com.privenex.polarisoffice6.panel;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.polarisoffice6.R;

/**
 * The editors' property panel under the page: which panel is shown (its type and tab) and the
 * commands its controls send (getEditPanelCmd). The panel of a type that has a class (16, the
 * video's) is put under the page while it shows.
 */
public class EditPanelMain
{
	private DocumentFragment	mFragment;
	private final EditPanelCommand mEditPanelCmd = new EditPanelCommand();
	private boolean				mIsShown = false;
	private int					mPanelType = -1;
	private int					mIndexType = 0;
	private boolean				mIsComponentHidden = false;
	private EditPanelContentBase	mContent = null;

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
		removeContent();
		if( nPanelType == 16 )
			mContent = new EditPanelVideoPlay(mFragment, mEditPanelCmd, nPanelType);
		if( mContent == null )
			return;
		mContent.inflate();
		((ViewGroup)mFragment.getView().findViewById(R.id.main_linearlayout)).addView(mContent,
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private void removeContent()
	{
		if( mContent != null && mContent.getParent() != null )
			((ViewGroup)mContent.getParent()).removeView(mContent);
		mContent = null;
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
		removeContent();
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
		if( mContent != null )
			mContent.cmdUI();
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
		hidePanel();
		mFragment = null;
	}
}
