/*
 * Wraps the platform clipboard behind a process-wide singleton whose behaviour depends on
 * B2BConfig flags. With external copy-paste or a custom clipboard enabled, reads and writes go
 * straight to the system or SDK clipboard. Otherwise text is kept privately in mText, and hasText
 * moves any system clipboard text into mText.
 */
package com.privenex.document.function.clipboard;

import android.content.ClipData;
import android.content.Context;
import android.text.ClipboardManager;

import com.privenex.base.CMLog;
import com.privenex.porting.B2BConfig;
import com.privenex.sdk.InterfaceManager;

public class PhClipboardManager extends ClipboardManager
{
	/**
	 * Created once by getInstance, so the Context passed on the first call decides which clipboard
	 * service is wrapped.
	 */
	private static PhClipboardManager inst = null;
	private CharSequence mText;
	private android.content.ClipboardManager mCBMgr;

	public static PhClipboardManager getInstance(Context context)
	{
		if(inst == null){
			synchronized(PhClipboardManager.class){
				// Checked again inside the lock so that two threads racing on the first call
				// create only one instance.
				if(inst == null){
					inst = new PhClipboardManager(context);
				}
			}
		}
		return inst;
	}

	public void setClipboardManager(android.content.ClipboardManager clipboardManager) {
		// Ignored unless the custom clipboard option is on.
		if (B2BConfig.USE_CustomClipboard())
			mCBMgr = clipboardManager;
	}

	private PhClipboardManager(Context context){
		if (B2BConfig.USE_CustomClipboard()) {
			mCBMgr = (android.content.ClipboardManager) InterfaceManager.getInstance().getSdkInterface().mICustomService.getSystemService(Context.CLIPBOARD_SERVICE);
		} else
			mCBMgr = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	@Override
	public CharSequence getText() {
		if(B2BConfig.USE_ExternalCopyPaste() || B2BConfig.USE_CustomClipboard())
			return mCBMgr.getText();
		else
			return mText;
	}

	@Override
	public void setText(CharSequence text) {
		if(B2BConfig.USE_ExternalCopyPaste() || B2BConfig.USE_CustomClipboard())
			mCBMgr.setText(text);
		else
			mText = text;
	}

	@Override
	public boolean hasText() {
		if(B2BConfig.USE_ExternalCopyPaste() || B2BConfig.USE_CustomClipboard())
			return mCBMgr.hasText();
		else {
			// The text is copied into mText and then cleared from the system clipboard, so a later
			// call finds the system clipboard empty and answers from mText.
			if (mCBMgr.hasText()) {
				mText = mCBMgr.getText();
				mCBMgr.setText(null);
			}
			CMLog.e(B2BConfig.COMPANY.toString(), "PhClipboardManager hasText() mText = " + mText);
			// Null text and empty text both count as no text.
			return mText != null && !mText.equals("");
		}
	}

	public void setPrimaryClip(ClipData clip)
	{
		CMLog.d(B2BConfig.COMPANY.toString(), "setPrimaryClip clip : " + clip);
		if(B2BConfig.USE_ExternalCopyPaste() || B2BConfig.USE_CustomClipboard()) {
			CMLog.d(B2BConfig.COMPANY.toString(), "USE_ExternalCopyPaste");
			mCBMgr.setPrimaryClip(clip);
		}else {
			mText = getClipText(clip);
			CMLog.d(B2BConfig.COMPANY.toString(), "NO USE_ExternalCopyPaste mText : " + mText);
		}
		// When internal copy-paste is off, mText is filled from the clip even after a system
		// write, so getPolarisText still returns the text.
		if(!B2BConfig.USE_InternalCopyPaste()) {
			mText = getClipText(clip);
			CMLog.d(B2BConfig.COMPANY.toString(), "NO USE_InternalCopyPaste mText : " + mText);
		}
	}

	public ClipData getPrimaryClip()
	{
		if(B2BConfig.USE_ExternalCopyPaste() || B2BConfig.USE_CustomClipboard()){
			return mCBMgr.getPrimaryClip();

		} else{
			// The private text is wrapped as a plain-text clip with an empty label.
			return ClipData.newPlainText("", mText);
		}
	}

	private String getClipText(ClipData clip)
	{
		if(clip != null && clip.getItemCount() > 0)
		{
			ClipData.Item item = clip.getItemAt(0);
			if(item != null)
			{
				CharSequence cs = item.getText();
				// Only the first item is read; a null clip, a clip with no items, or an item
				// without text all yield "".
				return ((cs != null) ? cs.toString() : "");
			}
		}
		return "";
	}

	public void addPrimaryClipChangedListener(android.content.ClipboardManager.OnPrimaryClipChangedListener listener)
	{
		mCBMgr.addPrimaryClipChangedListener(listener);
	}

	public void removePrimaryClipChangedListener(android.content.ClipboardManager.OnPrimaryClipChangedListener listener)
	{
		mCBMgr.removePrimaryClipChangedListener(listener);
	}

	/**
	 * Java picks this overload for a String argument, and it always writes to the wrapped
	 * clipboard, bypassing the flag checks of setText(CharSequence).
	 */
	public void setText(String text) {
		mCBMgr.setText(text);
	}

	/**
	 * Returns only the private copy, never text from the system clipboard.
	 */
	public String getPolarisText() {
		if (mText == null) {
			return null;
		}
		return mText.toString();
	}

	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();

		mCBMgr = null;
		inst = null;
	}
}
