package com.privenex.document.text.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.view.WindowCallbackWrapper;

import com.document.manager.documentmanager.R;
import com.privenex.common.dialog.PhAlertDialog;
import com.privenex.common.event.SdCardListener;
import com.privenex.common.toast.ToastManager;
import com.privenex.document.text.manager.TEConstant;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.PLFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Base of the text editor fragment: the document's state (path, modes, encoding, find and save
 * flags), charset detection, whole-word matching, and the Activity calls a Fragment lacks, which it
 * passes to its activity. Its host closes it through a TextFragmentController. Hardware keys reach
 * the fragment's onKeyDown before the activity's.
 */
public class TextViewFragment extends Fragment implements SdCardListener, TEConstant.Size, TEConstant.StringReference, TEConstant.Path {

	// document
	protected String	m_strFilePath = null;
	protected String	m_strFile = null;
	protected String	m_strOrgFilePath = null;
	/**
	 * INTCMD of the launching intent: 1 is a new document.
	 */
	protected int		mInternalCmdType = 0;

	// modes: view mode 0 edit, 1 view, 2 read-only; show mode 1 normal, 2 find, 3 replace, 4 TTS, 5 full screen
	protected int		m_ViewMode = 0;
	protected int		m_nShowMode = 1;
	protected int		m_ttsMode = 0;
	protected int		m_nEncoding = 0;

	// search from the file list's content search
	protected String	mContentSearchWord = null;
	protected boolean	mIsContentSearch = false;

	// preferences of this session, written when the editor closes
	protected int		mTempPreferenceFontSize = 10;
	protected int		mTempPreferenceTextEncoding = 0;
	protected boolean	mIsChangedFontSizePref = false;
	protected boolean	mIsChangedTextEncodingPref = false;

	protected AlertDialog m_needSaveAlertDialog = null;

	// TTS bar
	protected LinearLayout	m_llTTSbar;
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
	protected int		m_webServicetype = 1;
	protected long		m_webFileUpdatTime = 0;
	protected long		m_webFileSize = 0;

	// session files under the app's files folder; the subclass appends a per-session suffix
	protected String	PATH_TEXTBUFFER;
	protected String	PATH_TEXTBUFFER_TEMP;
	protected String	PATH_PRINTSTORAGE;
	protected String	PATH_LINELIST;

	private boolean		m_bOver5mb = false;
	/**
	 * What follows a save: 0 nothing, 1 close the editor, 2 save as, 3 a temporary copy to send.
	 */
	private int			m_nAfterSave = 0;
	private boolean		m_bFindStop = false;
	private boolean		m_bTTSToolbarEnable = true;

	private TextFragmentController m_oTextFragmentController = null;
	private Window.Callback m_oOrgWindowCallback = null;

