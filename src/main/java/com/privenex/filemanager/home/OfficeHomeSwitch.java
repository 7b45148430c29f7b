/*
 * Acts as a routing activity: on first creation it reads "key_list_type" and opens the file
 * browser, the document-type list, the favourites list, or the new-document flow, and it finishes
 * once a child returns without asking for another launch. The list screens all return into one
 * shared branch of onActivityResult. That branch first copies the browser activity's static
 * current path back into OfficeHomeActivity.m_szStaticSavedCurrentPath, which every later launch
 * passes on as "current_path". It then either chains to another list or browser, or falls through
 * to finish(). New documents go through the template picker when needed, then openNewForm, and
 * their result also ends in finish().
 */
package com.privenex.filemanager.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.privenex.define.CMModelDefine;
import com.privenex.filemanager.TemplateListActivity;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.PLActivity;
import com.privenex.util.FileUtils;
import com.privenex.util.PhExternalClassUtil;
import com.privenex.util.Utils;

import java.lang.reflect.Field;

/**
 * The three protected getters that build the list intents are the only hooks a subclass overrides;
 * the routing logic here calls them through dynamic dispatch.
 */
public class OfficeHomeSwitch extends PLActivity
{
    /**
     * Written when a list asks to switch to the browser, and forwarded as that browser's
     * "key_storage_path".
     */
    protected String mStrLastPath = null;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	if ( CMModelDefine.B.HIDE_INDICATOR_BAR())
    		Utils.fullScreenActivity(this);
    	// Routing runs only on the first creation; when the activity is recreated from saved
    	// state, the child it launched earlier is left alone instead of being started a second
    	// time.
    	if( savedInstanceState == null)
    	{
	    	Intent intent = getIntent();
	    	Bundle extras = intent.getExtras();
	    	if (extras != null)
	    	{
	    		// A missing extra reads as -1, and any value other than 1, 4, 5 or 6 launches
	    		// nothing.
	    		int nSwitch = extras.getInt("key_list_type", -1);
	    		if (nSwitch == 1)
	    		{
	    			startBrowser(extras);
	    		}
	    		else if (nSwitch == 4)
	    		{
	    			startTypes();
	    		}
	    		else if (nSwitch == 5)
	    		{
	    			startFavorite();
	    		}
	    		else if (nSwitch == 6)
	    		{
	    			startTemplate(extras);
	    		}
	    	}
    	}
    }
    
	private void startTypes()
	{
    	Intent intent = getTypesListActivity();
    	// Passing the shared static path lets each list open where the browser last was.
    	intent.putExtra("current_path", OfficeHomeActivity.m_szStaticSavedCurrentPath);
    	intent.putExtra("from_home", true);
    	// 4108 lands in the shared list-result case of onActivityResult, like 4106 and 4110.
    	startActivityForResult(intent, 4108);
	}
	
	private void startBrowser(final Bundle bundle)
	{
		String strStoragePath = bundle.getString("key_storage_path");
    	Intent intent = getOfficeFileBrowser();
    	intent.putExtra("key_storage_type", 1);
    	intent.putExtra("key_storage_path", strStoragePath);
    	intent.putExtra("current_path", OfficeHomeActivity.m_szStaticSavedCurrentPath);
    	intent.putExtra("from_home", true);
    	startActivityForResult(intent, 4106);
	}
	
	private void startFavorite()
	{
    	Intent intent = getFavoriteListActivity();
    	intent.putExtra("current_path", OfficeHomeActivity.m_szStaticSavedCurrentPath);
    	intent.putExtra("from_home", true);
    	startActivityForResult(intent, 4110);
	}
	
	private void startTemplate(final Bundle bundle)
	{
		// getInt yields 0 when the key is absent, so such a request takes the direct openNewForm
		// path.
		int nContentType = bundle.getInt("key_content_type");
		String strCurFile = bundle.getString("key_current_file");
		
		// Types 4, 5 and 6 first show TemplateListActivity; its answer comes back under request
		// 4156 and re-enters openNewForm with the chosen template. Every other type creates a
		// blank document at once.
		if (nContentType == 4 || nContentType == 5 || nContentType == 6)
		{
			Intent i = new Intent (OfficeHomeSwitch.this, TemplateListActivity.class);
			i.putExtra("key_content_type", nContentType);
			i.putExtra("key_current_file", strCurFile);
			startActivityForResult(i, 4156);
		}
		else
		{
			openNewForm(nContentType, strCurFile, null, null);
		}
	}
	
	/**
	 * Checks run in order (negative type, no free blocks on strCurFile's storage, no extension for
	 * the type), and any failure finishes the activity. Otherwise it starts the launcher with
	 * INTCMD 2 plus "key_template_file" when a template path is given, or INTCMD 1 for a blank
	 * file.
	 */
	private void openNewForm(final int nContentType, final String strCurFile, final String strTemplatePath, final String strContentName)
	{
		// A -1 here comes from the getIntExtra default in the 4156 result branch.
		if( 0 > nContentType)
		{
			finish();
			return;
		}
		
	    if (FileUtils.getFreeBlock(strCurFile) == 0)
	    {
			Toast.makeText(this, R.string.fm_err_insufficient_memory, Toast.LENGTH_SHORT).show();
	        finish();
	        return;
	    }
	    
	    String strExtension = FileUtils.getFileExtension(nContentType, true);
	    if( null == strExtension || 0 == strExtension.length() )
	    {
	    	finish();
	    	return;
	    }
	    
	    Class cOfficeClass = PhExternalClassUtil.getActivityClass("com.privenex.polarisoffice6.OfficeLauncherActivity");
	    Intent newintent = new Intent (OfficeHomeSwitch.this, cOfficeClass);
	    newintent.putExtra("key_content_type", nContentType);
	    // A null name or "Blank" makes decideFileName build a name from the extension and folder;
	    // any other name, such as "Report", is used as given.
	    if( null == strContentName || strContentName.equals( "Blank" ) )
	    	newintent.putExtra("key_new_file", FileUtils.decideFileName(this, strExtension, strCurFile));
	    else
	    	newintent.putExtra("key_new_file", strContentName);
	    
		if( null != strTemplatePath && 0 != strTemplatePath.length() )
		{
			// new document from template
	        newintent.putExtra("INTCMD", 2);
	        newintent.putExtra("key_template_file", strTemplatePath);
		}
		else
		{
			// new blank document
			newintent.putExtra("INTCMD", 1);
		}
        
        // 4116 matches no case in onActivityResult, so the editor's return simply finishes this
        // activity.
        startActivityForResult(newintent, 4116);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent i)
	{
	    super.onActivityResult(requestCode, resultCode, i);
	    
	    switch(requestCode)
	    {
	    // Every list screen returns through this one case, whatever activity it actually was.
	    case 4106:
	    case 4107:
	    case 4108:
	    case 4109:
	    case 4110:
	    case 4111:
	    	Class cOfficeClass = PhExternalClassUtil.getActivityClass("com.privenex.filemanager.FmFileTreeListActivity");

	    	try
	    	{
	    		// The field is static, so the object argument to field.get is ignored; the value
	    		// read is the browser's last folder, stored for the next launch.
	    		Field field = cOfficeClass.getDeclaredField("m_szStaticSavedCurrentPath");
	    		
	    		field.setAccessible(true);
	    		Object objValue = field.get(cOfficeClass);
	    		OfficeHomeActivity.m_szStaticSavedCurrentPath = (String) objValue;
	    	}
	    	catch (NoSuchFieldException e) 
	    	{
	    		e.printStackTrace();
	    	}
	    	catch (IllegalAccessException e)
	    	{
	    		e.printStackTrace();
	    	} catch (IllegalArgumentException e) 
	    	{
				e.printStackTrace();
			}
	    	
	    	if (resultCode == 4096)
	    	{
	    		// switch to another list type
	    		int intListType = i.getIntExtra("key_list_type",-1);
	    		
	    		// For example, a result of 4096 with list type 5 reopens favourites; an unknown
	    		// type breaks out and finishes.
	    		if( intListType == 1 )
	    		{
	    			// Unlike startBrowser, this relaunch reads "key_file_path" and sends no
	    			// "current_path" or "from_home" extras.
	    			mStrLastPath = i.getStringExtra("key_file_path");
	    			Intent intent = getOfficeFileBrowser();
	    			intent.putExtra("key_storage_type", 1);
	    			intent.putExtra("key_storage_path", mStrLastPath);
	    			startActivityForResult(intent, 4106);
	    			return;
	    		}
	    		else if( intListType == 4 )
	    		{
	    			startTypes();
	    			return;
	    		}
	    		else if( intListType == 5 )
	    		{
	    			startFavorite();
	    			return;
	    		}
	    	}
	    	else if (resultCode == 4097)
	    	{
	    		// reopen the browser at the given storage path
    			String strFilePath = i.getStringExtra("key_storage_path");
		    	String strSelectedFile = i.getStringExtra("key_storage_file");
		    	// Without a storage path the branch breaks out to finish().
		    	if (strFilePath != null && strFilePath.length() != 0)
		    	{
		    		Intent intent = getOfficeFileBrowser();
		    		intent.putExtra("key_storage_type", 1);
		    		intent.putExtra("key_storage_path", strFilePath);
		    		intent.putExtra("key_storage_file", strSelectedFile);
		    		startActivityForResult(intent, 4106); 
		    		return;
		    	}
	    	}
	    	break;
	    case 4156:
	    	// A cancelled picker or a result without data breaks out to finish().
	    	if( RESULT_OK == resultCode && null != i )
	    	{
	    		String strTemplatePath = i.getStringExtra("key_template_file");
	    		String strCurFolder = i.getStringExtra("key_current_folder");
	    		String strName = i.getStringExtra("key_content_name");
	    		// A missing content type arrives as -1, which makes openNewForm finish
	    		// immediately.
	    		openNewForm(i.getIntExtra("key_content_type", -1), strCurFolder, strTemplatePath, strName);
	    		return;
	    	}
	    	break;
	    default:
	    	break;
	    }
	    finish();
	}
	
	
	// SecOfficeHomeSwitch
	protected Intent getTypesListActivity()
	{
    	// Returns null when the activity class cannot be resolved by name.
    	Class cOfficeClass = PhExternalClassUtil.getActivityClass("com.privenex.filemanager.formtype.FmDocumentTypeFileListActivity");
    	Intent intent = null;
    	
    	if ( cOfficeClass != null )
    	{
    		intent = new Intent (OfficeHomeSwitch.this, cOfficeClass);
    	}
    	
    	return intent;
	}
	
	// SecOfficeHomeSwitch
	protected Intent getOfficeFileBrowser()
	{
    	Class cOfficeClass = PhExternalClassUtil.getActivityClass("com.privenex.filemanager.FmFileTreeListActivity");
    	Intent intent = null;
    	
    	if ( cOfficeClass != null )
    	{
    		intent = new Intent (OfficeHomeSwitch.this, cOfficeClass);
    	}
    	
    	return intent;
	}
	
	// SecOfficeHomeSwitch
	protected Intent getFavoriteListActivity()
	{
    	Class cOfficeClass = PhExternalClassUtil.getActivityClass("com.privenex.filemanager.FmFavoriteFileListActivity");
    	Intent intent = null;
    	
    	if ( cOfficeClass != null )
    	{
    		intent = new Intent (OfficeHomeSwitch.this, cOfficeClass);
    	}
    	
    	return intent;
	}
}
