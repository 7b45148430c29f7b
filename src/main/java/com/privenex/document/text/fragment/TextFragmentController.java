package com.privenex.document.text.fragment;

/**
 * The host of a TextEditorFragment: closes itself when the editor is done.
 */
public interface TextFragmentController {
    void requestFinish();
}
