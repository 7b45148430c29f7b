package com.privenex.filemanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.document.manager.documentmanager.R;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.privenex.porting.PLActivity;

import java.io.File;

/**
 * The folder picker of Save As (Location): the file picker's folder mode, opened at
 * key_current_folder. A folder marked and selected answers RESULT_OK with it under
 * key_current_folder, and the storage type asked for under key_storage_type; closing the picker
 * without one answers RESULT_CANCELED.
 */
public class FmFileSelectActivity extends PLActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		DialogProperties oProperties = new DialogProperties();
		oProperties.selection_mode = DialogConfigs.SINGLE_MODE;
		oProperties.selection_type = DialogConfigs.DIR_SELECT;
		oProperties.root = Environment.getExternalStorageDirectory();
		oProperties.error_dir = oProperties.root;
		String strFolder = getIntent().getStringExtra("key_current_folder");
		oProperties.offset = strFolder != null && new File(strFolder).isDirectory() ? new File(strFolder) : oProperties.root;
		FilePickerDialog oDialog = new FilePickerDialog(this, oProperties);
		oDialog.setTitle(getString(R.string.fm_property_item_location));
		oDialog.setDialogSelectionListener(new DialogSelectionListener()
		{
			@Override
			public void onSelectedFilePaths(String[] strFiles)
			{
				if( strFiles.length == 0 )
					return;
				Intent oResult = new Intent();
				oResult.putExtra("key_current_folder", strFiles[0]);
				oResult.putExtra("key_storage_type", getIntent().getIntExtra("key_storage_type", 1));
				setResult(RESULT_OK, oResult);
			}
		});
		oDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface oInterface)
			{
				finish();
			}
		});
		oDialog.show();
	}
}