	public void setTextFragmentController(TextFragmentController a_oController) {
		m_oTextFragmentController = a_oController;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File oTextDir = new File(getActivity().getFilesDir(), TEXT_FOLDER);
		oTextDir.mkdirs();
		PATH_TEXTBUFFER = new File(oTextDir, TEXTBUFFER_NAME).getAbsolutePath();
		PATH_TEXTBUFFER_TEMP = new File(oTextDir, TEXTBUFFER_TEMP_NAME).getAbsolutePath();
		PATH_PRINTSTORAGE = new File(oTextDir, PRINTSTORAGE_NAME).getAbsolutePath();
		PATH_LINELIST = new File(oTextDir, LINELIST_NAME).getAbsolutePath();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keys go to the fragment first, the way an activity's onKeyDown would get them.
		final Window oWindow = getActivity().getWindow();
		m_oOrgWindowCallback = oWindow.getCallback();
		oWindow.setCallback(new WindowCallbackWrapper(m_oOrgWindowCallback) {
			@Override
			public boolean dispatchKeyEvent(KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN && isAdded() && dispatchKeyDown(event.getKeyCode(), event))
					return true;
				return super.dispatchKeyEvent(event);
			}
		});
	}

	/**
	 * The key goes to onKeyDown. Back is taken whenever onKeyDown took it, and also while the
	 * document has unsaved edits, since onKeyDown then asks to save instead of closing.
	 */
	private boolean dispatchKeyDown(int keyCode, KeyEvent event) {
		boolean bDocModified = keyCode == KeyEvent.KEYCODE_BACK && isDocModified();
		boolean bTaken = onKeyDown(keyCode, event);
		return bTaken || bDocModified;
	}

	@Override
	public void onDestroy() {
		if (m_oOrgWindowCallback != null && getActivity() != null) {
			getActivity().getWindow().setCallback(m_oOrgWindowCallback);
			m_oOrgWindowCallback = null;
		}
		super.onDestroy();
	}

	/**
	 * The subclass handles keys here; true takes the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Whether the document has unsaved edits; the subclass knows its editor.
	 */
	public boolean isDocModified() {
		return false;
	}

	//---------------------------------------------------------------------------
	//	Activity calls, passed to the host
	//---------------------------------------------------------------------------
	public Intent getIntent() {
		return getActivity().getIntent();
	}

	/**
	 * Closes the host through its controller, or the activity itself without one.
	 */
	public void finish() {
		if (m_oTextFragmentController != null)
			m_oTextFragmentController.requestFinish();
		else if (getActivity() != null)
			getActivity().finish();
	}

	public void setResult(int a_nResultCode, Intent a_oData) {
		getActivity().setResult(a_nResultCode, a_oData);
	}

	public Window getWindow() {
		return getActivity().getWindow();
	}

	public WindowManager getWindowManager() {
		return getActivity().getWindowManager();
	}

	public Application getApplication() {
		return getActivity().getApplication();
	}

	public Context getApplicationContext() {
		return getActivity().getApplicationContext();
	}

	public Object getSystemService(String a_strName) {
		return getActivity().getSystemService(a_strName);
	}

	public SharedPreferences getSharedPreferences(String a_strName, int a_nMode) {
		return getActivity().getSharedPreferences(a_strName, a_nMode);
	}

	public File getFilesDir() {
		return getActivity().getFilesDir();
	}

	public Intent registerReceiver(BroadcastReceiver a_oReceiver, IntentFilter a_oFilter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			return getActivity().registerReceiver(a_oReceiver, a_oFilter, Context.RECEIVER_EXPORTED);
		return getActivity().registerReceiver(a_oReceiver, a_oFilter);
	}

	public void unregisterReceiver(BroadcastReceiver a_oReceiver) {
		getActivity().unregisterReceiver(a_oReceiver);
	}

	public void sendBroadcast(Intent a_oIntent) {
		getActivity().sendBroadcast(a_oIntent);
	}

	public View getCurrentFocus() {
		return getActivity().getCurrentFocus();
	}

	public View findViewById(int a_nId) {
		return getView().findViewById(a_nId);
	}

	public void runOnUiThread(Runnable a_oAction) {
		getActivity().runOnUiThread(a_oAction);
	}

	//---------------------------------------------------------------------------
	//	Document state
	//---------------------------------------------------------------------------
	/**
	 * Removes the session files that earlier sessions left in the editor's folder.
	 */
	protected void bufferClear() {
		File[] arrFiles = new File(getActivity().getFilesDir(), TEXT_FOLDER).listFiles();
		if (arrFiles == null)
			return;
		for (File oFile : arrFiles) {
			String strName = oFile.getName();
			if (strName.startsWith(TEXTBUFFER_NAME) || strName.startsWith(PRINTSTORAGE_NAME) || strName.startsWith(LINELIST_NAME))
				oFile.delete();
		}
	}

	protected void loadAvailableCharsetList() {
	}

	/**
	 * The encodings of TEXT_ENCODING_LIST this device can read.
	 */
	public static ArrayList<String> getAvailableCharsetList() {
		ArrayList<String> arrList = new ArrayList<String>();
		for (String strName : TEXT_ENCODING_LIST) {
			if (TEXT_ENCODING_AUTO.equals(strName) || Charset.isSupported(strName))
				arrList.add(strName);
		}
		return arrList;
	}

	/**
	 * Reads the launching intent: the file, the command, the content search word and the web
	 * storage details. A file over the size limit opens read-only, with a notice; with read-only
	 * set in the settings every file does.
	 */
	protected void setValueFromIntent() {
		Intent oIntent = getIntent();
		m_strFilePath = oIntent.getStringExtra("key_filename");
		mInternalCmdType = oIntent.getIntExtra("INTCMD", 0);
		mContentSearchWord = oIntent.getStringExtra("search-key");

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
			m_bIsWebAccount = m_webServicetype != 1;
		}

		if (m_strFilePath != null && mInternalCmdType != 1) {
			PLFile oFile = new PLFile(m_strFilePath);
			m_strFile = oFile.getName();
			int nLimit = getTxtSizeLimitMB();
			if (oFile.exists() && oFile.length() > (long) nLimit * 1024 * 1024) {
				setOver5mb(true);
				setViewMode(2);
				showOver5mbMsg();
			} else if (B2BConfig.USE_ReadOnly()) {
				setViewMode(2);
			}
		}
	}

	/**
	 * Width and height of the display in pixels.
	 */
	protected int[] getDisplaySize() {
		DisplayMetrics oMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(oMetrics);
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

	/**
	 * Tells the user the file is too large to edit and opens read-only.
	 */
	public void showOver5mbMsg() {
		int nLimit = getTxtSizeLimitMB();
		ToastManager.INSTANCE.onMessage(getActivity(), getString(R.string.te_over_size_read_only, nLimit));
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

	/**
	 * The TTS bar's buttons answer only once reading has started.
	 */
	public void setTTSToolbarEnable(boolean a_bEnable) {
		m_bTTSToolbarEnable = a_bEnable;
		if (m_ttsbarBtnPrev != null) {
			m_ttsbarBtnPrev.setEnabled(a_bEnable);
			m_ttsbarBtnPlay.setEnabled(a_bEnable);
			m_ttsbarBtnNext.setEnabled(a_bEnable);
		}
	}

	public String getLineListPath() {
		return PATH_LINELIST;
	}

	/**
	 * .asc files are plain ASCII text.
	 */
	protected boolean isASCFile() {
		return m_strFilePath != null && m_strFilePath.toLowerCase(Locale.ROOT).endsWith(".asc");
	}

	protected void onFontSizeChanged(int a_nFontSize) {
		if (mTempPreferenceFontSize != a_nFontSize) {
			mTempPreferenceFontSize = a_nFontSize;
			mIsChangedFontSizePref = true;
		}
	}

	protected void onTextEncodeChanged(int a_nEncoding) {
		if (mTempPreferenceTextEncoding != a_nEncoding) {
			mTempPreferenceTextEncoding = a_nEncoding;
			mIsChangedTextEncodingPref = true;
		}
	}

	/**
	 * The storage holding the document went away: the editor closes, telling its caller why.
	 */
	@Override
	public void isSdCardAction(String action) {
		Intent oResult = new Intent();
		oResult.putExtra("SdCardUnMounted", true);
		setResult(Activity.RESULT_CANCELED, oResult);
		finish();
	}

	public IntentFilter getSdcardIntentFilter() {
		IntentFilter oFilter = new IntentFilter();
		oFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		oFilter.addDataScheme("file");
		return oFilter;
	}

	/**
	 * Sending needs a saved file: tells the user to save first.
	 */
	protected void showNeedSaveFileMsg() {
		m_needSaveAlertDialog = new PhAlertDialog.Builder(getActivity(), PhAlertDialog.getAlertDialogTheme())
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

	/**
	 * Lets the media index know the file changed.
	 */
	protected void onMediaDBBroadCast(String a_strPath) {
		if (a_strPath == null || getActivity() == null)
			return;
		MediaScannerConnection.scanFile(getActivity().getApplicationContext(), new String[]{a_strPath}, null, null);
	}

	protected boolean copyFile(PLFile a_oSource, PLFile a_oTarget) {
		InputStream oIn = null;
		OutputStream oOut = null;
		try {
			oIn = new FileInputStream(a_oSource);
			oOut = new FileOutputStream(a_oTarget);
			byte[] arrBuffer = new byte[8192];
			int nRead;
			while ((nRead = oIn.read(arrBuffer)) > 0)
				oOut.write(arrBuffer, 0, nRead);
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

	//---------------------------------------------------------------------------
	//	Charset and search rules
	//---------------------------------------------------------------------------
	/**
	 * The charset of a text sample. A preference other than 0 names it (TEXT_ENCODING_LIST).
	 * Otherwise: a byte order mark decides; then UTF-8 if the sample is valid UTF-8 (a sequence cut
	 * by the sample's end counts as valid); then the first multi-byte charset the sample decodes in
	 * without error, trying the one of the device's language first; then windows-1252.
	 */
	public static String getCharset(byte[] a_arrData, int a_nEncodingPref) {
		if (a_nEncodingPref > 0 && a_nEncodingPref < TEXT_ENCODING_LIST.length && Charset.isSupported(TEXT_ENCODING_LIST[a_nEncodingPref]))
			return TEXT_ENCODING_LIST[a_nEncodingPref];

		if (a_arrData.length >= 3 && (a_arrData[0] & 0xff) == 0xEF && (a_arrData[1] & 0xff) == 0xBB && (a_arrData[2] & 0xff) == 0xBF)
			return "UTF-8";
		if (a_arrData.length >= 2 && (a_arrData[0] & 0xff) == 0xFF && (a_arrData[1] & 0xff) == 0xFE)
			return "UTF-16LE";
		if (a_arrData.length >= 2 && (a_arrData[0] & 0xff) == 0xFE && (a_arrData[1] & 0xff) == 0xFF)
			return "UTF-16BE";

		if (decodesWithoutError(a_arrData, "UTF-8"))
			return "UTF-8";

		ArrayList<String> arrCandidates = new ArrayList<String>();
		String strLanguage = Locale.getDefault().getLanguage();
		if (strLanguage.equals(Locale.JAPANESE.getLanguage()))
			arrCandidates.add("Shift_JIS");
		else if (strLanguage.equals(Locale.CHINESE.getLanguage()))
			arrCandidates.add(Locale.getDefault().getCountry().equals("TW") || Locale.getDefault().getCountry().equals("HK") ? "Big5" : "GBK");
		String[] arrMultiByte = {"EUC-KR", "Shift_JIS", "GBK", "Big5"};
		for (String strName : arrMultiByte) {
			if (!arrCandidates.contains(strName))
				arrCandidates.add(strName);
		}
		for (String strName : arrCandidates) {
			if (Charset.isSupported(strName) && decodesWithoutError(a_arrData, strName))
				return strName;
		}
		return "windows-1252";
	}

	/**
	 * True when a_arrData is a run of whole characters in a_strCharset, apart from a character
	 * cut by the end.
	 */
	private static boolean decodesWithoutError(byte[] a_arrData, String a_strCharset) {
		CharsetDecoder oDecoder = Charset.forName(a_strCharset).newDecoder()
				.onMalformedInput(CodingErrorAction.REPORT)
				.onUnmappableCharacter(CodingErrorAction.REPORT);
		ByteBuffer oIn = ByteBuffer.wrap(a_arrData);
		CharBuffer oOut = CharBuffer.allocate(a_arrData.length + 1);
		CoderResult oResult = oDecoder.decode(oIn, oOut, false);
		if (oResult.isError())
			return false;
		// Only the last character may be incomplete.
		return oIn.remaining() < 4;
	}

	/**
	 * Index of the first whole-word match of a_strWord in a_strText at or after a_nFrom, or -1. A
	 * match is a whole word when no letter or digit touches it on either side.
	 */
	/**
	 * The text editor's size limit in megabytes: the configuration's, else TXT_SIZE_LIMIT_MB.
	 */
	public static int getTxtSizeLimitMB() {
		int nLimit = B2BConfig.USE_TxtSizeLimit();
		return nLimit == -1 ? TXT_SIZE_LIMIT_MB : nLimit;
	}

	public static int findWholeWordIndex(String a_strText, String a_strWord, int a_nFrom) {
		if (a_strWord.length() == 0)
			return -1;
		int nIndex = a_strText.indexOf(a_strWord, Math.max(a_nFrom, 0));
		while (nIndex != -1) {
			if (isWholeWordAt(a_strText, a_strWord, nIndex))
				return nIndex;
			nIndex = a_strText.indexOf(a_strWord, nIndex + 1);
		}
		return -1;
	}

	/**
	 * Index of the last whole-word match of a_strWord that starts at or before a_nFrom, or -1.
	 * a_nIndex is where a plain search found the last match (or -1).
	 */
	public static int findWholeWordLastIndex(String a_strText, String a_strWord, int a_nIndex, int a_nFrom) {
		if (a_strWord.length() == 0)
			return -1;
		int nIndex = a_nIndex;
		if (nIndex == -1 || nIndex > a_nFrom)
			nIndex = a_strText.lastIndexOf(a_strWord, a_nFrom);
		while (nIndex != -1) {
			if (isWholeWordAt(a_strText, a_strWord, nIndex))
				return nIndex;
			if (nIndex == 0)
				break;
			nIndex = a_strText.lastIndexOf(a_strWord, nIndex - 1);
		}
		return -1;
	}

	private static boolean isWholeWordAt(String a_strText, String a_strWord, int a_nIndex) {
		int nEnd = a_nIndex + a_strWord.length();
		boolean bStartOk = a_nIndex == 0 || !isWordChar(a_strText.charAt(a_nIndex - 1)) || !isWordChar(a_strWord.charAt(0));
		boolean bEndOk = nEnd >= a_strText.length() || !isWordChar(a_strText.charAt(nEnd)) || !isWordChar(a_strWord.charAt(a_strWord.length() - 1));
		return bStartOk && bEndOk;
	}

	private static boolean isWordChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_';
	}

	/**
	 * True when a_strText holds a character that is neither a letter, a digit nor a space; whole
	 * word matching then has no meaning.
	 */
	public static boolean hasSpecialCharacter(String a_strText) {
		for (int i = 0; i < a_strText.length(); i++) {
			char c = a_strText.charAt(i);
			if (!Character.isLetterOrDigit(c) && !Character.isWhitespace(c) && c != '_')
				return true;
		}
		return false;
	}
}
