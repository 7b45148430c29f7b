/*
 * Lets the user pick a font size from a wheel, either by scrolling it or by tapping to type a
 * value, and reports the choice to the hosting PreferencesActivity. When the wheel scrolls, the
 * increase and decrease buttons are enabled or disabled to match the position, and the size is
 * mapped onto a preset index. Tapping opens a number popup whose confirmed value is written back
 * into the wheel.
 */
package com.privenex.document.text.control;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.privenex.common.widget.CommonNumberInputPopupWindow;
import com.privenex.common.widget.WheelButton;
import com.privenex.document.text.main.PreferencesActivity;
import com.privenex.polarisoffice6.R;

public class TextWheelButton extends WheelButton {
	private PreferencesActivity	m_Context;
	
	public TextWheelButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast throws unless the inflating context is a PreferencesActivity; m_Context is
		// what onItemScroll calls into.
		m_Context = (PreferencesActivity)context;
	}

	public TextWheelButton(Context context) {
		super(context);
		if(context instanceof PreferencesActivity)
			m_Context = (PreferencesActivity)context;
	}

	@Override
	public void onItemSelect(int selItem) {
		// The popup starts at the wheel's current value and accepts 1 to 20; the confirmed float
		// is truncated to int before setData.
		CommonNumberInputPopupWindow.createInputNumberPopupWindow((Activity)getContext())
		.setDefaultValue(getIntData())
		.setMin(1).setMax(20)
		.setTitle(R.string.dm_font_size)
		.setPopupType(1)
		.setInputNumberListener(new CommonNumberInputPopupWindow.InputNumberListener() {

			@Override
			public void onConfirmed(float value) {
				setData((int)value, false);
			}
		}).show();
		
	}
	
	/**
	 * Index 0 disables decrease and the last index disables increase; any index in between
	 * re-enables both, so leaving an end restores the button that was greyed out.
	 */
	private void btnEnableCheck(int indx) {
		if(indx == 0) {			// 제일 작은 수 
			mDecButton.setEnabled(false);
			mInsButton.setEnabled(true);
		}		
		else if(indx == mGallery.getMaxDataIndex()) {			// 제일 큰수 
			mDecButton.setEnabled(true);
			mInsButton.setEnabled(false);
		}
		else {
			if(mDecButton.isEnabled() == false)
				mDecButton.setEnabled(true);
			if(mInsButton.isEnabled() == false)
				mInsButton.setEnabled(true);
		}
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Also forwards the change to CommonNumberInputPopupWindow's static handler.
		CommonNumberInputPopupWindow.configurationChanged();
	}

	@Override
	public void onItemScroll(int item) {
		btnEnableCheck(item);
		
		// Wheel positions are zero-based, so position 0 is size 1 and position 11 is size 12.
		int data = item + 1;
		
		switch(data) {
		case 8:
		case 9:
		case 10:
		case 12:
		case 14:
		case 16:
		case 20:
			break;
		// Sizes outside the preset list clear the preset selection with -99 and pass the raw
		// position instead; for example, position 10 (size 11) calls setFontSizeAtWheelButton(10).
		default:
			m_Context.setFontSizeSelected(-99);
			m_Context.setFontSizeAtWheelButton(item);
			return;
		}
		
		// Preset sizes map in order to indices 0 to 6, and setFontSizeAtWheelButton is not called
		// for them; for example, position 11 becomes size 12 and preset 3.
		switch(data) {
		case 8:
			m_Context.setFontSizeSelected(0);
			break;
		case 9:
			m_Context.setFontSizeSelected(1);
			break;
		case 10:
			m_Context.setFontSizeSelected(2);
			break;
		case 12:
			m_Context.setFontSizeSelected(3);
			break;
		case 14:
			m_Context.setFontSizeSelected(4);
			break;
		case 16:
			m_Context.setFontSizeSelected(5);
			break;
		case 20:
			m_Context.setFontSizeSelected(6);
			break;
		default:
			break;
		}
	}
}
