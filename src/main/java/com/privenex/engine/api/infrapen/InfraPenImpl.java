/*
 * Shows or hides the pen drawing frame through mEvInterface, calling ISetInfraPenShow only when
 * IsPenDrawFrameShow reports the other state. The one-argument form never asks for a focus reset.
 */
package com.privenex.engine.api.infrapen;

public class InfraPenImpl extends InfraPenAPI {
    @Override
    public void setInfraPenShow(boolean bFocus) {
        setInfraPenShow(bFocus, false);
    }

    @Override
    public void setInfraPenShow(boolean bFocus, boolean bFocusReset) {
        if( bFocus ) {
            if( mEvInterface.IsPenDrawFrameShow() == false ) {
                mEvInterface.ISetInfraPenShow(1, bFocusReset ? 1 : 0);
            }
        }
        else {
            if( mEvInterface.IsPenDrawFrameShow()) {
                mEvInterface.ISetInfraPenShow(0, bFocusReset ? 1 : 0);
            }
        }
    }
}
