/*
 * Backs the bookmark list with PdfTreeElement rows. getView binds the title, an indent per level,
 * the selection highlight, the expand icon, and a check box or drag handle by mode, and sends taps
 * back through the parent PdfBookmarkDragNDropListView. Moves and removals only change the
 * engine's bookmarks, leaving this list as it is. A rename updates the row only when the engine
 * accepts it.
 */
package com.privenex.document.pdf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.office.evengine.EvInterface;
import com.privenex.polarisoffice6.R;

import java.util.ArrayList;

/**
 * The rows of the PDF bookmark list: each bookmark indented by its level, with its expand button
 * and, in delete mode, its check box. Renames, deletions and moves go to the engine, which keeps
 * the bookmarks.
 */
public class PdfBookmarkDragNDropAdapter extends BaseAdapter
{
	private final Context				mContext;
	private final LayoutInflater		mInflater;
	private int							mLayoutId;
	/**
	 * Starts empty, so getCount and clearListItems work before setListItems; afterwards it is the
	 * caller's list, shared by reference.
	 */
	private ArrayList<PdfTreeElement>	mListItems = new ArrayList<PdfTreeElement>();
	/**
	 * -1 leaves no row highlighted.
	 */
	private int							mSelectedPosition = -1;
	/**
	 * Move mode by default: handles show and check boxes stay hidden until setListManagerMode
	 * changes it.
	 */
	private int							mMode = PdfBookmarkFragment.BOOKMARK_MANAGER_MODE.MOVE_MODE;

	public PdfBookmarkDragNDropAdapter(Context context)
	{
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void initResources(int layoutId)
	{
		// Must be set before the first getView, which inflates this layout.
		mLayoutId = layoutId;
	}

	/**
	 * The list shown; the fragment keeps adding to and removing from this same list.
	 */
	public void setListItems(ArrayList<PdfTreeElement> items)
	{
		mListItems = items;
	}

	public void clearListItems()
	{
		mListItems.clear();
	}

	public void setSelectedPosition(int position)
	{
		mSelectedPosition = position;
	}

	public void setListManagerMode(int mode)
	{
		mMode = mode;
	}

	@Override
	public int getCount()
	{
		return mListItems.size();
	}

	@Override
	public PdfTreeElement getItem(int position)
	{
		return mListItems.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent)
	{
		// Recycled rows keep their old state, so every view below is reset for each position.
		if( convertView == null )
			convertView = mInflater.inflate(mLayoutId, parent, false);
		final PdfTreeElement element = getItem(position);

		TextView title = (TextView)convertView.findViewById(R.id.pdf_toc_item_title);
		ImageView expand = (ImageView)convertView.findViewById(R.id.pdf_toc_item_expand);
		CheckBox check = (CheckBox)convertView.findViewById(R.id.pdf_toc_item_check);
		View handle = convertView.findViewById(R.id.pdf_toc_item_drag);

		title.setText(element.getTitle());
		// 24 dp per level: level 2 on a density 2.0 screen gives 2 * 24 * 2 = 96 pixels of left
		// padding.
		int nIndent = (int)(element.getLevel() * 24 * mContext.getResources().getDisplayMetrics().density);
		convertView.setPadding(nIndent, 0, 0, 0);
		convertView.setActivated(position == mSelectedPosition);

		// INVISIBLE rather than GONE keeps the icon's space in rows without children.
		expand.setVisibility(element.hasChild() ? View.VISIBLE : View.INVISIBLE);
		expand.setImageResource(element.isExpanded() ? R.drawable.pdf_toc_ico_collapse : R.drawable.pdf_toc_ico_expand);
		expand.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Forwarded only when the parent is a PdfBookmarkDragNDropListView; under any
				// other parent the tap does nothing.
				if( parent instanceof PdfBookmarkDragNDropListView )
					((PdfBookmarkDragNDropListView)parent).performExpand(v, position);
			}
		});

		boolean bDelete = mMode == PdfBookmarkFragment.BOOKMARK_MANAGER_MODE.DELETE_MODE;
		check.setVisibility(bDelete ? View.VISIBLE : View.GONE);
		// Clearing any change listener first keeps setChecked from reporting the bound state as a
		// user change.
		check.setOnCheckedChangeListener(null);
		check.setChecked(element.isChecked());
		// The element's checked flag is not changed here; it changes only through onCheck.
		check.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if( parent instanceof PdfBookmarkDragNDropListView )
					((PdfBookmarkDragNDropListView)parent).performCheck(v, position);
			}
		});
		handle.setVisibility(bDelete ? View.GONE : View.VISIBLE);
		return convertView;
	}

	/**
	 * Moves the bookmark at fromPosition: to the end of the children of the one at toPosition when
	 * isLastChild, else just before it.
	 */
	public void onDrop(int fromPosition, int toPosition, boolean isLastChild)
	{
		// Equal, negative or out-of-range positions are ignored, so dropping row 3 onto row 3 does
		// nothing.
		if( fromPosition == toPosition || fromPosition < 0 || toPosition < 0
				|| fromPosition >= getCount() || toPosition >= getCount() )
			return;
		// Only the engine is told; the rows of this list stay in their old order.
		EvInterface.getInterface().IMovePDFBookmark(getItem(fromPosition).getItem(), getItem(toPosition).getItem(), isLastChild);
	}

	public void setRename(int position, String text)
	{
		PdfTreeElement element = getItem(position);
		// The row title follows only an accepted rename, so the list and the engine agree.
		if( EvInterface.getInterface().ISetPDFBookmarkTitle(element.getItem(), text) )
			element.setTitle(text);
	}

	public void onCheck(int position)
	{
		PdfTreeElement element = getItem(position);
		element.setChecked(!element.isChecked());
	}

	public int getSelectedListCount()
	{
		int nCount = 0;
		for( PdfTreeElement element : mListItems )
		{
			if( element.isChecked() )
				nCount++;
		}
		return nCount;
	}

	public boolean isAllSelected()
	{
		// An empty list never counts as all selected.
		return !mListItems.isEmpty() && getSelectedListCount() == mListItems.size();
	}

	public void unSelectAll()
	{
		for( PdfTreeElement element : mListItems )
			element.setChecked(false);
	}

	/**
	 * Checks every bookmark, or none when all are checked.
	 */
	public void selecteOrUnselecteAll()
	{
		// With 3 of 5 checked, all 5 become checked; a second call unchecks all 5.
		boolean bCheck = !isAllSelected();
		for( PdfTreeElement element : mListItems )
			element.setChecked(bCheck);
	}

	/**
	 * Deletes the checked bookmarks from the engine (with the ones under them).
	 */
	public void removeSelectedList()
	{
		// Loops over a snapshot, so changes to the shared list during the loop can't disturb it;
		// the checked rows themselves stay in the list.
		for( PdfTreeElement element : new ArrayList<PdfTreeElement>(mListItems) )
		{
			if( element.isChecked() )
				EvInterface.getInterface().IRemovePDFBookmark(element.getItem());
		}
	}
}
