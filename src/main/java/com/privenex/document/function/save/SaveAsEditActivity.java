package com.privenex.document.function.save;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.document.manager.documentmanager.R;
import com.privenex.common.dialog.PhAlertDialog;
import com.privenex.common.toast.ToastManager;
import com.privenex.porting.PLFile;

/**
 * Save As: the user names the file in the folder of "key_current_file" (the name comes without
 * its extension, which is kept). Returns RESULT_OK with the new path in "key_new_file", after
 * asking before a file there is replaced. "key_save_mode" 0 means the document had no place yet.
 *
 * An office document ("key_filename" is its format, not the text editor's 19) gets the office
 * Save As, SaveAsViewFragment, under its title bar: it answers the same way, choosing the folder
 * and checking the name in it.
 */
public class SaveAsEditActivity extends Activity {
	private String m_strFolder;
	private String m_strExt;
	private EditText m_edtName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getIntExtra("key_filename", TEXT_DOCUMENT) != TEXT_DOCUMENT) {
			showOfficeSaveAs(savedInstanceState);
			return;
		}
		setContentView(R.layout.save_as_edit);
		setTitle(R.string.dm_save_as);

		String strCurrent = getIntent().getStringExtra("key_current_file");
		PLFile oCurrent = new PLFile(strCurrent == null ? "" : strCurrent);
		m_strFolder = oCurrent.getParent();
		String strName = oCurrent.getName();
		int nDot = strName.lastIndexOf('.');
		m_strExt = nDot > 0 ? strName.substring(nDot) : ".txt";
		String strBase = nDot > 0 ? strName.substring(0, nDot) : strName;

		((TextView) findViewById(R.id.saveas_folder)).setText(m_strFolder);
		((TextView) findViewById(R.id.saveas_ext)).setText(m_strExt);
		m_edtName = (EditText) findViewById(R.id.saveas_name);
		m_edtName.setText(strBase);
		m_edtName.setSelection(strBase.length());

		findViewById(R.id.saveas_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSave();
			}
		});
		findViewById(R.id.saveas_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	/** The "key_filename" of a text file (the text editor's Save As). */
	private static final int TEXT_DOCUMENT = 19;

	private void showOfficeSaveAs(Bundle savedInstanceState) {
		LinearLayout oRoot = new LinearLayout(this);
		oRoot.setOrientation(LinearLayout.VERTICAL);
		FrameLayout oBar = new FrameLayout(this);
		oBar.setId(R.id.actionbar_container);
		oRoot.addView(oBar);
		FrameLayout oContainer = new FrameLayout(this);
		oContainer.setId(R.id.saveas_container);
		oRoot.addView(oContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(oRoot);
		setTitle(R.string.dm_save_as);
		if (savedInstanceState == null)
			getFragmentManager().beginTransaction().add(R.id.saveas_container, new SaveAsViewFragment()).commit();
	}

	private void onSave() {
		String strName = m_edtName.getText().toString().trim();
		if (strName.length() == 0 || strName.contains("/")) {
			ToastManager.INSTANCE.onMessage(this, R.string.te_saveas_bad_name);
			return;
		}
		final String strPath = m_strFolder + "/" + strName + m_strExt;
		if (new PLFile(strPath).exists()) {
			new PhAlertDialog.Builder(this, PhAlertDialog.getAlertDialogTheme())
					.setMessage(getString(R.string.te_saveas_replace, strName + m_strExt))
					.setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							returnPath(strPath);
						}
					})
					.setNegativeButton(R.string.cm_btn_cancel, null)
					.show();
			return;
		}
		returnPath(strPath);
	}

	private void returnPath(String a_strPath) {
		Intent oResult = new Intent();
		oResult.putExtra("key_new_file", a_strPath);
		setResult(RESULT_OK, oResult);
		finish();
	}
}
