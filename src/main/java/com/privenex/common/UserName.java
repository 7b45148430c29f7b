package com.privenex.common;

import android.content.Context;

import com.privenex.sdk.InterfaceManager;

/**
 * The names written into documents.
 */
public class UserName {

    /**
     * The document author the host app set; an empty name when it set none.
     */
    public static String getDocAuthor(Context context) {
        String strAuthor = InterfaceManager.getInstance().getSdkInterface().mIUserConfig.strDocAuthor;
        return strAuthor == null ? "" : strAuthor;
    }
}
