package com.privenex.sdk;

/**
 * Set by the host app to be asked before each paste and told the pasted text after it.
 */
public interface ICopyPaste {
    /**
     * Called back by the host when the paste may go on.
     */
    interface CallBackListener {
        void performPaste();
    }

    void beforePaste(CallBackListener listener);

    void afterPaste(String strText);
}
