/*
 * Writes a file like FileOutputStream, so opening replaces any old content; a path that can't be
 * opened throws FileNotFoundException.
 */
package com.privenex.porting;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * The office module's FileOutputStream.
 */
public class PLFileOutputStream extends FileOutputStream {

	public PLFileOutputStream(PLFile a_oFile) throws FileNotFoundException {
		super(a_oFile);
	}

	public PLFileOutputStream(String a_strPath) throws FileNotFoundException {
		super(a_strPath);
	}
}
