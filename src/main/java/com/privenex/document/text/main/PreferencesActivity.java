/*
 * Shows the text editor's font size, theme and encoding settings and returns the chosen values.
 * onCreate builds the preset row, the size wheel, the theme group and the encoding spinner from
 * the launching intent. OK packs the current state into a RESULT_OK intent, and cancel returns
 * RESULT_CANCELED with no data. Encodings move between preference values (indexes into
 * TEXT_ENCODING_LIST) and spinner positions (indexes into the device's available list) by name,
 * since the two differ once a charset is missing.
 */
package com.privenex.document.text.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.document.manager.documentmanager.R;
import com.privenex.document.text.control.TextWheelButton;
import com.privenex.document.text.fragment.TextViewFragment;
import com.privenex.document.text.manager.TEConstant;

import java.util.ArrayList;

/**
 * The text editor's preferences: font size (a wheel and seven preset sizes), theme and text
 * encoding. It starts from the extras FontSize, Theme and Encoding and returns them the same way.
 * The encoding cannot change for an .asc file (extra "UTF-8") or while the document has unsaved
 * edits (extra "changed"), because changing it reads the file again.
 */
public class PreferencesActivity extends Activity implements TEConstant.Size, TEConstant.StringReference, TEConstant.Flag {
	/**
	 * The preset font sizes, in the order of their buttons.
	 */
	private static final int[] FONT_SIZE_PRESETS = {8, 9, 10, 12, 14, 16, 20};

	private TextWheelButton	m_WheelButton;
	private LinearLayout	m_llPresets;
	private RadioGroup		m_rgTheme;
	private Spinner			m_spEncoding;
	/**
	 * The encodings the spinner offers, in spinner order; the first is always "Auto", because
	 * TEXT_ENCODING_LIST starts with it and getAvailableCharsetList keeps it without a support
	 * check.
	 */
	private ArrayList<String> m_arrEncodingNames;

	/**
	 * The size OK returns. It starts from the intent's FontSize and changes only through
	 * setFontSizeSelected and setFontSizeAtWheelButton; a preset click only moves the wheel.
	 */
	private int		m_nFontSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.te_preferences);
		setTitle(R.string.te_preferences);

		Intent oIntent = getIntent();
		m_nFontSize = oIntent.getIntExtra("FontSize", 10);
		int nTheme = oIntent.getIntExtra("Theme", THEME_WHITE);
		int nEncoding = oIntent.getIntExtra("Encoding", 0);
		// Any non-null "UTF-8" extra fixes the encoding, whatever its text.
		boolean bFixedEncoding = oIntent.getStringExtra("UTF-8") != null || oIntent.getBooleanExtra("changed", false);

		m_llPresets = (LinearLayout) findViewById(R.id.te_pref_presets);
		for (int i = 0; i < FONT_SIZE_PRESETS.length; i++) {
			TextView oPreset = (TextView) getLayoutInflater().inflate(R.layout.te_pref_preset_item, m_llPresets, false);
			oPreset.setText(String.valueOf(FONT_SIZE_PRESETS[i]));
			final int nSize = FONT_SIZE_PRESETS[i];
			oPreset.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The field is read at click time, so it has been assigned by then, although
					// the assignment comes after this loop.
					m_WheelButton.setData(nSize, false);
				}
			});
			m_llPresets.addView(oPreset);
		}

		m_WheelButton = (TextWheelButton) findViewById(R.id.te_pref_font_wheel);
		m_WheelButton.setIntDataRange(FONT_SIZE_MIN, FONT_SIZE_MAX);
		m_WheelButton.setData(m_nFontSize, false);

		m_rgTheme = (RadioGroup) findViewById(R.id.te_pref_theme);
		// Any theme value other than black or sepia checks white.
		m_rgTheme.check(nTheme == THEME_BLACK ? R.id.te_pref_theme_black : nTheme == THEME_SEPIA ? R.id.te_pref_theme_sepia : R.id.te_pref_theme_white);

		m_arrEncodingNames = TextViewFragment.getAvailableCharsetList();
		ArrayList<String> arrLabels = new ArrayList<String>(m_arrEncodingNames);
		// Only the shown label changes; m_arrEncodingNames keeps "Auto", so returnPreferences
		// still maps position 0 back to 0.
		arrLabels.set(0, getString(R.string.te_encoding_auto));
		ArrayAdapter<String> oAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrLabels);
		oAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_spEncoding = (Spinner) findViewById(R.id.te_pref_encoding);
		m_spEncoding.setAdapter(oAdapter);
		// For example, with an available list of Auto, UTF-8 and Shift_JIS, preference 5
		// (Shift_JIS) is position 2. A value that is out of range or not available gives 0 or -1,
		// and both show Auto.
		int nPosition = nEncoding > 0 && nEncoding < TEXT_ENCODING_LIST.length ? m_arrEncodingNames.indexOf(TEXT_ENCODING_LIST[nEncoding]) : 0;
		m_spEncoding.setSelection(Math.max(nPosition, 0));
		m_spEncoding.setEnabled(!bFixedEncoding);

		findViewById(R.id.te_pref_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnPreferences();
			}
		});
		findViewById(R.id.te_pref_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	private void returnPreferences() {
		int nTheme = THEME_WHITE;
		if (m_rgTheme.getCheckedRadioButtonId() == R.id.te_pref_theme_black)
			nTheme = THEME_BLACK;
		else if (m_rgTheme.getCheckedRadioButtonId() == R.id.te_pref_theme_sepia)
			nTheme = THEME_SEPIA;

		// A spinner with no selection reports -1, which is read as Auto.
		String strEncoding = m_arrEncodingNames.get(Math.max(m_spEncoding.getSelectedItemPosition(), 0));
		int nEncoding = 0;
		// Maps the name back to its preference value; "Auto" is index 0, and a name not in the
		// list also leaves 0.
		for (int i = 0; i < TEXT_ENCODING_LIST.length; i++) {
			if (TEXT_ENCODING_LIST[i].equals(strEncoding))
				nEncoding = i;
		}

		Intent oResult = new Intent();
		oResult.putExtra("FontSize", m_nFontSize);
		oResult.putExtra("Theme", nTheme);
		oResult.putExtra("Encoding", nEncoding);
		setResult(RESULT_OK, oResult);
		finish();
	}

	/**
	 * Marks preset a_nPreset (0 to 6) as chosen and takes its size; -99 marks none.
	 */
	public void setFontSizeSelected(int a_nPreset) {
		// Any value outside 0 to 6 clears every preset and leaves m_nFontSize as it was.
		for (int i = 0; i < m_llPresets.getChildCount(); i++)
			m_llPresets.getChildAt(i).setSelected(i == a_nPreset);
		if (a_nPreset >= 0 && a_nPreset < FONT_SIZE_PRESETS.length)
			m_nFontSize = FONT_SIZE_PRESETS[a_nPreset];
	}

	/**
	 * The wheel stands at position a_nPosition, which is size a_nPosition + 1.
	 */
	public void setFontSizeAtWheelButton(int a_nPosition) {
		m_nFontSize = a_nPosition + FONT_SIZE_MIN;
	}

	public int getFontSize() {
		return m_nFontSize;
	}
}
