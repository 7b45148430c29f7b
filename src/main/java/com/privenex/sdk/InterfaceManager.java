package com.privenex.sdk;

/**
 * Holds the SdkInterface that the app registered last.
 */
public class InterfaceManager {
    private static InterfaceManager m_oInstance = null;
    private SdkInterface m_oSdkInterface = new SdkInterface();

    public static synchronized InterfaceManager getInstance() {
        if (m_oInstance == null)
            m_oInstance = new InterfaceManager();
        return m_oInstance;
    }

    public SdkInterface getSdkInterface() {
        return m_oSdkInterface;
    }

    public void setSdkInterface(SdkInterface a_oSdkInterface) {
        m_oSdkInterface = a_oSdkInterface;
    }
}
