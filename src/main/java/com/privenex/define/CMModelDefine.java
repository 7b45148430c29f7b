package com.privenex.define;

/**
 * Device-model switches of the office module.
 */
public class CMModelDefine {

    /**
     * Features of this build.
     */
    public static class B {
        public static boolean USE_HYPERLINK() {
            return true;
        }
    }
}
