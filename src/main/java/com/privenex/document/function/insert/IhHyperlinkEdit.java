/*
 * Reads the link under the caret from HyperLinkAPI once, when the function starts, and fills the
 * dialog's two fields from it. The buttons do the writing: OK sends both fields' current text to
 * setURLHyperLink, and the negative button calls setLinkDelete. Closing the dialog any other way
 * calls neither. The info goes into the field inherited from IhHyperlinkView, replacing what it
 * held.
 */
package com.privenex.document.function.insert;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.function.IhHyperlinkView;
import com.privenex.engine.api.hyperlink.HyperLinkAPI;
import com.privenex.polarisoffice6.R;

/**
 * Edits the hyperlink under the caret in an editor (the inline menu's edit link button): a dialog
 * with the link's text and address; OK sets them, Delete removes the link.
 */
public class IhHyperlinkEdit extends IhHyperlinkView
{
	public IhHyperlinkEdit(DocumentFragment fragment)
	{
		super(fragment);
	}

	@Override
	public boolean onStart(Object... args)
	{
		mHyperLinkInfo = HyperLinkAPI.getInstance().getHyperLinkInfo();
		View oView = LayoutInflater.from(mFragment.getActivity()).inflate(R.layout.hyperlink_edit, null);
		// The fields are final so that the button listeners can still read them when clicked,
		// after onStart has returned.
		final EditText oText = (EditText)oView.findViewById(R.id.hyperlink_text);
		final EditText oAddress = (EditText)oView.findViewById(R.id.hyperlink_address);
		// With no link info the fields start empty, yet OK still calls setURLHyperLink with
		// whatever was typed.
		if( mHyperLinkInfo != null )
		{
			oText.setText(mHyperLinkInfo.szHyperText);
			oAddress.setText(mHyperLinkInfo.szHyperLink);
		}
		new AlertDialog.Builder(mFragment.getActivity())
				.setTitle(R.string.inline_edit_link)
				.setView(oView)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The text is read at click time, so edits made in the dialog go to the
						// engine, and an empty field is passed as an empty string.
						HyperLinkAPI.getInstance().setURLHyperLink(oText.getText().toString(), oAddress.getText().toString());
					}
				})
				.setNegativeButton(R.string.inline_delete, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						HyperLinkAPI.getInstance().setLinkDelete();
					}
				})
				.show();
		// This returns true whatever the dialog's outcome, because the dialog only opens here and
		// its buttons act later.
		return true;
	}
}
