/*
 * Static logging front end for android.util.Log in which every printing method passes two gates
 * before output. In library mode it first reads the SDK user config through InterfaceManager and
 * returns if bLogDisplay is false. It then returns whenever DEBUG_ENABLE is false, and because
 * that is a constant false, all output is silenced. Helpers that dump device info, SDK config and
 * stack traces are built on the same gated calls, so they print only when both gates open.
 * startTimeTrace returns 0 while debug is off.
 */
package com.privenex.base;

import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.privenex.porting.B2BConfig;
import com.privenex.sdk.InterfaceManager;
import com.privenex.sdk.SdkInterface;

import java.util.Arrays;

public class CMLog
{
	/**
	 * As a constant false it makes each gated method return before reaching Log, and the compiler
	 * may drop the code after the check.
	 */
	public static final boolean DEBUG_ENABLE = false;
	
	/**
	 * Public marker strings. Within this class only LOGCAT_TAG is used, twice on each trace line.
	 */
	public static final String LOGCAT_IN = "[In]";
	public static final String LOGCAT_OUT = "[Out]";
	public static final String LOGCAT_RESULT = "Result:";
	public static final String LOGCAT_TAG = "[Engine]";
	private static final String TAG = "[UI]";
	
	/**
	 * Captured once during class initialization: element 0 is the frame that created the
	 * Throwable, that is, the CMLog static initializer.
	 */
	public static StackTraceElement STE = new Throwable().getStackTrace()[0];
	
	@SuppressWarnings("unused")
	public static void trace( StackTraceElement[] newTrace )
	{
		// In library mode the SDK user config must be reachable through InterfaceManager, because
		// it is read before the debug check.
		if ( B2BConfig.isLibraryMode == true )
		{
			if ( InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bLogDisplay == false )
				return;
		}
		
		if (DEBUG_ENABLE == false) {
			return;
		}
		
		// One buffer is reused: each frame is built, logged through v, and then reset to length 0.
		StringBuffer sbBuffer = new StringBuffer("");
		
		for ( StackTraceElement ste : newTrace )
		{
			sbBuffer = sbBuffer.append(ste.getClassName());
			sbBuffer = sbBuffer.append(ste.getMethodName());
			sbBuffer = sbBuffer.append(ste.getFileName());
			sbBuffer = sbBuffer.append("(").append(ste.getLineNumber()).append("// ");
			sbBuffer = sbBuffer.append( LOGCAT_TAG+LOGCAT_TAG );
			// Logged through v, so each line passes the same gates a second time.
			CMLog.v( TAG, sbBuffer.toString() );
			sbBuffer.setLength(0);
		}
	}
	
	public static void w( final String tag, final String msg )
	{
		// These are the same two gates as in every output method: library-mode bLogDisplay first,
		// then DEBUG_ENABLE.
		if ( B2BConfig.isLibraryMode == true )
		{
			if ( InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bLogDisplay == false )
				return;
		}
		
		if ( DEBUG_ENABLE == false )
			return;
		
		Log.w( tag, msg );
	}

	public static void d( final String tag, final String msg )
	{
		if ( B2BConfig.isLibraryMode == true )
		{
			if ( InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bLogDisplay == false )
				return;
		}
		
		if (DEBUG_ENABLE == false) {
			return;
		}
		
		Log.d( tag, msg );
	}
	
	public static void e( final String tag, final String msg )
	{
		if ( B2BConfig.isLibraryMode == true )
		{
			if ( InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bLogDisplay == false )
				return;
		}
		
		if (DEBUG_ENABLE == false) {
			return;
		}
		
		Log.e( tag, msg );
	}
	
	public static void e( final String tag, final String msg, final Throwable t )
	{
		if ( B2BConfig.isLibraryMode == true )
		{
			if ( InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bLogDisplay == false )
				return;
		}
		
		if (DEBUG_ENABLE == false) {
			return;
		}
		
		// Passing the throwable lets Log.e append its stack trace to the message.
		Log.e( tag, msg, t );
	}
	
	public static void v( final String tag, final String msg )
	{
		if ( B2BConfig.isLibraryMode == true )
		{
			if ( InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bLogDisplay == false )
				return;
		}
		
		if ( DEBUG_ENABLE == false )
			return;
		
		Log.v( tag, msg );
	}
	
	public static void i( final String tag, final String msg )
	{
		if ( B2BConfig.isLibraryMode == true )
		{
			if ( InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bLogDisplay == false )
				return;
		}
		
		if ( DEBUG_ENABLE == false )
			return;
		
		Log.i( tag, msg );
	}
	
	public static void debugStackTrace() {
		try {
			// Throwing and catching captures the current call stack in e. It is then logged with
			// an uptime stamp in the message, but only if the gates in CMLog.e pass.
			throw new Exception("[" + android.os.SystemClock.uptimeMillis() + "][debug stack trace]");
		} catch (Exception e) {
			CMLog.e("DocViewer_d", e.getMessage(), e);
		}
	}
	
