package com.privenex.sdk;

/**
 * Set by the host app whose secure clipboard decides whether paste is offered.
 */
public interface ISecureClipboard {
    boolean hasContent();
}
