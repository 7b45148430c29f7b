package com.privenex.office.docview.inlineMenu;

import com.privenex.office.docview.object.BaseObjectProc;

/**
 * What a gesture asks of the inline menu over the page.
 */
public interface MainInlineMenuInterface
{
	void refresh();

	void show();

	void dismiss();

	void setTouchUpShowFlag(boolean touchUpShowFlag);

	boolean isTouchUpShowFlag();

	void setIsMemoAndHyper(boolean isMemoAndHyper);

	boolean isShowing();

	void cancelShowFromWaitRunnable();

	void dismissAll();

	void setObjectProc(BaseObjectProc proc);
}
