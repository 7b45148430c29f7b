package com.privenex.document.pdf;

import android.os.Bundle;

import com.privenex.porting.PLActivity;
import com.privenex.polarisoffice6.R;

/**
 * The PDF viewer's bookmark screen: hosts PdfBookmarkFragment over the bookmarks of the PDF the
 * engine has open. Choosing a bookmark closes it, and the viewer shows that page.
 */
public class PdfBookmarkActivity extends PLActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdf_bookmark_activity);
		if( savedInstanceState == null )
		{
			PdfBookmarkFragment fragment = new PdfBookmarkFragment();
			fragment.setIntent(getIntent());
			getFragmentManager().beginTransaction().replace(R.id.pdf_bookmark_fragment, fragment).commit();
		}
	}

	@Override
	public void onBackPressed()
	{
		finish();
	}
}
