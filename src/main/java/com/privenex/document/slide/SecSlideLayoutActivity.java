package com.privenex.document.slide;

import android.content.Intent;
import android.os.Bundle;

import com.privenex.porting.PLActivity;
import com.tallator.view.activity.PPTActivity2;

/**
 * The first step of a new presentation: the slide layout of its first slide. This build has the
 * blank layout only, so the new presentation goes straight to the slide screen with the launcher's
 * extras (EV_DOCEXTENSION_TYPE 5 for ppt, 6 for pptx).
 */
public class SecSlideLayoutActivity extends PLActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent oIntent = new Intent(getIntent());
		oIntent.setClass(this, PPTActivity2.class);
		startActivity(oIntent);
		finish();
	}
}
