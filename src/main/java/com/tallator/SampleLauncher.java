/*
 * Entry activity that turns an incoming intent into a readable local file path and hands it to the
 * document SDK. onCreate checks storage access first, sending the user to PerActivity when it is
 * missing, then resolves the path with getOpenFilePath from a key_filename extra, a file URI, a
 * content URI's data column, or a copy of the content in private storage. openFileIntent registers
 * the SDK interface and opens the document; above API 29 it opens a cache copy and saves the
 * original and copied paths to preferences. The path stays in a static field that other screens
 * read through getFileName, and any viewer result finishes this activity.
 */
package com.tallator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.lormenia.PerActivity;
import com.privenex.polarisoffice6.api.OfficeAPI;
import com.privenex.sdk.SdkInterface;
import com.renterix.config.AdsTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SampleLauncher extends Activity {

    private static String m_strFileName;

    public static boolean isOpenFromApp = true;
	public static boolean mOpenEnable = true;
	private static boolean m_isFirstOpen = true;
	
	static final String DM_EMAIL_URI = "com.android.email.attachmentprovider",
						DM_EMAIL_CONTENT_URI = "content://com.android.email.provider/attachment",
						DM_GMAIL_URI = "gmail-ls",
						DM_GMAIL_CONTENT_URI = "content://gmail-ls/messages/",
						DM_GMAIL_ATTINFO = "joinedAttachmentInfos",
						DM_EMAIL_FILENAME = "fileName";

	/**
	 * Extensions appended to a downloaded copy's name, chosen in getOpenFilePath from the intent's
	 * MIME type.
	 */
	static final String DM_EXT_WORD = ".doc",
						DM_EXT_HWP = ".hwp",
						DM_EXT_CSV = ".csv",
						DM_EXT_ASC = ".asc",
						DM_EXT_TXT = ".txt",
						DM_EXT_RTF = ".rtf",
						DM_EXT_WORD_X = ".docx",
						DM_EXT_SHEET = ".xls",
						DM_EXT_SHEET_X = ".xlsx",
						DM_EXT_SLIDE = ".ppt",
						DM_EXT_SLIDE_X = ".pptx",
						DM_EXT_PDF = ".pdf",
						DM_EXT_DOT = ".dot",
						DM_EXT_DOTX = ".dotx",
						DM_EXT_XLT = ".xlt",
						DM_EXT_XLTX = ".xltx",
						DM_EXT_POT = ".pot",
						DM_EXT_POTX = ".potx",
						DM_EXT_PPS = ".pps",
						DM_EXT_PPSX = ".ppsx",
						DM_EXT_XML = ".xml";

	
	/** 문서뷰어 실행 결과값 Request Code */
    private static final int REQUEST_CODE = 100;

    /**
     * Registered with OfficeAPI before each document is opened.
     */
    SdkInterface sdkInterface = new SdkInterface();
    Handler mHandler;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)	{
    	// Every result finishes this activity; only results for REQUEST_CODE set isOpenFromApp
    	// back to true.
    	if(requestCode == REQUEST_CODE)    		
    		isOpenFromApp = true;    	
		super.onActivityResult(requestCode, resultCode, data);
		finish();
    }
    
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

	}

	@Override
	protected void onDestroy()	{
		super.onDestroy();
	}

	@Override
	public void finish()	{
		super.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);


		// Without storage access the file cannot be read, so the permission screen is started with
		// STATE_KEY_PER set to 1 and this activity closes.
		if (!checkPermissionAvailable()){
			Intent intent = new Intent(this, PerActivity.class);
			intent.putExtra("STATE_KEY_PER", 1);
			startActivity(intent);
			finish();
		}else {
			Log.e("SANGSampleLauncher", "open file");
			AdsTask.getInstance().loadAdsInterstitialGoogle(this, AdsTask.AdsInterstitialState.FileOutBack);
			Intent intent = getIntent();
			if (intent == null) {
				Toast.makeText(this, "Can't open this file", Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			Log.e("SANGSampleLauncher", "open file intent: " + intent);
			// VIEW intents clear isOpenFromApp; other actions leave it unchanged.
			if ("android.intent.action.VIEW".equals(intent.getAction()))
				isOpenFromApp = false;
			Bundle extras = intent.getExtras();
			// Kept in a static field so SAActivity can read it through getFileName after this
			// activity has finished.
			m_strFileName = getOpenFilePath(intent, extras);

			if (m_strFileName != null) {
				File mFile = new File(m_strFileName);
				// A path that is missing or unreadable ends like an unresolved one: a toast, then
				// finish.
				if (mFile.exists() && mFile.canRead()) {
					openFileIntent(mFile);
					return;
				}
				Toast.makeText(this, "Can't open this file", Toast.LENGTH_LONG).show();
				finish();
				return;
			} else {
				Toast.makeText(this, "Can't open this file", Toast.LENGTH_LONG).show();
				finish();
			}
		}

	}

	private Boolean checkPermissionAvailable() {
		// From API 30 all-files access is required; below that every entry in
		// PerActivity.PERMISSION_LIST must be granted, and the first missing one returns false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			return Environment.isExternalStorageManager();
		}else {
			String[] PERMISSION_LIST = PerActivity.PERMISSION_LIST;
			for (String permission : PERMISSION_LIST){
				int permissionResult = checkSelfPermission(permission);
				if (permissionResult != PackageManager.PERMISSION_GRANTED) return false;
			}
			return true;
		}
	}


    public void openFileIntent(File mFile)
    {
        OfficeAPI.registerSdkInterface(sdkInterface);

		// On Android 10+ the document is opened from a copy in the cache directory
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
			try {
				// The original path under Raw-path and the cache copy's path under New-path are
				// both written with commit, which writes synchronously, before the viewer starts.
				SharedPreferences.Editor editor1 = getSharedPreferences("Raw-path", MODE_PRIVATE).edit();
				editor1.putString("Raw-path", m_strFileName);
				editor1.commit();
				File file2 = new File(getCacheDir(), mFile.getName());
				// Cache files are deleted before the copy is made; doing this afterwards would
				// delete the copy itself.
				deleteCachedFiles(getCacheDir().getAbsolutePath());
				copy(mFile, file2);
				File mFileLast = file2;
				SharedPreferences.Editor editor = getSharedPreferences("New-path", MODE_PRIVATE).edit();
				editor.putString("New-path", mFileLast.getAbsolutePath());
				editor.commit();
				OfficeAPI.OpenDocument(this, mFileLast.getAbsolutePath(), REQUEST_CODE);
			} catch (IOException e) {
				e.printStackTrace();
				// A failed copy shows the same message as an unresolved path and closes the
				// activity.
				Toast.makeText(this, "Can't open this file", Toast.LENGTH_LONG).show();
				finish();
			}
		}else {
			OfficeAPI.OpenDocument(this, m_strFileName, REQUEST_CODE);
		}

    }

	/**
	 * The dialog cannot be cancelled, so one button must be chosen: PDF opens through
	 * openFileIntent, PDF Lite through openPDFVersion2.
	 */
	private void showDialogPDF(File mFile) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("PDF OPEN");
		builder.setMessage("Which version of PDF file do you want to open?");
		builder.setCancelable(false)
				.setPositiveButton("PDF", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						openFileIntent(mFile);
					}
				}).setNegativeButton("PDF Lite", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openPDFVersion2(mFile);
						dialog.dismiss();
					}
				});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	public void openPDFVersion2(File mFile) {
		Log.e("SANGSampleLauncher", "openPDFVersion2: " + mFile.getAbsolutePath());
		finish();
	}

	/**
	 * Streams src into dst in 1 KB chunks and overwrites dst; the nested finally blocks close the
	 * output and then the input even when a read or write throws.
	 */
	public static void copy(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		try {
			FileOutputStream out = new FileOutputStream(dst);
			try {
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
    /**
     * Deletes only plain files directly inside path; subfolders and their contents stay, and any
     * exception is ignored.
     */
    public static void deleteCachedFiles(String path) {
        try {
            File dir = new File(path);
            if (dir.isDirectory()) {
                File[] list_file = dir.listFiles();

                for (File temp_file : list_file) {
                    if (temp_file.isFile())
                        temp_file.delete();
                }
            }
        } catch (Exception e) {
        }
    }
	
	/**
	 * Tries, in order, the key_filename extra, a file URI, a content URI's data column, then a
	 * copy of the content stream. Null is returned when none resolves or the path lies inside the
	 * app's own data directory.
	 */
	private String getOpenFilePath(Intent intent, Bundle bundle)	{
		Uri openFileUri = null;
		if (bundle != null)		{
			String filePath = bundle.getString("key_filename");
			if (filePath != null) {
				// isInsideDataDir compares canonical paths, so a path that reaches the data
				// directory through .. or a symbolic link is rejected as well.
				if (isInsideDataDir(filePath)) {
					return null;
				}
				return filePath;
			}
		}
		
		openFileUri = intent.getData();
		if (openFileUri == null) {
			return null;
		}
		
        if (openFileUri.getScheme().equals("file"))	{
            String uriPathName = openFileUri.getPath();
            if (uriPathName == null || uriPathName.lastIndexOf('.') < 0) {
            	return null;
            }
            if (isInsideDataDir(uriPathName)) {
            	return null;
            }
            
            return uriPathName;
        }
        
		if (openFileUri.getScheme().equals("content"))	{
			String[] filePathColumn = { MediaStore.MediaColumns.DATA };

			Cursor cursor = null;
			try	{
				// Queries the DATA column, which can hold a real file path; an exception, no
				// usable path, or a path inside the data directory falls through to copying the
				// stream.
				cursor = this.getContentResolver().query(openFileUri, filePathColumn, null, null, null);
				if (cursor != null)	{					
					int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
					String filePath = null;
					if (columnIndex != -1)	{
						cursor.moveToFirst();
						filePath = cursor.getString(columnIndex);
					}

					cursor.close();
					cursor = null;				
					
					if(filePath.toLowerCase().contains(("content://")) == false && !isInsideDataDir(filePath)) {
						return filePath;
					}
				}
			} catch (Exception e)	{																
			} finally	{
				if (cursor != null && cursor.isClosed() == false)	{
					cursor.close();
				}
			}
		}			
		
		// Fall back to copying the content into the app's files directory
		InputStream inStream = null;
		FileOutputStream outStream = null;
		try	{
			try	{
				// A SecurityException from the provider means the stream cannot be read, so null
				// is returned with no further attempt.
				inStream = getContentResolver().openInputStream(openFileUri);
			} catch (SecurityException se)	{
				return null;						
			}
			
			if (inStream == null)	{
				return null;
			}
			
			String extFileName = null;
			// The copy is named download- plus the current time in milliseconds plus an extension,
			// e.g. download-<millis>.pdf for application/pdf.
			String time = String.valueOf(System.currentTimeMillis());
			
			String downloadFileName = "download-";
			downloadFileName += time;

			final String mimeType = intent.getType();

			// Matching ignores case; an unlisted type leaves extFileName null, so the name ends in
			// the text null, while a missing MIME type returns null before anything is copied.
			if (mimeType != null) {
				if (mimeType.compareToIgnoreCase("application/msword") == 0 || mimeType.compareToIgnoreCase("application/vnd.ms-word") == 0) {
					extFileName = SampleLauncher.DM_EXT_WORD;
				} else if (mimeType.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.wordprocessingml.document") == 0) {
					extFileName = SampleLauncher.DM_EXT_WORD_X;
				} else if (mimeType.compareToIgnoreCase("application/vnd.ms-excel") == 0) {
					extFileName = SampleLauncher.DM_EXT_SHEET;
				} else if (mimeType.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") == 0) {
					extFileName = SampleLauncher.DM_EXT_SHEET_X;
				} else if (mimeType.compareToIgnoreCase("application/vnd.ms-powerpoint") == 0) {
					extFileName = SampleLauncher.DM_EXT_SLIDE;
				} else if (mimeType.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.presentationml.presentation") == 0) {
					extFileName = SampleLauncher.DM_EXT_SLIDE_X;
				} else if (mimeType.compareToIgnoreCase("application/pdf") == 0) {
					extFileName = SampleLauncher.DM_EXT_PDF;
				} else if (mimeType.compareToIgnoreCase("application/hwp") == 0 || mimeType.compareToIgnoreCase("application/x-hwp") == 0 || mimeType.compareToIgnoreCase("application/haansofthwp") == 0) {
					extFileName = SampleLauncher.DM_EXT_HWP;
				} else if (mimeType.compareToIgnoreCase("text/plain") == 0) {
					extFileName = SampleLauncher.DM_EXT_TXT;
				} else if (mimeType.compareToIgnoreCase("text/plain") == 0) {
					extFileName = SampleLauncher.DM_EXT_ASC;
				} else if (mimeType.compareToIgnoreCase("text/comma-separated-values") == 0 || mimeType.compareToIgnoreCase("text/csv") == 0) {
					extFileName = SampleLauncher.DM_EXT_CSV;
				} else if (mimeType.compareToIgnoreCase("text/rtf") == 0 || mimeType.compareToIgnoreCase("application/rtf") == 0) {
					extFileName = SampleLauncher.DM_EXT_RTF;
				} else if (mimeType.compareToIgnoreCase("application/vnd.ms-powerpoint") == 0) {
					extFileName = SampleLauncher.DM_EXT_PPS;
				} else if (mimeType.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.presentationml.slideshow") == 0) {
					extFileName = SampleLauncher.DM_EXT_PPSX;
				} else if (mimeType.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.wordprocessingml.template") == 0) {
					extFileName = SampleLauncher.DM_EXT_DOTX;
				} else if (mimeType.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.template") == 0) {
					extFileName = SampleLauncher.DM_EXT_XLTX;
				} else if (mimeType.compareToIgnoreCase("application/vnd.openxmlformats-officedocument.presentationml.template") == 0) {
					extFileName = SampleLauncher.DM_EXT_POTX;
				}
			} else {
				return null;
			}
			downloadFileName += extFileName;

			// Mode 0 is MODE_PRIVATE, which writes into getFilesDir, the directory the returned
			// path is built from.
			outStream = openFileOutput(downloadFileName, 0);						
			byte[] buffer = new byte[1024];
			int length;
			while ((length = inStream.read(buffer)) > 0)	{
				outStream.write(buffer, 0, length);
			}
			
			// The return sits inside try, so the finally block still closes both streams before
			// the caller opens the file.
			return getFilesDir().getAbsolutePath() + "/" + downloadFileName;     
		} catch (IOException e)	{
			e.printStackTrace();
		} finally	{
			try	{
				if (inStream != null) {
					inStream.close();
				}
				if (outStream != null) {
					outStream.close();
				}
			} catch (IOException e)	{
				e.printStackTrace();
			}
		}

		// Reached only after an IOException while copying.
		return null;
	}
	
	public static String getFileName() {
		return m_strFileName;
	}

	/**
	 * The separator check keeps a sibling from matching: with dataDir /data/user/0/pkg, the path
	 * /data/user/0/pkg2/a gives false, while /data/user/0/pkg/a gives true. If a canonical path
	 * cannot be built, the path counts as inside and is rejected.
	 */
	private boolean isInsideDataDir(String path) {
		try {
			String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
			String canonical = new File(path).getCanonicalPath();
			return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
		} catch (IOException e) {
			return true;
		}
	}


}
