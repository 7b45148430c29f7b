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
		DialogProperties properties = new DialogProperties();
		properties.selection_mode = DialogConfigs.SINGLE_MODE;
		properties.selection_type = DialogConfigs.DIR_SELECT;
		properties.root = Environment.getExternalStorageDirectory();
		properties.error_dir = properties.root;
		String strFolder = getIntent().getStringExtra("key_current_folder");
		properties.offset = strFolder != null && new File(strFolder).isDirectory() ? new File(strFolder) : properties.root;
		FilePickerDialog dialog = new FilePickerDialog(this, properties);
		dialog.setTitle(getString(R.string.fm_property_item_location));
		dialog.setDialogSelectionListener(new DialogSelectionListener()
		{
			@Override
			public void onSelectedFilePaths(String[] files)
			{
				if( files.length == 0 )
					return;
				Intent result = new Intent();
				result.putExtra("key_current_folder", files[0]);
				result.putExtra("key_storage_type", getIntent().getIntExtra("key_storage_type", 1));
				setResult(RESULT_OK, result);
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface d)
			{
				finish();
			}
		});
		dialog.show();
	}
}
