package com.privenex.office;

import android.content.Intent;
import android.os.Handler;

/**
 * What the launcher asks of an open document screen when another document is opened over it.
 */
public interface PolarisOfficeOpenInfoInterface {

    /**
     * The text editor's part.
     */
    interface TextOpenInfoInterface {
        /**
         * Closes the editor for a new launch; a_oHandler gets message 2 once it is gone.
         */
        void fisnishbyMultipleLauncher(int a_nType, Handler a_oHandler);

        /**
         * Saves to the path in a_oData's "key_new_file"; a_oHandler gets message 1 once saved.
         */
        void setResultSaves(Intent a_oData, Handler a_oHandler);
    }
}
