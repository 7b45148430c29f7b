/*
 * Holds one text document's state and its session file paths, reads the launching intent into that
 * state, and hands charset detection and whole-word search to TextViewFragment's static methods.
 * onCreate builds the four session paths before the superclass's onCreate runs, so they are
 * already set while it runs. setValueFromIntent then fills the path, command, search word and web
 * storage fields and can force view mode 2. The flags and dialog fields are read and reset through
 * the getters, setters and handlers that follow.
 */
package com.privenex.document.text;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.util.DisplayMetrics;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.document.manager.documentmanager.R;
import com.privenex.common.dialog.PhAlertDialog;
import com.privenex.common.event.SdCardListener;
import com.privenex.common.toast.ToastManager;
import com.privenex.document.text.fragment.TextViewFragment;
import com.privenex.document.text.manager.TEConstant;
import com.privenex.porting.PLActivity;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.PLFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Base of the text editor activity: the document's state (path, modes, encoding, find and save
 * flags) and the rules it shares with TextViewFragment (charset detection, whole-word matching).
 */
public class TextViewActivity extends PLActivity implements SdCardListener, TEConstant.Size, TEConstant.StringReference, TEConstant.Path {

	// document
	protected String	m_strFilePath = null;
	/**
	 * The bare file name, set from m_strFilePath in setValueFromIntent unless INTCMD is 1.
	 */
	protected String	m_strFile = null;
	protected String	m_strOrgFilePath = null;
	/**
	 * The "INTCMD" extra, 0 when absent; 1 skips the name and size checks in setValueFromIntent.
	 */
	protected int		mInternalCmdType = 0;

	// modes: view mode 0 edit, 1 view, 2 read-only; show mode 1 normal, 2 find, 3 replace, 4 TTS, 5 full screen
	protected int		m_ViewMode = 0;
	protected int		m_nShowMode = 1;
	protected int		m_ttsMode = 0;
	protected int		m_nEncoding = 0;

	/**
	 * The "search-key" extra; null when the launcher passed none.
	 */
	protected String	mContentSearchWord = null;
	protected boolean	mIsContentSearch = false;

	/**
	 * Compared with each new choice by onFontSizeChanged, which sets the matching changed flag
	 * only on a real change.
	 */
	protected int		mTempPreferenceFontSize = 10;
	protected int		mTempPreferenceTextEncoding = 0;
	protected boolean	mIsChangedFontSizePref = false;
	protected boolean	mIsChangedTextEncodingPref = false;

	/**
	 * Non-null only while the need-save dialog is showing; its dismiss listener clears it.
	 */
	protected AlertDialog m_needSaveAlertDialog = null;

	// TTS bar
	protected LinearLayout	m_llTTSbar;
	/**
	 * setTTSToolbarEnable checks only the previous button for null, so all three buttons must be
	 * assigned together.
	 */
	protected ImageView		m_ttsbarBtnPrev;
	protected ImageButton	m_ttsbarBtnPlay;
	protected ImageView		m_ttsbarBtnNext;

	// web storage the document came from
	protected boolean	m_bIsWebAccount = false;
	protected String	m_webAbsolutePath = null;
	protected String	m_webFilepath = null;
	protected String	m_webTargetId = null;
	protected String	m_webFileId = null;
	protected String	m_webStorageId = null;
	protected String	m_webContenetSrc = null;
	/**
	 * Left at 1 unless the sync extras arrive, and 1 means the document is not from a web account.
	 */
	protected int		m_webServicetype = 1;
	protected long		m_webFileUpdatTime = 0;
	protected long		m_webFileSize = 0;

	// session files under the app's files folder; the subclass appends a per-session suffix
	protected String	PATH_TEXTBUFFER;
	protected String	PATH_TEXTBUFFER_TEMP;
	protected String	PATH_PRINTSTORAGE;
	protected String	PATH_LINELIST;

