package com.privenex.polarisoffice6.common.InlineMenu;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;

import com.privenex.define.CMModelDefine;
import com.privenex.engine.api.ExternalAPI;
import com.privenex.engine.api.edit.EditAPI;
import com.privenex.engine.api.hyperlink.HyperLinkAPI;
import com.privenex.engine.api.memo.MemoAPI;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.polarisoffice6.R;

/**
 * The "more" menu of an inline menu: the commands that don't fit its row (hyperlinks, memos,
 * sharing and searching the marked text, spelling, the sheet and object commands). The document
 * type's subclass picks the buttons in setMoreInlineMenuItems. Excute runs the commands all types
 * share and sends the others to the viewer as inline commands.
 */
public abstract class MoreInlineMenu extends BaseInlineMenu
{
	/** The main menu this one opens from. */
	protected MainInlineMenu			mPopupMenu;
	/** Takes the messages of the commands (onActivityMsgProc). */
	protected EvBaseViewerFragment		mCallbackListener;
	/** The hyperlink under the selection, read once per build. */
	protected HyperLinkAPI.HyperLinkInfo mHyperLinkInfo = null;
	/** Whether the selection may hold a hyperlink. */
	protected boolean					isHyperlink = false;
	/** Where the user touched, for the spelling check. */
	protected Rect						motionEventRect = null;
	/** The misspelt word at the touch, or null. */
	protected String					mWrongSpell = null;

	public MoreInlineMenu(EvBaseViewerFragment fragment, MainInlineMenu parent)
	{
		super(fragment, parent.mObjectProc);
		mPopupMenu = parent;
		mCallbackListener = fragment;
	}

	@Override
	protected boolean isVertical()
	{
		return true;
	}

	/**
	 * Adds the buttons that fit the selection; nPopupType is the main menu's popup type.
	 */
	abstract void setMoreInlineMenuItems(int nPopupType);

	/**
	 * Builds the buttons for the selection.
	 */
	public void preProcess(BaseObjectProc objectProc, int nPopupType)
	{
		mObjectProc = objectProc;
		InitItem();
		mHyperLinkInfo = null;
		mWrongSpell = null;
		isHyperlink = CMModelDefine.B.USE_HYPERLINK() && HyperLinkAPI.getInstance().getHyperLinkInfo_Enable();
		setMoreInlineMenuItems(nPopupType);
	}

	/**
	 * The buttons for marked text: share and search it.
	 */
	protected void addButtonofText()
	{
		String strMark = EditAPI.getInstance().getMarkingText();
		if( strMark != null && strMark.length() > 0 )
		{
			AddButton(30);
			AddButton(81);
		}
	}

	/**
	 * The memo buttons of a word document: edit the memo at the selection, or add one.
	 */
	protected void insertWordMemoPopup()
	{
		if( MemoAPI.getInstance().isMemoEditable() )
			AddButton(22);
		else if( !isViewMode() )
			AddButton(80);
	}

	/**
	 * Whether the marked text can be read aloud; this build has no reader.
	 */
	protected boolean supportFocusTTS()
	{
		return false;
	}

	@Override
	void onItemClick(int id)
	{
		Excute(id);
	}

