package com.privenex.document.slide;

import android.view.SurfaceView;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.PhDocViewFunction;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.baseframe.Input.PPTInputOnKeyProc;
import com.privenex.office.baseframe.gestureproc.EvEditGestureProc;
import com.privenex.office.docview.EvBaseEditorFunction;
import com.privenex.office.docview.EvBaseView;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.common.InlineMenu.MainInlineMenu;
import com.privenex.polarisoffice6.common.InlineMenu.SlideEditorMainInlineMenu;

/**
 * The presentation document: ppt, pptx, pot, potx, pptm. Its slides show one at a time; the
 * hardware keys turn them.
 */
public class PPTMainFragment extends EvBaseEditorFragment implements PPTMainFunction, EvBaseEditorFunction
{
	@Override
	protected void onCreateBase()
	{
		mSurfaceView = (EvBaseView)findViewById(R.id.EvBaseView);
		mView = (EvBaseView)mSurfaceView;
		onCreateBaseExt();
		mDocFunction = createDocFunction();
		mPrintHelper = createPrintHelper();
		mView.setGesture(new EvEditGestureProc(this, mSurfaceView)
		{
			@Override
			protected void initInputOnKeyProc(DocumentFragment docFragment, SurfaceView pvInterface)
			{
				mInputOnKeyProc = new PPTInputOnKeyProc(this, (EvBaseViewerFragment)docFragment, pvInterface);
			}
		});
	}

	@Override
	public MainInlineMenu getInlineMenu()
	{
		// made on first request and kept
		if( mViewerInlineMenu == null )
			mViewerInlineMenu = new SlideEditorMainInlineMenu(this, mView);
		return mViewerInlineMenu;
	}

	/** The slides show one at a time, never scrolled one under another. */
	@Override
	public boolean getContinuMode()
	{
		return false;
	}

	/**
	 * Whether the slide list shows its last slide; this viewer has no slide list, so the page
	 * keys always go to the engine.
	 */
	@Override
	public boolean getLastThumbnail()
	{
		return false;
	}

	/** There is no slide list to move the focus to: the page keeps it. */
	@Override
	public void getSlideshowFocus()
	{
		mView.requestFocus();
	}

	/** Ends cropping the selected picture. */
	@Override
	public void setEndCropMode()
	{
		mEvInterface.ISetCroppingMode(0, 0);
		setActionMode(PhBaseDefine.PhActionMode.NORMAL);
	}

	/**
	 * An engine notice (PhDocEditFunction.onCoreNotify), before the function shows it: the
	 * slides take none themselves.
	 */
	public void PreOnCoreNotify(int what)
	{
	}

	/**
	 * An undo or redo the engine did: the slides keep nothing of their own to redo.
	 */
	public void PreOnUndoOrRedo(boolean bUndo, int action, int page1, int page2)
	{
	}
}
