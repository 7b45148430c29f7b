package com.privenex.document.slide;

/**
 * The presentation document in PPTActivity2.
 */
public class SecSlideEditFragment extends PPTMainFragment
{
}
