package com.privenex.document.pdf;

import android.content.Intent;

import com.privenex.document.function.PhDocViewFunction;
import com.privenex.office.baseframe.EvBaseEditorFragment;
import com.privenex.office.baseframe.gestureproc.DefaultViewGesture;
import com.privenex.office.docview.EvBaseView;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;

/**
 * The pdf document. Its text can't be edited; notes added to it make it modified when the pdf
 * can be saved.
 */
public class PdfEditorFragment extends EvBaseEditorFragment
{
	@Override
	protected void onCreateBase()
	{
		mSurfaceView = (EvBaseView)findViewById(R.id.EvBaseView);
		mView = (EvBaseView)mSurfaceView;
		onCreateBaseExt();
		mDocFunction = new PhDocViewFunction(this);
		mView.setGesture(new DefaultViewGesture(this, mSurfaceView));
	}

	@Override
	protected boolean shouldSave()
	{
		return EvInterface.getInterface().IIsPDFSaveAble();
	}

	/**
	 * Menu item 123 opens the PDF's bookmarks.
	 */
	@Override
	public void onActionBarEvent(int nMenuId)
	{
		if( nMenuId == 123 )
		{
			Intent intent = new Intent(getActivity(), PdfBookmarkActivity.class);
			intent.putExtra("INTCMD", getIntent().getIntExtra("INTCMD", -1));
			startActivityForResult(intent, 123);
			return;
		}
		super.onActionBarEvent(nMenuId);
	}

	/**
	 * Back from the bookmarks: the page may have changed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if( requestCode == 123 )
		{
			onSyncEngineBitmap();
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
