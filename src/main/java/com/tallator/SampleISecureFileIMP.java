/*
 * File-backed implementation of the SDK's ISecureFile callbacks that serves document bytes from
 * and to plain files. prepareFileTransfer opens one input or output stream by mode, readFileData
 * and saveFileData then use that stream chunk by chunk, and endFileTransfer closes and clears
 * both. The path arguments of the read and write calls are only logged; the stream opened in
 * prepareFileTransfer decides which file is used.
 */
package com.tallator;

import android.util.Log;

import com.privenex.sdk.ISecureFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class SampleISecureFileIMP implements ISecureFile{

	FileInputStream mFI;
	FileOutputStream mFO;
	
	/**
	 * 64 KB chunk buffer reused by every readFileData call.
	 */
	byte[] mBuffer = new byte[1024*64];
	
	public SampleISecureFileIMP() {}
	@Override
	public void endFileTransfer(IFT_MODE mode, String path) {
		try	{
			// Each stream is nulled after closing, so the next prepareFileTransfer starts from a
			// clean state.
			if(mFI != null)	{
				mFI.close();
				mFI = null;
			}
			if(mFO != null)	{
				mFO.close();
				mFO = null;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int prepareFileTransfer(IFT_MODE mode, String path) {
		File fp = null;
		int nFileSize = 0;
		try	{
			fp = new File(path);
			if(mode == IFT_MODE.READ) {
				mFI = new FileInputStream(fp);
				nFileSize = (int)fp.length();
			}
			else if(mode == IFT_MODE.SAVE) {
				mFO = new FileOutputStream(fp);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		// Returns the file length only in READ mode; SAVE mode and a failed open return 0, and the
		// int cast wraps lengths above Integer.MAX_VALUE.
		return nFileSize;
	}

	@Override
	public byte[] readFileData(String path) {
		Log.e("", "readFileData path:" + path);
		int nRead = -1;
		try	{
			nRead = mFI.read(mBuffer);
			if (nRead > 0){
				// A full 65536-byte read returns the shared buffer itself, so the next call
				// overwrites it; a shorter read returns a trimmed copy. End of stream or any
				// exception returns null.
				if(nRead == mBuffer.length)
					return mBuffer;
				
				byte[] bSend = new byte[nRead];
				System.arraycopy(mBuffer, 0, bSend, 0, nRead);
				return bSend;
			}
		} catch(Exception e) {
		}
		return null;
	}

	@Override
	public void saveFileData(String path, byte[] data, boolean isFinal) {
		try	{
			Log.e("", "saveFileData path:" + path + " isFinal:" + isFinal);
			mFO.write(data);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public long length(String path) {
		File temp = new File(path);
		return temp.length();
	}

	@Override
	public void onError(String message) {
		
	}

	@Override
	public void IsExportPdf(boolean isExportPdf) {
		
	}

}
