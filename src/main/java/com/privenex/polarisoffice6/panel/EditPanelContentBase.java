package com.privenex.polarisoffice6.panel;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.common.control.GUIStyleInfo;
import com.privenex.document.baseframe.DocumentFragment;

/**
 * One page of the edit panel: its layout (nLayoutId) in a scroll view, inflated when the panel is
 * first shown, on the main thread (inflate) or in the background (inflateAsync, asyncInflater).
 * onDoInflate finds the layout's views, onPostInflate runs once the layout is in place, and cmdUI
 * shows the selection's values again. The section titles are the anchors (setAncherText).
 */
public class EditPanelContentBase extends LinearLayout
{
	protected DocumentFragment		mFragment;
	protected Activity				mActivity;
	protected EditPanelCommand		mCmd;
	protected GUIStyleInfo.StyleType mStyleType = GUIStyleInfo.StyleType.eCOMMON;
	protected EditPanelScrollView	mEditScrollView;
	/** The panel's layout, once inflated. */
	protected View					inflatedLayout = null;
	protected boolean				alreadyPostInflated = false;
	/** Inflates the layout in the background; the views are set up when it finishes. */
	protected final AsyncTask<Void, Void, View> asyncInflater;

	private final int				mLayoutId;
	/** The anchors' view ids, 0 where there is none. */
	private final int[]				mAnchorIds = new int[5];

	public EditPanelContentBase(DocumentFragment fragment, EditPanelCommand command, int nLayoutId)
	{
		super(fragment.getActivity());
		setOrientation(VERTICAL);
		mFragment = fragment;
		mActivity = fragment.getActivity();
		mCmd = command;
		mLayoutId = nLayoutId;
		if( fragment.getDocInfo() != null )
			mStyleType = GUIStyleInfo.convertDocExtensionTypeToStyleType(fragment.getDocInfo().getDocExtType());
		mEditScrollView = new EditPanelScrollView(mActivity);
		addView(mEditScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		asyncInflater = new AsyncTask<Void, Void, View>() {
			@Override
			protected View doInBackground(Void... params) {
				return LayoutInflater.from(mActivity).inflate(mLayoutId, mEditScrollView, false);
			}

			@Override
			protected void onPostExecute(View view) {
				onInflated(view);
			}
		};
	}

	/**
	 * A panel with no commands of its own.
	 */
	public EditPanelContentBase(DocumentFragment fragment, int nLayoutId)
	{
		this(fragment, null, nLayoutId);
	}

	/**
	 * Inflates the layout now, unless it is inflated or being inflated.
	 */
	public void inflate()
	{
		if( inflatedLayout != null || asyncInflater.getStatus() != AsyncTask.Status.PENDING )
			return;
		onInflated(LayoutInflater.from(mActivity).inflate(mLayoutId, mEditScrollView, false));
	}

	/**
	 * Inflates the layout in the background, unless it is inflated or being inflated.
	 */
	public void inflateAsync()
	{
		if( inflatedLayout == null && asyncInflater.getStatus() == AsyncTask.Status.PENDING )
			asyncInflater.execute();
	}

	private void onInflated(View view)
	{
		inflatedLayout = view;
		onDoInflate();
		mEditScrollView.addView(inflatedLayout);
		onPostInflate();
		alreadyPostInflated = true;
		cmdUI();
	}

	/**
	 * Finds the layout's views (inflatedLayout is set).
	 */
	protected void onDoInflate()
	{
	}

	/**
	 * The layout is in the panel.
	 */
	protected void onPostInflate()
	{
	}

	/**
	 * Shows the selection's values again.
	 */
	public void cmdUI()
	{
	}

	/**
	 * The anchors (section titles) by view id, 0 for none.
	 */
	protected void setAncherText(int nId1, int nId2, int nId3, int nId4, int nId5)
	{
		mAnchorIds[0] = nId1;
		mAnchorIds[1] = nId2;
		mAnchorIds[2] = nId3;
		mAnchorIds[3] = nId4;
		mAnchorIds[4] = nId5;
	}

	/**
	 * The anchors' texts, in the order setAncherText named them; 0 leaves one as it is.
	 */
	protected void setAncherTextRes(int nRes1, int nRes2, int nRes3, int nRes4, int nRes5)
	{
		int[] res = { nRes1, nRes2, nRes3, nRes4, nRes5 };
		for( int i = 0; i < res.length; i++ )
		{
			if( mAnchorIds[i] == 0 || res[i] == 0 || inflatedLayout == null )
				continue;
			View anchor = inflatedLayout.findViewById(mAnchorIds[i]);
			if( anchor instanceof TextView )
				((TextView)anchor).setText(res[i]);
		}
	}

	/**
	 * The anchors' texts again, in the new language.
	 */
	public void onLocaleChanged()
	{
	}
}
