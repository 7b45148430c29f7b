package com.privenex.util;

/**
 * Finds screens of the file manager by class name, so the office module does not need them to
 * build.
 */
public class PhExternalClassUtil {

    /**
     * The class named a_strClassName, or null when this build has no such screen.
     */
    public static Class<?> getActivityClass(String a_strClassName) {
        try {
            return Class.forName(a_strClassName);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
