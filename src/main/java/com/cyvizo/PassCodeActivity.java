/*
 * Runs a digit keypad that fills a fixed-length PIN field and acts as soon as the field is full.
 * In check mode the typed code is compared with the one stored under the key, and a match opens
 * PrivateBoxActivity. In change mode the code is typed twice, and when both entries agree it is
 * stored under the key before the box opens. Check mode becomes change mode whenever nothing is
 * stored yet. The forgotten-passcode link hands off to QuestionActivity in its check action.
 */
package com.cyvizo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.privenex.polarisoffice6.R;
import com.privenex.polarisoffice6.databinding.ActivityPasscodeBinding;

/**
 * The safe box's passcode, typed on its own keypad. To open the box (isChange false) the code must be the one
 * kept under the key; a right one opens the box. To set it (isChange true) the new code is typed twice; when
 * both agree it is kept under the key and the box opens.
 */
public class PassCodeActivity extends AppCompatActivity {
    public static final String EXTRA_KEY = "key";
    public static final String EXTRA_IS_CHANGE = "is_change";

    private ActivityPasscodeBinding binding;
    /**
     * Preferences key the code is read from and written to; QuestionActivity passes its
     * KEY_PASSWORD here.
     */
    private String key;
    private boolean isChange;
    /**
     * First entry of a new code, held while the confirmation is typed; null means the next full
     * entry is the first one.
     */
    private String newCode;

    public static void start(Context context, String key, boolean isChange) {
        context.startActivity(new Intent(context, PassCodeActivity.class).putExtra(EXTRA_KEY, key).putExtra(EXTRA_IS_CHANGE, isChange));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPasscodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        key = getIntent().getStringExtra(EXTRA_KEY);
        isChange = getIntent().getBooleanExtra(EXTRA_IS_CHANGE, false);

        // PreferencesHelper returns an empty string for a key never set, so a box without a code
        // is always sent through setting one, whatever isChange was passed.
        String password = PreferencesHelper.getString(key);
        if (isChange || TextUtils.isEmpty(password)) {
            isChange = true;
            binding.tvTitle.setText(R.string.enter_passcode);
            binding.tvForgot.setVisibility(android.view.View.GONE);
        } else {
            // The field is as long as the stored code: a stored 1234 gives four cells, and the
            // check runs on the fourth digit. In change mode the field keeps the count the layout
            // gives it.
            binding.pinView.setItemCount(password.length());
        }

        TextView[] digits = {binding.tvZero, binding.tvOne, binding.tvTwo, binding.tvThree, binding.tvFour,
                binding.tvFive, binding.tvSix, binding.tvSeven, binding.tvEight, binding.tvNine};
        // Button i appends the digit i. Presses are ignored once the field holds getItemCount
        // characters, so it never grows past the length the check expects.
        for (int i = 0; i < digits.length; i++) {
            String digit = String.valueOf(i);
            digits[i].setOnClickListener(v -> {
                if (binding.pinView.length() < binding.pinView.getItemCount()) {
                    binding.pinView.append(digit);
                }
            });
        }
        binding.imvClear.setOnClickListener(v -> {
            Editable text = binding.pinView.getText();
            if (text != null && text.length() > 0) {
                text.delete(text.length() - 1, text.length());
            }
        });
        binding.imvBack.setOnClickListener(v -> finish());
        binding.tvForgot.setOnClickListener(v -> {
            QuestionActivity.start(this, QuestionActivity.ACTION_CHECK);
            finish();
        });
        binding.pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires on every change, including the clears done in onCodeEntered; those
                // leave the field empty, so they do not start a second check.
                if (s.length() == binding.pinView.getItemCount()) {
                    onCodeEntered(s.toString());
                }
            }
        });
    }

    private void onCodeEntered(String code) {
        if (!isChange) {
            if (code.equals(PreferencesHelper.getString(key))) {
                PrivateBoxActivity.start(this);
                finish();
            } else {
                Toast.makeText(this, R.string.sb_wrong_passcode, Toast.LENGTH_SHORT).show();
                binding.pinView.setText("");
            }
        } else if (newCode == null) {
            newCode = code;
            binding.tvTitle.setText(R.string.enter_confirm_password);
            binding.pinView.setText("");
        } else if (!newCode.equals(code)) {
            Toast.makeText(this, R.string.confirm_password_not_match, Toast.LENGTH_SHORT).show();
            newCode = null;
            binding.tvTitle.setText(R.string.enter_passcode);
            binding.pinView.setText("");
        } else {
            PreferencesHelper.putString(key, code);
            Toast.makeText(this, R.string.change_password_success, Toast.LENGTH_SHORT).show();
            PrivateBoxActivity.start(this);
            finish();
        }
    }
}
