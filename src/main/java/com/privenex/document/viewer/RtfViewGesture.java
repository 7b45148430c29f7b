/*
 * Gesture handling for the rtf viewer; it adds nothing to DefaultViewGesture and passes its
 * fragment and surface to the base unchanged.
 */
package com.privenex.document.viewer;

import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.office.baseframe.gestureproc.DefaultViewGesture;
import com.privenex.office.docview.view.PhSurfaceView;

/**
 * Gestures of the rtf viewer.
 */
public class RtfViewGesture extends DefaultViewGesture
{
	public RtfViewGesture(DocumentFragment documentFragment, PhSurfaceView surface)
	{
		super(documentFragment, surface);
	}
}
