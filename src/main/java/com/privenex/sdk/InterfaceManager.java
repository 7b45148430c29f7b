package com.privenex.sdk;

/**
 * Holds the SdkInterface that the app registered last.
 */
public class InterfaceManager {
    private static InterfaceManager m_oInstance = null;
    private SdkInterface m_oSdkInterface = new SdkInterface();
    /** INTCMD of the document a launcher opened last. */
    public int mOpenType = -1;

    public static synchronized InterfaceManager getInstance() {
        if (m_oInstance == null)
            m_oInstance = new InterfaceManager();
        return m_oInstance;
    }

    /**
     * Drops the registered interface; the next getInstance starts with a fresh one.
     */
    public static synchronized void releaseInstance() {
        m_oInstance = null;
    }

    /**
     * Identifies the registered interface, so a screen can tell whether it is still the one it
     * started with.
     */
    public long getSdkInterfaceId() {
        return System.identityHashCode(m_oSdkInterface);
    }

    /**
     * Documents come through the host's secure file callbacks (memory open) instead of the disk.
     */
    public boolean isMemoryOpen() {
        return m_oSdkInterface.mIUserConfig.nMemorySize > 0 && m_oSdkInterface.mISecureFile != null;
    }

    public SdkInterface getSdkInterface() {
        return m_oSdkInterface;
    }

    public void setSdkInterface(SdkInterface a_oSdkInterface) {
        m_oSdkInterface = a_oSdkInterface;
    }
}
