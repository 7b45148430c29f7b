/*
 * Spools lines to a file at the container's line-list path and reads them back in order. add
 * writes lines until finishAdd closes the writer. get then opens a reader lazily and returns one
 * line per call, or null at the end, and finishGet closes the reader and deletes the file.
 */
package com.privenex.document.text.manager;

import com.privenex.base.CMLog;
import com.privenex.document.text.TextEditorInterface;
import com.privenex.porting.PLFile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class LineList implements TEConstant.Path {


	private BufferedWriter out = null;
	private BufferedReader in = null;
	private TextEditorInterface m_textContainer;
	
	public LineList(TextEditorInterface textContainer) {
		m_textContainer = textContainer;
		try {
			// Opening truncates any previous file; if opening fails, the writer stays null and add
			// does nothing.
			out = new BufferedWriter(new FileWriter(m_textContainer.getLineListPath()));
		} catch (IOException e) {
		}
	}
	
	public void add(String str) {
		try {
			if (out != null) {
				out.write(str);
				out.newLine();
			}
		} catch (IOException e) {
			CMLog.trace(new Throwable().getStackTrace());
		}
	}
	
	public void finishAdd() {
		try {
			if (out != null) {
				out.close();
				// Set to null so that later add calls are ignored.
				out = null;
			}
		} catch (IOException e) {
			CMLog.trace(new Throwable().getStackTrace());
		}
	}

	public void finishGet() {
		try {
			if (in != null) {
				in.close();
				in = null;
			}
			PLFile file = new PLFile(m_textContainer.getLineListPath());
			if (file.exists()) {
				file.delete();
			}
		} catch (IOException e) {
			CMLog.trace(new Throwable().getStackTrace());
		}
	}

	public void delete() {
		PLFile file = new PLFile(m_textContainer.getLineListPath());
		if (file.exists()) {
			file.delete();
		}
	}
	
	public String get() {
		String line = null;
		try {
			if (in == null)
				in = new BufferedReader(new FileReader(m_textContainer.getLineListPath()));
			line = in.readLine();
		} catch (IOException e) {
			CMLog.trace(new Throwable().getStackTrace());
		}
		return line;
	}
	
	/**
	 * Closing the reader makes the next get start again from the first line.
	 */
	public void reset() {
		try {
			if (in != null) {
				in.close();
				in = null;
			}
		} catch (IOException e) {
			CMLog.trace(new Throwable().getStackTrace());
		}
	}
}
