/*
 * Static helpers the office screens call one at a time: platform level checks, density conversion,
 * a SHA-256 hex text, window and orientation flags, locale sorting, an emoji input filter,
 * accessibility and connectivity queries, MIME lookup and file sending. Each method reads only its
 * arguments and the platform services it asks for, and no state is kept between calls. getMimeInfo
 * and onSendFile build on FileUtils for extensions and MIME types. onSendFile relies on a
 * FileProvider declared under the package name plus ".fileprovider".
 */
package com.privenex.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.Checkable;

import androidx.core.content.FileProvider;

import com.privenex.define.CMDefine;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * General helpers of the office module.
 */
public class Utils {

    /**
     * Locale types: one for each language the module tells apart.
     */
    public static final int LOCALE_OTHER = 0;
    public static final int LOCALE_ENGLISH = 1;
    public static final int LOCALE_KOREAN = 2;
    public static final int LOCALE_JAPANESE = 3;
    public static final int LOCALE_CHINESE_SIMPLIFIED = 4;
    public static final int LOCALE_CHINESE_TRADITIONAL = 5;

    /**
     * True from API level 24 on; isAboveM starts at 23 and isAboveLOLLIPOP at 21.
     */
    public static boolean isAboveN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * The side of the square buttons that fold and unfold sheet outline groups, in pixels.
     */
    public static int getOutlineBtnSize(Context a_oContext) {
        // At a density of 2.0 this gives 28 pixels, and at 1.5 it gives 21.
        return dipToPixel(a_oContext, 14.0f);
    }

    public static boolean isAboveM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static int dipToPixel(Context a_oContext, float a_fDip) {
        // The cast drops the fraction instead of rounding: 1 dp at density 1.5 is 1.5 pixels and
        // comes back as 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, a_fDip, a_oContext.getResources().getDisplayMetrics());
    }

    /**
     * For callers inside a fragment: uses its activity's display.
     */
    public static int dipToPixel(Fragment a_oFragment, float a_fDip) {
        // The fragment has to be attached, since its activity supplies the display metrics.
        return dipToPixel(a_oFragment.getActivity(), a_fDip);
    }

    /**
     * The SHA-256 of a_strText as lower-case hex, or a_strText itself if the digest is missing.
     */
    public static String encryptSHA(String a_strText) {
        try {
            // The digest covers the UTF-8 bytes; a null input is hashed as the empty text, so null
            // and "" give the same result.
            MessageDigest oDigest = MessageDigest.getInstance("SHA-256");
            byte[] arrHash = oDigest.digest((a_strText == null ? "" : a_strText).getBytes("UTF-8"));
            StringBuilder oHex = new StringBuilder();
            for (byte b : arrHash)
                oHex.append(String.format("%02x", b & 0xff));
            return oHex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both fallbacks return the input unchanged, which is null when the input was null.
            return a_strText;
        } catch (java.io.UnsupportedEncodingException e) {
            return a_strText;
        }
    }

