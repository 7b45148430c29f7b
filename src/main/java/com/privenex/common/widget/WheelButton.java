package com.privenex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.document.manager.documentmanager.R;

/**
 * A number picker: a decrease button, the value, and an increase button. The value runs over a
 * range of whole numbers; each position of the range is an item (the minimum is item 0). Changing
 * the value calls onItemScroll with the new item, a tap on the value calls onItemSelect.
 */
public class WheelButton extends LinearLayout {
	protected ImageButton	mDecButton;
	protected ImageButton	mInsButton;
	protected WheelGallery	mGallery;

	/**
	 * The values of the wheel and the one showing.
	 */
	public class WheelGallery extends TextView {
		private int m_nMin = 0;
		private int m_nMax = 0;
		private int m_nIndex = 0;

		WheelGallery(Context context) {
			super(context);
		}

		public int getMaxDataIndex() {
			return m_nMax - m_nMin;
		}

		public int getSelectedIndex() {
			return m_nIndex;
		}

		void setRange(int nMin, int nMax) {
			m_nMin = nMin;
			m_nMax = Math.max(nMin, nMax);
			setIndex(m_nIndex);
		}

		void setIndex(int nIndex) {
			m_nIndex = Math.max(0, Math.min(nIndex, getMaxDataIndex()));
			setText(String.valueOf(m_nMin + m_nIndex));
		}

		int getValue() {
			return m_nMin + m_nIndex;
		}
	}

	public WheelButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelButton(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		mDecButton = new ImageButton(context);
		mDecButton.setId(R.id.wheel_dec);
		mDecButton.setImageResource(R.drawable.te_ico_minus);
		mGallery = new WheelGallery(context);
		mGallery.setId(R.id.wheel_value);
		mGallery.setGravity(Gravity.CENTER);
		mGallery.setMinEms(3);
		mGallery.setTextSize(20);
		mInsButton = new ImageButton(context);
		mInsButton.setId(R.id.wheel_inc);
		mInsButton.setImageResource(R.drawable.te_ico_plus);

		addView(mDecButton);
		addView(mGallery);
		addView(mInsButton);

		mDecButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				moveTo(mGallery.getSelectedIndex() - 1);
			}
		});
		mInsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				moveTo(mGallery.getSelectedIndex() + 1);
			}
		});
		mGallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemSelect(mGallery.getSelectedIndex());
			}
		});
	}

	private void moveTo(int nIndex) {
		int nOld = mGallery.getSelectedIndex();
		mGallery.setIndex(nIndex);
		if (mGallery.getSelectedIndex() != nOld)
			onItemScroll(mGallery.getSelectedIndex());
	}

	/**
	 * The wheel's values are a_nMin to a_nMax.
	 */
	public void setIntDataRange(int a_nMin, int a_nMax) {
		mGallery.setRange(a_nMin, a_nMax);
	}

	public int getIntData() {
		return mGallery.getValue();
	}

	/**
	 * Shows the value a_nData (kept within the range); a_bSilent keeps onItemScroll from being
	 * told.
	 */
	public void setData(int a_nData, boolean a_bSilent) {
		int nOld = mGallery.getSelectedIndex();
		mGallery.setIndex(a_nData - mGallery.m_nMin);
		if (!a_bSilent)
			onItemScroll(mGallery.getSelectedIndex());
	}

	/**
	 * The value was tapped.
	 */
	public void onItemSelect(int selItem) {
	}

	/**
	 * The value changed to item a_nItem.
	 */
	public void onItemScroll(int item) {
	}
}
