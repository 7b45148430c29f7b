package com.privenex.office.docview.inlineMenu;

import android.graphics.Rect;

import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.PhDocViewExtInfo;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.docview.object.PhObjectDefine;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;

import java.util.ArrayList;

/**
 * The buttons of a document view's inline menu, worked out from the engine's selection
 * (caret mode and status bits) and the selected object; the document type's subclass picks
 * them in setMainInlineMenuItem. The same command ids as the viewers' inline menus.
 */
public abstract class BaseMainInlineMenuItem
{
	protected EvBaseView		mView;
	protected EditAPI			mEditAPI;
	protected BaseObjectProc	mObjectProc;
	protected PhDocViewExtInfo	mDocInfo;
	protected int				mPopupType = 0;

	private final ArrayList<Integer> mItems = new ArrayList<Integer>();
	private final Rect			mSelectRect = new Rect();

	public BaseMainInlineMenuItem(EvBaseView view, EditAPI editAPI, BaseObjectProc objectProc, PhDocViewExtInfo docInfo)
	{
		mView = view;
		mEditAPI = editAPI;
		mObjectProc = objectProc;
		mDocInfo = docInfo;
	}

	/**
	 * Adds the buttons that fit the selection.
	 */
	protected abstract void setMainInlineMenuItem(EV.BWP_OP_INFO opInfo);

	protected void AddButton(int id)
	{
		if( !mItems.contains(id) )
			mItems.add(id);
	}

	/**
	 * The command ids for the current selection.
	 */
	public int[] getMainInlineMenuItem()
	{
		mItems.clear();
		mPopupType = 0;
		EV.BWP_OP_INFO opInfo = mEditAPI.getBwpOpInfo();
		setMainInlineMenuItem(opInfo);
		updateSelectRect(opInfo);
		int[] items = new int[mItems.size()];
		for( int i = 0; i < items.length; i++ )
			items[i] = mItems.get(i);
		return items;
	}

	public int getItemSize()
	{
		return mItems.size();
	}

	public Rect getSelectRect()
	{
		return new Rect(mSelectRect);
	}

	public int getPopupType()
	{
		return mPopupType;
	}

	/**
	 * Copy, cut, paste and select all as the engine's status bits allow them.
	 */
	protected void addEditButtons(EV.BWP_OP_INFO opInfo, boolean bViewMode)
	{
		if( !bViewMode && (opInfo.nStatusOP & 0x400) != 0 && (opInfo.nStatusOPEx & 1) != 1 )
			AddButton(16);
		if( !bViewMode && (opInfo.nStatusOP & 0x800000) != 0 )
			AddButton(2);
		if( (opInfo.nStatusOP & 0x400000) != 0 )
			AddButton(1);
		if( !bViewMode && (opInfo.nStatusOP & 0x200) != 0 )
			AddButton(4);
	}

	// the caret for caret mode 1, else the selected range
	private void updateSelectRect(EV.BWP_OP_INFO opInfo)
	{
		if( opInfo.nCaretMode == 1 )
		{
			EV.CARET_INFO caretInfo = EvInterface.getInterface().IGetCaretInfo_Editor();
			mSelectRect.set(caretInfo.nX, caretInfo.nY, caretInfo.nX + caretInfo.nWidth, caretInfo.nY + caretInfo.nHeight);
			mPopupType = 1;
		}
		else
		{
			PhObjectDefine.OBJECT_INFO objectInfo = mObjectProc.getObjectInfo();
			mSelectRect.set(objectInfo.startRangePoint.x, objectInfo.startRangePoint.y, objectInfo.endRangePoint.x, objectInfo.endRangePoint.y);
			if( mObjectProc.isRotatable() )
				mPopupType = 2;
		}
	}
}
