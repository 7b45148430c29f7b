package com.privenex.common.event;

/**
 * Told when the storage the document lives on goes away.
 */
public interface SdCardListener {
    void isSdCardAction(String action);
}
