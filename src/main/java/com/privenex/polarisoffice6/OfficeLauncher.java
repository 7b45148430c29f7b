/*
 * Routes a launch intent to the activity that will show or create a document, then closes itself.
 * onCreate checks free storage and, on some API levels, storage permissions.
 * onCreateOfficeLauncher then may ask about an unsaved open document and may run a license check
 * through mHandler. After that, processIntent resolves a path through processNew or
 * getOpenFilePath, and processOpen builds mLaunchIntent from the file extension and records the
 * file in the recent list. When multi-instance checking is on and a slot in mListOpenInfoItems is
 * busy, the checkMultipleLaunch dialogs and mOpenHandler close the old instance and start
 * mLaunchIntent after a delay. The fields mOpenType, mOpenFilePath, mNewFilePath and mLaunchIntent
 * are set early and read by these later callbacks.
 */
package com.privenex.polarisoffice6;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.privenex.PolarisApplication;
import com.privenex.base.BaseActivity;
import com.privenex.base.CMLog;
import com.privenex.common.DeviceConfig;
import com.privenex.common.config.RuntimeConfig;
import com.privenex.common.dialog.DialogViewType;
import com.privenex.common.toast.ToastManager;
import com.privenex.define.CMDefine;
import com.privenex.define.CMModelDefine;
import com.privenex.document.function.save.SaveAsEditActivity;
import com.tallator.view.activity.HwpActivity2;
import com.privenex.document.pdf.SecPdfEditFragment;
import com.privenex.document.slide.SecSlideLayoutActivity;
import com.privenex.document.slide.SecSlideShowActivity;
import com.privenex.document.text.TextOpenFileList;
import com.privenex.document.text.fragment.TextEditorFragment;
import com.privenex.document.viewer.ImageActivity;
import com.privenex.document.viewer.ViewerActivity;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.filemanager.TemplateListActivity;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.PhDocEditInfo;
import com.privenex.office.PolarisOfficeOpenInfoInterface.OpenInfoInterface;
import com.privenex.office.PolarisOfficeOpenInfoInterface.TextOpenInfoInterface;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.license.OfficeLicenseManager;
import com.privenex.porting.ActFragManager;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.PLFile;
import com.privenex.porting.PLFileOutputStream;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;
import com.tallator.view.activity.PPTActivity2;
import com.tallator.view.activity.PdfActivity2;
import com.tallator.view.activity.RtfActivity2;
import com.tallator.view.activity.SheetActivity2;
import com.tallator.view.activity.TextActivity2;
import com.tallator.view.activity.WordActivity2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows no UI of its own beyond dialogs and a placeholder layout; every successful route ends in
 * startActivity followed by finish.
 */
public class OfficeLauncher extends BaseActivity {
	/**
	 * The extension constants include the leading dot and are lowercase, because processOpen
	 * compares them with the text from the last '.' after lowercasing it: "Report.DOCX" yields
	 * ".docx", which equals DM_EXT_WORD_X.
	 */
	final static String DM_EXT_SLIDE 	= ".ppt";
	final static String DM_EXT_SLIDE_X 	= ".pptx";
	final static String DM_EXT_SHEET 	= ".xls";
	final static String DM_EXT_SHEET_X 	= ".xlsx";
	final static String DM_EXT_WORD 	= ".doc";
	final static String DM_EXT_WORD_X 	= ".docx";
	final static String DM_EXT_PDF 		= ".pdf";
	final static String DM_EXT_HWP 		= ".hwp";
	final static String DM_EXT_TXT 		= ".txt";
	final static String DM_EXT_ASC 		= ".asc";
	final static String DM_EXT_CSV 		= ".csv";
	final static String DM_EXT_RTF 		= ".rtf";
	final static String DM_EXT_XML		= ".xml";
	final static String DM_EXT_PPS 		= ".pps";
	final static String DM_EXT_PPSX 	= ".ppsx";
	final static String DM_EXT_POT 		= ".pot";
	final static String DM_EXT_DOT 		= ".dot";
	final static String DM_EXT_XLT 		= ".xlt";
	final static String DM_EXT_POTX 	= ".potx";
	final static String DM_EXT_XLTX 	= ".xltx";
	final static String DM_EXT_DOTX 	= ".dotx";
	
	/**
	 * Must match the check in onRequestPermissionsResult; the storage permission request in
	 * onCreate uses it.
	 */
	private static final int REQUEST_PERMISSION_CODE = 100;
	
	/**
	 * Comes from the "key_new_file" extra. For a new document it is the target path, and
	 * mOpenHandler message 2 may replace it with a fresh unique name.
	 */
	protected String 	mNewFilePath = null;
	/**
	 * The path that processOpen routes. It is set by getOpenFilePath, by the template picker
	 * result, or copied from mNewFilePath.
	 */
	private String mOpenFilePath = null;
	
	/**
	 * Set only for .txt and .asc files, so that the cancel paths in the multi-launch dialogs can
	 * unregister the path from TextOpenFileList.
	 */
	protected String mStrTxtOpenFilePath;

	protected boolean m_bBroadcastMode = false;
	protected boolean m_bBroadcastMaster = false;
	protected boolean m_bBroadcastAutoSave = false;

	/**
	 * Holds the "INTCMD" extra: 1 means a new document, and -1 (the default) means a plain open.
	 * It also picks the slot in mListOpenInfoItems, where -1 uses index 1 and any other value uses
	 * index 0.
	 */
	protected int mOpenType = -1;

	/**
	 * Only the value 4 is passed on to the target activity; any other value is sent as 0.
	 */
	protected int mAutoSaveTest = -1;

	/**
	 * Built by processOpen and kept in a field so that mOpenHandler can start it later, after an
	 * older instance has closed.
	 */
	protected Intent mLaunchIntent;
	/**
	 * Two slots fetched from the application object; slot 0 or 1 is chosen by the mOpenType rule.
	 */
	protected PolarisApplication.OpenInfoItem[] mListOpenInfoItems;
	
	public static final String LOG_CAT = "OfficeLauncher";
	
