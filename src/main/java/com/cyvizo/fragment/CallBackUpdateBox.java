/*
 * Callback that the private-file adapters call to make their fragment reload its folder listing.
 */
package com.cyvizo.fragment;

public interface CallBackUpdateBox {
    void updateBox();
}
