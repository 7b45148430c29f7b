package com.cyvizo;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Unfinished: asks for the safe-box passcode; the safe box issue completes it.
 */
public class PassCodeActivity extends AppCompatActivity {
    public static final String EXTRA_KEY = "key";
    public static final String EXTRA_IS_CHANGE = "is_change";

    public static void start(Context context, String key, boolean isChange) {
        context.startActivity(new Intent(context, PassCodeActivity.class).putExtra(EXTRA_KEY, key).putExtra(EXTRA_IS_CHANGE, isChange));
    }
}
