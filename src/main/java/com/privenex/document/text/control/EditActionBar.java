package com.privenex.document.text.control;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.document.manager.documentmanager.R;
import com.privenex.document.text.TextEditorInterface;
import com.privenex.porting.B2BConfig;

/**
 * The text editor's action bar, from te_textmain: the main bar (file menu, title, undo, redo,
 * find, full screen, preferences, menu), the find bar, the replace bar and the read-aloud bar. The
 * editor shows one bar at a time and sets the listeners; this class finds the views and keeps the
 * buttons in step with the view mode.
 */
public class EditActionBar {
	private final Activity				m_Activity;
	private final TextEditorInterface	m_EditorContainer;

	// bars
	public RelativeLayout	m_llActionBar;
	public LinearLayout		m_llFind;
	public LinearLayout		m_llReplace;
	public LinearLayout		m_llTTS;
	public TextView			m_tvTitle;
	public TextView			m_tvTTSTitle;

	// main bar
	public ImageView	m_btnFormatIcon;
	public ImageView	m_btnUndo;
	public ImageView	m_btnRedo;
	public ImageView	m_btnFind;
	public ImageView	m_btnFull;
	public ImageView	m_btnProperties;
	public ImageView	m_btnUserMenu;
	public ImageView	m_btnMenu;

	// find bar
	public ImageView	m_btnFindOption;
	public EditText		m_edtFindModeSearch;
	public ImageView	m_btnFindPrevFind;
	public ImageView	m_btnFindNextFind;
	public Button		m_btnFindCompletion;

	// replace bar
	public ImageView	m_btnReplaceOption;
	public EditText		m_edtReplaceModeSearch;
	public ImageView	m_btnReplaceNextFind;
	public EditText		m_edtReplaceModeReplaceWord;
	public Button		m_btnReplace;
	public Button		m_btnReplaceAll;
	public Button		m_btnReplaceCompletion;

	// read-aloud bar
	public ImageView	m_btnTTS;
	public Button		m_btnDone;

	public EditActionBar(Activity activity, TextEditorInterface editorContainer) {
		m_Activity = activity;
		m_EditorContainer = editorContainer;
	}

	public void initControls() {
		m_llActionBar = (RelativeLayout) m_Activity.findViewById(R.id.llActionBar);
		m_llFind = (LinearLayout) m_Activity.findViewById(R.id.llFind);
		m_llReplace = (LinearLayout) m_Activity.findViewById(R.id.llReplace);
		m_llTTS = (LinearLayout) m_Activity.findViewById(R.id.llTTS);
		m_tvTitle = (TextView) m_Activity.findViewById(R.id.tvTitle);
		m_tvTTSTitle = (TextView) m_Activity.findViewById(R.id.tvTTSTitle);

		m_btnFormatIcon = (ImageView) m_Activity.findViewById(R.id.tvFormatIcon);
		m_btnUndo = (ImageView) m_Activity.findViewById(R.id.btnUndo);
		m_btnRedo = (ImageView) m_Activity.findViewById(R.id.btnRedo);
		m_btnFind = (ImageView) m_Activity.findViewById(R.id.btnFind);
		m_btnFull = (ImageView) m_Activity.findViewById(R.id.btnFull);
		m_btnProperties = (ImageView) m_Activity.findViewById(R.id.btnProperties);
		m_btnUserMenu = (ImageView) m_Activity.findViewById(R.id.btnUserMenu);
		m_btnMenu = (ImageView) m_Activity.findViewById(R.id.btnMenu);

		m_btnFindOption = (ImageView) m_Activity.findViewById(R.id.btnFindOption);
		m_edtFindModeSearch = (EditText) m_Activity.findViewById(R.id.edtFind);
		m_btnFindPrevFind = (ImageView) m_Activity.findViewById(R.id.btnFindPrevFind);
		m_btnFindNextFind = (ImageView) m_Activity.findViewById(R.id.btnFindNextFind);
		m_btnFindCompletion = (Button) m_Activity.findViewById(R.id.find_completion);

		m_btnReplaceOption = (ImageView) m_Activity.findViewById(R.id.btnReplaceOption);
		m_edtReplaceModeSearch = (EditText) m_Activity.findViewById(R.id.edtReplaceFind);
		m_btnReplaceNextFind = (ImageView) m_Activity.findViewById(R.id.btnReplaceNextFind);
		m_edtReplaceModeReplaceWord = (EditText) m_Activity.findViewById(R.id.edtReplace);
		m_btnReplace = (Button) m_Activity.findViewById(R.id.btnReplace);
		m_btnReplaceAll = (Button) m_Activity.findViewById(R.id.btnReplaceAll);
		m_btnReplaceCompletion = (Button) m_Activity.findViewById(R.id.replace_completion);

		m_btnTTS = (ImageView) m_Activity.findViewById(R.id.btnTTS);
		m_btnDone = (Button) m_Activity.findViewById(R.id.btnDone);

		// The user menu button is there only when the SDK host gives a menu.
		m_btnUserMenu.setVisibility(B2BConfig.USE_UserOptionMenu() ? View.VISIBLE : View.GONE);
		onLocaleChanged();
	}

