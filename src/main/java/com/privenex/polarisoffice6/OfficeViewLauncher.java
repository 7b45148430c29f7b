/*
 * Routes a request to open or create a document to a viewer. onCreate posts work chosen by the
 * INTCMD extra: 1 goes to processNew, 2 or 3 opens the template path, and anything else opens the
 * "key_filename" path. processNew either opens the new file at once or first shows
 * TemplateListActivity, whose answer comes back through onActivityResult. processOpen cuts a
 * lowercase extension, refuses RTF and already-open files, builds either a SlideShowActivity
 * intent or a document fragment, and copies open type, paths, auto-save mode and any sync extras
 * into it. It then hosts the fragment here or finishes; mOpenFilePath, mOpenType and mNewFilePath
 * carry state between the steps.
 */
package com.privenex.polarisoffice6;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Toast;

import com.privenex.base.BaseActivity;
import com.privenex.common.config.RuntimeConfig;
import com.privenex.document.pdf.PdfEditorFragment;
import com.privenex.document.sheet.SecSheetEditFragment;
import com.privenex.document.slide.SecSlideEditFragment;
import com.privenex.document.slide.SlideShowActivity;
import com.privenex.document.word.SecWordEditFragment;
import com.privenex.filemanager.TemplateListActivity;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.evengine.EvInterface;
import com.privenex.sdk.InterfaceManager;
import com.privenex.util.FileUtils;

/**
 * A titleless, transparent activity. It reads the launch intent, picks a viewer from the file
 * extension, and then ends, unless it hosts that viewer itself.
 */
public class OfficeViewLauncher extends BaseActivity {

    static final String DM_GMAIL_CONTENT_URI = "content://gmail-ls/messages/";
    static final String DM_GMAIL_URI = "gmail-ls";
    static final String DM_EMAIL_CONTENT_URI = "content://com.android.email.provider/attachment";
    static final String DM_EMAIL_URI = "com.android.email.attachmentprovider";
    static final String DM_EMAIL_FILENAME = "fileName";
    static final String DM_GMAIL_ATTINFO = "joinedAttachmentInfos";

    /**
     * Compared against an extension cut at the last '.' and lowercased, so each value must be
     * lowercase and start with the dot.
     */
    static final String DM_EXT_WORD = ".doc";
    static final String DM_EXT_WORD_X = ".docx";
    static final String DM_EXT_DOT = ".dot";
    static final String DM_EXT_DOTX = ".dotx";
    static final String DM_EXT_SLIDE = ".ppt";
    static final String DM_EXT_SLIDE_X = ".pptx";
    static final String DM_EXT_PPS = ".pps";
    static final String DM_EXT_PPSX = ".ppsx";
    static final String DM_EXT_SHEET = ".xls";
    static final String DM_EXT_SHEET_X = ".xlsx";
    static final String DM_EXT_POT = ".pot";
    static final String DM_EXT_POTX = ".potx";
    static final String DM_EXT_XLT = ".xlt";
    static final String DM_EXT_XLTX = ".xltx";
    static final String DM_EXT_PDF = ".pdf";
    static final String DM_EXT_RTF = ".rtf";
    static final String DM_EXT_TXT = ".txt";
    static final String DM_EXT_ASC = ".asc";
    static final String DM_EXT_CSV = ".csv";
    static final String DM_EXT_HWP = ".hwp";
    static final String DM_EXT_XML = ".xml";

    public static final String LOG_CAT = "OfficeLauncher";
    private String mNewFilePath = null;
    private String mOpenFilePath = null;
    /**
     * Stays -1 when INTCMD is absent, which takes the plain open path; onActivityResult sets 1 for
     * a new blank document and 2 for a chosen template.
     */
    private int    mOpenType = -1;
    /**
     * processOpen acts only on the value 4; any other value forwards 0.
     */
    private int    mAutoSaveTest = -1;

    private boolean m_bBroadcastMode = false;
    private boolean m_bBroadcastMaster = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        // Must come before setContentView, or the window-feature request throws.
        this.requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setBackgroundDrawable( new ColorDrawable( 0 ) );
        this.setContentView( R.layout.cm_dummy_view );

