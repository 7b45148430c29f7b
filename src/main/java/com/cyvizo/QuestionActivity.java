/*
 * Takes the answer to the safe box's security question, and in both of its actions ends by opening
 * PassCodeActivity in change mode for KEY_PASSWORD. In the save action the trimmed answer is first
 * stored under KEY_ANSWER. In the check action it must equal the stored answer, ignoring case, or
 * the screen stays open.
 */
package com.cyvizo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvizo.base.ViewUtils;
import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.databinding.ActivityQuestionBinding;

/**
 * The security question of the safe box. ACTION_SAVE (setting up the box) keeps the answer, then leads to
 * setting the passcode; ACTION_CHECK (a forgotten passcode) asks for the kept answer and, when it is right,
 * leads to setting a new passcode.
 */
public class QuestionActivity extends AppCompatActivity {
    public static final int ACTION_SAVE = 1;
    public static final int ACTION_CHECK = 2;
    public static final String EXTRA_ACTION = "action";
    public static final String KEY_ANSWER = "question answer";
    public static final String KEY_PASSWORD = "password open app";

    private ActivityQuestionBinding binding;
    private int action;

    public static void start(Context context, int action) {
        context.startActivity(new Intent(context, QuestionActivity.class).putExtra(EXTRA_ACTION, action));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityQuestionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // An intent without the extra is treated as the save action.
        action = getIntent().getIntExtra(EXTRA_ACTION, ACTION_SAVE);

        binding.cbPickAll.setChecked(true);
        binding.imgBack.setOnClickListener(v -> finish());
        binding.btnOk.setOnClickListener(v -> onOk());
    }

    private void onOk() {
        String answer = String.valueOf(binding.edtAnswer.getText()).trim();
        // An empty or blank answer is refused in both actions, so one is never stored. Because of
        // that, a check against a box with no stored answer (read back as an empty string) always
        // fails.
        if (TextUtils.isEmpty(answer)) {
            Toast.makeText(this, R.string.sb_enter_answer, Toast.LENGTH_SHORT).show();
            return;
        }
        if (action == ACTION_SAVE) {
            PreferencesHelper.putString(KEY_ANSWER, answer);
        } else if (!answer.equalsIgnoreCase(PreferencesHelper.getString(KEY_ANSWER))) {
            Toast.makeText(this, R.string.sb_wrong_answer, Toast.LENGTH_SHORT).show();
            return;
        }
        ViewUtils.hideSoftKeyboard(this);
        PassCodeActivity.start(this, KEY_PASSWORD, true);
        finish();
    }
}
