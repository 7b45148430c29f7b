/*
 * A java.io.File whose listFiles returns PLFile entries, so code that walks a folder tree keeps
 * the module's file type at every level.
 */
package com.privenex.porting;

import java.io.File;

/**
 * The office module's File.
 */
public class PLFile extends File {

    public PLFile(String a_strPath) {
        super(a_strPath);
    }

    public PLFile(String a_strParent, String a_strChild) {
        super(a_strParent, a_strChild);
    }

    public PLFile(File a_oParent, String a_strChild) {
        super(a_oParent, a_strChild);
    }

    /**
     * Each child is built from a name given by list(); a null from list() stays null, and an empty
     * folder gives an empty array.
     */
    @Override
    public PLFile[] listFiles() {
        String[] arrNames = list();
        if (arrNames == null)
            return null;
        PLFile[] arrFiles = new PLFile[arrNames.length];
        for (int i = 0; i < arrNames.length; i++)
            arrFiles[i] = new PLFile(new File(this, arrNames[i]).getPath());
        return arrFiles;
    }
}
