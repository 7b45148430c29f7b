/*
 * Specializes the extended-view document function by installing its own clipboard helper and save
 * handler and mapping two action-bar commands to image insertion and export. A save ends either by
 * making a PDF or by reporting the result. Non-empty copied or cut text goes to the clipboard
 * helper, with a toast shown for a copy.
 */
package com.privenex.document.function;

import com.privenex.common.toast.ToastManager;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.clipboard.PhClipboardHelper;
import com.privenex.document.function.insert.SecInsertGallery;
import com.privenex.document.function.save.SecSaveViewExt;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.sdk.InterfaceManager;

public class SecDocViewExtFunction extends PhDocViewExtFunction
{
	public SecDocViewExtFunction(DocumentFragment fragment)
	{
		super(fragment);
	}

	@Override
	protected void setPortingInstance()
	{
		this.mClipBoardHelper = new PhClipboardHelper(mBaseActivity, this.mDocInfo);
		this.mSaveFuntionable = new SecSaveViewExt(this.mBaseFragment);
	}

	@Override
	protected void onCmdActionBar(int cmdType, Object... objects)
	{
		switch (cmdType)
		{
			// insert image
			case 23:
				// Here the whole objects array is passed through unchanged, rather than as two
				// unpacked Boolean values.
				this.mFuntionable = new SecInsertGallery(this.mBaseFragment);
				this.mFuntionable.onStart(objects);
				break;
			// export view
			case 2:
				this.mFuntionable = new SecExportViewExt(this.mBaseFragment);
				this.mFuntionable.onStart(objects);
				break;
			default:
				super.onCmdActionBar(cmdType, objects);
				break;
		}
	}

	@Override
	public void onSaveDoc(int resultCode)
	{
		// When the print manager can make a PDF, that path replaces both the normal save result
		// handling and the SDK save callback.
		if (this.mOfficePrintManager.isPossibleMakePdf())
		{
			this.mOfficePrintManager.makePdf();
		}
		else
		{
			this.mSaveFuntionable.onResultSave(this.mShare, resultCode);

			if(B2BConfig.USE_SaveCallBack()){
				InterfaceManager.getInstance().getSdkInterface().mISaveCallBack.OnSave(this.mDocInfo.getOpenPath());
			}

			// The parent's onSaveDoc runs only for one configured B2BConfig.COMPANY value and is
			// skipped for all others.
			if (B2BConfig.COMPANY == B2BConfig.COMPANY_LIST.DOORAY)
				super.onSaveDoc(resultCode);
		}
	}

	@Override
	public void onEditCopyCut(int paraId, int ch_pos, int nSelectSize, String first, String end, int nCopyCut)
	{
		// Null or empty text is ignored, so the helper never receives an empty copy or cut and no
		// toast appears.
		if(first != null && first.length() != 0)
		{
			// copy
			if(nCopyCut == 1)
			{
				ToastManager.INSTANCE.onMessage(this.mBaseActivity, R.string.copy_has_done);
			}
			this.mClipBoardHelper.onEditCopyCut(paraId, ch_pos, nSelectSize, first, end);
		}
	}
}
