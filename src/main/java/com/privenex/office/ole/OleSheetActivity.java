package com.privenex.office.ole;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * An embedded spreadsheet (xls, xlsx, xlt, xltx), shown as OleActivity shows an object, in
 * landscape, where a sheet's columns fit.
 */
public class OleSheetActivity extends OleActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		super.onCreate(savedInstanceState);
	}
}
