package com.privenex.office.baseframe.Input;

import android.view.View;

import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.gesture.EvEditGestureProcFunction;
import com.privenex.office.docview.input.InputOnKeyProc;

/**
 * Hardware keys of the word processor: the base keys; the fragment takes the messages.
 */
public class WordInputOnKeyProc extends InputOnKeyProc
{
	public WordInputOnKeyProc(EvEditGestureProcFunction proc, EvBaseViewerFragment frag, View baseView)
	{
		super(proc, frag, baseView, frag);
	}
}
