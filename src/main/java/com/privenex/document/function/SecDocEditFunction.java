/*
 * Specializes the edit-mode document function by handling chosen command types itself and passing
 * every other command type on to PhDocEditFunction. setPortingInstance installs the clipboard
 * helper and save handler that the later methods rely on. The command hooks replace mFuntionable
 * with a fresh handler before starting it. onEditCopyCut turns a result code from the engine into
 * a toast or a confirmation dialog. It then forwards the same arguments to the clipboard helper in
 * every case except a completed paste.
 */
package com.privenex.document.function;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.privenex.common.dialog.PhAlertDialog;
import com.privenex.common.toast.ToastManager;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.clipboard.PhClipboardHelper;
import com.privenex.document.function.insert.SecInsertGallery;
import com.privenex.document.function.save.SecSaveEdit;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.sdk.InterfaceManager;

public class SecDocEditFunction extends PhDocEditFunction
{
	/**
	 * Fetched from EvInterface.getInterface() the first time the merged-region dialog is
	 * confirmed, and reused after that.
	 */
	public EvInterface mEvInterface = null;
	public SecDocEditFunction(DocumentFragment fragment)
	{
		super(fragment);
	}

	@Override
	protected void setPortingInstance()
	{
		// mClipBoardHelper must be set here, because onEditCopyCut, hasClipboardData and
		// hasNativeClipboardData use it without a null check.
		this.mClipBoardHelper = new PhClipboardHelper(mBaseActivity, mDocInfo);
		this.mSaveFuntionable = new SecSaveEdit(this.mBaseFragment);
	}

	@Override
	protected void onCmdInline(int cmdType, Object... param)
	{
		switch(cmdType)
		{
			// paste value
			case 47:
				// The panel is hidden before each of the three paste variants, and each variant
				// passes null and 0 to EditAPI.
				hidePanel( false );
				EditAPI.getInstance().pasteValue(null, 0);
				break;

			// paste formula
			case 74:
				hidePanel( false );
				EditAPI.getInstance().pasteFormula(null, 0);
				break;

			// paste format
			case 48:
				hidePanel( false );
				EditAPI.getInstance().pasteFormat(null, 0);
				break;

			default:
				super.onCmdInline(cmdType, param);
				break;
		}
	}

	@Override
	protected void onCmdActionBar(int cmdType, Object... objects)
	{
		switch( cmdType )
		{
			// export view
			case 2:
				// A new handler is built on every export request, so no state from an earlier
				// export is carried over.
				this.mFuntionable = new SecExportViewExt(this.mBaseFragment);
				this.mFuntionable.onStart(objects);
				break;
			default:
				super.onCmdActionBar(cmdType, objects);
				break;
		}
	}

	@Override
	protected void onFunction(PhBaseDefine.CmdFunction type, Object... objects)
	{
		switch (type)
		{
			case DOC_INSERT_IMAGE:
				this.mFuntionable = new SecInsertGallery(this.mBaseFragment);
				// objects must hold at least two Boolean values here: fewer throws
				// ArrayIndexOutOfBoundsException, and a non-Boolean throws ClassCastException.
				this.mFuntionable.onStart((Boolean)objects[0], (Boolean) objects[1]);
				break;
			default:
				super.onFunction(type, objects);
				break;
		}
	}

	@Override
	public void onEditCopyCut(int paraId, int ch_pos, int nSelectSize, String first, String end, int nCopyCut)
	{
		// nSelectSize doubles as a status code: 1 means the operation finished, the listed
		// negative values select an error message, and any other value shows nothing.
		switch (nSelectSize)
		{
			// done
			case 1:
				switch (nCopyCut)
				{
					// cut
					case 0:
						ToastManager.INSTANCE.onMessage(this.mBaseActivity, R.string.cut_has_done);
						break;

					// copy
					case 1:
						ToastManager.INSTANCE.onMessage(this.mBaseActivity, R.string.copy_has_done);
						break;

					// paste
					case 2:
						ToastManager.INSTANCE.onMessage(this.mBaseActivity, R.string.paste_has_done);

						// For a paste, the helper's onPaste runs and the method returns at once,
						// so the helper's onEditCopyCut is skipped.
						this.mClipBoardHelper.onPaste(paraId, ch_pos, nSelectSize, first, end);
						return;
				}

				break;
			// selection overlaps a merged region
			case -36:
				AlertDialog.Builder builder =
						new PhAlertDialog.Builder(this.mBaseActivity, PhAlertDialog.getAlertDialogTheme());
				builder.setTitle("");
				builder.setMessage(R.string.sheet_cell_merge_clear_error);
				builder.setPositiveButton(R.string.cm_btn_done, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {

						if(mEvInterface == null)
							mEvInterface = EvInterface.getInterface();
						// Confirming sends engine command 846 and then closes the dialog; the
						// negative button only closes it.
						mEvInterface.IEditDocument( 846, 0, null, 0 );
						dialog.dismiss();
					}
				});

				builder.setNegativeButton(R.string.cm_btn_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
				break;
			// Codes -2 and -32 share one merged-cell warning.
			case -2:
			case -32:
				ToastManager.INSTANCE.onMessage(this.mBaseActivity, R.string.cm_err_change_part_of_merged_cell);
				break;
			case -37:
				ToastManager.INSTANCE.onMessage(this.mBaseActivity, R.string.sheet_delete_merged_cell_warning);
				break;
			case -4:
				ToastManager.INSTANCE.onMessage(this.mBaseActivity, R.string.string_filemanager_copy_fail_msg);
				break;
		}
		// Reached for every status except a completed paste, including the error codes and values
		// that match no case.
		this.mClipBoardHelper.onEditCopyCut(paraId, ch_pos, nSelectSize, first, end);
	}

	@Override
	public boolean hasClipboardData() {
		// With the user paste option on, only the SDK's secure clipboard is consulted; otherwise
		// either the helper's own data or its plain text counts.
		if(B2BConfig.USE_UserPasteEnable()) {
			return InterfaceManager.getInstance().getSdkInterface().mISecureClipboard.hasContent();
		}else{
			return this.mClipBoardHelper.hasData() || this.mClipBoardHelper.hasText();
		}
	}

	@Override
	public boolean hasNativeClipboardData() {
		// Only text counts here, while hasClipboardData also accepts the helper's own data.
		return this.mClipBoardHelper.hasText();
	}

	public void hideUiDialog() {}
}
