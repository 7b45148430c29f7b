package com.privenex.sdk;

/**
 * Set by the host app to open hyperlinks itself instead of through a browser intent.
 */
public interface IUserHyperLink {
    void setHyperlinkInfo(String strURL);
}
