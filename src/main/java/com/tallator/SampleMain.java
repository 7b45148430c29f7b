/*
 * Lists the supported documents found in a fixed folder on external storage and opens or creates
 * them through the SDK's OfficeAPI. A single SdkInterface object holds all editor options.
 * setSDKInterface seeds it in onCreate; the context menu and the settings screen later change its
 * fields. A change reaches the SDK only when OfficeAPI.registerSdkInterface is called again. The
 * chosen path and the new-or-open flag are stored in fields by the context menu or the type
 * dialog, and openDocument then reads them. The list is rebuilt from disk on every resume, after a
 * delete, and after storage permission is granted.
 */
package com.tallator;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.base.CMLog;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.api.OfficeAPI;
import com.privenex.sdk.IUserCustomActivity;
import com.privenex.sdk.IUserWaterMark;
import com.privenex.sdk.SdkInterface;
import com.tallator.setting.SampleDefine;
import com.tallator.setting.SettingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class SampleMain extends Activity {
    private final String        LOG_CAT                 = "SampleMain";
    private final boolean        USE_CUSTOM_UI_API        = false;
    /**
     * Passed to the OfficeAPI open and new calls so that onActivityResult can recognise the editor
     * closing.
     */
    private static final int    REQUEST_CODE            = 100;
    /**
     * Request code for the settings screen; onActivityResult copies its returned extras into sdk.
     */
    private static final int    MSG_RESULT_SETTING_ACTIVITY = 200;
    /**
     * Matched in onRequestPermissionsResult against the storage request made in onCreate.
     */
    private static final int    REQUEST_PERMISSION_CODE = 101;
    /**
     * When true, openDocument calls NewDocument instead of OpenDocument. The type dialog sets it
     * and the context menu clears it, so it must be set before openDocument runs.
     */
    private boolean                m_bNewAction;
    /**
     * Static so that getFileName can return the last chosen or generated path without an instance;
     * it is null until a file has been picked or a new one named.
     */
    private static String            m_strFileName;
    Activity mAct;
    Handler handler;
    Runnable no;
    Runnable yes;

    /**
     * Folder whose files makeList shows and in which decideFileName places new documents.
     */
    private static final String    SampleHome            = Environment.getExternalStorageDirectory().toString() + "/PolarisOfficeSample";
    private static final String    SampleTemp            = Environment.getExternalStorageDirectory().toString() + "/PolarisOfficeSample/.Temp";

    /**
     * One options object shared by every open; field changes have no effect on the SDK until it is
     * registered again.
     */
    SdkInterface sdk = new SdkInterface();

    private Button                    m_settingButton;

    private ListView                m_lvFileList = null;
    private SampleAdapter            m_oAdapter = null;
    /**
     * Row under the long press, captured in onCreateContextMenu and read when a menu item is
     * chosen.
     */
    private ListItem                m_oContextItem = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CMLog.e(LOG_CAT, "[onCreate] IN");
        super.onCreate(savedInstanceState);
        mAct=this;
        setContentView(R.layout.sample_main);

        // isAboveM is checked first because checkSelfPermission and requestPermissions exist only
        // from API 23.
        if( isAboveM() && isGrantedStoragePermission() == false){
            // After an earlier refusal this shows a toast and then asks again; both branches
            // request both permissions.
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))
            {
                Toast.makeText(this,"Write or Read permission is not granted. (can not read or save)", Toast.LENGTH_LONG).show();
                requestPermissions( new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_PERMISSION_CODE);
            }
            else
            {
                requestPermissions( new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_PERMISSION_CODE);
            }
        }

        // mkdirs also creates SampleHome as the parent of the temp folder; its result is not
        // checked.
        File oDir = new File(SampleTemp);
        if (oDir.exists() == false)
            oDir.mkdirs();

        m_oAdapter = new SampleAdapter();
        m_lvFileList = (ListView)findViewById(R.id.sample_list);
        m_lvFileList.setAdapter(m_oAdapter);
        if (m_lvFileList != null)
            registerForContextMenu(m_lvFileList);
        // onCreate makes the button visible and nothing in this class hides it, so the per-open
        // reset in onContextItemSelected is skipped and options chosen there stay set.
        m_settingButton = (Button)findViewById(R.id.sample_setting);
        m_settingButton.setVisibility(View.VISIBLE);
        setSDKInterface();
        CMLog.e(LOG_CAT, "[onCreate] OUT");
    }

    @Override
    public void onResume() {
        CMLog.e(LOG_CAT, "[onResume] IN");
        // makeList runs on every resume, including when the editor returns, so files saved or
        // created there appear in the list.
        makeList();
        super.onResume();
        CMLog.e(LOG_CAT, "[onResume] OUT");
    }

    @Override
    public void onDestroy() {
        CMLog.e(LOG_CAT, "[onDestroy] IN");
        // Pairs with registerForContextMenu in onCreate.
        if (m_lvFileList != null)
            unregisterForContextMenu(m_lvFileList);
        super.onDestroy();
        CMLog.e(LOG_CAT, "[onDestroy] OUT");
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Reads the ListItem that getView stored under the tag_list_item key. The cast to
        // AdapterContextMenuInfo holds because only the list view is registered for this menu.
        m_oContextItem = (ListItem)((AdapterView.AdapterContextMenuInfo)menuInfo).targetView.getTag(R.integer.tag_list_item);
        menu.add(0, R.id.sample_menu_open, 0, R.string.ly_open_file);
        menu.add(0, R.id.sample_menu_secure, 0, R.string.sample_menu_secure);
        menu.add(0, R.id.sample_menu_read, 0, R.string.fm_property_attr_readonly);
        menu.add(0, R.id.sample_menu_delete, 0, R.string.ly_delete);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        CMLog.e(LOG_CAT, "[onContextItemSelected] IN");
        if (m_oContextItem == null)
            return super.onContextItemSelected(item);
        // Every menu action works on an existing file, so the new-document flag left by the type
        // dialog is cleared.
        m_bNewAction = false;
        m_strFileName = m_oContextItem.filePath;
        // When this runs, each open starts as a plain, editable, non-secure open before the chosen
        // case adds its one option.
        if (m_settingButton.getVisibility() != View.VISIBLE) {
            sdk.mISecureFile = null;
            sdk.mIUserConfig.bReadOnly = false;
        }
        switch(item.getItemId()) {
        case R.id.sample_menu_open:
            break;
        // Secure and read-only choices remain in sdk after this open, so later opens and the
        // settings screen see them too.
        case R.id.sample_menu_secure:
            sdk.mISecureFile = new SampleISecureFileIMP();
            break;
        case R.id.sample_menu_read:
            sdk.mIUserConfig.bReadOnly = true;
            break;
        // Delete returns before openDocument; the list is rebuilt only when a regular file was
        // actually there to delete.
        case R.id.sample_menu_delete:
            File oFile = new File(m_oContextItem.filePath);
            if (oFile.isFile())
            {
                oFile.delete();
                makeList();
                m_oAdapter.notifyDataSetChanged();
            }
            else
            {
                if (!oFile.isFile())
                    Toast.makeText(this, "the file is not exist!", Toast.LENGTH_SHORT).show();
            }
            return true;
        default:
            return super.onContextItemSelected(item);
        }
        // Open, secure and read-only choices all leave the switch and reach this call with the
        // path set above.
        openDocument();
        CMLog.e(LOG_CAT, "[onContextItemSelected] OUT");
        return true;
    }

    /**
     * Chooses the action by the clicked view's id; ids other than the two buttons do nothing.
     */
    public void onButtonClick(View v) {
        CMLog.e(LOG_CAT, "[onButtonClick] IN");
        switch (v.getId()) {
        case R.id.sample_new:
            selectType();
            break;
        case R.id.sample_setting:
            goSetting();
            break;
        }
        CMLog.e(LOG_CAT, "[onButtonClick] OUT");
    }

    private void selectType() {
        CMLog.e(LOG_CAT, "[selectType] IN");
        // The dialog reports the tapped row as an index, so this order must match the cases below:
        // 0 is docx, 1 is xlsx, 2 is pptx.
        String arrStr[] = { "Word(docx)", "Sheet(xlsx)", "Slide(pptx)" };
        AlertDialog.Builder oDialog = new AlertDialog.Builder(this)
        .setTitle("Select Document")
        .setItems(arrStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                m_bNewAction = true;

                String strExt = null;

                switch (which) {
                case 0:
                    strExt = ".docx";
                    break;
                case 1:
                    strExt = ".xlsx";
                    break;
                case 2:
                    strExt = ".pptx";
                    break;
                }
                // Guards against an index outside the three rows.
                if (strExt == null)
                    return;
                // For example, picking Sheet when the clock reads 12345 ms gives
                // SampleHome/Untitled12345.xlsx, and NewDocument is then called with that path.
                m_strFileName = decideFileName(strExt, SampleHome);
                openDocument();
            }
        });
        oDialog.create().show();
        CMLog.e(LOG_CAT, "[selectType] OUT");
    }

    /**
     * Depends on m_strFileName and m_bNewAction having been set by the context menu or the type
     * dialog.
     */
    public void openDocument() {
        CMLog.e(LOG_CAT, "[openDocument] IN");
        sdk.mIUserConfig.bLogDisplay = true;

        // Only warns; the document is still handed to the SDK without storage permission.
        if( isAboveM() && isGrantedStoragePermission() == false){
            Toast.makeText(this,"Write or Read permission is not granted. (can not read or save)", Toast.LENGTH_LONG).show();
        }

        // Re-registers so that option changes made since the last registration apply to this open.
        OfficeAPI.registerSdkInterface(sdk);
        if (m_bNewAction) {
            OfficeAPI.NewDocument(this, m_strFileName, REQUEST_CODE);
        } else {
            OfficeAPI.OpenDocument(this, m_strFileName, REQUEST_CODE);
        }
        CMLog.e(LOG_CAT, "[openDocument] OUT");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        CMLog.e(LOG_CAT, "[onActivityResult] IN");
        // The editor's return shows the toast whatever resultCode is; no result data is read.
        if (requestCode == REQUEST_CODE)
        {
            Toast.makeText(this, "office close", Toast.LENGTH_LONG).show();
        }
        else if( requestCode == MSG_RESULT_SETTING_ACTIVITY )
        {
            // A null intent leaves every option unchanged.
            if( data != null )
            {
                // Each key is read with a default of true, so any key missing from the result
                // switches its option on. Keys 56, 57, 58 and 42 are read here even though
                // goSetting does not send them.
                sdk.mIUserConfig.bSave = data.getBooleanExtra(SampleDefine.SettingListItemStr[0], true);
                sdk.mIUserConfig.bSaveAs = data.getBooleanExtra(SampleDefine.SettingListItemStr[1], true);
                sdk.mIUserConfig.bExportToPdf = data.getBooleanExtra(SampleDefine.SettingListItemStr[2], true);
                sdk.mIUserConfig.bUseDrawing = data.getBooleanExtra(SampleDefine.SettingListItemStr[56], true);
                sdk.mIUserConfig.bUsePdfThumbnailView = data.getBooleanExtra(SampleDefine.SettingListItemStr[57], true);

                sdk.mIUserConfig.bCopyPasteToInternal = data.getBooleanExtra(SampleDefine.SettingListItemStr[3], true);
                sdk.mIUserConfig.bCopyPasteToExternal = data.getBooleanExtra(SampleDefine.SettingListItemStr[4], true);
                // When the watermark is on, a new callback returns the launcher icon at alpha 50
                // of 255, about 20% opacity. The width and height it is given are ignored, and the
                // drawable is fetched again on each call.
                if( data.getBooleanExtra(SampleDefine.SettingListItemStr[41], true) )
                {
                    sdk.mIUserWaterMark = new IUserWaterMark()
                    {
                        @Override
                        public Drawable getWaterMarkDrawable( int width, int height )
                        {
                            Drawable Img = getResources().getDrawable( R.mipmap.ic_launcher );
                            Img.setAlpha(50);
                            return Img;
                        }
                    };
                }
                else
                {
                    sdk.mIUserWaterMark = null;
                }
                // Overwrites any read-only choice made earlier from the context menu.
                sdk.mIUserConfig.bReadOnly = data.getBooleanExtra(SampleDefine.SettingListItemStr[5], true);
                sdk.mIUserConfig.bUseEmail = data.getBooleanExtra(SampleDefine.SettingListItemStr[58], true);

                SampleLauncher.mOpenEnable = data.getBooleanExtra(SampleDefine.SettingListItemStr[42], true);

                if( data.getBooleanExtra(SampleDefine.SettingListItemStr[43], true) )
                    sdk.mISecureFile = new SampleISecureFileIMP();
                else
                    sdk.mISecureFile = null;

                sdk.mIUserConfig.bUseODTEditor = data.getBooleanExtra( SampleDefine.SettingListItemStr[6], true );

                // Registers at once, so the new settings apply even to SDK calls made before the
                // next openDocument.
                OfficeAPI.registerSdkInterface( sdk );
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        CMLog.e(LOG_CAT, "[onActivityResult] OUT");
    }

    /**
     * The adapter is emptied first, so entries of deleted files do not survive a rebuild.
     */
    private void makeList() {
        CMLog.e(LOG_CAT, "[makeList] IN");
        int nDotPos;
        m_oAdapter.clear();
        File fFile = new File(SampleHome);
        if (!fFile.exists()) {
            return;
        }
        // listFiles returns null when the path is not a directory or cannot be read.
        File[] fList = fFile.listFiles();
        if (fList == null) {
            return;
        }
        // File.compareTo compares pathnames, so rows are ordered by name; on Android that
        // comparison is case-sensitive.
        Arrays.sort(fList);
        ListItem arrItem;
        for (File f : fList) {
            // Directories, hidden files and files with an unsupported or missing extension are
            // left out.
            if (f.isDirectory() == false && f.isHidden() == false) {
                // lastIndexOf takes the last dot, so report.v2.docx yields docx. A name ending in
                // a dot yields an empty extension, which isSupported rejects.
                nDotPos = f.getName().lastIndexOf('.');
                if (nDotPos < 0)
                    continue;
                if (isSupported(f.getName().substring(nDotPos + 1)) == false)
                    continue;
                arrItem = new ListItem();
                arrItem.filePath = f.getAbsolutePath();
                arrItem.fileName = f.getName();
                arrItem.fileDate = f.lastModified();
                arrItem.fileSize = f.length();
                m_oAdapter.addItem(arrItem);
            }
        }
        m_oAdapter.notifyDataSetChanged();
        CMLog.e(LOG_CAT, "[makeList] OUT");
    }

    /**
     * Uses the device's short date format for the current locale.
     */
    public String getDateString(long lTime) {
        java.text.DateFormat oDateFormat = android.text.format.DateFormat.getDateFormat(this);
        return oDateFormat.format(new Date(lTime));
    }

    /**
     * Scales by powers of 1024 and then picks decimal places from the digit count of the whole
     * part. For example, 1536 becomes 1.5 KB with one digit, giving 1.50KB; 15360 gives 15.0KB;
     * 512000 gives 500KB; 500 gives 500Bytes. A negative size returns null. String.format uses the
     * default locale, so the decimal separator can be a comma.
     */
    public String getSizeString(long lByte) {
        if (lByte < 0)
            return null;
        float fSize = lByte;
        String strSizeType = null;
        if (fSize >= 1024 * 1024 * 1024) {
            strSizeType = "GB";
            fSize /= 1024 * 1024 * 1024;
        } else if (fSize >= 1024 * 1024) {
            strSizeType = "MB";
            fSize /= 1024 * 1024;
        } else if (fSize >= 1024) {
            strSizeType = "KB";
            fSize /= 1024;
        } else {
            strSizeType = "Bytes";
        }

        // Decimal places depend on the digit count of the scaled size; plain bytes stay integral
        int nFormatType = -1;
        // Sizes under 1024 keep nFormatType at -1, which falls to the integer format.
        if (lByte >= 1024)
            nFormatType = Integer.toString((int)fSize).length();

        String strSize = null;
        switch (nFormatType) {
        case 1:
            strSize = String.format("%.2f%s", fSize, strSizeType);
            break;
        case 2:
            strSize = String.format("%.1f%s", fSize, strSizeType);
            break;
        default:
            strSize = String.format("%d%s", (int)fSize, strSizeType);
            break;
        }
        return strSize;
    }

    /**
     * Matching ignores case because the extension is lowercased first, using the default locale.
     * compareTo returning 0 here means the strings are equal.
     */
    private boolean isSupported(String strExtension) {
        String strExt = strExtension.toLowerCase();
        if (strExt.length() == 0)
            return false;
        if (strExt.compareTo("doc") == 0 ||
            strExt.compareTo("docx") == 0 ||
            strExt.compareTo("dotx") == 0 ||
            strExt.compareTo("ppt") == 0 ||
            strExt.compareTo("pptx") == 0 ||
            strExt.compareTo("pps") == 0 ||
            strExt.compareTo("ppsx") == 0 ||
            strExt.compareTo("xls") == 0 ||
            strExt.compareTo("xlsx") == 0 ||
            strExt.compareTo("csv") == 0 ||
            strExt.compareTo("hwp") == 0 ||
            strExt.compareTo("pdf") == 0 ||
            strExt.compareTo("asc") == 0 ||
            strExt.compareTo("docm") == 0 ||
            strExt.compareTo("xlsm") == 0 ||
            strExt.compareTo("pptm") == 0 ||
            strExt.compareTo("odt") == 0 ||
            strExt.compareTo("png") == 0 ||
            strExt.compareTo("gif") == 0 ||
            strExt.compareTo("jpg") == 0 ||
            strExt.compareTo("tiff") == 0 ||
            strExt.compareTo("txt") == 0 )
            return true;
        else
            return false;
    }

    /**
     * The millisecond timestamp keeps names distinct unless two are made in the same millisecond;
     * the file is not created or checked for existence here.
     */
    public String decideFileName(String strExt, String strPath) {
        long time = new Date().getTime();
        String strFile = "Untitled" + time + strExt;
        File fFile = new File(strPath, strFile);
        return fFile.getAbsolutePath();
    }

    /**
     * Build.VERSION_CODES.M is API 23, the level where runtime permissions begin.
     */
    private boolean isAboveM()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            return true;
        }
        return false;
    }
    /**
     * True only when both read and write are granted; called only after isAboveM, since
     * checkSelfPermission needs API 23.
     */
    private boolean isGrantedStoragePermission(){

        boolean bResult = (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==  PackageManager.PERMISSION_GRANTED);
        return bResult;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if( requestCode == REQUEST_PERMISSION_CODE )
        {
            // An interrupted request delivers empty results
            if( grantResults != null && grantResults.length >= 2 )
            {
                int nRead = grantResults[0];
                int nWrite = grantResults[1];

                if( nRead == PackageManager.PERMISSION_GRANTED && nWrite == PackageManager.PERMISSION_GRANTED )
                {
                    // The list built in onResume before the grant could not read the folder, so it
                    // is rebuilt now.
                    makeList();
                }
                else if( nRead == PackageManager.PERMISSION_GRANTED && nWrite != PackageManager.PERMISSION_GRANTED )
                {
                    // Read access is enough to list files, so the list is rebuilt even though
                    // saving will fail.
                    makeList();
                    Toast.makeText( this,"Write permission is not granted. (can not save)", Toast.LENGTH_LONG ).show();
                }
                else if( nRead != PackageManager.PERMISSION_GRANTED && nWrite == PackageManager.PERMISSION_GRANTED )
                {
                    Toast.makeText( this,"Read permission is not granted. (can not read)", Toast.LENGTH_LONG ).show();
                }
                else
                {
                    Toast.makeText( this,"Write and Read permission is not granted. (can not read and save)", Toast.LENGTH_LONG ).show();
                }
            }
        }
    }

    /**
     * Called once from onCreate. It sets the base options that persist for the activity's lifetime
     * and registers sdk right away so that later thumbnail calls see it.
     */
    private void setSDKInterface() {
        sdk.mIUserConfig.bUseThumbnailDB = false;
        sdk.mIUserConfig.bDeleteClipboardData = true;
        sdk.mIUserConfig.bUseMemoryClipImage = true;

        // Supplies an Intent for SAActivity only for the SAVEAS type; every other type gets null.
        sdk.mIUserCustomActivity = new IUserCustomActivity() {
            @Override
            public Intent getCustomActivity(CUSTOM_TYPE emType) {
                Intent intent = null;
                switch (emType) {
                case SAVEAS:
                    intent = new Intent(SampleMain.this, SAActivity.class);
                    break;

                default:
                    break;
                }
                return intent;
            }
        };
        OfficeAPI.registerSdkInterface(sdk);
    }

    /**
     * Sends the current value of each option as a boolean extra under its SettingListItemStr key.
     * Alongside each value goes a label under the key plus "des", and the list of indices sent
     * goes under "settingNumberList". The result returns through onActivityResult with
     * MSG_RESULT_SETTING_ACTIVITY.
     */
    public void goSetting()
    {
        ArrayList<Integer> arrListNumber = new ArrayList<Integer>();
        Intent intent = new Intent( getApplicationContext(), SettingActivity.class );

        intent.putExtra( SampleDefine.SettingListItemStr[0], sdk.mIUserConfig.bSave );
        intent.putExtra( SampleDefine.SettingListItemStr[0]+"des", "Save on/off" );
        arrListNumber.add( 0 );

        intent.putExtra( SampleDefine.SettingListItemStr[1], sdk.mIUserConfig.bSaveAs );
        intent.putExtra( SampleDefine.SettingListItemStr[1]+"des", "SaveAs on/off" );
        arrListNumber.add( 1 );

        intent.putExtra( SampleDefine.SettingListItemStr[2], sdk.mIUserConfig.bExportToPdf );
        intent.putExtra( SampleDefine.SettingListItemStr[2]+"des", "Export on/off" );
        arrListNumber.add( 2 );

        intent.putExtra( SampleDefine.SettingListItemStr[3], sdk.mIUserConfig.bCopyPasteToInternal );
        intent.putExtra( SampleDefine.SettingListItemStr[3]+"des", "Internal(out -> in) copy on/off" );
        arrListNumber.add( 3 );

        intent.putExtra( SampleDefine.SettingListItemStr[4], sdk.mIUserConfig.bCopyPasteToExternal );
        intent.putExtra( SampleDefine.SettingListItemStr[4]+"des", "External(in -> out) copy on/off" );
        arrListNumber.add( 4 );

        // Watermark and secure mode have no boolean field, so their state is sent as whether the
        // callback object is set.
        intent.putExtra( SampleDefine.SettingListItemStr[41], sdk.mIUserWaterMark != null );
        intent.putExtra( SampleDefine.SettingListItemStr[41]+"des", "custom watermark on/off" );
        arrListNumber.add( 41 );

        intent.putExtra( SampleDefine.SettingListItemStr[5], sdk.mIUserConfig.bReadOnly );
        intent.putExtra( SampleDefine.SettingListItemStr[5]+"des", "ReadOnly mode on/off" );
        arrListNumber.add( 5 );

        intent.putExtra( SampleDefine.SettingListItemStr[43], sdk.mISecureFile!=null ? true : false );
        intent.putExtra( SampleDefine.SettingListItemStr[43]+"des", "Memory open(Secure) mode on/off" );
        arrListNumber.add( 43 );

        intent.putExtra( SampleDefine.SettingListItemStr[6], sdk.mIUserConfig.bUseODTEditor );
        intent.putExtra( SampleDefine.SettingListItemStr[6]+"des", "ODT document edit on/off" );
        arrListNumber.add( 6 );

        intent.putIntegerArrayListExtra( "settingNumberList", arrListNumber );

        startActivityForResult( intent, MSG_RESULT_SETTING_ACTIVITY );
    }

    /**
     * Returns the last path chosen from the menu or generated for a new document, or null before
     * either.
     */
    public static String getFileName() { return m_strFileName; }

    /**
     * Rows come from m_oFileList, which makeList fills through clear and addItem. The caller must
     * call notifyDataSetChanged afterwards for the view to update.
     */
    public class SampleAdapter extends BaseAdapter {
        private ArrayList<ListItem>            m_oFileList                = new ArrayList<ListItem>();
        private LayoutInflater                m_oInflater                = LayoutInflater.from(SampleMain.this);

        @Override
        public int getCount() {
            return m_oFileList.size();
        }

        @Override
        public Object getItem(int position) {
            // An out-of-range position returns null instead of throwing.
            if (m_oFileList.size() == 0 || m_oFileList.size() <= position)
                return null;
            return m_oFileList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row id is the position itself, so ids change when the list is rebuilt.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder oHolder;
            // A new row is inflated only when no recycled view is given. Its holder goes in the
            // view's default tag so that reused rows skip findViewById.
            if (convertView == null) {
                convertView = m_oInflater.inflate(R.layout.sample_item, null);
                oHolder = new ViewHolder();
                oHolder.m_ivFileIcon = (ImageView)convertView.findViewById(R.id.sample_item_thumbnail);
                oHolder.m_tvFileName = (TextView)convertView.findViewById(R.id.sample_item_name);
                oHolder.m_tvFileDate = (TextView)convertView.findViewById(R.id.sample_item_date);
                oHolder.m_tvFileSize = (TextView)convertView.findViewById(R.id.sample_item_size);
                convertView.setTag(oHolder);
            } else {
                oHolder = (ViewHolder)convertView.getTag();
            }
            ListItem oData = (ListItem)getItem(position);
            if (oData == null)
                return null;
            // Stores the item under a separate key from the holder; onCreateContextMenu reads it
            // from here.
            convertView.setTag(R.integer.tag_list_item, oData);
            // The thumbnail is requested from the SDK on the UI thread each time a row is bound.
            oHolder.m_ivFileIcon.setImageBitmap( OfficeAPI.getThumbnail( SampleMain.this, oData.filePath ));
            oHolder.m_tvFileName.setText(oData.fileName);
            oHolder.m_tvFileDate.setText(getDateString(oData.fileDate));
            oHolder.m_tvFileSize.setText(getSizeString(oData.fileSize));

            oHolder.m_tvFileName.setTextColor(Color.WHITE);
            oHolder.m_tvFileDate.setTextColor(Color.WHITE);
            oHolder.m_tvFileSize.setTextColor(Color.WHITE);
            return convertView;
        }

        public void addItem(ListItem oData) {
            m_oFileList.add(oData);
        }

        public void clear() {
            m_oFileList.clear();
        }
        private class ViewHolder {
            ImageView            m_ivFileIcon;
            TextView            m_tvFileName;
            TextView            m_tvFileDate;
            TextView            m_tvFileSize;
        }
    }

    /**
     * Plain record of one listed file: its absolute path, name, last-modified time in milliseconds
     * and length in bytes. The private constructor still lets the enclosing SampleMain create it.
     */
    public class ListItem {
        public String            filePath;
        public String            fileName;
        public long                fileDate;
        public long                fileSize;

        private ListItem() {}
    }

}
