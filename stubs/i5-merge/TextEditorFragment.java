/*
 * Placeholder in branch i5 only, for the text editor fragment
 * (src/main/java/com/privenex/document/text/fragment/TextEditorFragment.java), which the text
 * editor's branch brings into the build. It has only what OfficeLauncher and TextActivity2 call,
 * so that they compile here. It sits outside its package folder because the pom's exclude of the
 * first-commit file's path applies to every source root. When the branches are merged this file
 * (and its folder) is deleted: the first-commit class replaces it.
 */
package com.privenex.document.text.fragment;

import android.app.Fragment;

public class TextEditorFragment extends Fragment
{
	private TextFragmentController mController = null;

	public void setTextFragmentController(TextFragmentController controller)
	{
		mController = controller;
	}

	public boolean isDocModified()
	{
		return false;
	}
}
