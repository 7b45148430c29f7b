package com.privenex.porting;

import android.app.Activity;
import android.os.Bundle;

import com.privenex.PolarisApplication;

/**
 * The office module's Activity. PolarisApplication keeps the live ones, and each one counts as an
 * office activity while it is started.
 */
public class PLActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PolarisApplication.activityList.add(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActFragManager.getInstance().addOfficeActivity(this);
	}

	@Override
	protected void onStop() {
		ActFragManager.getInstance().removeOfficeActivity(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		PolarisApplication.activityList.remove(this);
		super.onDestroy();
	}
}