	/**
	 * Runs the command of a pressed button; true when it was run.
	 */
	protected boolean Excute(int id)
	{
		switch( id )
		{
		case 23:
			runHyperlink();
			break;
		case 26:
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(linkText())));
			break;
		case 27:
			ExternalAPI.getInstance().runSMS(mActivity, linkText());
			break;
		case 28:
		{
			Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, linkText().replaceFirst("(?i)^tel:", ""));
			startActivity(intent);
			break;
		}
		case 30:
		{
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, EditAPI.getInstance().getMarkingText());
			startActivity(Intent.createChooser(intent, mActivity.getString(R.string.inline_share)));
			break;
		}
		case 81:
		{
			Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
			intent.putExtra("query", EditAPI.getInstance().getMarkingText());
			startActivity(intent);
			break;
		}
		case 80:
			MemoAPI.getInstance().insertMemo(mActivity, null);
			showMemo(true);
			break;
		case 17:
		case 22:
			showMemo(true);
			break;
		case 21:
		case 88:
			showMemo(false);
			break;
		default:
			mFragment.onInlineMenuEvent(id, id == 68 ? mWrongSpell : null);
			break;
		}
		InitItem();
		dismiss();
		if( mPopupMenu.isShowing() )
			mPopupMenu.dismiss();
		return true;
	}

	private String linkText()
	{
		if( mHyperLinkInfo == null )
			mHyperLinkInfo = HyperLinkAPI.getInstance().getHyperLinkInfo();
		return mHyperLinkInfo == null || mHyperLinkInfo.szHyperLink == null ? "" : mHyperLinkInfo.szHyperLink;
	}

	/**
	 * Follows the hyperlink at the selection: a link to a slide turns to it; a URL opens through
	 * an intent.
	 */
	private void runHyperlink()
	{
		if( mHyperLinkInfo == null )
			mHyperLinkInfo = HyperLinkAPI.getInstance().getHyperLinkInfo();
		if( mHyperLinkInfo == null || !mHyperLinkInfo.bHLinkUsed )
			return;
		if( mHyperLinkInfo.oWSLinkType != null )
		{
			switch( mHyperLinkInfo.oWSLinkType )
			{
			case FIRST_PAGE:
			case LAST_PAGE:
			case NEXT_PAGE:
			case PREV_PAGE:
			case SLIDE_GOTO_PAGE:
				HyperLinkAPI.getInstance().runHyperLinkInSlide(mHyperLinkInfo.oWSLinkType, mHyperLinkInfo.nPageNum);
				return;
			default:
				break;
			}
		}
		if( mHyperLinkInfo.szHyperLink != null && mHyperLinkInfo.szHyperLink.length() > 0 )
			HyperLinkAPI.getInstance().runHyperlink(mActivity, mHyperLinkInfo.szHyperLink);
	}

	private void startActivity(Intent intent)
	{
		try
		{
			mActivity.startActivity(intent);
		}
		catch( ActivityNotFoundException e )
		{
			// no application takes it
		}
	}

	/**
	 * The memo at the selection: its text, editable when bEdit, with buttons to go to the
	 * previous and next memo and to delete it.
	 */
	private void showMemo(final boolean bEdit)
	{
		mCallbackListener.onActivityMsgProc(15, 0, 0, 0, 0, null);
		final EditText text = new EditText(mActivity);
		final MemoAPI memo = MemoAPI.getInstance();
		// a sheet's memo is its cell's comment; the others are the active memo
		String strMemo = mDocType == 2 ? memo.getMemo() : memo.getActiveMemo(memo.getActiveMemoId());
		text.setText(strMemo == null ? "" : strMemo);
		text.setEnabled(bEdit);
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
				.setTitle(R.string.inline_memo)
				.setView(text)
				.setNeutralButton(R.string.inline_next_memo, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// the next memo is made active first; after the last comes the first again
						if( mDocType != 2 )
						{
							int nNext = memo.getNextMemoId();
							memo.setActiveMemoId(nNext != -1 ? nNext : memo.getFirstMemoId());
						}
						memo.nextMemo();
						showMemo(bEdit);
					}
				});
		if( bEdit )
		{
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// a sheet's memo is its cell's comment, set by inserting it again
					if( mDocType == 2 )
						MemoAPI.getInstance().insertMemo(mActivity, text.getText().toString());
					else
						MemoAPI.getInstance().setMemo(text.getText().toString());
				}
			});
			builder.setNegativeButton(R.string.inline_delete, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					MemoAPI.getInstance().deleteMemo();
				}
			});
		}
		builder.show();
	}
}
