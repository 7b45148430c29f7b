package com.privenex.base.baseframe;

/**
 * Event type groups of the office screens.
 */
public interface EvBaseE {

    /**
     * Popup dialog events.
     */
    interface PopupDialogEventType {
    }
}
