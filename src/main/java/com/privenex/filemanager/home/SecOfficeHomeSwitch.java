/*
 * Overrides the three list-intent factories with the same target activities, building each intent
 * with SecOfficeHomeSwitch.this as its context. Because OfficeHomeSwitch calls these getters in
 * onCreate and onActivityResult, every browser, type-list and favourites launch from this subclass
 * goes through them, while all routing and result handling stays inherited.
 */
package com.privenex.filemanager.home;

import android.content.Intent;

import com.privenex.util.PhExternalClassUtil;

public class SecOfficeHomeSwitch extends OfficeHomeSwitch 
{
	@Override
	protected Intent getOfficeFileBrowser()
	{
    	// As in the parent, the intent stays null when the class name cannot be resolved.
    	Class cOfficeClass = PhExternalClassUtil.getActivityClass("com.privenex.filemanager.FmFileTreeListActivity");
    	Intent intent = null;
    	
    	if ( cOfficeClass != null )
    	{
    		intent = new Intent (SecOfficeHomeSwitch.this, cOfficeClass);
    	}
    	
    	return intent;
	}
	
	@Override
	protected Intent getTypesListActivity()
	{
    	Class cOfficeClass = PhExternalClassUtil.getActivityClass("com.privenex.filemanager.formtype.FmDocumentTypeFileListActivity");
    	Intent intent = null;
    	
    	if ( cOfficeClass != null )
    	{
    		intent = new Intent (SecOfficeHomeSwitch.this, cOfficeClass);
    	}
    	
    	return intent;
	}
	
	@Override
	protected Intent getFavoriteListActivity()
	{
    	Class cOfficeClass = PhExternalClassUtil.getActivityClass("com.privenex.filemanager.FmFavoriteFileListActivity");
    	Intent intent = null;
    	
    	if ( cOfficeClass != null )
    	{
    		intent = new Intent (SecOfficeHomeSwitch.this, cOfficeClass);
    	}
    	
    	return intent;
	}
}
