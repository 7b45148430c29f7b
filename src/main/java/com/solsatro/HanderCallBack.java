/*
 * Callback interface that delivers a single int position to its implementer.
 */
package com.solsatro;

public interface HanderCallBack {
    void result(int pos);
}
