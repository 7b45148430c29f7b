package com.privenex.office.util;

import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a fragment's layout in the context of the fragment's activity, whose theme the
 * office views read.
 */
public class FragmentInflatorFactory
{
	private final LayoutInflater mInflater;

	private FragmentInflatorFactory(LayoutInflater inflater)
	{
		mInflater = inflater;
	}

	public static FragmentInflatorFactory inflatorFor(LayoutInflater inflater, Fragment fragment)
	{
		if( fragment.getActivity() != null && inflater.getContext() != fragment.getActivity() )
			inflater = inflater.cloneInContext(fragment.getActivity());
		return new FragmentInflatorFactory(inflater);
	}

	public View inflate(int resource, ViewGroup root, boolean attachToRoot)
	{
		return mInflater.inflate(resource, root, attachToRoot);
	}
}