	/**
	 * Set when the file is longer than the size limit, which also forces view mode 2.
	 */
	private boolean		m_bOver5mb = false;
	private int			m_nAfterSave = 0;
	private boolean		m_bFindStop = false;
	/**
	 * Starts true; a value set before the bar's buttons exist is kept and still reported by
	 * isTTSToolbarEnable.
	 */
	private boolean		m_bTTSToolbarEnable = true;

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		// The folder must exist before the session files are written; mkdirs returning false for
		// an existing folder is ignored.
		File oTextDir = new File(getFilesDir(), TEXT_FOLDER);
		oTextDir.mkdirs();
		PATH_TEXTBUFFER = new File(oTextDir, TEXTBUFFER_NAME).getAbsolutePath();
		PATH_TEXTBUFFER_TEMP = new File(oTextDir, TEXTBUFFER_TEMP_NAME).getAbsolutePath();
		PATH_PRINTSTORAGE = new File(oTextDir, PRINTSTORAGE_NAME).getAbsolutePath();
		PATH_LINELIST = new File(oTextDir, LINELIST_NAME).getAbsolutePath();
		super.onCreate(savedInstanceState);
	}

	/**
	 * Results of screens shown as dialogs come here, as onActivityResult.
	 */
	public void onActivityResultByDialog(int requestCode, int resultCode, Intent data) {
	}

	protected void bufferClear() {
		// listFiles gives null when the folder is missing or unreadable, so there is then nothing
		// to delete.
		File[] arrFiles = new File(getFilesDir(), TEXT_FOLDER).listFiles();
		if (arrFiles == null)
			return;
		for (File oFile : arrFiles) {
			String strName = oFile.getName();
			// Matching by name prefix also catches the per-session suffixed files, including those
			// left by earlier sessions.
			if (strName.startsWith(TEXTBUFFER_NAME) || strName.startsWith(PRINTSTORAGE_NAME) || strName.startsWith(LINELIST_NAME))
				oFile.delete();
		}
	}

	protected void loadAvailableCharsetList() {
	}

	/**
	 * Reads the launching intent; a file over the size limit opens read-only, with a notice; with
	 * read-only set in the settings every file does.
	 */
	protected void setValueFromIntent() {
		Intent oIntent = getIntent();
		m_strFilePath = oIntent.getStringExtra("key_filename");
		mInternalCmdType = oIntent.getIntExtra("INTCMD", 0);
		mContentSearchWord = oIntent.getStringExtra("search-key");

		// -1 marks the extra as absent, and only then are the web storage fields left at their
		// defaults.
		if (oIntent.getIntExtra("key_sync_service_type", -1) != -1) {
			m_webAbsolutePath = oIntent.getStringExtra("key_sync_current_file");
			m_webFilepath = oIntent.getStringExtra("key_sync_file_path");
			m_webTargetId = oIntent.getStringExtra("key_sync_target_id");
			m_webFileId = oIntent.getStringExtra("key_sync_file_id");
			m_webStorageId = oIntent.getStringExtra("key_sync_storage_id");
			m_webContenetSrc = oIntent.getStringExtra("key_contentsrc");
			m_webServicetype = oIntent.getIntExtra("key_sync_service_type", 1);
			m_webFileUpdatTime = oIntent.getLongExtra("key_sync_updatetime", 0);
			m_webFileSize = oIntent.getLongExtra("key_sync_size", 0);
			// A service type of 1 counts as local, so only other types mark the document as a web
			// account.
			m_bIsWebAccount = m_webServicetype != 1;
		}

		if (m_strFilePath != null && mInternalCmdType != 1) {
			PLFile oFile = new PLFile(m_strFilePath);
			m_strFile = oFile.getName();
			int nLimit = TextViewFragment.getTxtSizeLimitMB();
			// The limit is cast to long before multiplying, so a large MB value cannot overflow
			// int; a 5 MB limit gives 5 × 1024 × 1024 = 5,242,880 bytes, and a file of exactly
			// that length stays editable because the test is strict.
			if (oFile.exists() && oFile.length() > (long) nLimit * 1024 * 1024) {
				setOver5mb(true);
				setViewMode(2);
				showOver5mbMsg();
			} else if (B2BConfig.USE_ReadOnly()) {
				setViewMode(2);
			}
		}
	}

	protected int[] getDisplaySize() {
		DisplayMetrics oMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(oMetrics);
		// Index 0 holds the width and index 1 the height, both in pixels.
		return new int[]{oMetrics.widthPixels, oMetrics.heightPixels};
	}

	public int getViewMode() {
		return m_ViewMode;
	}

	protected void setViewMode(int a_nMode) {
		m_ViewMode = a_nMode;
	}

	public int getShowMode() {
		return m_nShowMode;
	}

	public int getTTSMode() {
		return m_ttsMode;
	}

	public boolean isOver5mb() {
		return m_bOver5mb;
	}

	public void setOver5mb(boolean a_bOver) {
		m_bOver5mb = a_bOver;
	}

	public void showOver5mbMsg() {
		int nLimit = TextViewFragment.getTxtSizeLimitMB();
		// The notice shows the same limit in MB that the size check used.
		ToastManager.INSTANCE.onMessage(this, getString(R.string.te_over_size_read_only, nLimit));
	}

	public int getAfterSave() {
		return m_nAfterSave;
	}

	public void setAfterSave(int a_nAfterSave) {
		m_nAfterSave = a_nAfterSave;
	}

	public boolean getFindStopflag() {
		return m_bFindStop;
	}

	public void setFindStopflag(boolean a_bStop) {
		m_bFindStop = a_bStop;
	}

	public boolean isTTSToolbarEnable() {
		return m_bTTSToolbarEnable;
	}

	public void setTTSToolbarEnable(boolean a_bEnable) {
		m_bTTSToolbarEnable = a_bEnable;
		// Before the bar is built only the flag is stored; the buttons pick it up from
		// isTTSToolbarEnable.
		if (m_ttsbarBtnPrev != null) {
			m_ttsbarBtnPrev.setEnabled(a_bEnable);
			m_ttsbarBtnPlay.setEnabled(a_bEnable);
			m_ttsbarBtnNext.setEnabled(a_bEnable);
		}
	}

	public String getLineListPath() {
		// Null until onCreate has built the session paths.
		return PATH_LINELIST;
	}

	protected boolean isASCFile() {
		// Lowercasing with Locale.ROOT keeps the match independent of the device language, so
		// "NOTES.ASC" matches as well.
		return m_strFilePath != null && m_strFilePath.toLowerCase(Locale.ROOT).endsWith(".asc");
	}

	protected void onFontSizeChanged(int a_nFontSize) {
		if (mTempPreferenceFontSize != a_nFontSize) {
			mTempPreferenceFontSize = a_nFontSize;
			// The flag stays true even if the size is later set back to its first value.
			mIsChangedFontSizePref = true;
		}
	}

	protected void onTextEncodeChanged(int a_nEncoding) {
		if (mTempPreferenceTextEncoding != a_nEncoding) {
			mTempPreferenceTextEncoding = a_nEncoding;
			mIsChangedTextEncodingPref = true;
		}
	}

	@Override
	public void isSdCardAction(String action) {
		// Any action closes the editor; the caller sees RESULT_CANCELED with SdCardUnMounted set
		// to true.
		Intent oResult = new Intent();
		oResult.putExtra("SdCardUnMounted", true);
		setResult(RESULT_CANCELED, oResult);
		finish();
	}

	public IntentFilter getSdcardIntentFilter() {
		IntentFilter oFilter = new IntentFilter();
		oFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		// Media broadcasts carry a file URI, and a filter with no data scheme would not match
		// intents that have data.
		oFilter.addDataScheme("file");
		return oFilter;
	}

	protected void showNeedSaveFileMsg() {
		m_needSaveAlertDialog = new PhAlertDialog.Builder(this, PhAlertDialog.getAlertDialogTheme())
				.setMessage(R.string.te_need_save_file)
				.setPositiveButton(R.string.cm_btn_ok, null)
				.create();
		m_needSaveAlertDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(android.content.DialogInterface dialog) {
				m_needSaveAlertDialog = null;
			}
		});
		m_needSaveAlertDialog.show();
	}

	protected void onMediaDBBroadCast(String a_strPath) {
		// A null path is skipped; the scan runs with no MIME types and no callback.
		if (a_strPath != null)
			MediaScannerConnection.scanFile(getApplicationContext(), new String[]{a_strPath}, null, null);
	}

	protected boolean copyFile(PLFile a_oSource, PLFile a_oTarget) {
		FileInputStream oIn = null;
		FileOutputStream oOut = null;
		try {
			oIn = new FileInputStream(a_oSource);
			oOut = new FileOutputStream(a_oTarget);
			byte[] arrBuffer = new byte[8192];
			int nRead;
			// read returns -1 at the end of the stream, which ends the loop, and FileOutputStream
			// has already truncated the target.
			while ((nRead = oIn.read(arrBuffer)) > 0)
				oOut.write(arrBuffer, 0, nRead);
			// The true result is returned before the finally block closes the streams, so a
			// failing close after a full copy still reports success.
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				if (oIn != null)
					oIn.close();
				if (oOut != null)
					oOut.close();
			} catch (IOException e) {
				// the copy is complete or has already failed
			}
		}
	}

	public static String getCharset(byte[] a_arrData, int a_nEncodingPref) {
		// Kept static so callers without a fragment instance can use the same detection as
		// TextViewFragment.
		return TextViewFragment.getCharset(a_arrData, a_nEncodingPref);
	}

	public static int findWholeWordIndex(String a_strText, String a_strWord, int a_nFrom) {
		return TextViewFragment.findWholeWordIndex(a_strText, a_strWord, a_nFrom);
	}

	public static int findWholeWordLastIndex(String a_strText, String a_strWord, int a_nIndex, int a_nFrom) {
		return TextViewFragment.findWholeWordLastIndex(a_strText, a_strWord, a_nIndex, a_nFrom);
	}

	public static boolean hasSpecialCharacter(String a_strText) {
		return TextViewFragment.hasSpecialCharacter(a_strText);
	}
}
