package com.privenex.filemanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.document.manager.documentmanager.R;
import com.privenex.porting.PLActivity;

/**
 * The templates a new document (key_content_type: 4 word, 5 sheet, 6 slide) can start from. This
 * build ships no office templates, so the list holds the blank document: choosing it answers
 * RESULT_OK without key_template_file, and the launcher opens a new empty document. Back answers
 * RESULT_CANCELED.
 */
public class TemplateListActivity extends PLActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ListView oList = new ListView(this);
		oList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new String[] { getString(R.string.po_template_blank) }));
		oList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				setResult(RESULT_OK, getBlankResult());
				finish();
			}
		});
		setContentView(oList);
	}

	/**
	 * The blank document: its kind and folder go back to the caller, without key_template_file.
	 */
	private Intent getBlankResult()
	{
		Intent oResult = new Intent();
		oResult.putExtra("key_content_type", getIntent().getIntExtra("key_content_type", -1));
		String strCurFile = getIntent().getStringExtra("key_current_file");
		if( strCurFile != null )
			oResult.putExtra("key_current_folder", new java.io.File(strCurFile).isDirectory() ? strCurFile : new java.io.File(strCurFile).getParent());
		oResult.putExtra("key_content_name", "Blank");
		return oResult;
	}

	@Override
	public void onBackPressed()
	{
		setResult(RESULT_CANCELED);
		finish();
	}
}
