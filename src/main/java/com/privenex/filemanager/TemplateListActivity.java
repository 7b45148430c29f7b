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
				setResult(RESULT_OK, new Intent());
				finish();
			}
		});
		setContentView(oList);
	}

	@Override
	public void onBackPressed()
	{
		setResult(RESULT_CANCELED);
		finish();
	}
}
