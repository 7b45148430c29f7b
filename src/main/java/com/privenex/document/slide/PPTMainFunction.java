package com.privenex.document.slide;

/**
 * What the key handling of a presentation asks of its viewer.
 */
public interface PPTMainFunction
{
	/** Whether the slides are shown one under another (scrolled) rather than one at a time. */
	boolean getContinuMode();

	/** Whether the last slide is shown. */
	boolean getLastThumbnail();

	/** Moves the focus past the last slide, to the slide show button. */
	void getSlideshowFocus();
}