	/**
	 * check the android version R
	 * @return boolean
	 */
	public boolean isAboveR() {
		// Build.VERSION_CODES.R is API level 30.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		CMLog.d(LOG_CAT, "PolarisOffice 8 version " + getString(R.string.office_version));
		// Library mode must be set before the engine interface is first obtained with the
		// application context; ISetAppInfo then registers this activity with the configured
		// company ordinal.
		super.onCreate( savedInstanceState );

        B2BConfig.setLibraryMode();
        EvInterface.getInterface(getApplicationContext());
        
		EvInterface.getInterface().ISetAppInfo(this, true, B2BConfig.COMPANY.ordinal(), B2BConfig.COMPANY_LIST.END_OF_LIST.ordinal());
		
		CMModelDefine.B.UseFragment = false;
		// Starts with the insufficient-memory message. The message switches to no-authority, and
		// CMDefine.EXternalPath moves to the app-private "Document" directory, when
		// Utils.isAboveM() is true, or when below R the read permission is missing.
		int errMsgId = com.document.manager.documentmanager.R.string.fm_err_insufficient_memory;
		if(Utils.isAboveM() || (!isAboveR() && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
			errMsgId = R.string.str_no_authority;
			CMDefine.EXternalPath = this.getDir("Document", 0).toString()+"/";

		}
		// internal sdcard status
		String internalTotalSize = getAvailableInternalStoragePath();

		// external sdcard status
		String externalTotalSize = getAvailableExternalStoragePath();

		// Stops only when neither internal nor any external storage has at least 1 MiB free; the
		// dialog's OK or Back then finishes the activity.
		if (internalTotalSize == null && externalTotalSize == null) {
			showUnavailableStorageDialog(errMsgId);
			return;
		}
		
		// The runtime request is made only from M up to, but not including, R, and only when
		// checkExternalStoragePermission finds the target file not usable. Returning here defers
		// all routing to onRequestPermissionsResult.
		if (Utils.isAboveM() && !isAboveR() && !checkExternalStoragePermission()){
			boolean permission = true;
			if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				|| checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permission = false;
			}

			if (!permission) {
				ArrayList<String> requestPermission = new ArrayList<String>();
				requestPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
				requestPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
							
				requestPermissions(requestPermission.toArray(new String[0]), REQUEST_PERMISSION_CODE);
				return;
			}
									
		}

		onCreateOfficeLauncher();
		
	
	}

	/**
	 * Returns true if the engine editor reports changes. If the current viewer is the PDF edit
	 * fragment, it also needs the PDF to be saveable and updated. Otherwise it falls back to
	 * asking the text editor fragment. The text editor is checked only when the current viewer is
	 * not the PDF fragment.
	 */
	public boolean checkModifyViewer(){

		if (EvInterface.getInterface().IDocumentModified_Editor())
		{
			return true;
		}


		if (ActFragManager.getInstance().getCurrentViewer() instanceof SecPdfEditFragment) {
			if (EvInterface.getInterface().IIsPDFSaveAble()) {
				if (EvInterface.getInterface().IPDFUpdated()) {
					return true;
				}
			}
		}
		else
		{

			if ( ActFragManager.getInstance().getTextEditor() instanceof TextEditorFragment){
				TextEditorFragment  f = (TextEditorFragment) ActFragManager.getInstance().getTextEditor();
				if ( f.isDocModified() ){
					return true;
				}
			}

		}

		return false;

	}

