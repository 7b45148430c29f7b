/*
 * Bookmark ListView that turns item taps into onSelect and forwards the expand and check taps from
 * the adapter's rows. In move mode, onInterceptTouchEvent starts a drag when a down lands on a
 * visible handle. onTouchEvent then moves the indicator over the hovered row and, on release,
 * reports a drop. The drop's last-child flag comes from which half of the width the finger left.
 * stopDrag resets the drag state on release or cancel.
 */
package com.privenex.document.pdf;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privenex.polarisoffice6.R;

/**
 * The list of PDF bookmarks. A tap selects a bookmark; in move mode a bookmark is dragged by its
 * handle and dropped before another one, or onto the right half of another one to become its last
 * child, while the indicator view marks where it goes.
 */
public class PdfBookmarkDragNDropListView extends ListView
{
	/**
	 * What the list tells its owner.
	 */
	public interface PdfBookmarkDragNDropListener
	{
		void onPrepareDrag(int startPosition);
		void onStopDrag(View dragItem);
		void onDrop(int fromPosition, int toPosition, boolean isLastChild);
		void onSelect(View view, int position);
		void onExpand(View view, int position);
		void onCheck(View view, int position);
	}

	private PdfBookmarkDragNDropListener	mListener = null;
	private View							mIndicatorView = null;
	private int								mMode = PdfBookmarkFragment.BOOKMARK_MANAGER_MODE.MOVE_MODE;
	/**
	 * INVALID_POSITION while no drag is under way; onTouchEvent uses it to choose between drag
	 * handling and normal list behaviour.
	 */
	private int								mDragPosition = INVALID_POSITION;
	/**
	 * The row being dragged, handed to onStopDrag.
	 */
	private View							mDragItem = null;

	public PdfBookmarkDragNDropListView(Context context)
	{
		this(context, null);
	}

	public PdfBookmarkDragNDropListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if( mListener != null )
					mListener.onSelect(view, position);
			}
		});
	}

	public void setPdfBookmarkDragNDropListener(PdfBookmarkDragNDropListener listener)
	{
		mListener = listener;
	}

	public void setIndicatorView(View view)
	{
		mIndicatorView = view;
		// Hidden until a drag moves over a row.
		if( mIndicatorView != null )
			mIndicatorView.setVisibility(View.GONE);
	}

	public void setListManagerMode(int mode)
	{
		mMode = mode;
	}

	void performExpand(View view, int position)
	{
		if( mListener != null )
			mListener.onExpand(view, position);
	}

	void performCheck(View view, int position)
	{
		if( mListener != null )
			mListener.onCheck(view, position);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if( ev.getAction() == MotionEvent.ACTION_DOWN && mMode == PdfBookmarkFragment.BOOKMARK_MANAGER_MODE.MOVE_MODE )
		{
			int position = pointToPosition((int)ev.getX(), (int)ev.getY());
			// pointToPosition gives an adapter position, while getChildAt takes a visible child
			// index: position 12 with first visible 10 is child 2.
			View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			if( row != null && isOnHandle(row, ev) )
			{
				mDragPosition = position;
				mDragItem = row;
				if( mListener != null )
					mListener.onPrepareDrag(position);
				// Claiming the down sends the following moves and the release to this list's
				// onTouchEvent instead of the row.
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean isOnHandle(View row, MotionEvent ev)
	{
		View handle = row.findViewById(R.id.pdf_toc_item_drag);
		if( handle == null || handle.getVisibility() != View.VISIBLE )
			return false;
		Rect rect = new Rect();
		handle.getHitRect(rect);
		// getHitRect is in the handle's parent's coordinates; the row's offset turns it into list
		// coordinates like the event's, which holds when the row is that parent.
		rect.offset(row.getLeft(), row.getTop());
		return rect.contains((int)ev.getX(), (int)ev.getY());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if( mDragPosition == INVALID_POSITION )
			return super.onTouchEvent(ev);

		// INVALID_POSITION when the finger is over no row.
		int position = pointToPosition((int)ev.getX(), (int)ev.getY());
		switch( ev.getAction() )
		{
		case MotionEvent.ACTION_MOVE:
			showIndicator(position);
			break;
		case MotionEvent.ACTION_UP:
			// Releasing outside any row reports no drop, yet the drag still stops.
			if( position != INVALID_POSITION && mListener != null )
				mListener.onDrop(mDragPosition, position, ev.getX() > getWidth() / 2f);
			stopDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		default:
			break;
		}
		// Every event is consumed during a drag, so the list neither scrolls nor clicks.
		return true;
	}

	private void showIndicator(int position)
	{
		if( mIndicatorView == null )
			return;
		View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
		if( row == null )
		{
			mIndicatorView.setVisibility(View.GONE);
			return;
		}
		mIndicatorView.setVisibility(View.VISIBLE);
		// The indicator is placed at the hovered row's top edge.
		mIndicatorView.setTranslationY(row.getTop());
	}

	private void stopDrag()
	{
		// Kept before the fields are cleared, so the listener still gets the dragged row.
		View dragItem = mDragItem;
		mDragPosition = INVALID_POSITION;
		mDragItem = null;
		if( mIndicatorView != null )
			mIndicatorView.setVisibility(View.GONE);
		if( mListener != null )
			mListener.onStopDrag(dragItem);
	}
}
