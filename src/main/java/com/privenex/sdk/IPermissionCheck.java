package com.privenex.sdk;

/**
 * Set by the host app to check and ask for Android permissions itself.
 */
public interface IPermissionCheck {
    boolean isPermissionGranted(String strPermission);

    /** Asks for the permissions; granted or denied runs with the answer. */
    void requestPermissionForSDK(String[] arrPermission, Runnable granted, Runnable denied);
}
