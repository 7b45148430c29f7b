package com.privenex.polarisoffice6.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.EvBaseView;

/**
 * The table menu shown at a table's selected cell: four buttons around a centre one. In plus mode
 * the four insert a row above or below or a column left or right; in minus mode they delete the
 * row or column. The centre button switches modes. It hides itself after a while untouched.
 */
public abstract class TouchTableMenuWindow extends PopupWindow
{
	/** Button ids (Excute): insert a row above, below, a column left, right. */
	public static final int INSERT_ROW_ABOVE	= 21;
	public static final int INSERT_ROW_BELOW	= 22;
	public static final int INSERT_COL_LEFT		= 23;
	public static final int INSERT_COL_RIGHT	= 24;
	/** Delete the column (from the top or bottom button) or the row (left or right button). */
	public static final int DELETE_COL_TOP		= 1;
	public static final int DELETE_COL_BOTTOM	= 2;
	public static final int DELETE_ROW_LEFT		= 3;
	public static final int DELETE_ROW_RIGHT	= 4;

	private static final long HIDE_DELAY = 5000;

	protected EvBaseViewerFragment	mFragment;
	protected EvBaseView			mScreenView;
	protected ImageView				mLeft;
	protected ImageView				mTop;
	protected ImageView				mRight;
	protected ImageView				mBottom;
	protected ImageView				mCenter;
	protected boolean				mIsPlusMode = true;

	private final Handler			mHandler = new Handler(Looper.getMainLooper());
	private final Runnable			mHideRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			dismiss();
		}
	};

	public TouchTableMenuWindow(EvBaseViewerFragment fragment)
	{
		super(fragment.getActivity());
		mFragment = fragment;
		mScreenView = fragment.getScreenView();
		int nSize = (int)(40 * fragment.getActivity().getResources().getDisplayMetrics().density);
		FrameLayout layout = new FrameLayout(fragment.getActivity());
		mLeft = addButton(layout, nSize, Gravity.START | Gravity.CENTER_VERTICAL);
		mTop = addButton(layout, nSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		mRight = addButton(layout, nSize, Gravity.END | Gravity.CENTER_VERTICAL);
		mBottom = addButton(layout, nSize, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		mCenter = addButton(layout, nSize, Gravity.CENTER);
		setContentView(layout);
		setWidth(nSize * 3);
		setHeight(nSize * 3);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		View.OnClickListener listener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onButton(v);
			}
		};
		mLeft.setOnClickListener(listener);
		mTop.setOnClickListener(listener);
		mRight.setOnClickListener(listener);
		mBottom.setOnClickListener(listener);
		mCenter.setOnClickListener(listener);
	}

	private ImageView addButton(FrameLayout layout, int nSize, int nGravity)
	{
		ImageView button = new ImageView(layout.getContext());
		layout.addView(button, new FrameLayout.LayoutParams(nSize, nSize, nGravity));
		return button;
	}

	private void onButton(View v)
	{
		updateHideRunnable();
		if( v == mCenter )
		{
			mIsPlusMode = !mIsPlusMode;
			updateUI();
			return;
		}
		int nId;
		if( v == mLeft )
			nId = mIsPlusMode ? INSERT_COL_LEFT : DELETE_ROW_LEFT;
		else if( v == mTop )
			nId = mIsPlusMode ? INSERT_ROW_ABOVE : DELETE_COL_TOP;
		else if( v == mRight )
			nId = mIsPlusMode ? INSERT_COL_RIGHT : DELETE_ROW_RIGHT;
		else
			nId = mIsPlusMode ? INSERT_ROW_BELOW : DELETE_COL_BOTTOM;
		Excute(nId);
	}

	public void setPlusMode(boolean bPlusMode)
	{
		mIsPlusMode = bPlusMode;
		updateUI();
	}

	/**
	 * Shows the buttons of the current mode.
	 */
	protected abstract void updateUI();

	/**
	 * Runs the pressed button (its id above).
	 */
	protected abstract void Excute(int direction);

	/**
	 * Hides the menu after a while untouched; a touch starts the wait again.
	 */
	protected void updateHideRunnable()
	{
		mHandler.removeCallbacks(mHideRunnable);
		if( isShowing() )
			mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y)
	{
		if( parent == null || parent.getWindowToken() == null )
			return;
		super.showAtLocation(parent, gravity, x, y);
		updateHideRunnable();
	}

	@Override
	public void dismiss()
	{
		mHandler.removeCallbacks(mHideRunnable);
		super.dismiss();
	}
}