        processIntent();
    }

    private void processIntent() {
        Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        if( extras != null ) {
            mNewFilePath = extras.getString( "key_new_file" );
        }

        mAutoSaveTest = intent.getIntExtra( "key_auto_save_test", -1 );

        mOpenType = intent.getIntExtra( "INTCMD", -1 );
        // Each branch posts its work rather than calling it, so it runs on the main thread after
        // onCreate has returned.
        if( mOpenType == 1 ) {
            Handler handler = new Handler();
            handler.post( new Runnable() {
                @Override
                public void run() {
                    processNew( extras );
                }
            } );
        } else if( mOpenType == 2 || mOpenType == 3 ) {
            mOpenFilePath = extras.getString( "key_template_file" );
            Handler handler = new Handler();
            handler.post( new Runnable() {
                @Override
                public void run() {
                    // Passing null skips the sync-extra copy in processOpen for template opens.
                    processOpen( null );
                }
            } );
        } else {
            mOpenFilePath = intent.getStringExtra( "key_filename" );
            Handler handler = new Handler();
            handler.post( new Runnable() {
                @Override
                public void run() {
                    processOpen( extras );
                }
            } );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult( requestCode, resultCode, data );

        // 4156 is the request code processNew uses for the template list.
        switch( requestCode ) {

        // template list result
        case 4156:
            if( resultCode == RESULT_OK && data != null ) {
                mOpenFilePath = data.getStringExtra( "key_template_file" );
                // No template chosen, meaning a missing or empty path, falls back to the new file
                // as a new document: mOpenFilePath becomes mNewFilePath and mOpenType becomes 1.
                if( mOpenFilePath != null && mOpenFilePath.length() != 0 ) {
                    mOpenType = 2;
                } else {
                    mOpenFilePath = mNewFilePath;
                    mOpenType = 1;
                }

                // Forwards the launch extras so their sync keys still reach the viewer.
                processOpen( getIntent().getExtras() );
            } else {
                // A cancel or a missing result intent ends the launcher without opening anything.
                processEnd();
            }
            break;

        case 4116:
            // A result for request 4116 only ends the launcher; other request codes are ignored.
            processEnd();
            break;
        }
    }

    protected void processNew( Bundle extras ) {

        // A new file needs a path containing a '.'; without one there is no type to act on, so the
        // launcher ends.
        if( mNewFilePath == null ) {
            processEnd();
            return;
        }

        int nFindPoint = mNewFilePath.lastIndexOf( '.' );
        if( nFindPoint < 0 ) {
            processEnd();
            return ;
        }
        // Read from the same extras key that set mNewFilePath in processIntent, so it names the
        // same path.
        final String currentFilePath = extras.getString( "key_new_file" );

        // types 4, 5 and 6 go through the template list first
        int fileType = FileUtils.getTypeByFileName( mNewFilePath );
        if( fileType != 4 && fileType != 5 && fileType != 6 ) {
            mOpenFilePath = mNewFilePath;
            processOpen( extras );
        } else {
            // The chosen template comes back through onActivityResult under request 4156 in the
            // "key_template_file" extra.
            Intent intent = new Intent( this, TemplateListActivity.class );
            intent.putExtra( "key_content_type", fileType );
            intent.putExtra( "key_current_file", currentFilePath );
            startActivityForResult( intent, 4156 );
        }
    }

    protected void processOpen( Bundle bundleParam ) {

        Intent intent = null;
        EvBaseViewerFragment viewFragment = null;
        Bundle bundle = new Bundle();
        String docFullPath;
        String extension;

        if( mOpenFilePath == null ) {
            processEnd();
            return;
        }

        // The open type is published to the shared InterfaceManager instance before the extension
        // checks, so it is set even when the open ends early.
        InterfaceManager.getInstance().mOpenType = mOpenType;

        int nFindPoint = mOpenFilePath.lastIndexOf( '.' );
        if( nFindPoint < 0 ) {
            processEnd();
            return ;
        }
        docFullPath = mOpenFilePath;
        // The extension keeps its dot and is lowercased: "/sdcard/Plan.DOCX" gives ".docx".
        extension = mOpenFilePath.substring( nFindPoint ).toLowerCase();
        // RTF is refused here, before the viewer mapping below.
        if( extension.equals( DM_EXT_RTF ) ) {
            Toast toast = Toast.makeText( this, R.string.dm_file_open_err_unsupport_file, Toast.LENGTH_SHORT );
            toast.show();
            processEnd();
            return ;
        } else if( !extension.equals( DM_EXT_TXT ) && !extension.equals( DM_EXT_ASC ) ) {
            // Plain text skips the already-open check. The context-taking getInterface call comes
            // before the no-argument one, and a false result from CheckOpenedFileList shows the
            // already-open message and ends.
            EvInterface.getInterface( getApplicationContext() );
            if( !EvInterface.getInterface().CheckOpenedFileList( docFullPath ) ) {
                Toast toast = Toast.makeText( this, R.string.po_already_open, Toast.LENGTH_SHORT );
                toast.show();
                processEnd();
                return ;
            }
        }

        // At most one of viewFragment and intent is set below: .pps and .ppsx get a
        // SlideShowActivity intent, the other listed types get a fragment, and an extension that
        // matches no branch, such as .txt, leaves both null.
        if( extension.compareTo( DM_EXT_WORD ) == 0 || extension.compareTo( DM_EXT_WORD_X ) == 0
                || extension.compareTo( DM_EXT_DOT ) == 0 || extension.compareTo( DM_EXT_DOTX ) == 0
                || extension.compareTo( DM_EXT_RTF ) == 0 ) {
            viewFragment = new SecWordEditFragment();
        } else if( extension.compareTo( DM_EXT_SLIDE ) == 0 || extension.compareTo( DM_EXT_SLIDE_X ) == 0
                || extension.compareTo( DM_EXT_POT ) == 0 || extension.compareTo( DM_EXT_POTX ) == 0 ) {
            // A new slide document also tells the fragment its format: 5 for .ppt and 6 for .pptx,
            // .pot or .potx, so a new "deck.pot" gets 6.
            if( mOpenType == 1 ) {
                SecSlideEditFragment fragment = new SecSlideEditFragment();
                if( extension.compareTo( DM_EXT_SLIDE ) == 0 ) {
                    bundle.putInt( "EV_DOCEXTENSION_TYPE", 5 );
                } else {
                    bundle.putInt( "EV_DOCEXTENSION_TYPE", 6 );
                }
                viewFragment = fragment;
            } else {
                viewFragment = new SecSlideEditFragment();
            }
        } else if( extension.compareTo( DM_EXT_PPS ) == 0 || extension.compareTo( DM_EXT_PPSX ) == 0 ) {
            intent = new Intent( this, SlideShowActivity.class );
            intent.putExtra( "key_pps_file", true );
            intent.putExtra( "key_pps_file_path", mOpenFilePath );
        } else if( extension.compareTo( DM_EXT_SHEET ) == 0 || extension.compareTo( DM_EXT_SHEET_X ) == 0
                || extension.compareTo( DM_EXT_XLT ) == 0 || extension.compareTo( DM_EXT_XLTX ) == 0
                || extension.compareTo( DM_EXT_CSV ) == 0 ) {
            viewFragment = new SecSheetEditFragment();
        } else if( extension.compareTo( DM_EXT_HWP ) == 0 ) {
            viewFragment = new SecWordEditFragment();
        } else if( extension.compareTo( DM_EXT_PDF ) == 0 ) {
            viewFragment = new PdfEditorFragment();
        }

        // The fragment gets these keys through the bundle, which is merged into this activity's
        // intent further down; the slideshow gets the same keys as intent extras.
        if( viewFragment != null ) {
            bundle.putInt( "INTCMD", mOpenType );
            bundle.putString( "key_filename", mOpenFilePath );
            bundle.putString( "key_new_file", mNewFilePath );
        }

        if( intent != null ) {
            intent.addFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );
            intent.putExtra( "INTCMD", mOpenType );
            intent.putExtra( "key_filename", mOpenFilePath );
            intent.putExtra( "key_new_file", mNewFilePath );
        }

        if( intent != null ) {
            // Together with NO_ANIMATION, the slideshow opens without a transition, and any
            // activities above an existing slideshow instance in the task are closed.
            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        }

        // Whichever target exists always gets an explicit auto-save value: 4 in test mode 4 and 0
        // otherwise. Only test mode writes runtime preference 214.
        if( mAutoSaveTest == 4 ) {
            if( viewFragment != null ) {
                bundle.putInt( "key_auto_save_test", 4 );
            }
            if( intent != null ) {
                intent.putExtra( "key_auto_save_test", 4 );
            }
            RuntimeConfig.getInstance().setIntPreference( this, 214, 0 );
        } else {
            if( viewFragment != null ) {
                bundle.putInt( "key_auto_save_test", 0 );
            }
            if( intent != null ) {
                intent.putExtra( "key_auto_save_test", 0 );
            }
        }

        String curFile = null;
        String syncPath = null;
        String targetId = null;
        String fileId = null;
        String storageId = null;
        String zplusAddr = null;
        int syncType = -1;
        long updateTime = 0L;
        long syncSize = 0L;

        // Sync details come only from the caller's bundle; missing keys read as null, -1 for the
        // service type and 0 for the longs.
        if( bundleParam != null ) {
            curFile  = bundleParam.getString( "key_sync_current_file" );
            syncPath = bundleParam.getString( "key_sync_file_path" );
            targetId = bundleParam.getString( "key_sync_target_id" );
            fileId = bundleParam.getString( "key_sync_file_id" );
            storageId = bundleParam.getString( "key_sync_storage_id" );
            zplusAddr = bundleParam.getString( "key_contentsrc" );
            syncType = bundleParam.getInt( "key_sync_service_type", -1 );
            updateTime = bundleParam.getLong( "key_sync_updatetime" );
            syncSize = bundleParam.getLong( "key_sync_size" );
        }

        // Sync keys are forwarded only when a service type was given; otherwise the viewer gets
        // none of them.
        if( syncType != -1 ) {
            if( viewFragment != null ) {
                bundle.putString( "key_sync_current_file", curFile );
                bundle.putString( "key_sync_file_path", syncPath );
                bundle.putString( "key_sync_target_id", targetId );
                bundle.putString( "key_sync_file_id", fileId );
                bundle.putString( "key_sync_storage_id", storageId );
                bundle.putString( "key_contentsrc", zplusAddr );
                bundle.putInt( "key_sync_service_type", syncType );
                bundle.putLong( "key_sync_updatetime", updateTime );
                bundle.putLong( "key_sync_size", syncSize );
            }
            if( intent != null ) {
                intent.putExtra( "key_sync_current_file", curFile );
                intent.putExtra( "key_sync_file_path", syncPath );
                intent.putExtra( "key_sync_target_id", targetId );
                intent.putExtra( "key_sync_file_id", fileId );
                intent.putExtra( "key_sync_storage_id", storageId );
                intent.putExtra( "key_contentsrc", zplusAddr );
                intent.putExtra( "key_sync_service_type", syncType );
                intent.putExtra( "key_sync_updatetime", updateTime );
                intent.putExtra( "key_sync_size", syncSize );
            }
        }

        if( intent != null ) {
            startActivity( intent );
        }
        // The viewer reads its document from the screen's intent; the document fragment is tagged
        // "office", where Save As looks for it on a screen that is no viewer activity. The launcher
        // stays as the viewer's screen.
        if( viewFragment != null ) {
            getIntent().putExtras( bundle );
            // android.R.id.content is the window's root content container; returning here skips
            // processEnd below.
            getFragmentManager().beginTransaction().add( android.R.id.content, viewFragment, "office" ).commit();
            return;
        }

        // Reached after starting the slideshow and when no viewer matched, so in both cases only
        // the launcher itself closes.
        processEnd();
    }

    /**
     * Ends the launcher without a transition animation.
     */
    protected void processEnd() {
        finish();
        // Must follow finish so the closing transition is replaced by none.
        overridePendingTransition( 0, 0 );
    }

}
