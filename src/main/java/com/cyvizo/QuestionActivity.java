package com.cyvizo;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Unfinished: sets the safe-box passcode; the safe box issue completes it.
 */
public class QuestionActivity extends AppCompatActivity {
    public static final int ACTION_SAVE = 1;
    public static final String EXTRA_ACTION = "action";

    public static void start(Context context, int action) {
        context.startActivity(new Intent(context, QuestionActivity.class).putExtra(EXTRA_ACTION, action));
    }
}