	/**
	 * Search fields search on the keyboard's action; the find-in-replace field moves on to the
	 * replacement. Buttons that need a search word start disabled, undo and redo hidden until an
	 * edit.
	 */
	public void setEventListener() {
		m_edtFindModeSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		m_edtReplaceModeSearch.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		m_edtReplaceModeReplaceWord.setImeOptions(EditorInfo.IME_ACTION_DONE);

		m_btnFindPrevFind.setEnabled(false);
		m_btnFindNextFind.setEnabled(false);
		m_btnReplace.setEnabled(false);
		m_btnReplaceAll.setEnabled(false);
		m_btnReplaceNextFind.setEnabled(false);

		m_btnUndo.setEnabled(false);
		m_btnRedo.setEnabled(false);
		m_btnUndo.setVisibility(View.GONE);
		m_btnRedo.setVisibility(View.GONE);
	}

	/**
	 * In view modes 1 and 2 nothing can be edited: undo, redo and replacing go away.
	 */
	public void setViewMode(int a_nViewMode) {
		boolean bEditable = a_nViewMode == 0;
		if (!bEditable) {
			m_btnUndo.setVisibility(View.GONE);
			m_btnRedo.setVisibility(View.GONE);
		}
		m_btnReplaceOption.setEnabled(bEditable);
		m_edtReplaceModeReplaceWord.setEnabled(bEditable);
		if (!bEditable) {
			m_btnReplace.setEnabled(false);
			m_btnReplaceAll.setEnabled(false);
		}
	}

	public void setVisibility(int a_nVisibility) {
		m_llActionBar.setVisibility(a_nVisibility);
	}

	/**
	 * Texts of the bars in the current language.
	 */
	public void onLocaleChanged() {
		m_edtFindModeSearch.setHint(R.string.cm_action_bar_find);
		m_edtReplaceModeSearch.setHint(R.string.cm_action_bar_find);
		m_edtReplaceModeReplaceWord.setHint(R.string.dm_replace);
		m_btnReplace.setText(R.string.dm_replace);
		m_btnReplaceAll.setText(R.string.dm_replaceall);
		m_btnDone.setText(R.string.cm_btn_done);
		if (m_btnFindCompletion != null)
			m_btnFindCompletion.setText(R.string.cm_btn_done);
		if (m_btnReplaceCompletion != null)
			m_btnReplaceCompletion.setText(R.string.cm_btn_done);
		if (m_EditorContainer.getTTSManager() == null || m_tvTTSTitle.getText().length() == 0)
			m_tvTTSTitle.setText(R.string.dm_tts);
	}
}
