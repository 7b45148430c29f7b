package com.privenex.polarisoffice6.common.InlineMenu;

import android.graphics.Rect;
import android.view.View;

import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.inlineMenu.MainInlineMenuInterface;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.docview.object.PhObjectDefine;

/**
 * The inline menu of a viewer: a row of commands over what is selected on the page. show() asks
 * the document type's subclass which buttons fit the selection (setMainInlineMenuItem) and where
 * the selection is (updateSelectRect); when the "more" menu has buttons too, a "more" button
 * opens it. A pressed button runs Excute: copy, cut and select all go through the subclass's
 * hooks; the others go to the viewer as an inline command.
 */
public abstract class MainInlineMenu extends BaseInlineMenu implements MainInlineMenuInterface
{
	/** The size of a popup. */
	public static class Size
	{
		public int nWidth = 0;
		public int nHeight = 0;
	}

	protected View				mParentView;
	protected MoreInlineMenu	mPopupMore = null;
	/** 1 anchored to the caret, 2 to a turnable object, 0 to a selection. */
	protected int				mPopupType = 0;
	protected boolean			mIsShowMoreWindow = true;
	/** Set while a memo or hyperlink is shown: the menu anchors to the selected range. */
	protected boolean			mIsMemoAndHyperlink = false;
	protected Size				morePopupSize = new Size();
	/** Kind of the pdf annotation the menu is for: 0 none, 1 one, 2 one over another, 3 several. */
	protected int				mPdfAnnotType = 0;

	private final Rect			mSelectRect = new Rect();
	private boolean				mTouchUpShowFlag = false;

	public MainInlineMenu(EvBaseViewerFragment fragment, View parent)
	{
		this(fragment, parent, fragment.getObjectProc());
	}

	public MainInlineMenu(EvBaseViewerFragment fragment, View parent, BaseObjectProc objectProc)
	{
		super(fragment, objectProc);
		mParentView = parent;
	}

	@Override
	protected boolean isVertical()
	{
		return false;
	}

	/**
	 * Adds the buttons that fit the selection.
	 */
	protected abstract void setMainInlineMenuItem();

	/**
	 * Whether the menu may show now.
	 */
	public boolean isShowEnabled()
	{
		return true;
	}

	/**
	 * Sets the rect the menu anchors to; false when there is no selection to anchor to.
	 */
	protected boolean updateSelectRect()
	{
		if( mObjectProc.getObjectType() == BaseObjectProc.OBJECT_NONE && EditAPI.getInstance().getBwpOpInfo().nCaretMode == 0 )
			return false;
		PhObjectDefine.OBJECT_INFO objectInfo = mObjectProc.getObjectInfo();
		return setRect(objectInfo.startRangePoint.x, objectInfo.startRangePoint.y, objectInfo.endRangePoint.x, objectInfo.endRangePoint.y);
	}

	/**
	 * Anchors the menu to the rect; false when the rect lies outside the page view.
	 */
	protected boolean setRect(int left, int top, int right, int bottom)
	{
		Rect rect = new Rect(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom));
		if( mParentView != null && mParentView.getWidth() > 0 && mParentView.getHeight() > 0 )
		{
			if( rect.right < 0 || rect.bottom < 0 || rect.left > mParentView.getWidth() || rect.top > mParentView.getHeight() )
				return false;
		}
		mSelectRect.set(rect);
		return true;
	}

	public Rect getSelectRect()
	{
		return new Rect(mSelectRect);
	}

	/**
	 * Fills the more menu for the popup type; its size, or none when it has no buttons.
	 */
	protected Size morePopupPreprocess(int index)
	{
		Size popupSize = new Size();
		if( mPopupMore == null )
			return popupSize;
		mPopupMore.InitItem();
		if( !mIsShowMoreWindow )
			return popupSize;
		mPopupMore.preProcess(mObjectProc, index);
		if( mPopupMore.mItemSize > 0 )
		{
			popupSize.nWidth = mPopupMore.getWidth();
			popupSize.nHeight = mPopupMore.getHeight();
		}
		return popupSize;
	}

	/**
	 * Adds the "more" button when the more menu has buttons; false when there is nothing to show.
	 */
	public boolean isEnalbeShowItems()
	{
		if( mPopupMore != null && mIsShowMoreWindow && mPopupMore.mItemSize > 0 )
			AddButton(5);
		return mItemSize > 0;
	}

	/**
	 * Shows the menu at the selection.
	 */
	protected void doAction()
	{
		showAt(mParentView, mSelectRect);
	}

	/**
	 * Builds the menu for the current selection and shows it.
	 */
	@Override
	public void show()
	{
		dismissAll();
		InitItem();
		mIsShowMoreWindow = true;
		if( !isShowEnabled() )
			return;
		setMainInlineMenuItem();
		if( !updateSelectRect() )
			return;
		morePopupSize = morePopupPreprocess(mPopupType);
		if( !isEnalbeShowItems() )
			return;
		doAction();
	}

	@Override
	public void refresh()
	{
		if( isShowing() )
			doAction();
	}

	@Override
	public void dismissAll()
	{
		if( mPopupMore != null )
			mPopupMore.dismiss();
		dismiss();
	}

	/**
	 * The viewer closes: the menu forgets its state.
	 */
	public void finalizePopupMenuWindow()
	{
		dismissAll();
		InitItem();
	}

	@Override
	void onItemClick(int id)
	{
		Excute(id);
	}

	/**
	 * Runs the command of a pressed button.
	 */
	protected void Excute(int id)
	{
		switch( id )
		{
		case 5:
			// the more menu opens where this one was
			dismiss();
			if( mPopupMore != null )
				mPopupMore.showAt(mParentView, mSelectRect);
			return;
		case 16:
			disableMultiSelectionMode();
			doSelectAll();
			return;
		case 18:
			dismissAll();
			doRunHyperlink();
			return;
		case 17:
		case 21:
			// the memo at the selection, edited or viewed as the more menu shows it
			dismiss();
			if( mPopupMore != null )
				mPopupMore.Excute(id);
			return;
		case 1:
			doCopy();
			break;
		case 2:
			doCut();
			break;
		default:
			break;
		}
		dismissAll();
		mFragment.onInlineMenuEvent(id);
	}

	protected void doCopy()
	{
	}

	protected void doCut()
	{
	}

	protected void doSelectAll()
	{
		EditAPI.getInstance().selectAll();
		show();
	}

	protected void doRunHyperlink()
	{
	}

	/**
	 * Ends a multi-selection before a command runs.
	 */
	protected void disableMultiSelectionMode()
	{
	}

	@Override
	public void setTouchUpShowFlag(boolean touchUpShowFlag)
	{
		mTouchUpShowFlag = touchUpShowFlag;
	}

	@Override
	public boolean isTouchUpShowFlag()
	{
		return mTouchUpShowFlag;
	}

	@Override
	public void setIsMemoAndHyper(boolean isMemoAndHyper)
	{
		mIsMemoAndHyperlink = isMemoAndHyper;
	}

	@Override
	public void cancelShowFromWaitRunnable()
	{
		mTouchUpShowFlag = false;
	}

	@Override
	public void setObjectProc(BaseObjectProc proc)
	{
		mObjectProc = proc;
		if( mPopupMore != null )
			mPopupMore.mObjectProc = proc;
	}
}
