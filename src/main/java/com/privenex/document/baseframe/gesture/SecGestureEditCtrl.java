package com.privenex.document.baseframe.gesture;

import com.privenex.document.baseframe.DocumentFragment;

/**
 * The editor gestures of the Sec viewers, as PhGestureEditCtrl.
 */
public class SecGestureEditCtrl extends PhGestureEditCtrl
{
	public SecGestureEditCtrl(DocumentFragment fragment)
	{
		super(fragment);
	}
}
