package com.privenex.sdk;

/**
 * Set by the host app that gives its own system services (a clipboard of its own).
 */
public interface ICustomService {
    Object getSystemService(String strName);
}