    public static void fullScreenActivity(Activity a_oActivity) {
        // Passing the fullscreen bit as both value and mask sets only that bit and leaves the
        // window's other flags as they are.
        a_oActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The status bar shows in portrait and hides in landscape.
     */
    public static void setScreenMode(Window a_oWindow, int a_nOrientation) {
        if (a_oWindow == null)
            return;
        // Portrait, square and undefined orientations all clear the flag.
        if (a_nOrientation == Configuration.ORIENTATION_LANDSCAPE)
            a_oWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else
            a_oWindow.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static int getCurrentLocaleType(Resources a_oResources) {
        return getLocaleType(a_oResources.getConfiguration().locale);
    }

    public static int getLocaleType(Locale a_oLocale) {
        // Only the language is read and, for Chinese, the country; the variant and script play no
        // part.
        if (a_oLocale == null)
            return LOCALE_OTHER;
        String strLanguage = a_oLocale.getLanguage();
        if (strLanguage.equals(Locale.ENGLISH.getLanguage()))
            return LOCALE_ENGLISH;
        if (strLanguage.equals(Locale.KOREAN.getLanguage()))
            return LOCALE_KOREAN;
        if (strLanguage.equals(Locale.JAPANESE.getLanguage()))
            return LOCALE_JAPANESE;
        // Chinese counts as traditional when the country is TW (the country of
        // Locale.TRADITIONAL_CHINESE) or HK; zh_CN, zh_SG and a bare zh all count as simplified.
        if (strLanguage.equals(Locale.CHINESE.getLanguage()))
            return Locale.TRADITIONAL_CHINESE.getCountry().equals(a_oLocale.getCountry()) || "HK".equals(a_oLocale.getCountry())
                    ? LOCALE_CHINESE_TRADITIONAL : LOCALE_CHINESE_SIMPLIFIED;
        return LOCALE_OTHER;
    }

    /**
     * An input filter that drops emoji: characters outside the basic plane, the symbol and dingbat
     * blocks and the emoji variation selector.
     */
    public static InputFilter getEmojiFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder oKept = null;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // A surrogate char is half of a code point beyond U+FFFF, so both halves of
                    // such an emoji are dropped; 0x2600 to 0x27BF spans the miscellaneous symbols
                    // and dingbats blocks.
                    boolean bEmoji = Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F;
                    // The builder is made only at the first emoji and starts with the text before
                    // it; after that, only non-emoji chars are appended.
                    if (bEmoji && oKept == null) {
                        oKept = new StringBuilder(source.subSequence(start, i));
                    } else if (!bEmoji && oKept != null) {
                        oKept.append(source.charAt(i));
                    }
                }
                // Returning null tells the framework to keep the source as typed, so text without
                // emoji passes untouched; otherwise the kept chars replace it, and "a☀b" becomes
                // "ab".
                return oKept;
            }
        };
    }

    public static boolean isAboveLOLLIPOP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isEmpty(String a_strText) {
        return a_strText == null || a_strText.length() == 0;
    }

    /**
     * Phones are the devices below the large screen size.
     */
    public static boolean isPhone(Context a_oContext) {
        // The mask keeps only the size bits: small, normal and an undefined size (0) count as
        // phones, while large and xlarge do not.
        int nSize = a_oContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return nSize < Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isUsingTalkBackService(Context a_oContext) {
        AccessibilityManager oManager = (AccessibilityManager) a_oContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Touch exploration must be on as well as accessibility itself, so an enabled service that
        // does not explore by touch gives false.
        return oManager != null && oManager.isEnabled() && oManager.isTouchExplorationEnabled();
    }

    /**
     * Tells accessibility services the new checked state of a checkable menu row.
     */
    public static void setCheckBoxAccessibility(View a_oView) {
        if (a_oView == null)
            return;
        // Only a Checkable view has its content description cleared; every view then sends the
        // click event.
        if (a_oView instanceof Checkable)
            a_oView.setContentDescription(null);
        a_oView.sendAccessibilityEvent(android.view.accessibility.AccessibilityEvent.TYPE_VIEW_CLICKED);
    }
    /**
     * Whether an app that picks pictures (ACTION_PICK of image/*) is there and enabled.
     */
    public static boolean isImagePickEnable(Context a_oContext) {
        Intent oIntent = new Intent(Intent.ACTION_PICK);
        oIntent.setType("image/*");
        // resolveActivity returns null when no installed, enabled activity handles the pick; no
        // app is started here.
        return oIntent.resolveActivity(a_oContext.getPackageManager()) != null;
    }

    public static boolean doesPackageExist(Context a_oContext, String a_strPackage) {
        try {
            a_oContext.getPackageManager().getPackageInfo(a_strPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkConnected(Context a_oContext) {
        ConnectivityManager oManager = (ConnectivityManager) a_oContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is checked; a missing service and no active network both give
        // false.
        NetworkInfo oInfo = oManager == null ? null : oManager.getActiveNetworkInfo();
        return oInfo != null && oInfo.isConnected();
    }

    /**
     * Lets the picker of a_oIntent offer videos beside the pictures.
     */
    public static void getImageVideoContentIntent(Context a_oContext, Intent a_oIntent) {
        // The catch-all type plus EXTRA_MIME_TYPES lets pickers that honour the extra limit the
        // choice to pictures and videos; the caller's intent is changed in place.
        a_oIntent.setType("*/*");
        a_oIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/*", "video/*" });
    }

    /**
     * The MIME type of a file or Uri by its extension, and its media type as MediaStore numbers
     * them (1 image, 2 audio, 3 video, 0 other).
     */
    public static CMDefine.MimeInfo getMimeInfo(Context a_oContext, String a_strPath) {
        CMDefine.MimeInfo oInfo = new CMDefine.MimeInfo();
        if (a_strPath == null)
            return oInfo;
        // getFileExtensionFromUrl can return an empty text for some names; the FileUtils fallback
        // then takes whatever follows the last dot of the last path part.
        String strExt = MimeTypeMap.getFileExtensionFromUrl(a_strPath);
        if (strExt == null || strExt.length() == 0)
            strExt = FileUtils.getFileExtension(a_strPath);
        // Lower-casing lets "PHOTO.JPG" match "jpg". An unknown extension leaves mimeType null and
        // mediaType as MimeInfo starts it.
        oInfo.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(strExt.toLowerCase(Locale.US));
        if (oInfo.mimeType != null) {
            if (oInfo.mimeType.startsWith("image/"))
                oInfo.mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            else if (oInfo.mimeType.startsWith("audio/"))
                oInfo.mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
            else if (oInfo.mimeType.startsWith("video/"))
                oInfo.mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        }
        return oInfo;
    }

    /**
     * Sends the file to the app the user chooses (ACTION_SEND with the file as its stream),
     * through the office module's FileProvider.
     */
    public static void onSendFile(Activity a_oActivity, String a_strPath) {
        if (a_oActivity == null || a_strPath == null)
            return;
        File oFile = new File(a_strPath);
        // getUriForFile throws IllegalArgumentException when the file lies outside the roots the
        // provider declares, and the authority must match its manifest entry.
        Uri oUri = FileProvider.getUriForFile(a_oActivity, a_oActivity.getPackageName() + ".fileprovider", oFile);
        String strType = FileUtils.getMimeTypeFromExtension(FileUtils.getFileExtension(a_strPath));
        Intent oSend = new Intent(Intent.ACTION_SEND);
        // A type the lookup does not know falls back to the generic binary stream type.
        oSend.setType(strType == null ? "application/octet-stream" : strType);
        oSend.putExtra(Intent.EXTRA_STREAM, oUri);
        oSend.putExtra(Intent.EXTRA_SUBJECT, oFile.getName());
        // The read grant lets the chosen app open the content Uri.
        oSend.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        a_oActivity.startActivity(Intent.createChooser(oSend, null));
    }

    /**
     * Keeps the screen in its current orientation while a long task runs, or frees it.
     */
    public static void setOrientationLock(Activity a_oActivity, boolean a_bLock) {
        if (a_oActivity == null)
            return;
        if (!a_bLock) {
            a_oActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return;
        }
        // Only the current configuration is read, so an undefined or square orientation locks to
        // portrait.
        boolean bLandscape = a_oActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        a_oActivity.setRequestedOrientation(bLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Lets go of the drawables of a view tree that is done with.
     */
    public static void unbindDrawables(View a_oView) {
        if (a_oView == null)
            return;
        Drawable oBackground = a_oView.getBackground();
        // Clearing the callback stops the background drawable from keeping a reference back to the
        // view.
        if (oBackground != null)
            oBackground.setCallback(null);
        // The recursion covers every ViewGroup down the tree except AdapterView subtrees;
        // drawables other than backgrounds are left as they are.
        if (a_oView instanceof ViewGroup && !(a_oView instanceof android.widget.AdapterView)) {
            ViewGroup oGroup = (ViewGroup) a_oView;
            for (int i = 0; i < oGroup.getChildCount(); i++)
                unbindDrawables(oGroup.getChildAt(i));
        }
    }
}
