package com.privenex.porting;

import android.app.Activity;

/**
 * The office module's Activity. Each one counts as an office activity while it is started.
 */
public class PLActivity extends Activity {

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
}
