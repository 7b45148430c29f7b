package com.privenex.document.text;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privenex.document.text.control.EditCtrl;
import com.privenex.document.text.manager.TTSManager;

/**
 * What the text editor's parts (the edit control, action bar, menus, read-aloud manager) ask of
 * the screen that holds them: the text editor activity or fragment.
 */
public interface TextEditorInterface {

    // editor and read aloud
    EditCtrl getEditCtrl();

    TTSManager getTTSManager();

    LinearLayout getTTSToolbar();

    void setToolbarFocus();

    boolean isTTSToolbarEnable();

    void setTTSToolbarEnable(boolean bEnable);

    void ttsButtonImageChange(boolean bPlayOrPause);

    void onPlayPauseTTSButton();

    void onTTSDone();

    // modes and display
    void setShowMode(int nMode);

    int getShowMode();

    void setTTSMode(int nMode);

    int getViewMode();

    void undoredoStateChange();

    void setTitleText();

    void onCloseOpenLoadingProgress();

    void adjustEditScroll(int y);

    void setScrollThumbTimer();

    void insertThumbnail();

    void setLastDisplayPosition();

    void returnLastDisplayPosition();

    // menus and action bar
    void optionPopupItemEvent(int nMenu, View v);

    void setMenuButtonSelected(boolean bShow);

    void setUserMenuButtonSelected(boolean bShow);

    void setFormatIconSelected(boolean bShow);

    void setFindOptionIconSelected(boolean bShow);

    void setReplaceOptionIconSelected(boolean bShow);

    String getMarkedString();

    void setActionbarFocus(boolean bFocus);

    ImageView getMenuBtn();

    void dismissPopup();

    RelativeLayout getTextEditorActionBar();

    void actionBarVisible(boolean bVisible);

    /**
     * The spool file of LineList for this session.
     */
    String getLineListPath();
}