	public static long startTimeTrace( final String newTag ) {
		if ( B2BConfig.isLibraryMode == true )
		{
			if ( InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bLogDisplay == false )
				return 0;
		}
		
		if (DEBUG_ENABLE == false) {
			return 0;
		}
		
		// Uptime in milliseconds is returned only when both gates pass, and 0 otherwise.
		return SystemClock.uptimeMillis();
	}
	
	public static void endTimeTrace( String newTag, long newStartTime ) {
		if ( B2BConfig.isLibraryMode == true )
		{
			if ( InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bLogDisplay == false )
				return;
		}		
	}
	
	public static void showStackTrace( int newStackLimit ) {
		if ( B2BConfig.isLibraryMode == true )
		{
			if ( InterfaceManager.getInstance().getSdkInterface().mIUserConfig.bLogDisplay == false )
				return;
		}
	}

	public static void showDevice()
	{
	    try
	    {
	    	// Every line goes through CMLog.e, so the dump appears only when logging is enabled,
	    	// and the catch sends any failure while reading Build fields to trace.
	    	CMLog.e( "[UI]", "==============================================" );
	    	CMLog.e( "[UI]", "BOARD : " + Build.BOARD );
	    	CMLog.e( "[UI]", "BOOTLOADER : "    + Build.BOOTLOADER );
	    	CMLog.e( "[UI]", "BRAND : "    + Build.BRAND );
	    	CMLog.e( "[UI]", "CPU_ABI : "    + Build.CPU_ABI );
	    	CMLog.e( "[UI]", "CPU_ABI2 : "    + Build.CPU_ABI2 );
	    	CMLog.e( "[UI]", "DEVICE : "    + Build.DEVICE );
	    	CMLog.e( "[UI]", "DISPLAY : "    + Build.DISPLAY );
	    	CMLog.e( "[UI]", "FINGERPRINT : "    + Build.FINGERPRINT );
	    	CMLog.e( "[UI]", "HARDWARE : "    + Build.HARDWARE );
	    	CMLog.e( "[UI]", "MANUFACTURER : "    + Build.MANUFACTURER );
	    	CMLog.e( "[UI]", "MODEL : "    + Build.MODEL );
	    	CMLog.e( "[UI]", "PRODUCT : "    + Build.PRODUCT );
	    	CMLog.e( "[UI]", "TAGS : "    + Build.TAGS );
	    	CMLog.e( "[UI]", "TYPE : "    + Build.TYPE );
	    	CMLog.e( "[UI]", "USER : "    + Build.USER );
	    	CMLog.e( "[UI]", "SDK_INT : "    + Build.VERSION.SDK_INT );
	    	CMLog.e( "[UI]", "==============================================" );
	    }
	    catch ( Exception e )
	    {
	    	CMLog.trace( e.getStackTrace() );
	    }
	}
	
