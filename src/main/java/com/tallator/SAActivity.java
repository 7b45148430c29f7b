/*
 * Screen that shows the current document name and, when the save button is tapped, returns a full
 * path built from a fixed folder on external storage and the typed name. The path goes back under
 * the extra key_new_file with RESULT_OK, and the activity then closes.
 */
package com.tallator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privenex.polarisoffice6.R;

public class SAActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_test);
		
		String fileName;
		// SampleMain's name is used when set; otherwise the name stored by SampleLauncher is
		// shown.
		if(SampleMain.getFileName() != null) {
			fileName = SampleMain.getFileName();
		}
		else {
			fileName = SampleLauncher.getFileName();
		}
		
		final String saveDir = Environment.getExternalStorageDirectory().toString() + "/PolarisOfficeSample/";
		
		Button saveButton = (Button) findViewById(R.id.save_button);
		saveButton.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				EditText editText = (EditText) findViewById(R.id.save_input);
				String fileNamePart = editText.getText().toString();
				
				Intent intent = new Intent();
				// The typed text is appended unchanged, so entering report.docx returns saveDir
				// followed by report.docx, and an empty field returns the folder path alone.
				intent.putExtra("key_new_file", saveDir + fileNamePart);
				setResult(RESULT_OK, intent);
				
				finish();	
			}
		});
		
		TextView saveText = (TextView) findViewById(R.id.save_text);
		saveText.setText(fileName);
	}

}
