package com.privenex.document.function.print;

import android.app.Activity;

import com.privenex.common.toast.ToastManager;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.PhDocViewExtInfo;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.print.OfficePrintManager;
import com.privenex.porting.PLFile;
import com.privenex.util.FileUtils;

/**
 * Prints the document of a viewer. Where a vendor's print app is installed (isSamsungPrinter,
 * isEpsonPrinter, which SecPrintHelper answers), the engine renders the pages as pictures into
 * mStrPrintPath and onPrintedCount hands them over; otherwise the engine writes the document as
 * PDF and Android's print service prints it (OfficePrintManager, once onSaveDoc reports the PDF).
 */
public class PrintHelper
{
	/** The size of the page pictures for a print app, in pixels (A4 at 150 dpi). */
	private static final int PAGE_WIDTH = 1240;
	private static final int PAGE_HEIGHT = 1754;

	/** Whether this device prints at all; checkSupportPrint sets it. */
	protected static boolean sIsSupportPrint = true;

	protected DocumentFragment		mFragment;
	protected Activity				mActivity;
	protected PhDocViewExtInfo		mDocInfo;
	/** The folder of the page pictures, or the PDF, of the print under way. */
	protected String				mStrPrintPath = null;
	protected int					mStartPage = 0;
	protected int					mEndPage = 0;
	private boolean					mIsPrinting = false;

	public PrintHelper(DocumentFragment fragment)
	{
		mFragment = fragment;
		mActivity = fragment.getActivity();
		mDocInfo = fragment.getDocInfo();
		checkSupportPrint();
	}

	protected void checkSupportPrint()
	{
		sIsSupportPrint = true;
	}

	public boolean isPrinting()
	{
		return mIsPrinting;
	}

	/**
	 * Prints every page of the document; false when the device can't print.
	 */
	public boolean onPrint()
	{
		checkSupportPrint();
		if( !sIsSupportPrint || mDocInfo == null || mDocInfo.getOpenPath() == null )
		{
			onFailPrint();
			return false;
		}
		mIsPrinting = true;
		mStartPage = 1;
		EV.SUMMARY_DATA summary = EvInterface.getInterface().IGetSummaryData();
		mEndPage = summary != null && summary.nPage > 0 ? summary.nPage : 1;

		String strName = FileUtils.getFileName(mDocInfo.getOpenPath());
		String strFolder = mActivity.getCacheDir().getAbsolutePath() + "/print/" + System.currentTimeMillis();
		FileUtils.makeDirectories(strFolder);

		if( isSamsungPrinter() || isEpsonPrinter() )
		{
			mStrPrintPath = strFolder;
			EvInterface.getInterface().IGetPageThumbnail(mStartPage, mEndPage, PAGE_WIDTH, PAGE_HEIGHT, mStrPrintPath);
			onPrintedCount(FileUtils.getArrayChildFileName(mStrPrintPath).length);
		}
		else
		{
			int nDot = strName.lastIndexOf('.');
			mStrPrintPath = strFolder + PLFile.separator + (nDot > 0 ? strName.substring(0, nDot) : strName) + ".pdf";
			OfficePrintManager.getInsTance().requestPdf(mActivity, mStrPrintPath, strName);
			EvInterface.getInterface().ISaveDocument(mStrPrintPath, 0);
			mIsPrinting = false;
		}
		return true;
	}

	/**
	 * The engine rendered this many pages for a print app.
	 */
	public void onPrintedCount(int nCount)
	{
		mIsPrinting = false;
		if( nCount == 0 )
			onFailPrint();
	}

	protected void onFailPrint()
	{
		mIsPrinting = false;
		ToastManager.INSTANCE.onMessage(mActivity, R.string.po_print_fail);
	}

	/** Whether the Samsung print app is there; SecPrintHelper asks the device. */
	boolean isSamsungPrinter()
	{
		return false;
	}

	/** Whether the device prints through the Epson print app; SecPrintHelper asks the model. */
	boolean isEpsonPrinter()
	{
		return false;
	}
}
