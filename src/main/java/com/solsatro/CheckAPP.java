/*
 * Persists premium and rate-prompt flags in SharedPreferences, and answers whether the user counts
 * as premium and whether the rate prompt should show. The setters and the rate methods use the
 * preferences file named by app_name, while isPremium reads the file named by app_name_final.
 * setOpenAppRate advances the open counter that checkRateAPP tests, and setIsRateClick sets the
 * flag that ends the every-third-open prompt.
 */
package com.solsatro;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.wang.avi.R;

public class CheckAPP {

  public static String PREMIUM_INAP = "PREMIUM_INAP";
  public static String PREMIUM_SUB = "PREMIUM_SUB";

  public static void setPremiumInap(Context context, boolean isPremium) {
    SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.app_name), 0);
    pref.edit().putBoolean(PREMIUM_INAP, isPremium).apply();
  }

  public static void setPremiumSub(Context context, boolean isPremium) {
    SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.app_name), 0);
    pref.edit().putBoolean(PREMIUM_SUB, isPremium).apply();
  }

  /**
   * True when either flag is set; a missing key counts as false.
   */
  public static boolean isPremium(Context context) {
    SharedPreferences pref =
        context.getSharedPreferences(context.getString(com.privenex.polarisoffice6.R.string.app_name_final), 0);
    boolean isInap = pref.getBoolean(PREMIUM_INAP, false);
    boolean isSub = pref.getBoolean(PREMIUM_SUB, false);
    Log.e("DevLog", "checkPremium isSub: " + isSub + ",isInap: " + isInap);
    return isInap || isSub;
  }

  private static final String COUNT_OPEN_APP = "COUNT_OPEN_APP";
  private static final String IS_RATE_CLICK = "IS_RATE_CLICK";

  /**
   * Counts 0 and 1 answer true even after a rate click. Example: a count of 2 gives false, a count
   * of 6 while unrated gives true, and a count of 6 after a click gives false.
   */
  public static boolean checkRateAPP(Context context) { // first two opens, then every third open until rated
    SharedPreferences pre = context.getSharedPreferences(context.getString(R.string.app_name), 0);
    int cc = pre.getInt(COUNT_OPEN_APP, 0);
    if (cc == 1 || cc == 0) {
      return true;
    }
    boolean isClick = pre.getBoolean(IS_RATE_CLICK, false);
    if (!isClick && cc % 3 == 0) { // not rated yet and open count is a multiple of 3
      return true;
    }
    return false;
  }

  public static void setIsRateClick(Context context) {
    SharedPreferences pre = context.getSharedPreferences(context.getString(R.string.app_name), 0);
    pre.edit().putBoolean(IS_RATE_CLICK, true).apply();
  }

  /**
   * Reads the stored count and writes it back plus one, so a first call turns a missing count into
   * 1.
   */
  public static void setOpenAppRate(Context context) {
    SharedPreferences pre = context.getSharedPreferences(context.getString(R.string.app_name), 0);
    int cc = pre.getInt(COUNT_OPEN_APP, 0);
    pre.edit().putInt(COUNT_OPEN_APP, cc + 1).apply();
  }
}
