/*
 * Takes its parameters untyped from newInstance and sorts them by runtime type. It builds a
 * single-line field pre-filled with the current name and fully selected. On OK it passes the
 * trimmed text on with the position. Position and title survive recreation through the saved
 * state. The callback does not, so after recreation it is looked up again from the target fragment
 * or the activity.
 */
package com.privenex.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.privenex.polarisoffice6.R;

/**
 * Asks for a bookmark's new name, starting from its current one; a name that is not empty goes to
 * the OnRenameBookmark callback with the bookmark's position.
 */
public class RenameBookmarkDialog extends PhBaseDialog
{
	public interface OnRenameBookmark
	{
		void onSetName(int position, String text);
	}

	private int					mPosition;
	private String				mTitle;
	private OnRenameBookmark	mCallback;
	private EditText			mEditText;

	private static final String	KEY_POSITION	= "rename_bookmark_position";
	private static final String	KEY_TITLE		= "rename_bookmark_title";

	/**
	 * a_arrParam: the bookmark's position, its name and the callback.
	 */
	public static RenameBookmarkDialog newInstance(Object... a_arrParam)
	{
		RenameBookmarkDialog oDialog = new RenameBookmarkDialog();
		// Each parameter is matched by its type, so their order does not matter. A later parameter
		// of the same type overrides an earlier one, and null entries match nothing. Without an
		// Integer the position stays 0.
		for( Object oParam : a_arrParam )
		{
			if( oParam instanceof Integer )
				oDialog.mPosition = (Integer)oParam;
			else if( oParam instanceof String )
				oDialog.mTitle = (String)oParam;
			else if( oParam instanceof OnRenameBookmark )
				oDialog.mCallback = (OnRenameBookmark)oParam;
		}
		return oDialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		if( savedInstanceState != null )
		{
			// Saved values come first, with the current fields as fallbacks when a key is absent.
			mPosition = savedInstanceState.getInt(KEY_POSITION, mPosition);
			mTitle = savedInstanceState.getString(KEY_TITLE, mTitle);
		}
		// A callback handed to newInstance lives only in this field and is gone after the fragment
		// is recreated. Here it is found again, with the target fragment tried before the
		// activity.
		if( mCallback == null )
		{
			if( getTargetFragment() instanceof OnRenameBookmark )
				mCallback = (OnRenameBookmark)getTargetFragment();
			else if( getActivity() instanceof OnRenameBookmark )
				mCallback = (OnRenameBookmark)getActivity();
		}
		mEditText = new EditText(getActivity());
		// Android saves view state only for views that have an id, so the id lets the field keep
		// its typed text across recreation.
		mEditText.setId(R.id.rename_bookmark_edit);
		mEditText.setSingleLine(true);
		mEditText.setText(mTitle);
		mEditText.selectAll();
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dm_rename_bookmark)
				.setView(mEditText)
				.setPositiveButton(R.string.cm_btn_ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Trimming turns a name of only spaces into an empty one, which is dropped
						// without calling back.
						String strName = mEditText.getText().toString().trim();
						if( !TextUtils.isEmpty(strName) && mCallback != null )
							mCallback.onSetName(mPosition, strName);
					}
				})
				.setNegativeButton(R.string.cm_btn_cancel, null)
				.create();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// This saves the title the dialog started with, not the edited text; the field's own saved
		// state carries the edit.
		outState.putInt(KEY_POSITION, mPosition);
		outState.putString(KEY_TITLE, mTitle);
	}
}
