package com.privenex.document.slide;

/**
 * The slide show of a pps or ppsx file that OfficeViewLauncher starts (key_pps_file), shown as
 * SecSlideShowActivity shows it.
 */
public class SlideShowActivity extends SecSlideShowActivity
{
}
