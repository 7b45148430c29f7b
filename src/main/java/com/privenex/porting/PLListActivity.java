/*
 * Unlike PLActivity, it only registers on create and unregisters on destroy, and never joins
 * ActFragManager's office-activity list, so a started list screen does not change
 * getOfficeActivityCount.
 */
package com.privenex.porting;

import android.app.ListActivity;
import android.os.Bundle;

import com.privenex.PolarisApplication;

/**
 * The office module's ListActivity. PolarisApplication keeps the live ones.
 */
public class PLListActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PolarisApplication.activityList.add(this);
	}

	@Override
	protected void onDestroy() {
		PolarisApplication.activityList.remove(this);
		super.onDestroy();
	}
}
