/*
 * Shows a panel with one checkbox that reads and sets the video repeat flag of VideoAPI.
 * onDoInflate adds the subtitle and calls initUI, which binds the checkbox and loads the current
 * flag. The listener writes each change back, and cmdUI reloads the flag once inflation is done.
 */
package com.privenex.polarisoffice6.panel;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.privenex.common.control.GUIStyleInfo;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.engine.api.property.VideoAPI;
import com.privenex.polarisoffice6.R;

public class EditPanelVideoPlay extends EditPanelContentBase
{

	CheckBox mCheckbox = null;

	public EditPanelVideoPlay(DocumentFragment fragment, EditPanelCommand command, int id)
	{
		super(fragment, command, R.layout.panel_edit_video_play);
	}
	
	/**
	 * Every change to the check state, whether from the user or from setChecked, is passed on to
	 * VideoAPI.
	 */
	private CompoundButton.OnCheckedChangeListener mCheckListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			if (isChecked)
				VideoAPI.getInstance().setVideoRepeat(true);
			else 
				VideoAPI.getInstance().setVideoRepeat(false);
		}
	};

	@Override
	protected void onDoInflate()
	{
    	super.onDoInflate();
		
		// title
		super.setAncherText(R.id.anchor_video_play , 0, 0, 0, 0 );
		super.setAncherTextRes(R.string.dm_repeat_video, 0 , 0, 0, 0);
		mEditScrollView.addSubTitle( inflatedLayout.findViewById(R.id.anchor_video_play ));
	      					
		initUI(mActivity, mCmd);
		
	}
	
	@Override
	protected void onPostInflate()
	{
	super.onPostInflate();
	
	}
	
	public void initUI(Activity activity, EditPanelCommand command)
	{   
		mCheckbox	= (CheckBox)inflatedLayout.findViewById(R.id.checkbox_repeat_video);
		int resId = GUIStyleInfo.getCheckBoxRes( mStyleType );
		mCheckbox.setCompoundDrawablesWithIntrinsicBounds(0,0,resId,0);
		
		mCheckbox.setEnabled(true);
		// The listener is attached before setChecked, so loading the stored value also writes it
		// back through setVideoRepeat whenever that changes the box.
		mCheckbox.setOnCheckedChangeListener(mCheckListener);
		mCheckbox.setChecked(VideoAPI.getInstance().getVideoRepeatValue());
			
	}

    /* 
     * refresh EditPanel UI
     */
	@Override
	public void cmdUI()
	{
		// mCheckbox is set only by initUI during inflation, so a refresh before then is skipped.
		if(!alreadyPostInflated)
		    return;
		
		//Repeat
		mCheckbox.setChecked(VideoAPI.getInstance().getVideoRepeatValue());	
		
	}
}