	public static void printInterface()
	{
		String prefix = "[UI]";
		// Precondition: InterfaceManager must already hold an SdkInterface, since only
		// mIUserConfig and the callback fields are tested for null here.
		SdkInterface sdkInterface = InterfaceManager.getInstance().getSdkInterface();
		
		CMLog.e( prefix, "---------- sdk config ---------" );
		
		if( sdkInterface.mIUserConfig != null )
		{
			// Each setting is appended as a "[name] : value" line, and the whole string is built
			// before CMLog.e applies its gates.
			String config = new String();
			config += "[bShare] : " + sdkInterface.mIUserConfig.bShare + "\n";
			config += "[bWebSearch] : " + sdkInterface.mIUserConfig.bWebSearch + "\n";
			config += "[bAssist] : " + sdkInterface.mIUserConfig.bAssist + "\n";
			config += "[bSave] : " + sdkInterface.mIUserConfig.bSave + "\n";
			config += "[bSaveAs] : " + sdkInterface.mIUserConfig.bSaveAs + "\n";
			config += "[bReadOnly] : " + sdkInterface.mIUserConfig.bReadOnly + "\n";
			config += "[bExportToPdf] : " + sdkInterface.mIUserConfig.bExportToPdf + "\n";
			config += "[bCopyPasteToExternal] : " + sdkInterface.mIUserConfig.bCopyPasteToExternal + "\n";
			config += "[bCopyPasteToInternal] : " + sdkInterface.mIUserConfig.bCopyPasteToInternal + "\n";
			config += "[strCID] : " + sdkInterface.mIUserConfig.strCID + "\n";
			config += "[bScreenCapture] : " + sdkInterface.mIUserConfig.bScreenCapture + "\n";
			config += "[strMemoAuthor] : " + sdkInterface.mIUserConfig.strMemoAuthor + "\n";
			config += "[bUsePdfBookMark] : " + sdkInterface.mIUserConfig.bUsePdfBookMark + "\n";
			config += "[bUseViewModeDrawing] : " + sdkInterface.mIUserConfig.bUseViewModeDrawing + "\n";
			config += "[bPrint] : " + sdkInterface.mIUserConfig.bPrint + "\n";
			config += "[strPrintPath] : " + sdkInterface.mIUserConfig.strPrintPath + "\n";
			config += "[strLoadLibPath] : " + sdkInterface.mIUserConfig.strLoadLibPath + "\n";
			config += "[bOpenEditMode] : " + sdkInterface.mIUserConfig.bOpenEditMode + "\n";
			config += "[bUseMemo] : " + sdkInterface.mIUserConfig.bUseMemo + "\n";
			config += "[bUseAnnotation] : " + sdkInterface.mIUserConfig.bUseAnnotation + "\n";
			config += "[bUseShowAnnotation] : " + sdkInterface.mIUserConfig.bUseShowAnnotation + "\n";
			config += "[bUseStartShowAnnotation] : " + sdkInterface.mIUserConfig.bUseStartShowAnnotation + "\n";
			// aExtFontPath is an array, so Arrays.toString prints its elements instead of the
			// array identity.
			config += "[aExtFontPath] : " + Arrays.toString(sdkInterface.mIUserConfig.aExtFontPath) + "\n";
			config += "[nTxtSizeLimit] : " + sdkInterface.mIUserConfig.nTxtSizeLimit + "\n";
			config += "[strUserRootFolderPath] : " + sdkInterface.mIUserConfig.strUserRootFolderPath + "\n";
			config += "[strUserSaveFolderPath] : " + sdkInterface.mIUserConfig.strUserSaveFolderPath + "\n";
			config += "[bUseCamera] : " + sdkInterface.mIUserConfig.bUseCamera + "\n";
			config += "[bUseGallery] : " + sdkInterface.mIUserConfig.bUseGallery + "\n";
			config += "[bUseMedia] : " + sdkInterface.mIUserConfig.bUseMedia + "\n";
			config += "[bUseMediaGallery] : " + sdkInterface.mIUserConfig.bUseMediaGallery + "\n";
			config += "[bUseInfo] : " + sdkInterface.mIUserConfig.bUseInfo + "\n";
			config += "[bUseAnnotationlist] : " + sdkInterface.mIUserConfig.bUseAnnotationlist + "\n";
			config += "[bUseTTS] : " + sdkInterface.mIUserConfig.bUseTTS + "\n";
			config += "[nMemorySize] : " + sdkInterface.mIUserConfig.nMemorySize + "\n";
			config += "[bUseThumbnailDB] : " + sdkInterface.mIUserConfig.bUseThumbnailDB + "\n";
			config += "[strUserTempPath] : " + sdkInterface.mIUserConfig.strUserTempPath + "\n";
			config += "[strCopyPasteTempPath] : " + sdkInterface.mIUserConfig.strCopyPasteTempPath + "\n";
			config += "[bUseDrawing] : " + sdkInterface.mIUserConfig.bUseDrawing + "\n";
			config += "[bUseEmail] : " + sdkInterface.mIUserConfig.bUseEmail + "\n";
			config += "[bUseWaterMarkTab] : " + sdkInterface.mIUserConfig.bUseWaterMarkTab + "\n";
			config += "[bUseTrackChange] : " + sdkInterface.mIUserConfig.bUseTrackChange + "\n";
			config += "[bUsePdfThumbnailView] : " + sdkInterface.mIUserConfig.bUsePdfThumbnailView + "\n";
			config += "[strDocAuthor] : " + sdkInterface.mIUserConfig.strDocAuthor + "\n";
			config += "[bUseEditPassWordDoc] : " + sdkInterface.mIUserConfig.bUseEditPassWordDoc + "\n";
			config += "[bUsePDFWidget] : " + sdkInterface.mIUserConfig.bUsePDFWidget + "\n";
			config += "[bUseI18N] : " + sdkInterface.mIUserConfig.bUseI18N + "\n";
			CMLog.e( prefix, config);
		}
		
		// Each non-null callback field is reported on one line, and null fields print nothing.
		if( sdkInterface.mISecureFile != null )
			CMLog.e( prefix, "resister ISecureFile" );
		if( sdkInterface.mIActivityEvent != null )
			CMLog.e( prefix, "resister IActivityEvent" );
		if( sdkInterface.mIFragmentEvent != null )
			CMLog.e( prefix, "resister mIFragmentEvent" );
		if( sdkInterface.mIOfficeResume != null )
			CMLog.e( prefix, "resister IOfficeResume" );
		if( sdkInterface.mIUserWaterMark != null )
			CMLog.e( prefix, "resister IUserWaterMark" );
		if( sdkInterface.mISaveFile != null )
			CMLog.e( prefix, "resister mISaveFile" );
		
		if( sdkInterface.mIUserCustomActivity != null )
			CMLog.e( prefix, "resister mIUserCustomActivity");
		if( sdkInterface.mIUserCustomDialog != null )
			CMLog.e( prefix, "resister mIUserCustomDialog");
		if( sdkInterface.mISecureCallBack != null )
			CMLog.e( prefix, "resister mISecureCallBack");
		if( sdkInterface.mISavePopup != null )
			CMLog.e( prefix, "resister mISavePopup");
		
		// The closing separator matches the opening one, so the dump is bracketed in the log.
		CMLog.e( prefix, "---------- sdk config ---------" );
	}
	
}
