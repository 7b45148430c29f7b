package com.cyvizo.listener;

/**
 * Hands a result back to whoever opened a dialog or sheet.
 */
public interface CallBackListener<T> {
    void onResult(T t);
}
