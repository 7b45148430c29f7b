package com.privenex.document.extension.actionbar;

import android.app.Activity;

import com.privenex.common.control.GUIStyleInfo;
import com.privenex.document.viewer.ImageViewerActionBar;
import com.privenex.document.viewer.RtfViewerActionBar;
import com.privenex.office.baseframe.EvBaseViewerFragment;

/**
 * The action bar a screen asks for: built for a document, it is the bar of that kind of document
 * (a picture's, an rtf's, or the common one); built for a sub-screen, it is that screen's title
 * bar. It passes the owner's calls on to the bar it made.
 */
public class PhViewActionBar extends PhBaseActionBar
{
	/** The document's bar, or null. */
	protected PhBaseActionBar		mDocumentBar = null;
	/** The sub-screen's title bar, or null. */
	protected PhTitleViewActionBar	mTitleBar = null;

	public PhViewActionBar(EvBaseViewerFragment fragment, String filePath)
	{
		super(fragment.getActivity());
		mBaseFragment = fragment;
		mStrFilePath = filePath;
		mDocumentBar = createDocumentBar(fragment, filePath);
		mActionBarView = mDocumentBar.mActionBarView;
	}

	public PhViewActionBar(Activity activity, PhTitleViewActionBar.ActionItemListener listener, ActionBarDefine.ActionBarType type)
	{
		this(activity, listener, type, GUIStyleInfo.StyleType.eCOMMON);
	}

	public PhViewActionBar(Activity activity, PhTitleViewActionBar.ActionItemListener listener, ActionBarDefine.ActionBarType type, GUIStyleInfo.StyleType styleType)
	{
		super(activity);
		mTitleBar = createTitleBar(activity, type, styleType);
		mTitleBar.setActionItemListener(listener);
		mActionBarView = mTitleBar.mActionBarView;
	}

	/**
	 * The bar of the document's kind: a picture's, an rtf's or the common viewer bar.
	 */
	protected PhBaseActionBar createDocumentBar(EvBaseViewerFragment fragment, String filePath)
	{
		int nExtType = fragment.getDocInfo() == null ? 0 : fragment.getDocInfo().getDocExtType();
		int nDocType = fragment.getDocInfo() == null ? 0 : fragment.getDocInfo().getDocType();
		if( nDocType == 4 )
			return new ImageViewerActionBar(fragment, fragment, filePath);
		if( nExtType == 18 )
			return new RtfViewerActionBar(fragment, fragment, filePath);
		return createCommonBar(fragment, filePath);
	}

	/**
	 * The bar of the other documents.
	 */
	protected PhBaseActionBar createCommonBar(EvBaseViewerFragment fragment, String filePath)
	{
		return new PhBaseActionBar(fragment, fragment, filePath);
	}

	protected PhTitleViewActionBar createTitleBar(Activity activity, ActionBarDefine.ActionBarType type, GUIStyleInfo.StyleType styleType)
	{
		return new PhTitleViewActionBar(activity, type, styleType);
	}

	private BaseActionbar getBar()
	{
		return mDocumentBar != null ? mDocumentBar : mTitleBar;
	}

	/**
	 * The bar this one stands for.
	 */
	public BaseActionbar getActionbar()
	{
		return getBar();
	}

	@Override
	public void show()
	{
		getBar().show();
	}

	@Override
	public void hide()
	{
		getBar().hide();
	}

	@Override
	public boolean isShow()
	{
		return getBar().isShow();
	}

	@Override
	public void onCommand(ActionBarDefine.ActionBarCmd cmd, Object... params)
	{
		getBar().onCommand(cmd, params);
	}

	@Override
	public boolean isChildShowing()
	{
		return getBar().isChildShowing();
	}

	@Override
	public void hideChild()
	{
		getBar().hideChild();
	}

	@Override
	public void changeActionTitleBarHeight()
	{
		getBar().changeActionTitleBarHeight();
	}

	@Override
	public void onLocaleChanged()
	{
		getBar().onLocaleChanged();
	}

	@Override
	public void setTitle(String strTitle)
	{
		if( mDocumentBar != null )
			mDocumentBar.setTitle(strTitle);
		else
			mTitleBar.onCommand(ActionBarDefine.ActionBarCmd.UPDATE_ACTIONBAR_TITLE, strTitle);
	}

	@Override
	public String getTitle()
	{
		if( mDocumentBar != null )
			return mDocumentBar.getTitle();
		return mTitleBar.mTvTitle.getText().toString();
	}
}
