package com.privenex.porting;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * The office module's FileInputStream.
 */
public class PLFileInputStream extends FileInputStream {

    public PLFileInputStream(PLFile a_oFile) throws FileNotFoundException {
        super(a_oFile);
    }

    public PLFileInputStream(String a_strPath) throws FileNotFoundException {
        super(a_strPath);
    }
}
