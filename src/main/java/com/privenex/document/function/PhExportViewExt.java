/*
 * Exports the open document to PDF by asking the engine to save it under a .pdf path, after
 * checking that an export can start. The path is either the caller's string or the document's own
 * path with its extension changed to .pdf. The doc info is flagged as an export and the PDF
 * progress view is shown before the engine call. onResult and onFinalize do nothing.
 */
package com.privenex.document.function;

import android.content.Intent;

import com.privenex.common.progress.ProgressViewType;
import com.privenex.common.toast.ToastManager;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.PLFile;
import com.privenex.util.FileUtils;

/**
 * Exports the document as PDF beside it (or to the path given as first argument): the engine
 * writes the PDF, and the end comes through the document function's onSaveDoc.
 */
public class PhExportViewExt implements PhFuntionable
{
	protected DocumentFragment mFragment;

	public PhExportViewExt(DocumentFragment fragment)
	{
		mFragment = fragment;
	}

	@Override
	public boolean onStart(Object... values)
	{
		String strOpenPath = mFragment.getDocInfo().getOpenPath();
		// A document with no open path has nothing to export, so this returns false with no
		// message.
		if( strOpenPath == null )
			return false;
		int nDocType = mFragment.getDocInfo().getDocType();
		// In web mode the engine reports 1, and for doc types 1 and 4 a toast says no PDF can be
		// saved; the export does not start.
		if( (nDocType == 1 || nDocType == 4) && EvInterface.getInterface().IsWebMode() == 1 )
		{
			ToastManager.INSTANCE.onMessage(mFragment, R.string.pdf_can_not_save_in_reflowtext);
			return false;
		}

		String strPdfPath;
		if( values != null && values.length > 0 && values[0] instanceof String )
			strPdfPath = (String)values[0];
		else
		{
			String strName = FileUtils.getFileName(strOpenPath);
			int nDot = strName.lastIndexOf('.');
			// The extension is cut at the last dot: "/x/report.v2.docx" gives "/x/report.v2.pdf".
			// A name with no dot, or whose only dot is first (nDot 0, ".notes"), keeps its whole
			// name, giving ".notes.pdf".
			strPdfPath = new PLFile(strOpenPath).getParent() + PLFile.separator + (nDot > 0 ? strName.substring(0, nDot) : strName) + ".pdf";
		}
		// The export flag and the progress view are set before ISaveDocument, because the save
		// ends later.
		mFragment.getDocInfo().setExport(true);
		mFragment.onProgress(ProgressViewType.PDF_EXPORT, mFragment.getDocInfo());
		EvInterface.getInterface().ISaveDocument(strPdfPath, 0);
		return true;
	}

	@Override
	public void onResult(Intent data)
	{
	}

	@Override
	public void onFinalize()
	{
	}
}
