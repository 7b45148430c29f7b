package com.privenex.office.docview;

/**
 * What the key handling of an editor asks of its viewer.
 */
public interface EvBaseEditorFunction
{
	/** Ends cropping a picture, keeping the crop. */
	void setEndCropMode();
}
