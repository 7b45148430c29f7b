package com.privenex.office;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * How a document is to be opened, as the launcher put it in the viewer's intent.
 */
public class DocumentOpenInfo
{
	/** INTCMD: 1 new document, 2 and 3 from a template, any other an open. */
	public int		mOpenType			= -1;
	/** key_filename: the file to open, or the path of the new document. */
	public String	mStrOpenPath		= null;
	/** key_new_file: the path a new document is to be saved to. */
	public String	mStrNewFile			= null;
	/** The open path as the user sees it (the file's name). */
	public String	mStrRelativeOpenPath = null;
	/** EV_DOCEXTENSION_TYPE of a new slide document: 5 ppt, 6 pptx. */
	public int		mNewPptTemplate		= 0;
	/** key_auto_save_test: 4 runs the auto-save test. */
	public int		mAutoSaveTest		= 0;
	/** key_open_start_time: when the launcher began the open. */
	public long		mStartTime			= 0;
	/** search-key: a word to find once the document is shown. */
	public String	mStrSearchKey		= null;

	public static class Builder
	{
		private final Context mContext;

		public Builder(Context context)
		{
			mContext = context;
		}

		/**
		 * Reads the extras OfficeLauncher puts in the viewer's intent.
		 */
		public DocumentOpenInfo getIntentInformation(Activity activity)
		{
			DocumentOpenInfo oInfo = new DocumentOpenInfo();
			Intent oIntent = activity.getIntent();
			if( oIntent == null )
				return oInfo;
			oInfo.mOpenType = oIntent.getIntExtra("INTCMD", -1);
			oInfo.mStrOpenPath = oIntent.getStringExtra("key_filename");
			oInfo.mStrNewFile = oIntent.getStringExtra("key_new_file");
			if( oInfo.mStrOpenPath == null && oInfo.mOpenType == 1 )
				oInfo.mStrOpenPath = oInfo.mStrNewFile;
			if( oInfo.mStrOpenPath != null )
				oInfo.mStrRelativeOpenPath = oInfo.mStrOpenPath.substring(oInfo.mStrOpenPath.lastIndexOf('/') + 1);
			oInfo.mNewPptTemplate = oIntent.getIntExtra("EV_DOCEXTENSION_TYPE", 0);
			oInfo.mAutoSaveTest = oIntent.getIntExtra("key_auto_save_test", 0);
			oInfo.mStartTime = oIntent.getLongExtra("key_open_start_time", System.currentTimeMillis());
			oInfo.mStrSearchKey = oIntent.getStringExtra("search-key");
			return oInfo;
		}
	}
}
