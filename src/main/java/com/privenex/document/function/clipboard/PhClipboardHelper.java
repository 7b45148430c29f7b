package com.privenex.document.function.clipboard;

import android.app.Activity;
import android.content.ClipData;

import com.privenex.office.PhDocViewExtInfo;
import com.privenex.office.evengine.EvInterface;

/**
 * Between the engine and the clipboard: what the engine copies or cuts goes to PhClipboardManager,
 * which keeps it privately or on the system clipboard as the build says; a paste hands the engine
 * the clipboard's text, unless that is the engine's own last copy, which it pastes itself with its
 * formatting.
 */
public class PhClipboardHelper
{
	/** The engine's edit command of a paste (IEditDocument). */
	private static final int EV_EDIT_PASTE = 2;

	private final Activity mActivity;
	private final PhDocViewExtInfo mDocInfo;
	/** The text of the engine's last copy or cut, which the engine also holds with its formatting. */
	private String mStrCopied = null;

	public PhClipboardHelper(Activity activity, PhDocViewExtInfo docInfo)
	{
		mActivity = activity;
		mDocInfo = docInfo;
	}

	private PhClipboardManager getClipboard()
	{
		return PhClipboardManager.getInstance(mActivity.getApplicationContext());
	}

	/**
	 * The engine copied or cut the selection: its text goes to the clipboard.
	 */
	public void onEditCopyCut(int nPage, int nPos, int nStatus, String strText, String strClip)
	{
		if( strText == null || strText.length() == 0 )
			return;
		mStrCopied = strText;
		getClipboard().setPrimaryClip(ClipData.newPlainText("", strText));
	}

	/**
	 * Pastes the clipboard into the document of this type; nMode is the kind of paste (0 plain; 3,
	 * 4 and 6 the sheet's values, formats and formulas).
	 */
	public void onPaste(int nDocType, int nMode)
	{
		String strText = getText();
		if( strText == null || strText.length() == 0 )
			return;
		// the engine's own copy is pasted from the engine, with its formatting
		boolean bOwnCopy = strText.equals(mStrCopied);
		EvInterface.getInterface().IEditDocument(EV_EDIT_PASTE, nMode, bOwnCopy ? null : strText, nDocType);
	}

	/**
	 * The engine pasted: a paste of another app's text leaves the engine holding no copy of this
	 * app's that differs from the clipboard.
	 */
	public void onPaste(int nPage, int nPos, int nStatus, String strText, String strClip)
	{
		if( strText != null && !strText.equals(mStrCopied) )
			mStrCopied = null;
	}

	/**
	 * The clipboard's text; in the private mode, text another app put on the system clipboard
	 * is taken in first (PhClipboardManager.hasText).
	 */
	public String getText()
	{
		CharSequence text = getClipboard().getText();
		if( text == null && getClipboard().hasText() )
			text = getClipboard().getText();
		return text == null ? null : text.toString();
	}

	/**
	 * Whether the engine holds a copy of this app's to paste.
	 */
	public boolean hasData()
	{
		return mStrCopied != null;
	}

	/**
	 * Whether the clipboard has text to paste.
	 */
	public boolean hasText()
	{
		return getClipboard().hasText();
	}
}
