/*
 * Builds a save-as form: it fills a file name, extension and target folder from the caller's
 * Intent, checks as the user types that the file does not yet exist, lets the user pick another
 * folder through a file-selection activity, and returns the final path when the save action fires.
 * On phones initView runs from onActivityCreated and reads the activity's own Intent; otherwise
 * setIntent must be called before initView. mFileItems holds the folder, bare name and extension
 * shared by checkFile, updateFolderText and onActionBarEvent. m_bInit stays true until a folder is
 * picked, and while it is true a configured user root folder replaces that folder.
 */
package com.privenex.document.function.save;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenia.ConstantsFix;
import com.solsatro.HanderCallBack;
import com.privenex.base.CommonActivity;
import com.privenex.base.file.FileInputFilter;
import com.privenex.base.file.FileListItem;
import com.privenex.common.DeviceConfig;
import com.privenex.common.config.RuntimeConfig;
import com.privenex.common.control.GUIStyleInfo;
import com.privenex.common.dialog.PhBaseDialog;
import com.privenex.define.CMDefine;
import com.privenex.define.FMDefine;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.extension.actionbar.ActionBarDefine;
import com.privenex.document.extension.actionbar.PhTitleViewActionBar;
import com.privenex.document.extension.actionbar.PhViewActionBar;
import com.privenex.document.word.PolarisBaseActivity;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.porting.B2BUtils;
import com.privenex.porting.PLFile;
import com.privenex.porting.PLFragment;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.FileUtils;
import com.privenex.util.PhExternalClassUtil;
import com.privenex.util.Utils;
import com.renterix.config.AdsTask;
import com.tallator.pdftool.utility.Constants;

import java.io.File;

/**
 * Implements the action bar item listener so that the phone action bar's save button reaches
 * onActionBarEvent.
 */
public class SaveAsViewFragment extends PLFragment implements PhTitleViewActionBar.ActionItemListener {
	
	protected PhViewActionBar mActionBar;
	protected FileListItem mFileItems;
	protected int mServiceType = 1;
	protected String mStrSyncPath;
	protected String mStrStorageId;
	protected String mStrTargetId;

	/**
	 * Static, so every instance shares the last inflated layout; each onCreateView replaces it
	 * with a fresh inflation.
	 */
	private static View view;
	/**
	 * Intent source used when not running on a phone; set through setIntent.
	 */
	private Intent mIntent = null;
	private EditText mEtFileName;

	protected TextView mTvFolderPath;
	protected ImageView mIvLocation;
	
	/**
	 * Passed back with every result delivered to a DocumentFragment or to the dialog listener.
	 */
	private int mRequestCode;
	protected AlertTextWatcher m_oTextWatcher = null;

	
	protected TextView mExtentionType = null;
	private FileInputFilter m_oInputFilter = null;
	private TextView mFilePathError = null;
	/**
	 * Lower half of key_content_mode; it picks the extension stored in mFileItems.ext.
	 */
	private int m_nType;
	/**
	 * Upper half of key_content_mode; 0 or 1 chooses how m_strOriginFile is built, and any other
	 * value cancels the form.
	 */
	private int m_nMode;

	private String m_strOriginFile;
	/**
	 * Stored path read from the "Raw-path" preference; its folder becomes the save folder on
	 * versions above Q.
	 */
	private String rawPath;
	
	/**
	 * Dialog whose positive button is enabled or disabled on non-phone devices.
	 */
	private AlertDialog mBaseDialog = null;	//Alert dialog
	private LinearLayout mFilePathErrorLayout = null;
	/**
	 * Forwarded unchanged to the folder picker as INTCMD.
	 */
	private int mInternalCmdType = -1;

	/**
	 * Category passed to ConstantsFix.insertRecent together with the saved path.
	 */
	private String mTypeFile = "word";
	protected GUIStyleInfo.StyleType mStyleType = GUIStyleInfo.StyleType.eCOMMON;
	/**
	 * While true, and while a user root folder is configured, checkFile and updateFolderText use
	 * that root instead of mFileItems.path.
	 */
	private boolean m_bInit = true;
	
