package com.privenex.filemanager.home;

import android.content.Intent;
import android.os.Bundle;

import com.privenex.porting.PLActivity;
import com.tallator.view.activity.MainActivity;

/**
 * The office's home screen. In this program the home is the app's main screen (its file tabs):
 * this one opens it and closes.
 */
public class OfficeHomeActivity extends PLActivity
{
	/** The folder the file lists showed last; the lists open there again. */
	public static String m_szStaticSavedCurrentPath = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
