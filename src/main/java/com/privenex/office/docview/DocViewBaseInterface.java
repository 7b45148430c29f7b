package com.privenex.office.docview;

import android.graphics.Rect;

/**
 * Callbacks of a document view that draws its own inline menu.
 */
public interface DocViewBaseInterface
{
	interface onEditCallback
	{
		/**
		 * Show the inline menu: its command ids (nItemSize of them), the selection it anchors to
		 * and its popup type.
		 */
		void onInlineMenuShow(int[] arrItems, int nItemSize, Rect selectRect, int nPopupType);
	}
}