	protected PhBaseDialog.DialogResultIntentListener mDialogResultIntentListener = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// the inflated view is kept statically; detach it from its old parent before reuse
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}


		// If inflation throws InflateException, view keeps its previous value, which is null on
		// first use, and that value is returned.
		try {

			view = inflater.inflate(R.layout.fm_saveas_dialog, container, false);
				   
		} catch (InflateException e) {	}

		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Defaults to an empty string when the preference is missing.
		rawPath = getActivity().getSharedPreferences("Raw-path", Context.MODE_PRIVATE).getString("Raw-path","");
		mExtentionType = (TextView)getView().findViewById(R.id.saveas_editformat);
		mIvLocation = (ImageView)getView().findViewById(R.id.save_location_icon);
		
		mFilePathError = (TextView)getView().findViewById(R.id.save_error);
		mFilePathErrorLayout = (LinearLayout)getView().findViewById(R.id.save_attention_layout);
		mEtFileName = (EditText)getView().findViewById(com.document.manager.documentmanager.R.id.saveas_editname);
		mTvFolderPath = (TextView)getView().findViewById(R.id.saveas_folder);

		// Only phones initialise here; other devices depend on an outside call to initView after
		// setIntent.
		if(Utils.isPhone(getActivity())) {
			initView();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}	
	
	@Override
	public void onDestroy() {
		if (mFilePathError != null) {
			// Releases drawables held by the whole view tree, reached through the error label's
			// root view.
			Utils.unbindDrawables(mFilePathError.getRootView());
		}
		
		super.onDestroy();
	} 
	
	public void initView() {
		
		ActionBarDefine.ActionBarType Type = ActionBarDefine.ActionBarType.SAVE;
		Intent intent;
		
		if(Utils.isPhone(getActivity())) {
			intent = getActivity().getIntent();
		} else {
			intent = mIntent;
		}
		if (intent != null) {
			// A missing extra reads as 0, so the title becomes SAVE_AS unless a value other than 0
			// or 1 is passed.
			int nResult = intent.getIntExtra("key_save_menu", 0);
			if (nResult == 0 || nResult == 1) {
				Type = ActionBarDefine.ActionBarType.SAVE_AS;
			}

			// -1 when the extra is absent; the folder picker receives it as key_service_type.
			mServiceType = intent.getIntExtra("key_sync_service_type", -1);
			mStrSyncPath = intent.getStringExtra("key_sync_file_path");
			mStrStorageId = intent.getStringExtra("key_sync_storage_id");
			mStrTargetId = intent.getStringExtra("key_sync_target_id");
			mInternalCmdType = intent.getIntExtra("INTCMD", -1);

			// An int type code is read under this key; it chooses the style type and the shown
			// extension below.
			int nType = intent.getIntExtra("key_filename", 0);
			
			if(Utils.isPhone(getActivity())) {
				mStyleType = GUIStyleInfo.convertDocExtensionTypeToStyleType(nType);
				mActionBar = new PhViewActionBar(getActivity(), this, Type, mStyleType);
				mActionBar.show();
			}
			
			mFileItems = new FileListItem();
			mFileItems.type = 1;
			
			
			mFilePathErrorLayout.setVisibility(View.GONE);
				
			// pick the shown extension and the recent-list category from the document type
			switch (nType) {
			// Each pair, such as 1 and 7, maps to the same extension; an unmatched code such as 20
			// leaves the extension label as inflated and mTypeFile at "word".
			case 1:
			case 7:
				mExtentionType.setText(".doc");
				mTypeFile = "word";
				break;

			case 2:
			case 8:
				mExtentionType.setText(".docx");
				mTypeFile = "word";
				break;

			case 3:
			case 9:
				mExtentionType.setText(".xls");
				mTypeFile = "excel";
				break;

			case 4:
			case 10:
				mExtentionType.setText(".xlsx");
				mTypeFile = "excel";
				break;

			case 5:
			case 11:
				mExtentionType.setText(".ppt");
				mTypeFile = "powPoint";
				break;

			case 6:
			case 12:
				mExtentionType.setText(".pptx");
				mTypeFile = "powPoint";
				break;

			case 13:
				mExtentionType.setText(".pps");
				mTypeFile = "powPoint";
				break;

			case 14:
				mExtentionType.setText(".ppsx");
				mTypeFile = "powPoint";
				break;

			case 15:
				mExtentionType.setText(".pdf");
				mTypeFile = "pdf";
				break;

			case 16:
				mExtentionType.setText(".hwp");
				mTypeFile = "text";
				break;

			case 17:
				mExtentionType.setText(".csv");
				mTypeFile = "excel";
				break;

			case 18:
				mExtentionType.setText(".rtf");
				mTypeFile = "text";
				break;
			case 19:
				mExtentionType.setText(".txt");
				mTypeFile = "text";
				break;
			case 29:
				mExtentionType.setText(".odt");
				mTypeFile = "word";
				break;
			case 30:
				mExtentionType.setText(".xlsm");
				mTypeFile = "excel";
				break;
			case 31:
				mExtentionType.setText(".pptm");
				mTypeFile = "powPoint";
				break;
			case 32:
				mExtentionType.setText(".docm");
				mTypeFile = "word";
				break;
			default:
				break;
			}

			int nMode = intent.getIntExtra("key_content_mode", 0);
			// Splits one packed int into two parts. Example: 65539 gives m_nMode 65539 / 65536 = 1
			// and m_nType 65539 % 65536 = 3.
			m_nMode = nMode / 65536;
			m_nType = nMode % 65536;
			
			String strOriginFile = intent.getStringExtra("key_current_file");
			if (strOriginFile != null) {

				// A full path is split at its last slash into the folder and the file name with
				// its extension.
				int nSlashIndex = strOriginFile.lastIndexOf('/');
				if (nSlashIndex >= 0) {
					mFileItems.path = strOriginFile.substring(0, nSlashIndex);
					strOriginFile = strOriginFile.substring(nSlashIndex + 1);
					// The cut is made before the extension is removed, so a long name can lose its
					// extension, and the dot search below then finds an earlier dot or none.
					if(strOriginFile.length() > FMDefine.MAX_FILENAME_LENGTH) {
						strOriginFile = strOriginFile.substring(0, FMDefine.MAX_FILENAME_LENGTH);
					}
					// Folders under an app data directory or the office root are replaced with the
					// external storage root, or with the fixed document folder in that build mode.
					if(mFileItems.path.contains("data/com.") || mFileItems.path.contains(CMDefine.OfficeDefaultPath.OFFICE_ROOT_PATH)) {
						
						if(B2BConfig.isBlackBerryApp()) {
							mFileItems.path = CMDefine.OfficeDefaultPath.GOOD_OFFICE_DOC_FOLDER;
						} else {
							mFileItems.path = Environment.getExternalStorageDirectory().toString();
						}
					}

					// A configured user save folder overrides every folder chosen above.
					if(B2BConfig.USE_UserSaveFolderPath())
					{
						mFileItems.path = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserSaveFolderPath;
					}

					// This check runs after the override, so in that build mode the fixed document
					// folder still wins when the path lies outside it.
					if(B2BConfig.isBlackBerryApp() && !mFileItems.path.startsWith(CMDefine.OfficeDefaultPath.GOOD_OFFICE_DOC_FOLDER)) {
						mFileItems.path = CMDefine.OfficeDefaultPath.GOOD_OFFICE_DOC_FOLDER;
					} else if (B2BConfig.COMPANY == B2BConfig.COMPANY_LIST.JISU && !(InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bSave)) {
						mFileItems.path = RuntimeConfig.getInstance().getStringPreference(getActivity(), 15, Environment.getExternalStorageDirectory().toString());
					}
				} else {
					if(B2BConfig.isBlackBerryApp()) {
						mFileItems.path = CMDefine.OfficeDefaultPath.GOOD_OFFICE_DOC_FOLDER;
					} else {
						mFileItems.path = Environment.getExternalStorageDirectory().toString();
					}
				}
			} else {
				if(B2BConfig.isBlackBerryApp()) {
					mFileItems.path = CMDefine.OfficeDefaultPath.GOOD_OFFICE_DOC_FOLDER;
				} else {
					mFileItems.path = Environment.getExternalStorageDirectory().toString();
				}
			}
			// Only the text after the last dot is removed, so "report.v2.docx" becomes
			// "report.v2"; a name with no dot is kept whole, and null stays null.
			if (strOriginFile != null) {
				
				int nDotIndex = strOriginFile.lastIndexOf('.');
				if (nDotIndex >= 0) {
					mFileItems.name = strOriginFile.substring(0, nDotIndex);
				} else {
					mFileItems.name = strOriginFile;
				}
			} else {
				mFileItems.name = strOriginFile;
			}
			// on newer Android versions save into the folder of the stored raw path
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
			{
				try{
			    // Example: "/storage/emulated/0/Docs/a.docx" becomes "/storage/emulated/0/Docs/"
			    // and then "/storage/emulated/0/Docs". With an empty rawPath the substring call
			    // throws, and the catch branch uses Constants.defaultFolder without its last
			    // character.
			    rawPath= rawPath.replace(new File(rawPath).getName(),"");
				rawPath = rawPath.substring(0,rawPath.length()-1);
					mFileItems.path=rawPath;
				}catch (Exception e)
				{
					rawPath=Constants.defaultFolder;
					rawPath = rawPath.substring(0,rawPath.length()-1);
					mFileItems.path=rawPath;
				}
			}
			Log.e("this.mFileItems.path: ",mFileItems.path);
			// The extension comes from m_nType, not from the type code used in the switch above,
			// so the two can differ.
			mFileItems.ext = FileUtils.getFileExtension(m_nType, false);

			// Without a known extension the form cancels: a phone finishes its activity, while
			// other devices report RESULT_CANCELED to the DocumentFragment with this request code.
			if (mFileItems.ext == null) {
				getActivity().setResult(Activity.RESULT_CANCELED);
				if(Utils.isPhone(getActivity())) {
					getActivity().setResult(Activity.RESULT_CANCELED);
					getActivity().finish();
					return;
				} else {//tablet
					final DocumentFragment oDoc = (DocumentFragment)getActivity().getFragmentManager().findFragmentById(com.document.manager.documentmanager.R.id.fragment);
					if (oDoc != null)
						oDoc.onActivityResult(getRequestCode(), Activity.RESULT_CANCELED, null);
					return;
				}
			}

			// Mode 1 keeps the absolute path and mode 0 keeps getPath; other modes cancel exactly
			// as a missing extension does.
			if (m_nMode == 1) {
				m_strOriginFile = mFileItems.getAbsolutePath();
			} else if (m_nMode == 0) {
				m_strOriginFile = mFileItems.getPath();
			} else {
				if(Utils.isPhone(getActivity())) {
					getActivity().setResult(Activity.RESULT_CANCELED);
					getActivity().finish();
					return;
				} else {
					final DocumentFragment oDoc = (DocumentFragment)getActivity().getFragmentManager().findFragmentById(com.document.manager.documentmanager.R.id.fragment);
					if (oDoc != null)
						oDoc.onActivityResult(getRequestCode(), Activity.RESULT_CANCELED, null);
					return;
				}
			}
			// Filters are cleared before setText because TextView.setText runs the text through
			// its input filters; FileInputFilter is attached only after the original name is
			// shown.
			mEtFileName.setFilters(new InputFilter[] {});		

			mEtFileName.setText(mFileItems.name);
			mEtFileName.setHighlightColor(getResources().getColor(R.color.cm_edit_text_highlight));
			mEtFileName.setNextFocusUpId(com.document.manager.documentmanager.R.id.common_actionbar_image_button);
			
			// The whole name is selected, so typing replaces it.
			mEtFileName.setSelection(0, mEtFileName.getText().length());
			
			mEtFileName.requestFocus();
			
			m_oInputFilter = new FileInputFilter(getActivity());
			
			
			mEtFileName.setFilters(m_oInputFilter.getFilters());
			
			Log.e("SANG","path: "+ mFileItems.path);
			String path = mFileItems.path;
			// Folders inside the app's package directory are labelled with
			// Constants.defaultFolder.
			if(mFileItems.path.contains("com.document.manager.documentmanager"))
			{
				path = Constants.defaultFolder;
			}
			mTvFolderPath.setText(path);
			// updateFolderText at the end of this method sets this label again.
			mIvLocation.setImageResource(DeviceConfig.SDCardList.getActionbarIcon(mFileItems.path));

			LinearLayout layout = (LinearLayout)getView().findViewById(R.id.saveas_btn);
			// Opens the folder picker with request code 50, which onActivityResult matches.
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Class<?> oClass;
					if (B2BConfig.isLibraryMode)
					{
						oClass = PhExternalClassUtil.getActivityClass("com.privenex.filemanager.FileListActivity");
					} else
					{
						oClass = PhExternalClassUtil.getActivityClass("com.privenex.filemanager.FmFileSelectActivity");
					}
					
					Intent intent = new Intent(getActivity(), oClass);
					intent.putExtra("key_current_file", m_strOriginFile);
					intent.putExtra("key_service_type", mServiceType);
					intent.putExtra("key_interanl_mode", 13);
					if(mServiceType == -1)
					{
						intent.putExtra("key_storage_type", 1);
						intent.putExtra("key_current_folder", mFileItems.path);
					}
					intent.putExtra("key_storage_type", 1);
					intent.putExtra("key_current_folder", mFileItems.path);
					// While m_bInit is set and a user root folder exists, the picker opens at that
					// root instead of mFileItems.path.
					if(B2BConfig.USE_UserRootFolderPath() != null)
					{
						if(m_bInit)
						{
							intent.putExtra("key_current_folder", InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserRootFolderPath);
						}
					}
					intent.putExtra("INTCMD", mInternalCmdType);
					startActivityForResult(intent, 50);
				}
			});
			// When folder selection is turned off, both the picker row and its label are hidden.
			if(!B2BConfig.USE_SaveAsFolderSelect()) {
				layout.setVisibility(View.GONE);
				((TextView)getView().findViewById(R.id.saveas_location)).setVisibility(View.GONE);
			}
			Button btn = (Button)getView().findViewById(com.document.manager.documentmanager.R.id.common_actionbar_text_button);

			AlertTextWatcher watcher = new AlertTextWatcher(btn);
			mEtFileName.addTextChangedListener(watcher);

			// Validates the prefilled name once, because the text watcher only reacts to later
			// edits.
			if(!checkFile(mEtFileName.getText().toString())){
				mFilePathErrorLayout.setVisibility(View.VISIBLE);
				setSaveButtonEable(false);
			} else {
				setSaveButtonEable(true);
			} 
			m_bInit = true;
			updateFolderText();
			applyStyleType();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		hideFocusIME();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results are used only for request code 50 with RESULT_OK; a null data Intent leaves the
		// form unchanged.
		if(resultCode == Activity.RESULT_OK && requestCode == 50) {
			if(data == null) {
				return;
			}
			// The picked folder replaces mFileItems.path, and key_storage_type becomes the service
			// type sent on the next picker launch.
			mFileItems.path = data.getExtras().getString("key_current_folder");

			mServiceType = data.getExtras().getInt("key_storage_type");
			String strFileName;
			// Cleared so that checkFile and the folder label follow the picked folder instead of
			// the user root folder.
			m_bInit=false;
			updateFolderText();
			mIvLocation.setImageResource(DeviceConfig.SDCardList.getActionbarIcon(mFileItems.path));
			strFileName = mEtFileName.getText().toString();
			if(checkFile(strFileName)) {
				setSaveButtonEable(true);
				mFilePathErrorLayout.setVisibility(View.GONE);
			} else {
				setSaveButtonEable(false);
				// The error row appears only for a name that is not blank; a blank name just
				// disables the button.
				if(strFileName != null && strFileName.trim().length() > 0)
					mFilePathErrorLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Reapplies the title, labels, error text and hint in the new language.
	 */
	protected void onLocaleChanged(int newLocale) {

		getActivity().setTitle(com.document.manager.documentmanager.R.string.dm_save_as);
		
		((TextView)getView().findViewById(R.id.saveas_filename)).setText(com.document.manager.documentmanager.R.string.cm_hint_filename);
		((TextView)getView().findViewById(R.id.saveas_location)).setText(com.document.manager.documentmanager.R.string.fm_property_item_location);
		if(mFilePathError != null)
			mFilePathError.setText(com.document.manager.documentmanager.R.string.filemanager_file_exist_error_msg);
		if(mEtFileName != null)
			mEtFileName.setHint(com.document.manager.documentmanager.R.string.cm_hint_filename);
	}

	@Override
	public void onActionBarEvent(int event) {
		String strFileLastName = null;
		EditText textView = (EditText) getView().findViewById(com.document.manager.documentmanager.R.id.saveas_editname);
		String strFileName = textView.getText().toString().trim();
		
		// Example: folder "/sdcard/Docs", name " report " and label ".docx" give
		// "/sdcard/Docs/report.docx"; the name is trimmed first.
		String strSavePath = mFileItems.getPath() + "/" + strFileName + mExtentionType.getText();
		if (strSavePath.contains("com.document.manager.documentmanager"))
		{
			strFileLastName = strFileName + mExtentionType.getText();
			strSavePath = Constants.defaultFolder + strFileLastName;
		}
			Intent intent;
			
		if(B2BConfig.USE_MemoryOpen() && B2BConfig.USE_MemorySave())
		{
			// In memory save mode the SDK decides whether the file exists; if it does, the result
			// is sent only after the user confirms the overwrite, and this method returns before
			// the interstitial.
			if(InterfaceManager.getInstance().getSdkInterface().mISaveFile.isFileExist(strSavePath)) {
				final String filepath = strSavePath;
				B2BUtils.showOverwriteDlg(this.getActivity(), strSavePath, new Runnable() {
							@Override
				            public void run() {
								((EditText)getView().findViewById(com.document.manager.documentmanager.R.id.saveas_editname)).removeTextChangedListener(m_oTextWatcher);
								Intent intent = new Intent();
								intent.putExtra("key_new_file", filepath);

								if(Utils.isPhone(getActivity())) {
									getActivity().setResult(Activity.RESULT_OK, intent);
									getActivity().finish();
								} else {//tablet
									// Non-phone delivery: txt files go to the result listener or,
									// without one, to the activity; other types go to the main
									// DocumentFragment, or to the activity when none is found.
									if ((mFileItems != null) && mFileItems.ext.equalsIgnoreCase("txt")){
										if ( mDialogResultIntentListener!= null ){
											mDialogResultIntentListener.onDialogResult(getRequestCode() , Activity.RESULT_OK, intent);
										}else{
											((CommonActivity)getActivity()).onActivityResultByDialog(getRequestCode() , Activity.RESULT_OK, intent);
										}
									}else{
										DocumentFragment oDoc = (getActivity() instanceof PolarisBaseActivity) ? ((PolarisBaseActivity)getActivity()).getMainFragment() : (DocumentFragment)getActivity().getFragmentManager().findFragmentByTag("office");

										if (oDoc != null){
											oDoc.onActivityResult(getRequestCode(), Activity.RESULT_OK, intent);
										} else {
										((CommonActivity)getActivity()).onActivityResultByDialog(getRequestCode() , Activity.RESULT_OK, intent);
										}
									}
								}
								
				            }
				        });
						return;
			}
			
			
		}
		// checkFile fails for a blank name or an existing file, and then no result is sent. The
		// interstitial below runs in either case.
		if(checkFile(strFileName))
		{
			((EditText)getView().findViewById(com.document.manager.documentmanager.R.id.saveas_editname)).removeTextChangedListener(m_oTextWatcher);
			intent = new Intent();
			intent.putExtra("key_new_file", strSavePath);
			// The recent-file entry is recorded before the result is handed back.
			ConstantsFix.insertRecent(getActivity().getApplicationContext(), strSavePath,  mTypeFile);
	
			if(Utils.isPhone(getActivity())) {
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
				
			} else {//tablet
				if ((mFileItems != null) && mFileItems.ext.equalsIgnoreCase("txt")){
					if ( mDialogResultIntentListener!= null ){
						mDialogResultIntentListener.onDialogResult(getRequestCode() , Activity.RESULT_OK, intent);
					}else{
						((CommonActivity)getActivity()).onActivityResultByDialog(getRequestCode() , Activity.RESULT_OK, intent);
					}
				}else{
					DocumentFragment oDoc=null;
					if(getActivity() instanceof PolarisBaseActivity) {
						oDoc = ((PolarisBaseActivity)getActivity()).getMainFragment();
					} else {
						oDoc = (DocumentFragment)getActivity().getFragmentManager().findFragmentByTag("office");
					}

					if (oDoc != null){
						oDoc.onActivityResult(getRequestCode(), Activity.RESULT_OK, intent);
					} else {

					((CommonActivity)getActivity()).onActivityResultByDialog(getRequestCode() , Activity.RESULT_OK, intent);
					}
				}
			}	
			
		}
		AdsTask.getInstance().showInterstitialAd(getActivity(), AdsTask.AdsInterstitialState.CreateSave, new HanderCallBack() {
			@Override
			public void result(int requestCode) {

			}
		});
	}
	
	private void hideFocusIME() {
		// The keyboard is hidden only when some view in the window holds focus.
		View view = getActivity().getWindow().getCurrentFocus();
		if( view != null ) {
		    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(getActivity().getWindow().getCurrentFocus().getWindowToken(), 0);
		}
	}
	
	/**
	 * Returns true when the name is not blank and no file with that name and mFileItems.ext
	 * exists. Example: "report" with ext "docx" checks "<folder>/report.docx".
	 */
	private boolean checkFile(String strFileName) {

		if(strFileName == null || strFileName.equals("") || strFileName.trim().length() == 0)
			return false;
		
		PLFile file;
		  
		// While m_bInit is set and a user root folder exists, the check is made in that root.
		if (B2BConfig.USE_UserRootFolderPath() != null && m_bInit)
		{		
			file = new PLFile(InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserRootFolderPath+"/" + strFileName + "." + mFileItems.ext);		
		}
		else
		{
			file = new PLFile(mFileItems.getPath() + "/" + strFileName + "." + mFileItems.ext);
			
		}
		return !file.exists();
	}

	/**
	 * Enables or disables the save button on every edit; the Button given to the constructor is
	 * not stored.
	 */
	private class AlertTextWatcher implements TextWatcher {

		public AlertTextWatcher(Button btn) {
			super();
		}

		public void afterTextChanged(Editable s) {

			// Runs after onTextChanged and can only disable, never enable, so an enable set there
			// stands unless this check fails.
			if (s.length() == 0) {
				mFilePathErrorLayout.setVisibility(View.GONE);
				setSaveButtonEable(false);
			} else {
				if (checkFile(s.toString().trim()) == false) {
					mFilePathErrorLayout.setVisibility(View.VISIBLE);
					setSaveButtonEable(false);
				}				
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String strFileName = s.toString().trim();
			// Resets the text color on each change.
			mEtFileName.setTextColor(Color.BLACK);
			
			if(strFileName.trim().length() == 0) {
				mFilePathErrorLayout.setVisibility(View.GONE);
				setSaveButtonEable(false);
			} else if(strFileName.charAt(0) == '.') {
				setSaveButtonEable(false);
			} else {
				mFilePathErrorLayout.setVisibility(View.GONE);
				if(!checkFile(strFileName)) {
					mFilePathErrorLayout.setVisibility(View.VISIBLE);
					setSaveButtonEable(false);
				} else {
					setSaveButtonEable(true);
				}
			}
		}
	}
	
	
	
	/**
	 * Shows the folder relative to the storage root it lies under. Example:
	 * "/storage/emulated/0/Docs" under the root "/storage/emulated/0" shows "/Docs".
	 */
	private void updateFolderText() {
	
		String strPath;
		String sdRootPath ;
		if(B2BConfig.isBlackBerryApp()) {
			sdRootPath = CMDefine.OfficeDefaultPath.GOOD_OFFICE_DOC_FOLDER;		
			
		} else {
			sdRootPath =  Environment.getExternalStorageDirectory().toString();		
			if (!mFileItems.path.startsWith(sdRootPath))
			{
				// Tries each external SD folder in turn; when none matches, the root becomes ""
				// and the full path is shown.
				for (int i = 0; i< DeviceConfig.ExternalSD.getCount();i++)
				{
					sdRootPath = DeviceConfig.ExternalSD.getFolderPath(i);
					if (mFileItems.path.startsWith(sdRootPath))
					{
						break;
					}
				}
				if (!mFileItems.path.startsWith(sdRootPath))
					sdRootPath = "";
			
			}
		}
		int nRootLength = sdRootPath.length();
		
		// In the fixed-folder branch the path is not matched against the root, so a path shorter
		// than the root is shown whole instead of being cut.
		if (mFileItems.path.length()< nRootLength)
		{
			strPath = mFileItems.path ;
		}else
		{
			strPath = mFileItems.path.substring(nRootLength);	
		}
		// A path equal to its root leaves an empty string, which is shown as "/".
		if (strPath.isEmpty())
			strPath = getDefaultPath();
		if(B2BConfig.USE_UserRootFolderPath() != null && m_bInit)
		{
			mTvFolderPath.setText(InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strUserRootFolderPath);
		}
		else
		{
			mTvFolderPath.setText(strPath);
		}
		
		
	}
	
	/**
	 * Must be called before initView on devices that are not phones, since initView reads this
	 * Intent there.
	 */
	public void setIntent(Intent intent) {
		mIntent = intent;
	}
	
	public void setRequestCode(int requestCode) {
		mRequestCode = requestCode;
	}
	
	public int getRequestCode() {
		return mRequestCode;
	}
	
	
	private void scanFile(String path){
	}

	public void setBaseDialog(AlertDialog _baseDialog)
	{
		this.mBaseDialog = _baseDialog;
	}

	/**
	 * On phones the action bar button is toggled, so initView must have created mActionBar first;
	 * elsewhere the dialog's positive button is toggled only if the dialog and the button exist.
	 */
	private void setSaveButtonEable(boolean bEnable) {
		if ( bEnable ) {

			if(Utils.isPhone(getActivity())) {
				mActionBar.onCommand(ActionBarDefine.ActionBarCmd.SET_BTN_ENABLE);
			} else {
				if ( mBaseDialog != null && mBaseDialog.getButton(AlertDialog.BUTTON_POSITIVE ) != null)
					mBaseDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
			}
		}
		else {
			if(Utils.isPhone(getActivity())) {
				mActionBar.onCommand(ActionBarDefine.ActionBarCmd.SET_BTN_DISABLE);
			} else {
				if ( mBaseDialog != null && mBaseDialog.getButton(AlertDialog.BUTTON_POSITIVE )!= null)
					mBaseDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
			}
		}
	}

	/**
	 * StyleType에 따라서 스타일이 변경된다.
	 */
	protected void applyStyleType() {
		// Padding is set after the background, because setting a background drawable can replace
		// the view's padding with the drawable's own.
		int drawableResId = GUIStyleInfo.getTextfieldBGRes(mStyleType);
		mEtFileName.setBackgroundResource(drawableResId);

		int horizontalPadding = getResources().getDimensionPixelSize(com.document.manager.documentmanager.R.dimen.common_text_left_padding);
		mEtFileName.setPadding(horizontalPadding, 0, horizontalPadding, 0);

		LinearLayout btnLayout = (LinearLayout)getView().findViewById(R.id.saveas_btn);
		btnLayout.setBackgroundResource(GUIStyleInfo.getBtnMoreBGRes(mStyleType));
	}
	
	/**
	 * Receives results for txt files on devices that are not phones; when unset, the activity's
	 * onActivityResultByDialog is used.
	 */
	public void setResultIntentListener(PhBaseDialog.DialogResultIntentListener listener) {
		mDialogResultIntentListener = listener;
	}

	/**
	 * Label shown when the folder is the storage root itself.
	 */
	private String getDefaultPath(){
		return "/";
	}
	
}
