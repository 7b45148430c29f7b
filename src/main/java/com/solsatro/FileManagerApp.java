package com.solsatro;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.privenex.office.PhDocViewInfo;
import com.privenex.porting.B2BConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileManagerApp {

  /**
   * Copies the viewer's open file over the path stored under "Raw-path". A failure is logged and
   * answers false, leaving save-back as it was; on success save-back is cleared.
   */
  public static boolean saveFile(Context context, PhDocViewInfo phDocViewInfo) {
    Log.e("FileManagerApp", "PhDocViewInfo: " + phDocViewInfo.getOpenPath());
    SharedPreferences pre = context.getSharedPreferences("Raw-path", 0);
    String RAW_PATH = pre.getString("Raw-path", "");
    Log.e("FileManagerApp", "RAW_PATH: " + RAW_PATH);
    try {
      File src = new File(phDocViewInfo.getOpenPath());
      File desc = new File(RAW_PATH);
      File tmp = new File(RAW_PATH + ".tmp");
      try {
        copy(src, tmp);
      } catch (IOException e) {
        tmp.delete();
        throw e;
      }
      // The rename replaces desc; only where it cannot is desc deleted first.
      if (!tmp.renameTo(desc) && !(desc.delete() && tmp.renameTo(desc))) {
        throw new IOException("Rename failed: " + tmp.getPath());
      }
    } catch (Exception e) {
      Log.e("FileManagerApp", "Exception: " + e.getMessage());
      return false;
    }
    B2BConfig.setSaveBack(false);
    return true;
  }

  public static void copy(File src, File dst) throws IOException {
    FileInputStream in = new FileInputStream(src);
    try {
      FileOutputStream out = new FileOutputStream(dst);
      try {
        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        // read returns -1 at end of stream, which ends the loop.
        while ((len = in.read(buf)) > 0) {
          out.write(buf, 0, len);
        }
      } finally {
        out.close();
      }
    } finally {
      in.close();
    }
  }
}
