package com.privenex.office;

import android.content.Context;

import java.io.File;

/**
 * The viewer's document info with what the viewer keeps beside the document: its temp folder,
 * bookmark file, recovery file, the auto-save test, the password state and the share path.
 */
public class PhDocViewExtInfo extends PhDocViewInfo
{
	// Set in setOpenInfo, which runs from the super constructor: no initializers here.
	private boolean		mIsAutoSaveTest;
	private boolean		mIsPassword;
	private boolean		mIsExport;
	private String		mStrSharePath;
	private String		mStrRequestThumbnailPath;
	private boolean		mIsRequestedThumbnailOnSave;
	// the copy of the document in a cloud storage, after a sync
	private String		mStrSyncAbsPath;
	private String		mStrSyncFilePath;
	private String		mStrSyncFileTargetId;
	private String		mStrSyncFileStorageId;
	private String		mStrSyncFileId;
	private String		mStrSyncFileContentSrc;
	private int			mSyncFileServiceType;
	private long		mSyncFileUpdateTime;
	private long		mSyncFileSize;

	public PhDocViewExtInfo(Context context, DocumentOpenInfo openInfo)
	{
		super(context, openInfo);
	}

	@Override
	protected void setOpenInfo()
	{
		super.setOpenInfo();
		mIsAutoSaveTest = mInfo.mAutoSaveTest == 4;
	}

	/**
	 * The engine's work folder for this app.
	 */
	public String getTempDirPath()
	{
		File oDir = new File(mContext.getCacheDir(), "office_temp");
		oDir.mkdirs();
		return oDir.getAbsolutePath() + "/";
	}

	/**
	 * The recovery copy of the open document.
	 */
	public String getTempPath()
	{
		String strName = mStrOpenPath == null ? "document" : new File(mStrOpenPath).getName();
		return getTempDirPath() + "recovery_" + strName;
	}

	/**
	 * The engine's bookmark file (last page, zoom) of the open document.
	 */
	public String getBookmarkPath()
	{
		String strName = mStrOpenPath == null ? "document" : new File(mStrOpenPath).getName();
		return getTempDirPath() + strName + ".bookmark";
	}

	public boolean isAutoSaveTest()
	{
		return mIsAutoSaveTest;
	}

	public boolean isPassword()
	{
		return mIsPassword;
	}

	public void setExport(boolean bExport)
	{
		mIsExport = bExport;
	}

	/**
	 * The path the page thumbnail is stored under; the open path when none was asked.
	 */
	public String getRequestThumbnailPath()
	{
		return mStrRequestThumbnailPath != null ? mStrRequestThumbnailPath : mStrOpenPath;
	}

	public void setRequestThumbnailPath(String strPath)
	{
		mStrRequestThumbnailPath = strPath;
	}

	/** A save asked for a new page thumbnail of the document. */
	public boolean isRequestedThumbnailOnSave()
	{
		return mIsRequestedThumbnailOnSave;
	}

	public void setRequestedThumbnailOnSave(boolean bRequested)
	{
		mIsRequestedThumbnailOnSave = bRequested;
	}

	public void setSyncAbsPath(String strPath)
	{
		mStrSyncAbsPath = strPath;
	}

	public void setSyncFilePath(String strPath)
	{
		mStrSyncFilePath = strPath;
	}

	public void setSyncFileTargetId(String strId)
	{
		mStrSyncFileTargetId = strId;
	}

	public void setSyncFileStorageId(String strId)
	{
		mStrSyncFileStorageId = strId;
	}

	public void setSyncFileId(String strId)
	{
		mStrSyncFileId = strId;
	}

	public void setSyncFileContentSrc(String strSrc)
	{
		mStrSyncFileContentSrc = strSrc;
	}

	public void setSyncFileServiceType(int nType)
	{
		mSyncFileServiceType = nType;
	}

	public void setSyncFileUpdatTime(long lTime)
	{
		mSyncFileUpdateTime = lTime;
	}

	public void setSyncFileSize(long lSize)
	{
		mSyncFileSize = lSize;
	}

	public String getSharePath()
	{
		return mStrSharePath;
	}

	public void setSharePath(String strSharePath)
	{
		mStrSharePath = strSharePath;
	}
}