	/**
	 * Opens when an existing viewer has unsaved changes. OK closes that viewer and continues
	 * exactly as the non-modified branch of onCreateOfficeLauncher does: license check, or
	 * processIntent directly. No and cancel both finish without opening anything.
	 */
	public void showPopup(final boolean bAs){
		mOpenInDialog = new AlertDialog.Builder(this)
				.setMessage(com.document.manager.documentmanager.R.string.str_previous_doc_delete)
				.setPositiveButton(com.document.manager.documentmanager.R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						ActFragManager.getInstance().finishCurrentViewer();
						OfficeLicenseManager officeLicense = OfficeLicenseManager.getInstance(OfficeLauncher.this);
						int licenseType = officeLicense.getLicenseValue();

						// A license value of 2 skips the check, as in onCreateOfficeLauncher; both
						// places must stay in step.
						if(B2BConfig.USE_CID() && B2BConfig.USE_LicenseCheck() && licenseType != 2) {
							checkLicense();

						} else
							processIntent();
					}
				})
				.setNeutralButton(com.document.manager.documentmanager.R.string.cm_btn_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						finish();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				})
				.create();
		mOpenInDialog.show();

	}

	/**
	 * When the network state is 0, the launcher continues without a license only if the
	 * configuration allows it; otherwise it shows an error that finishes on OK. With a network, it
	 * stores the CID key, registers mHandler and requests the license, and the result arrives as
	 * message 2002.
	 */
	private void checkLicense() {
		OfficeLicenseManager officeLicense = OfficeLicenseManager.getInstance(OfficeLauncher.this);
		int network = officeLicense.getNetworkState();
		// 0: no network connection
		if(network == 0) {
			if(B2BConfig.USE_NotNetworkLicense())
				processIntent();
			else
				showAlertDialog(getResources().getString(com.document.manager.documentmanager.R.string.license_network_error));
		} else {
			String key = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strCID;
			officeLicense.saveLicenseKey(key);
			officeLicense.setHandler(mHandler);
			officeLicense.getLicense();
		}
	}
	
	/**
	 * Kept in a field so the dialog object outlives showPopup; it is separate from mAlertDialog,
	 * which onDestroy dismisses.
	 */
	AlertDialog mOpenInDialog = null;
	
	/**
	 * Receives the license result as what 2002, with the result code in arg1. The listed success
	 * codes continue to processIntent. The listed numeric errors show the code in brackets, for
	 * example "... [4000]". Codes 4, 10002 and 4101 show fixed messages. Any other arg1 does
	 * nothing, which leaves the launcher open on its placeholder view.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2002: {
				switch (msg.arg1) {
				// success
				case 0:
				case 1:
				case 2:
				case 3:
					processIntent();
					break;

				// error
				case 3000:
				case 3101:
				case 4000:
				case 4002:
				case 7000:
				case 7001:
				case 7002: {
					String strLC = getResources().getString(com.document.manager.documentmanager.R.string.license_error) + " ["
							+ Integer.toString(msg.arg1) + "]";
					showAlertDialog(strLC);
					break;
				}

				case 4:
				case 10002:
					showAlertDialog(getResources().getString(com.document.manager.documentmanager.R.string.license_error));
					break;
				case 4101:
					showAlertDialog(getResources().getString(com.document.manager.documentmanager.R.string.str_license_error_invalid_license));
					break;
				}
			}
			default:
				break;
			}
		}
	};

	/**
	 * Reads the launch intent and starts the new-document or open-document flow.
	 */
	private void processIntent()
	{
		// Runs once routing is allowed, either right away or after the popup or the license
		// result.
		Intent intent = getIntent();

		Bundle e = intent.getExtras();
		
		if(e != null){
			mNewFilePath = e.getString("key_new_file");
		}

		mAutoSaveTest = intent.getIntExtra("key_auto_save_test", -1);

		// 1 takes the new-document path. 2 and 3 go straight to processOpen with whatever
		// mOpenFilePath already holds. Every other value, including the default -1, resolves the
		// path from the intent first, and an empty result ends with a toast.
		mOpenType = intent.getIntExtra("INTCMD", -1); //default : open
		if(mOpenType==1)
		{
			processNew(e);
		}
		else if(mOpenType!=2 && mOpenType!=3)
		{
			mOpenFilePath = getOpenFilePath( intent, e);
			
			if( mOpenFilePath == null || mOpenFilePath.length() == 0) {
				ToastManager.INSTANCE.onMessage(this, com.document.manager.documentmanager.R.string.dm_file_open_err);
				finish();
				return;
			}
			processOpen( e );	
		}
		else
		{
			processOpen( e );
		}

	}
	
	/**
	 * Expects mNewFilePath to have been read from the extras by processIntent; without a path, or
	 * without a '.', the launcher just closes.
	 */
	protected void processNew(Bundle e)
	{

		if( mNewFilePath == null)
		{
			processEnd();
			return;
		}
					
		int nType = mNewFilePath.lastIndexOf('.');
		if( nType < 0) {
			processEnd();
			return;
		}
		

		// e is non-null here when reached from processIntent, because mNewFilePath is only
		// assigned from e there.
		String currentFilePath = e.getString("key_new_file");

		// The dot check above only guards the type lookup; FileUtils returns a type code. Codes
		// 1–3 close the launcher, 4–6 open the template picker with request 4156, and all others
		// open the new path directly.
		nType = FileUtils.getTypeByFileName(mNewFilePath);
	
		switch(nType)
		{
	    case 1:
	    case 2:
		case 3:
			finish();
			break;

		// the template list needs the content type to pick matching templates
		case 4: 
		case 5: 
		case 6:
			{
				Intent intent = new Intent( this, TemplateListActivity.class);
				intent.putExtra("key_content_type", nType);
				intent.putExtra("key_current_file", currentFilePath);
				startActivityForResult(intent, 4156);
			}
			break;	

		default :		
			mOpenFilePath = mNewFilePath;
			processOpen(e);
	    	break;
		}
	}
	
	/**
	 * Continues the flows that were paused by startActivityForResult; each request code resumes a
	 * different step.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode)
		{
			// A chosen template is opened as type 2. An empty template result falls back to the
			// blank new file as type 1. A cancelled picker closes the launcher.
			case 4156:// TemplateListActivity result
				if( resultCode == RESULT_OK && data != null){
					mOpenFilePath =  data.getStringExtra("key_template_file");
					
					if ( mOpenFilePath != null && mOpenFilePath.length() != 0 ) {
						mOpenType = 2;
					}
					else {			
						mOpenFilePath = mNewFilePath;
						mOpenType = 1;
					}	
					processOpen( getIntent().getExtras() );
				}
				else
				{
					processEnd();
				}
				break;

			// Reruns the open step with the current mOpenType.
			case 4099:
				open(mOpenType);
				break;

			case 4116:
				processEnd();
				break;
				
			// Forwards the save-as result to the owner object in the slot chosen by the mOpenType
			// rule, passing mOpenHandler so the owner can continue the launch. A non-OK result
			// simply finishes.
			case 4227:// SaveAsEditActivity result
				if(resultCode != RESULT_OK) {
					finish();
				}else{
					int index = 0;
					if(mOpenType == -1) {
						index = 1;
					}
					if (mListOpenInfoItems[index] != null)
					{
						Object obj = mListOpenInfoItems[index].getOwnerObject();
						if(obj != null)
						{
							if(obj instanceof OpenInfoInterface)
							{
								((OpenInfoInterface)obj).onActivityEvent(PhBaseDefine.ActivityMsg.ON_SAVEAS_RESULT_MULTIINSTANCE, 0, 0, 0, 0, data, mOpenHandler);
							}
							else if(obj instanceof TextOpenInfoInterface)
							{
								((TextOpenInfoInterface)obj).setResultSaves(data, mOpenHandler);
							}
						}
					}
				}
				break;
		}
		
	}
	
	/**
	 * Keeps a JSON array of {path, type} objects under "recent" in the preferences named by
	 * app_name, with the newest entry last. The first entry with the same path is removed before
	 * appending, so reopening a file moves it to the end. Any JSON or preference error is only
	 * logged, so that open is not recorded.
	 */
	public void insertRecent(String path,String type){
		 	
		 try {
			 	String strPath;
			 	// Above Q (API 29), a non-empty "Raw-path" preference replaces the given path as
			 	// the stored key.
			 	if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
			 		SharedPreferences pref = getSharedPreferences("Raw-path", Activity.MODE_PRIVATE);
			 		String rawPath = pref.getString("Raw-path", "");
			 		if(rawPath.length()>0) {
			 			strPath = rawPath;
			 		} else {
			 			strPath = path;
			 		}
			 	} else {
			 		strPath = path;
			 	}
			    JSONArray json_list;
			    SharedPreferences SP = getSharedPreferences(getString(com.wang.avi.R.string.app_name), MODE_PRIVATE);
			    String recent_list = SP.getString("recent", "");			
			    if (recent_list.equals("")) {
			    	json_list = new JSONArray();
			    } else {
			    	json_list = new JSONArray(recent_list);
			    }			
			    for(int i = 0; i < json_list.length(); i++) {
			    	JSONObject item = json_list.getJSONObject(i);
			    	String item_path = item.getString("path");
			    	if (strPath.equals(item_path)) {
			    		// Only the first match is removed; the break also avoids skipping an
			    		// element after the array shifts.
			    		json_list.remove(i);
			    		break;
			    	}
			    }			
			    // Trims before appending, so the list never exceeds 31 entries. With 31 entries,
			    // index 0 (the oldest) is dropped to make 30, and the append brings it back to 31.
			    if (json_list.length() > 30) {
			    	json_list.remove(0);
			    }			
			    JSONObject item = new JSONObject();
			    item.put("path", strPath);
			    item.put("type", type);			
			    json_list.put(item);			
			    SharedPreferences.Editor prefEdit = getSharedPreferences(getString(com.wang.avi.R.string.app_name), Activity.MODE_PRIVATE).edit();
			    prefEdit.putString("recent", json_list.toString());
			    prefEdit.commit();
			    // Tells any listener to reload the recent list after the commit.
			    sendBroadcast(new Intent("ACTION_RELOAD_RECENT"));
				} catch (Exception e) {

					e.printStackTrace();
					Log.e("bvh", "error json: " + e.getMessage());
		}
	}
		  	   
	   
	protected void processOpen( Bundle e )
	{
		// The start time is passed to the target activity as "key_open_start_time", but only when
		// there are extras.
		long fileOpenTime = CMLog.startTimeTrace("OPEN"); 

		String extType = null;

		// The extension is the text from the last '.', so a path with no dot cannot be routed and
		// the launcher closes.
		int nType = mOpenFilePath.lastIndexOf('.');
		if( nType < 0) {
			processEnd();
			return;
		}
		
		EvInterface.getInterface(getApplicationContext());
		extType = mOpenFilePath.substring(nType);
		// Lowercasing lets ".PDF" match DM_EXT_PDF. The exact compareTo checks below depend on it.
		extType = extType.toLowerCase();

		// Macro-enabled formats are refused here when their configuration flag is off. The routing
		// chain below checks the same flags, so an unsupported macro file never reaches it.
		if(extType.equals(".xlsm") && !B2BConfig.USE_XlsmViewSupport()){
			Toast.makeText(this,  com.document.manager.documentmanager.R.string.dm_file_open_err_unsupport_file, Toast.LENGTH_SHORT).show();
			processEnd();
			return;
		}
		
		if(extType.equals(".pptm") && !B2BConfig.USE_PptmViewSupport()){
			Toast.makeText(this,  com.document.manager.documentmanager.R.string.dm_file_open_err_unsupport_file, Toast.LENGTH_SHORT).show();
			processEnd();
			return;
		}
		
		if(extType.equals(".docm") && !B2BConfig.USE_DocmViewSupport()){
			Toast.makeText(this,  com.document.manager.documentmanager.R.string.dm_file_open_err_unsupport_file, Toast.LENGTH_SHORT).show();
			processEnd();
			return;
		}


		// For this one company configuration, PDF and HWP files are refused before routing.
		if( B2BConfig.COMPANY == B2BConfig.COMPANY_LIST.JISU && (
			extType.equalsIgnoreCase( DM_EXT_PDF) ||
			extType.equalsIgnoreCase( DM_EXT_HWP)
			) ){
			Toast.makeText(this,  com.document.manager.documentmanager.R.string.dm_file_open_err_unsupport_file, Toast.LENGTH_SHORT).show();
			processEnd();
			return;
		}
		
		if(extType.equals( DM_EXT_TXT) ||extType.equals( DM_EXT_ASC) )
		{
			// addTextOpenPath returns false when the path is already registered, so a second open
			// of the same text file is refused. The path is kept so that cancel paths can
			// unregister it.
			boolean bAreadyOpen = !TextOpenFileList.addTextOpenPath(mOpenFilePath);
			mStrTxtOpenFilePath = mOpenFilePath;
			
			if(bAreadyOpen)
			{
				ToastManager.INSTANCE.onMessage(this, com.document.manager.documentmanager.R.string.po_already_open);
				processEnd();
				return;
			}
		}
		else
		{
			// Non-text formats re-register app info and then ask the engine; a false result means
			// the file is already open.
			EvInterface.getInterface().ISetAppInfo(this, true, B2BConfig.COMPANY.ordinal(), B2BConfig.COMPANY_LIST.END_OF_LIST.ordinal());
			boolean bAreadyOpen = EvInterface.getInterface().CheckOpenedFileList(mOpenFilePath);
			if(bAreadyOpen == false)
			{
				ToastManager.INSTANCE.onMessage(this, com.document.manager.documentmanager.R.string.po_already_open);
				processEnd();
				return;
			}
		}
				
		if( extType.compareTo( DM_EXT_WORD ) == 0 || extType.compareTo( DM_EXT_WORD_X) == 0 ||
				extType.compareTo( DM_EXT_DOT ) ==0 || extType.compareTo( DM_EXT_DOTX) ==0 ||
				( CMModelDefine.B.ODT_SUPPORT_MODE() == 1 && ( extType.compareTo( ".odt") == 0 ))
				|| (extType.compareTo( ".docm") == 0 && B2BConfig.USE_DocmViewSupport()) )
		{

			//--recent 처리 부분-----------------------------------------------------------------
			insertRecent(mOpenFilePath, "word");
			//-----------------------------------------------------------------------------------
			mLaunchIntent = new Intent( this, WordActivity2.class);

		}
		else if(( extType.compareTo( DM_EXT_SLIDE) == 0 || (extType.compareTo( DM_EXT_SLIDE_X) == 0) ||
				extType.compareTo( DM_EXT_POT) == 0 || extType.compareTo( DM_EXT_POTX) == 0
                 || (extType.compareTo( ".pptm") == 0 && B2BConfig.USE_PptmViewSupport())))
		{

			// A new slide deck (type 1) goes to the layout picker first. EV_DOCEXTENSION_TYPE is 5
			// for ".ppt" and 6 for the other slide extensions.
			if(mOpenType == 1)
			{
				//--recent 처리 부분-----------------------------------------------------------------
				insertRecent(mOpenFilePath, "powPoint");
				//-----------------------------------------------------------------------------------

				mLaunchIntent = new Intent( this, SecSlideLayoutActivity.class);
				if(extType.compareTo( DM_EXT_SLIDE) == 0)
				{			
					mLaunchIntent.putExtra("EV_DOCEXTENSION_TYPE", 5);
				}				
				else
				{
					mLaunchIntent.putExtra("EV_DOCEXTENSION_TYPE", 6);
				}
			}
			else
			{
				//--recent 처리 부분-----------------------------------------------------------------
				insertRecent(mOpenFilePath, "powPoint");
				//-----------------------------------------------------------------------------------
				mLaunchIntent = new Intent( this, PPTActivity2.class);
			}
		}
		else if( extType.compareTo( DM_EXT_PPS) == 0 || extType.compareTo( DM_EXT_PPSX) == 0 )
		{
			//--recent 처리 부분-----------------------------------------------------------------
			insertRecent(mOpenFilePath, "powPoint");
			//-----------------------------------------------------------------------------------

			mLaunchIntent = new Intent( this, SecSlideShowActivity.class);
			// Slideshow files open in the slideshow activity, which also gets the path under its
			// own key.
			mLaunchIntent.putExtra("key_pps_file", true);
			mLaunchIntent.putExtra("key_pps_file_path", mOpenFilePath);
		}
		else if(extType.compareTo( DM_EXT_SHEET) ==0 || extType.compareTo( DM_EXT_SHEET_X) ==0 ||
				extType.compareTo( DM_EXT_XLT) ==0 ||
				extType.compareTo( DM_EXT_XLTX) ==0 ||
				extType.compareTo( DM_EXT_CSV) ==0 
				|| (extType.compareTo( ".xlsm")==0 && B2BConfig.USE_XlsmViewSupport())
				)
		{
			//--recent 처리 부분-----------------------------------------------------------------
			insertRecent(mOpenFilePath, "excel");
			//-----------------------------------------------------------------------------------

			mLaunchIntent = new Intent( this, SheetActivity2.class);
		}
		else if( extType.compareTo( DM_EXT_PDF) == 0 )
		{
			// PDF is the only branch that records the recent entry after creating the intent; the
			// order has no effect on the result.
			mLaunchIntent = new Intent( this, PdfActivity2.class);
			insertRecent(mOpenFilePath, "pdf");
		}
		else if( extType.compareTo( DM_EXT_TXT) ==0 || extType.compareTo( DM_EXT_ASC) ==0 )
		{
			//--recent 처리 부분-----------------------------------------------------------------
			insertRecent(mOpenFilePath, "text");
			//-----------------------------------------------------------------------------------
			mLaunchIntent = new Intent( this, TextActivity2.class);
		}
		else
		{
			//--recent 처리 부분-----------------------------------------------------------------
			insertRecent(mOpenFilePath, "text");
			//-----------------------------------------------------------------------------------

			if( extType.compareTo( DM_EXT_HWP) == 0)
			{
				// Everything reaching this branch, including HWP, RTF and images, is recorded in
				// the recent list with type "text".
				mLaunchIntent = new Intent( this, HwpActivity2.class);
			}
			else if( extType.compareTo( DM_EXT_RTF) == 0 )
			{
				mLaunchIntent = new Intent( this, RtfActivity2.class);
			}
			else if( extType.compareTo( ".jpg") == 0 || extType.compareTo( ".jpeg") == 0 || extType.compareTo( ".bmp") == 0 || extType.compareTo(".dib") == 0 || extType.compareTo( ".wbmp") == 0 ||
					extType.compareTo( ".tiff") == 0 ||extType.compareTo( ".tif") == 0 || extType.compareTo( ".gif") == 0 || extType.compareTo( ".png") == 0 || extType.compareTo( ".wmf") == 0 ||
					extType.compareTo( ".emf") == 0 || extType.compareTo( ".pcx") == 0 )
			{
				// The image branch covers raster and metafile extensions.
				mLaunchIntent = new Intent( this, ImageActivity.class);
			}
			else
			{
				// Unknown extensions fall back to the generic viewer.
				mLaunchIntent = new Intent( this, ViewerActivity.class);
			}
		}
		
		// CLEAR_TOP is added after the extras, but the flags and extras are independent, so the
		// order does not matter.
		mLaunchIntent.addFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );

		
		// Every target receives the open type, the resolved path and the original new-file path
		// under the same keys this launcher reads.
		mLaunchIntent.putExtra("INTCMD", mOpenType);
		mLaunchIntent.putExtra("key_filename", mOpenFilePath);
		mLaunchIntent.putExtra("key_new_file", mNewFilePath);
		mLaunchIntent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
		

        // AutoSave Test Mode
		if ( mAutoSaveTest == 4) {
			// Besides passing the flag on, the runtime preference with id 214 is reset to 0.
			mLaunchIntent.putExtra("key_auto_save_test", 4);
			
			// Set 4 -> 0
			RuntimeConfig.getInstance().setIntPreference(this, 214, 0);
			
		}
		else {
			mLaunchIntent.putExtra("key_auto_save_test", 0);
		}
		
		String strSyncCurrentFile = null;
		String strSyncFilePath = null;
		String strSyncTargetID = null;
		String strSyncFileID = null;
		String sStrTorageId = null;
		String strContentSrc = null;
		// The default of 1 means that with no extras the sync keys are still copied, all null or
		// 0. With extras, a missing "key_sync_service_type" becomes -1, which skips them.
		int nSyncServiceType = 1;
		long nSyncUpdateTime = 0l;
		long nSyncSize = 0l;
		if( e != null )
		{
			strSyncCurrentFile = e.getString("key_sync_current_file");
			strSyncFilePath = e.getString("key_sync_file_path");
			strSyncTargetID = e.getString("key_sync_target_id");
			strSyncFileID = e.getString("key_sync_file_id");
			sStrTorageId = e.getString("key_sync_storage_id");
			strContentSrc = e.getString("key_contentsrc");
			
			nSyncServiceType = e.getInt("key_sync_service_type", -1);
			nSyncUpdateTime = e.getLong("key_sync_updatetime");
			nSyncSize = e.getLong("key_sync_size");
			
			String searchKey = e.getString("search-key", null);
			if(null != searchKey) {
				mLaunchIntent.putExtra("search-key", searchKey);
			}
			
			mLaunchIntent.putExtra("key_open_start_time", fileOpenTime);
		}

		// sync info
		if(nSyncServiceType != -1)
		{
			mLaunchIntent.putExtra("key_sync_current_file", strSyncCurrentFile);
			mLaunchIntent.putExtra("key_sync_file_path", strSyncFilePath);
			mLaunchIntent.putExtra("key_sync_target_id", strSyncTargetID);	
			mLaunchIntent.putExtra("key_sync_file_id", strSyncFileID);		
			mLaunchIntent.putExtra("key_sync_storage_id", sStrTorageId);	
			mLaunchIntent.putExtra("key_contentsrc", strContentSrc);		
			mLaunchIntent.putExtra("key_sync_service_type", nSyncServiceType);		
			mLaunchIntent.putExtra("key_sync_updatetime", nSyncUpdateTime);		
			mLaunchIntent.putExtra("key_sync_size", nSyncSize);
		}
				
		// With multi-instance checking off, the launch goes straight out and processEnd runs at
		// the end of the method.
		if(CMModelDefine.B.USE_CHECK_MULTI_INSTANCE() == false)
		{
			startActivity( mLaunchIntent );
		}
		else
		{
			PolarisApplication ap = (PolarisApplication)getApplication();
			
			mListOpenInfoItems = ap.getOpenInfoItem();
			
			// With both slots empty, nothing else is open, so the launch goes ahead immediately.
			if((mListOpenInfoItems[0] == null) && (mListOpenInfoItems[1] == null))
			{
				if(mLaunchIntent != null)
				{
					startActivity( mLaunchIntent );
					processEnd();
				}
			}
			else
			{
				int index = 0;
				if(mOpenType == -1) {
					index = 1;
				}
				
				// A slot with no item, or a handle of 0 or less, is treated as free. When there is
				// an owner object, the user is asked first. When the owner is null, nothing is
				// started. The return below skips processEnd so that the launcher stays alive for
				// the dialog and mOpenHandler.
				if(mListOpenInfoItems[index] == null || mListOpenInfoItems[index].getInterfaceHandle() <= 0) {
					startActivity( mLaunchIntent );
					processEnd();
				} else if(mListOpenInfoItems[index].getOwnerObject() != null) {
					checkMultipleLaunch(index);
				}
				return;
			}
		}
		processEnd();
		
	}

	/**
	 * Open Action fucntion. <BR>
	 * Call processOpen function to start document view activity <BR> 
	 * @param cmd Action cmd (view, send, new)
	 */
	private void open(int cmd)
	{
		// Resumes after request 4099 with the stored open type.
		Intent intent = getIntent();
		Bundle e = intent.getExtras();
		
		if(cmd==1)
		{
			processOpen( e );
		}
		else if(cmd!=2 && cmd!=3)
		{		
			// Only checked for emptiness here; processOpen goes on to read mOpenFilePath, not this
			// local value.
			String openFilePath = getOpenFilePath( intent, e);
			
			if( openFilePath == null || openFilePath.length() == 0) {
				Toast.makeText(this,  com.document.manager.documentmanager.R.string.dm_file_open_err, Toast.LENGTH_SHORT).show();
				finish();
				return;
			}		
			processOpen( e );
		}	
		else
		{
			processOpen( e );
		}
		
	}
	
	/**
	 * convert Uri path to path when backtype is file:// content:// <BR>
	 * @param i a_Intent
	 * @param e a_Bundle
	 * @return Value return FilePath, return null if Fail. 
	 */
	private String getOpenFilePath( Intent i, Bundle e)
	{
		Uri temp = null;
		Cursor c = null;
		InputStream is = null;
		OutputStream os = null;
		
		
		if(e !=null)
		{
			String val = e.getString("key_filename");
			if(val != null) {
				return val;
			}
		}

		temp = i.getData();
		// No data URI, or one without a scheme, means there is nothing to open.
		if(temp == null || temp.getScheme() == null) {
			return null;
		}
		else if(temp.getScheme().equals("file"))
		{
			String strPath = temp.getPath();
			int nType = strPath.lastIndexOf('.');
			if( nType < 0)
			{
				return null;
			}
			// Older "/storage/sdcard0/" paths are rewritten to the current external storage root.
			return checkLegacyPath(strPath);
		}
		else if(temp.getScheme().equals("content"))
		{
			String[] data = { MediaStore.Images.Media.DATA };
			try
			{
				// Asks for the DATA column, which some providers fill with a real file path.
				c = getContentResolver().query(temp, data, null, null, null);
				if( c == null )
				{
					if(c != null && c.isClosed() != true)
						c.close();
					
				}
				else
				{
					int index = 0;
				
					String fileName = null;
					index = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					if(index != -1)
					{
						c.moveToFirst();
						fileName = c.getString(index);
					}
					
					c.close();
					
					// A DATA value that is itself a content URI is not a usable path, so the code
					// falls through to copying the stream.
					if(fileName.toLowerCase().contains("content://")==true)
					{ 
						if(c != null && c.isClosed() != true)
							c.close();
					}
					else
					{
						return fileName;	// Normal Case
					}
				}
			}
			catch (Exception e2) 
			{
				CMLog.trace(e2.getStackTrace());
			} 
			finally
			{
				if(c != null && c.isClosed() != true)
					c.close();
			}
		}
						
		// Reached for a content URI whose DATA lookup failed and for any scheme other than file or
		// content; it is never reached for file URIs.
		String saveFilePath = null;				
		try 
		{
			String saveFileName = null;
			ContentResolver cr = getContentResolver();
			try
			{
				is = cr.openInputStream(temp);
			}
			catch (SecurityException e2) {
				// A provider that denies access yields null, and processIntent then reports an
				// open error.
				return null;
			}
			catch (IOException e2) 
			{
				CMLog.trace(e2.getStackTrace());
				return null;
			}
			
			if(is != null)
			{
				String fileformat = null;
				
				try 
				{
					String temptype = i.getType();
					// The extension comes only from the intent's MIME type; a null type means no
					// file is written. For example, "text/csv" gives ".csv" and a file named
					// "download-<millis>.csv".
					if(temptype==null)
						return null;
					else if(temptype.compareToIgnoreCase("application/msword")==0)
					{
						fileformat = DM_EXT_WORD;
					}
					else if(temptype.compareToIgnoreCase("application/vnd.ms-word")==0)
					{
						fileformat = DM_EXT_WORD;
					}
					else if(temptype.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.wordprocessingml.document")==0)
					{
						fileformat = DM_EXT_WORD_X;
					}
					else if(temptype.compareToIgnoreCase("application/vnd.ms-excel")==0)
					{
						fileformat = DM_EXT_SHEET;
					}
					else if(temptype.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")==0)
					{
						fileformat = DM_EXT_SHEET_X;
					}
					else if(temptype.compareToIgnoreCase("application/vnd.ms-powerpoint")==0) 
					{
						fileformat = DM_EXT_SLIDE;
					}
					else if(temptype.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.presentationml.presentation")==0) 
					{
						fileformat = DM_EXT_SLIDE_X;
					}
					else if(temptype.compareToIgnoreCase("application/pdf")==0)
					{
						fileformat = DM_EXT_PDF;
					}
					else if(temptype.compareToIgnoreCase("application/hwp")==0
							|| temptype.compareToIgnoreCase("application/x-hwp")==0
							|| temptype.compareToIgnoreCase("application/haansofthwp")==0)
					{
						fileformat = DM_EXT_HWP;
					}
					else if(temptype.compareToIgnoreCase("text/plain")==0)
					{
						fileformat = DM_EXT_TXT;
					}
					else if(temptype.compareToIgnoreCase("text/plain")==0)
					{
						fileformat = DM_EXT_ASC;
					}
					else if(temptype.compareToIgnoreCase("text/comma-separated-values")==0 || temptype.compareToIgnoreCase("text/csv")==0)
					{
						fileformat = DM_EXT_CSV;
					}
					else if(temptype.compareToIgnoreCase("text/rtf")==0 || temptype.compareToIgnoreCase("application/rtf")==0)
					{
						fileformat = DM_EXT_RTF;
					}
					else if(temptype.compareToIgnoreCase("application/vnd.ms-powerpoint")==0)
					{
						fileformat = DM_EXT_PPS;
					}
					else if(temptype.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.presentationml.slideshow")==0)
					{
						fileformat = DM_EXT_PPSX;
					}
					else if(temptype.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.wordprocessingml.template")==0) // dotx
					{
						fileformat = DM_EXT_DOTX;
					}
					else if(temptype.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.template")==0) // xltx
					{
						fileformat = DM_EXT_XLTX;
					}
					else if(temptype.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.presentationml.template")==0)
					{
						fileformat = DM_EXT_POTX;
					}
					else if( CMModelDefine.isSupportDocument("xml") && temptype.compareToIgnoreCase("text/xml")==0)
					{
						fileformat = DM_EXT_XML;
					}
					
					// An unrecognised MIME type also ends without writing anything.
					if(fileformat == null)
						return null;
					
					// The current time in milliseconds keeps names distinct across calls.
					saveFileName = "download-" + System.currentTimeMillis() + fileformat;	
					
					PLFile saveFile = new PLFile(saveFileName);
					os = new PLFileOutputStream(saveFile);

					byte buf[] = new byte[1024];
					int len;
					// Copies in 1 KiB chunks until read returns 0 or -1.
					while ((len = is.read(buf)) > 0)
					{
		                os.write(buf, 0, len);
					}

					// The returned path is getFilesDir plus the generated name.
					File dir = this.getFilesDir();
					saveFilePath = dir.getAbsolutePath();

					saveFilePath += "/" + saveFileName;		
					
				} 
				catch (IOException e2) 
				{
					CMLog.trace(e2.getStackTrace());
					return null;
				}
				
				return  saveFilePath;
			}
			else
			{
				// When openInputStream returns null, the URI path itself is used, under the same
				// dot and legacy rules as file URIs.
				String strPath = temp.getPath();
				int nType = strPath.lastIndexOf('.');
				if( nType < 0)
				{
					return null;
				}
				return checkLegacyPath(strPath);
			}
			
		} 
		finally
		{
			// Runs on every return from the try, including early null returns, so both streams are
			// closed whichever branch ran.
			try
			{
				if (is != null) 
				{
					is.close();
				}
				if(os != null) {
					os.close();
				}
			}
			catch (IOException e2) 
			{
				CMLog.trace(e2.getStackTrace());
			}
		}
	}

	/** 
	 * The end of Activity process <BR>
	 */
	protected void processEnd()
	{
		// Passing 0,0 suppresses the closing transition, just as the no-animation flag does on the
		// launched intent.
		finish();
		overridePendingTransition(0,0);
	}
	
	/**
	 * a_openType is the slot index chosen by the mOpenType rule. If that slot's owner is not an
	 * OpenInfoInterface, the method returns without a dialog and the launcher stays open.
	 */
	protected void checkMultipleLaunch(final int a_openType)
	{
		final Object ownerObject;
		
		try {
			ownerObject = (OpenInfoInterface) mListOpenInfoItems[a_openType].getOwnerObject();
		} catch(ClassCastException e) {
			return;
		}
		
		final int internalType = mListOpenInfoItems[a_openType].getInternalType();
		
		OnClickListener dialog_onClickListener = new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch(which) {
					case DialogInterface.BUTTON_NEGATIVE:
						// Cancelling also unregisters the text path added in processOpen, so the
						// file is not reported as already open next time.
						finish();
						TextOpenFileList.removeTextOpenPathList(mStrTxtOpenFilePath);
						break;
						
					case DialogInterface.BUTTON_POSITIVE:
						// The engine is switched to the older instance's handle before asking
						// whether that document is modified.
						EvInterface.getInterface().SetInterfaceHandleAddress(mListOpenInfoItems[a_openType].getInterfaceHandle());
						//check Modify doc

						if (EditAPI.getInstance().isModifiedDocument())
						{
							// Unsaved changes lead to a second dialog. Otherwise the old instance
							// is closed, and message 2 starts the new one after the delay.
							onMultipleLaunchDialog(ownerObject, internalType);
						}
						else
						{
							((OpenInfoInterface)ownerObject).finishByMultipleLauncher(internalType);
							mOpenHandler.sendEmptyMessageDelayed(2, getMultiInstanceDelayTime());
						}
						break;
				}
			}
		};
		
		OnKeyListener dialog_onKeyListener = new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				switch(keyCode) {
				case KeyEvent.KEYCODE_BACK:
					finish();
					TextOpenFileList.removeTextOpenPathList(mStrTxtOpenFilePath);
					break;
				}
				return false;
			}
		};

		// The dialog names the file that is already open, not the one being requested.
		String name = ((OpenInfoInterface)ownerObject).getDocInfo().getOpenPath();
		name = FileUtils.getFileName(name);
		onDialog(DialogViewType.MULTI_LAUNCH, name, dialog_onClickListener, dialog_onKeyListener);
	}
	
	/**
	 * Asks what to do with the modified older document. Negative cancels. Neutral closes it
	 * without saving and launches after the delay. Positive asks the owner to save, passing
	 * mOpenHandler so that the owner can post message 1 back to continue.
	 */
	private void onMultipleLaunchDialog(final Object a_ownerObject, final int a_internalType)
	{
		OnKeyListener dialog_onKeyListener = new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				switch(keyCode) {
					case KeyEvent.KEYCODE_BACK:
						finish();
						TextOpenFileList.removeTextOpenPathList(mStrTxtOpenFilePath);
						break;
				}
				return false;
			}
		};

		DialogInterface.OnClickListener dialog_onClickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				switch(which){
				case DialogInterface.BUTTON_NEGATIVE:
					finish();
					TextOpenFileList.removeTextOpenPathList(mStrTxtOpenFilePath);
					break;
				case DialogInterface.BUTTON_NEUTRAL:
					((OpenInfoInterface)a_ownerObject).finishByMultipleLauncher(a_internalType);
					mOpenHandler.sendEmptyMessageDelayed(2, getMultiInstanceDelayTime());
					break;
				case DialogInterface.BUTTON_POSITIVE:
					((OpenInfoInterface)a_ownerObject).onActivityEvent(PhBaseDefine.ActivityMsg.ON_SAVE_MULTIINSTANCE, 0, 0, 0, 0, mOpenHandler);
					break;				
			}
		}
		};

		onDialog(DialogViewType.MULTI_LAUNCH_SAVE, dialog_onClickListener, dialog_onKeyListener);
	}
	
	/**
	 * Message 1 closes the instance in the current slot after a save. An OpenInfoInterface owner
	 * closes and then message 2 follows after the delay; a TextOpenInfoInterface owner gets the
	 * handler and continues the chain itself. Message 2 starts mLaunchIntent and finishes.
	 */
	private Handler mOpenHandler = new Handler(){
		public void handleMessage(android.os.Message a_Msg){
			if(a_Msg == null){
				return;
			}
			switch(a_Msg.what){
			case 1:
				int index = 0;
				if(mOpenType == -1) {
					index = 1;
				}
				if(mListOpenInfoItems[index] == null)
					return;
				
				Object obj = mListOpenInfoItems[index].getOwnerObject();
				if(obj == null)
					return;
				
				int internalType = mListOpenInfoItems[index].getInternalType();
				if(obj instanceof OpenInfoInterface)
				{
					((OpenInfoInterface)obj).finishByMultipleLauncher(internalType);
					mOpenHandler.sendEmptyMessageDelayed(2, getMultiInstanceDelayTime());
				}
				else if(obj instanceof TextOpenInfoInterface)
				{
					((TextOpenInfoInterface)obj).fisnishbyMultipleLauncher(internalType, mOpenHandler);
				}
				break;
				
			case 2:
				// For a new document, a fresh name is chosen in the same folder with the same
				// extension, since the old instance may hold the original. For example,
				// "/sdcard/New.docx" gives ".docx" and "/sdcard" as the inputs to decideFileName.
				if(mNewFilePath != null)
				{
					if(mOpenType == 1) {
						String ext = mNewFilePath.substring(mNewFilePath.lastIndexOf('.')).toLowerCase();
						String folder = mNewFilePath.substring(0, mNewFilePath.lastIndexOf("/"));
						mNewFilePath = FileUtils.decideFileName(OfficeLauncher.this, ext, folder);
						mLaunchIntent.putExtra("key_filename", mNewFilePath);
						mLaunchIntent.putExtra("key_new_file", mNewFilePath);
					}
				}
				startActivity(mLaunchIntent);
				finish();
				break;
			}
		}
		
	};
	
	/**
	 * A fixed 300 ms wait between closing the older instance and starting the new one.
	 */
	private int getMultiInstanceDelayTime()
	{
		return 300;
	}
	
	/**
	 * Builds the save-as request from the owner's document info. A type-0 open in a savable
	 * directory adds 65536 to the content mode and sets the save menu mode to 1. An unsavable path
	 * is moved to the external storage root with the same file name. The result returns as 4227.
	 */
	private void onStartSaveAsAcitivity(Object ownerObject)
	{
		PhDocEditInfo docInfo = (PhDocEditInfo) ((OpenInfoInterface)ownerObject).getDocInfo();
		String path = docInfo.getOpenPath();
		int contentMode = docInfo.getSaveDocType();
		
		int currentFileMode = 0;
		if(docInfo.getOpenType() == 0 && FileUtils.isSavableDirectory(path))
		{
			contentMode += 65536;
			currentFileMode = 1;
		}
		
		if(!FileUtils.isSavableDirectory(path))
		{
			path = Environment.getExternalStorageDirectory().toString() + "/" + FileUtils.getFileName(path);
		}
		
		
		Intent intent = new Intent(this, SaveAsEditActivity.class);
		intent.putExtra("key_filename", docInfo.getDocExtType());
		intent.putExtra("key_current_file", path);
		intent.putExtra("key_content_mode", contentMode);
		intent.putExtra("key_save_menu", currentFileMode);
		startActivityForResult(intent, 4227);
	}

	/**
	 * Measures the data directory when Utils.isAboveM() is true and either storage permission is
	 * missing, and external storage otherwise. Less than 1 MiB (1,048,576 bytes) gives null.
	 * Otherwise it returns the external storage path, whichever directory was measured.
	 */
	private String getAvailableInternalStoragePath() {

		// internal sdcard status
		long internalFreeSize = Utils.isAboveM() && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
			|| checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			? FileUtils.getFreeSize(Environment.getDataDirectory().getPath())
			: FileUtils.getFreeSize(Environment.getExternalStorageDirectory().getPath());
		if (internalFreeSize < (1024l * 1024l)) {
			return null;
		}

		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * Returns the first configured external SD folder that exists, can be listed and has at least
	 * 1 MiB free, or null if none qualify.
	 */
	private String getAvailableExternalStoragePath() {

		// external sdcard status
		String path;
		String[] list = DeviceConfig.ExternalSD.getFolderPath();
		for (String aList : list) {
			path = aList;
			PLFile file = new PLFile(path);
			if (file.exists() && file.listFiles() != null) {				
				long externalFreeSize = FileUtils.getFreeSize(path);
				if (externalFreeSize >= (1024l * 1024l)) {
					return path;
				}
			}
		}

		return null;
	}

	/**
	 * Does nothing once the activity is finishing or destroyed. Any alert already showing is
	 * replaced, because mAlertDialog holds only one dialog. Both OK and Back finish the launcher.
	 */
	public void showUnavailableStorageDialog(int erMsgResourceId) {
		if(isFinishing() || isDestroyed())
			return;

		if(mAlertDialog != null && mAlertDialog.isShowing()){
			mAlertDialog.dismiss();
			mAlertDialog = null;
		}
		mAlertDialog = new AlertDialog.Builder(this)
			.setTitle(com.wang.avi.R.string.app_name)
			.setMessage(erMsgResourceId)
			.setPositiveButton(com.document.manager.documentmanager.R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			})
			.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					switch (keyCode)
					{
						case KeyEvent.KEYCODE_BACK:
							dialog.dismiss();
							finish();
							return true;
					}
					return false;
				}
			}).create();
		mAlertDialog.setCanceledOnTouchOutside(false);
		mAlertDialog.setOwnerActivity(this);
		mAlertDialog.show();
	}

	/**
	 * Rewrites the "/storage/sdcard0/" prefix to the current external storage root. For example,
	 * "/storage/sdcard0/a.doc" becomes "/storage/emulated/0/a.doc" when the root is
	 * "/storage/emulated/0". The path is unchanged when the two roots are equal. String.replace
	 * replaces every occurrence, not just the prefix.
	 */
	private String checkLegacyPath(String filePath){
		String legacyPath = getLegacyPath();
		if(!filePath.startsWith(legacyPath))
			return filePath;

		String newPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		if(legacyPath.equalsIgnoreCase(newPath))
			return filePath;

		filePath = filePath.replace(getLegacyPath(), newPath);
		
		return filePath;
	}
	
	private String getLegacyPath(){
		return "/storage/sdcard0/";
	}
	
	private AlertDialog mAlertDialog;
	
	/**
	 * Used for license failures. It shares mAlertDialog with the storage dialog, and OK finishes
	 * the launcher.
	 */
	public void showAlertDialog(String message) {
		if(isFinishing() || isDestroyed())
			return;

		if(mAlertDialog!=null && mAlertDialog.isShowing()) {
			mAlertDialog.dismiss();
			mAlertDialog = null;
		}
		mAlertDialog = new AlertDialog.Builder(this)
		.setTitle(com.wang.avi.R.string.app_name)
		.setMessage(message)
		.setPositiveButton(com.document.manager.documentmanager.R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).create() ;
		mAlertDialog.setOwnerActivity(this);
		mAlertDialog.setCanceledOnTouchOutside(false);
		mAlertDialog.show();
	}

	@Override
	public void onDestroy() {
		// isInstance is checked first so that destroying the activity does not create a license
		// manager just to dismiss its dialog.
		if(OfficeLicenseManager.isInstance())
			OfficeLicenseManager.getInstance().dismissDialog();
		if(mAlertDialog!=null && mAlertDialog.isShowing()) {
			mAlertDialog.dismiss();
			mAlertDialog = null;
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		// Every exit reports RESULT_OK to a caller that started this for a result, including error
		// and cancel paths.
		setResult(RESULT_OK);
		super.finish();
	}

	public void onCreateOfficeLauncher()
	{
		// Mirrors the two routing branches of showPopup. The placeholder layout is set afterwards,
		// even if routing has already called finish.
		if(CMModelDefine.B.HIDE_INDICATOR_BAR())
		{
			Utils.fullScreenActivity(this);
		}
		
		if(ActFragManager.getInstance().isCurrentViewer() && checkModifyViewer()){
			showPopup(false);
		}
		else
		{
			ActFragManager.getInstance().finishCurrentViewer();
			
			OfficeLicenseManager officeLicense = OfficeLicenseManager.getInstance(OfficeLauncher.this);
			int licenseType = officeLicense.getLicenseValue();
			if( B2BConfig.USE_CID() && B2BConfig.USE_LicenseCheck() && licenseType != 2 ) {
				checkLicense();
			}  else
				processIntent();
		}
		
		setContentView(com.document.manager.documentmanager.R.layout.cm_dummy_view);
	}
	
	@Override
	public void onRequestPermissionsResult(
		int requestCode, String[] permissions, int[] grantResults) {
		// For any other request code the loop is skipped and routing continues at once.
		if(requestCode == REQUEST_PERMISSION_CODE) {
			// An interrupted request returns no results and grants nothing, so it counts as a denial.
			for(int i: grantResults.length == 0 ? new int[]{ PackageManager.PERMISSION_DENIED } : grantResults) {
				if(i == PackageManager.PERMISSION_DENIED) {
					ToastManager.INSTANCE.onMessage(getApplicationContext(), R.string.str_no_authority);
					finish();
					return;
				}
			}
		}
		onCreateOfficeLauncher();
	}
		
	/**
	 * Returns true when no runtime request is needed: the target file lies outside the external
	 * storage root, or it can be both read and written. A missing intent, missing extras or an
	 * empty path returns false, which makes onCreate ask for permissions. In new mode (1) the path
	 * comes from "key_new_file".
	 */
	private boolean checkExternalStoragePermission(){
		Intent intent = getIntent();
		if(intent == null){
			return false;
		}
		
		Bundle extras = getIntent().getExtras();
		if(extras == null){
			return false;
		}
		
		int mode = getIntent().getIntExtra("INTCMD", -1);
		String file;
		if(mode != 1){
			file = extras.getString("key_filename");
		} else {
			file = extras.getString("key_new_file");
		}
		if(TextUtils.isEmpty(file))
			return false;
		
		if(!file.startsWith(Environment.getExternalStorageDirectory().getPath())){
			return true;
		}
		
		PLFile pFile = new PLFile(file);
		if(pFile.canRead() && pFile.canWrite()){
			return true;
		}
		return false;
	}
	
}
