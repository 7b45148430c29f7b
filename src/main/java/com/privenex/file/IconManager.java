/*
 * Maps a lowercase file extension to a drawable id for its icon and a string-resource id for its
 * type label, and keeps one decoded Bitmap per drawable id. getInstance lazily builds a single
 * instance, whose constructor fills three static maps through loadIconResourceToMap. Core office
 * extensions are always mapped. Template and xml extensions are mapped when
 * CMModelDefine.isSupportDocument accepts them, or otherwise when an installed activity can view
 * their MIME type. Every other extension is mapped only through that activity check. The lookup
 * methods read the maps and fall back to the unknown icon, label or bitmap, so they give useful
 * results only after getInstance has run once.
 */
package com.privenex.file;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.SparseArray;

import com.privenex.define.CMModelDefine;
import com.privenex.polarisoffice6.R;
import com.privenex.util.FileUtils;

import java.util.HashMap;
import java.util.List;

public class IconManager {

	/**
	 * Lowercase extension with no dot, mapped to a drawable id. A key that is absent means the
	 * extension is treated as unknown.
	 */
	private static HashMap<String, Integer> mResIconMap;
	/**
	 * Extension mapped to the string-resource id of its type label. Every put here is paired with
	 * a put to mResIconMap, so both maps always hold the same keys.
	 */
	private static HashMap<String, Integer> mResTypeMap;
	/**
	 * Keyed by drawable id rather than by extension, so extensions that share a drawable also
	 * share one Bitmap. For example, "doc" and "dot" both resolve to the doc icon's entry.
	 */
	private static SparseArray<Bitmap> mBmpIconMap;
	
	/**
	 * Volatile so that the double-checked locking in getInstance never hands out a reference to an
	 * instance that is only partly constructed.
	 */
	private static volatile IconManager mFileIconManager = null;

	//icon resource
	public static final int ICON_RES_DOC		= R.drawable.ico_file_doc;
	public static final int ICON_RES_DOCX		= R.drawable.ico_file_docx;
	/**
	 * Several icon constants point at the same drawable as another one (DOT at DOC, XLT at XLS,
	 * POT at PPT, PPSX at PPS, ASC at TXT). Comparing the returned ids therefore cannot tell those
	 * extensions apart.
	 */
	public static final int ICON_RES_DOT		= R.drawable.ico_file_doc;
	public static final int ICON_RES_DOTX		= R.drawable.ico_file_docx;
	public static final int ICON_RES_DOCM		= R.drawable.ico_file_docm;
	public static final int ICON_RES_ODT		= R.drawable.ico_file_odt;

	public static final int ICON_RES_XLS		= R.drawable.ico_file_xls;
	public static final int ICON_RES_XLSX		= R.drawable.ico_file_xlsx;
	public static final int ICON_RES_XLT		= R.drawable.ico_file_xls;
	public static final int ICON_RES_XLTX		= R.drawable.ico_file_xlsx;
	public static final int ICON_RES_XLSM		= R.drawable.ico_file_xlsm;
	
	public static final int ICON_RES_PPT		= R.drawable.ico_file_ppt;
	public static final int ICON_RES_PPTX		= R.drawable.ico_file_pptx;
	public static final int ICON_RES_POT		= R.drawable.ico_file_ppt;
	public static final int ICON_RES_POTX		= R.drawable.ico_file_pptx;
	public static final int ICON_RES_PPS		= R.drawable.ico_file_pps;
	public static final int ICON_RES_PPSX		= R.drawable.ico_file_pps;
	public static final int ICON_RES_PPTM		= R.drawable.ico_file_pptm;

	public static final int ICON_RES_TXT		= R.drawable.ico_file_txt;
	public static final int ICON_RES_ASC		= R.drawable.ico_file_txt;
	public static final int ICON_RES_HWP		= R.drawable.ico_file_hwp;

	public static final int ICON_RES_PDF		= R.drawable.ico_file_pdf;
	
	public static final int ICON_RES_XML		= R.drawable.ico_file_xml;
	public static final int ICON_RES_CSV		= R.drawable.ico_file_csv;
	public static final int ICON_RES_RTF		= R.drawable.ico_file_rtf;
	public static final int ICON_RES_ZIP		= R.drawable.ico_file_zip;
	public static final int ICON_RES_EXE		= R.drawable.ico_file_apkexe;

	public static final int ICON_RES_IMG		= R.drawable.ico_file_image;
	public static final int ICON_RES_AUDIO		= R.drawable.ico_file_sound;
	public static final int ICON_RES_VIDEO		= R.drawable.ico_file_movie;
	public static final int ICON_RES_HTML		= R.drawable.ico_file_html;
	public static final int ICON_RES_VCARD		= R.drawable.ico_file_contact;
	public static final int ICON_RES_VCS		= R.drawable.ico_file_vcs;
	public static final int ICON_RES_VNT       = R.drawable.ico_file_vnt;
	public static final int ICON_RES_ETC		= R.drawable.ico_file_unknown;

	//type resource
	public static final int TYPE_RES_DOC		= R.string.fm_property_type_doc;
	public static final int TYPE_RES_DOCX		= R.string.fm_property_type_docx;
	public static final int TYPE_RES_DOT		= R.string.fm_property_type_doc;
	public static final int TYPE_RES_DOTX		= R.string.fm_property_type_docx;
	/**
	 * DOCM and ODT reuse the docx type label, and XLSM and PPTM below reuse the xlsx and pptx
	 * labels, even though each has its own icon.
	 */
	public static final int TYPE_RES_DOCM		= R.string.fm_property_type_docx;
	public static final int TYPE_RES_ODT		= R.string.fm_property_type_docx;

	public static final int TYPE_RES_XLS		= R.string.fm_property_type_xls;
	public static final int TYPE_RES_XLSX		= R.string.fm_property_type_xlsx;
	public static final int TYPE_RES_XLT		= R.string.fm_property_type_xls;
	public static final int TYPE_RES_XLTX		= R.string.fm_property_type_xlsx;
	public static final int TYPE_RES_XLSM		= R.string.fm_property_type_xlsx;
	
	public static final int TYPE_RES_PPT		= R.string.fm_property_type_ppt;
	public static final int TYPE_RES_PPTX		= R.string.fm_property_type_pptx;
	public static final int TYPE_RES_POT		= R.string.fm_property_type_ppt;
	public static final int TYPE_RES_POTX		= R.string.fm_property_type_pptx;
	public static final int TYPE_RES_PPTM		= R.string.fm_property_type_pptx;

	public static final int TYPE_RES_PPS		= R.string.fm_property_type_pps;
	public static final int TYPE_RES_PPSX		= R.string.fm_property_type_ppsx;

	public static final int TYPE_RES_TXT		= R.string.fm_property_type_text;
	public static final int TYPE_RES_ASC		= R.string.fm_property_type_text;
	public static final int TYPE_RES_HWP		= R.string.fm_property_type_hwp;

	public static final int TYPE_RES_PDF		= R.string.fm_property_type_pdf;
	
	public static final int TYPE_RES_XML		= R.string.fm_property_type_xml;
	public static final int TYPE_RES_CSV		= R.string.fm_property_type_csv;
	public static final int TYPE_RES_RTF		= R.string.fm_property_type_rtf;
	public static final int TYPE_RES_ZIP		= R.string.fm_property_type_zip;
	public static final int TYPE_RES_EXE		= R.string.fm_property_type_app;

	public static final int TYPE_RES_IMG		= R.string.fm_property_type_image;
	public static final int TYPE_RES_AUDIO		= R.string.fm_property_type_audio;
	public static final int TYPE_RES_VIDEO		= R.string.fm_property_type_video;
	public static final int TYPE_RES_HTML		= R.string.fm_property_type_html;
	public static final int TYPE_RES_VCARD		= R.string.fm_property_type_vcard;
	public static final int TYPE_RES_VCS		= R.string.fm_property_type_vcs;
	/**
	 * VNT gets its own icon but the unknown type label, so getTypeByExt("vnt") returns the same id
	 * as an unmapped extension.
	 */
	public static final int TYPE_RES_VNT		= R.string.fm_property_type_unknown;
	public static final int TYPE_RES_ETC		= R.string.fm_property_type_unknown;

	/**
	 * Replaces all three static maps and refills them. The Context is used only while loading, for
	 * its Resources and PackageManager, and is not stored.
	 */
	private IconManager(Context context){
		mResIconMap = new HashMap<String, Integer>();
		mResTypeMap = new HashMap<String, Integer>();
		mBmpIconMap = new SparseArray<Bitmap>();
		loadIconResourceToMap(context);
	}
	
	/**
	 * Double-checked locking: after the first creation, callers skip the lock. Only the first
	 * caller's Context decides which extensions pass the installed-viewer check; Contexts passed
	 * later are ignored.
	 */
	public static IconManager getInstance(Context context) {
		if(mFileIconManager == null) {
			synchronized (IconManager.class) {
				if(mFileIconManager == null) {
					mFileIconManager = new IconManager(context);
				}
			}
		}
		return mFileIconManager;
	}
	
	/**
	 * Lowercases the input before lookup, so "DOCX" becomes "docx" and returns ICON_RES_DOCX. Keys
	 * carry no dot, so ".pdf" falls through to ICON_RES_ETC, as do null, an empty string, and an
	 * extension such as "mp3" when no viewer was found at load time.
	 */
	public int getResIdByExt(String fileExt){
		
		Integer resId = null;
		
		if(fileExt == null || fileExt.length() == 0) return ICON_RES_ETC;	// unknown
		// Checking containsKey before get keeps the unboxing on the return line from meeting a
		// null Integer.
		if(mResIconMap.containsKey(fileExt.toLowerCase()) != true){
			return ICON_RES_ETC;	// unknown
		}
		resId = mResIconMap.get(fileExt.toLowerCase());

		return resId.intValue();
	}
	
	/**
	 * Same lookup as getResIdByExt, but on the type map. It returns a string-resource id to pass
	 * to getString, with TYPE_RES_ETC for null, empty or unmapped input.
	 */
	public int getTypeByExt(String fileExt){
		
		Integer ret = null;
		
		if(fileExt == null || fileExt.length() == 0) return TYPE_RES_ETC;	// unknown
		if(mResTypeMap.containsKey(fileExt.toLowerCase()) != true){
			return TYPE_RES_ETC;	// unknown
		}
		ret = mResTypeMap.get(fileExt.toLowerCase());
		
		return ret.intValue();
	}
	
	/**
	 * Resolves the extension to a drawable id first, then to the cached Bitmap. An unmapped
	 * extension already yields ICON_RES_ETC. The else branch covers a drawable id that has no
	 * non-null Bitmap stored, and returns the unknown bitmap instead, which is decoded last during
	 * loading.
	 */
	public Bitmap getBmpByExt(String fileExt) {
		
		int icon = getResIdByExt(fileExt);
		if(mBmpIconMap.get(icon, null) != null)
			return mBmpIconMap.get(icon);
		else
			return mBmpIconMap.get(ICON_RES_ETC);
	}

	/**
	 * Reports whether some installed activity accepts ACTION_VIEW for a file with this extension's
	 * MIME type, using MATCH_DEFAULT_ONLY. If FileUtils returns no MIME type, the answer is false
	 * with no query, so that extension stays unmapped.
	 */
	private static boolean isExcutable(Context context, String ext){

		Intent apkExeAssoc = new Intent(android.content.Intent.ACTION_VIEW);
		boolean isExcutableApk = false;
		String mimeType = FileUtils.getMimeTypeFromExtension(ext.toLowerCase());
		
		if ( mimeType == null )
		{
			return false;
		}
		
		Uri fileUri = Uri.parse("file://mnt/sdcard/a." + ext);
		
		// Sets data and type in one call because, on Intent, setData clears the type and setType
		// clears the data.
		apkExeAssoc.setDataAndType(fileUri, mimeType);
		List<ResolveInfo> mResolveAssoc = context.getPackageManager().queryIntentActivities(apkExeAssoc, PackageManager.MATCH_DEFAULT_ONLY);

		// One matching activity is enough. The list is not examined further.
		if(mResolveAssoc.size() != 0) {
			isExcutableApk = true;	
		}
		return isExcutableApk;
	}
	
	/**
	 * Adds the extension to both maps only when isExcutable finds a viewer, so on a device with no
	 * matching app the extension reads as unknown. The bitmap is not touched here; the caller
	 * decodes the group's drawable either way.
	 */
	private static void setResMap(Context context, String str, int resId, int resType)
	{
		if(IconManager.isExcutable(context, str)){
			mResIconMap.put(str, resId);
			mResTypeMap.put(str, resType);
		}
	}
	
	/**
	 * Fills the maps group by group: documents, spreadsheets, presentations, text, pdf, xml, csv,
	 * rtf, zip, then executables, images, audio, video, html, vCard, vCalendar and vNote. Each
	 * group ends by decoding its drawable, even when none of its extensions got mapped. The
	 * unknown icon is decoded last.
	 */
	private static void loadIconResourceToMap(Context context){
		Resources resources = context.getResources();
		
		mResTypeMap.put("doc", TYPE_RES_DOC);
		mResIconMap.put("doc", ICON_RES_DOC);
		// This doc entry is replaced a few lines below when the dot bitmap is stored under the
		// same drawable id.
		mBmpIconMap.put(ICON_RES_DOC, BitmapFactory.decodeResource(resources, ICON_RES_DOC));

		mResTypeMap.put("docx", TYPE_RES_DOCX);
		mResIconMap.put("docx", ICON_RES_DOCX);
		mBmpIconMap.put(ICON_RES_DOCX, BitmapFactory.decodeResource(resources, ICON_RES_DOCX));
		
		//doc-dot/dotx supported check
		if( CMModelDefine.isSupportDocument("dot") )
		{
			// When the model reports dot as supported, it is mapped directly. Otherwise it is
			// mapped only if an installed viewer handles its MIME type. The same pattern repeats
			// for dotx, xlt, xltx, pot, potx, pps, ppsx and xml.
			mResTypeMap.put("dot", TYPE_RES_DOT);
			mResIconMap.put("dot", ICON_RES_DOT);
		}
		else
		{
			setResMap(context, "dot", ICON_RES_DOT, TYPE_RES_DOT);
		}

		// Runs in either branch. ICON_RES_DOT equals ICON_RES_DOC, so this overwrites the doc
		// bitmap with a fresh decode of the same drawable.
		mBmpIconMap.put(ICON_RES_DOT, BitmapFactory.decodeResource(resources, ICON_RES_DOT));
		
		if( CMModelDefine.isSupportDocument("dotx") )
		{
			mResTypeMap.put("dotx", TYPE_RES_DOTX);
			mResIconMap.put("dotx", ICON_RES_DOTX);
		}
		else 
		{
			setResMap(context, "dotx", ICON_RES_DOTX, TYPE_RES_DOTX);
		}
		
		mBmpIconMap.put(ICON_RES_DOTX, BitmapFactory.decodeResource(resources, ICON_RES_DOTX));

		
		// Spreadsheets follow the document pattern: xls and xlsx are always mapped, and the
		// templates are conditional.
		mResTypeMap.put("xls", TYPE_RES_XLS);
		mResIconMap.put("xls", ICON_RES_XLS);
		mBmpIconMap.put(ICON_RES_XLS, BitmapFactory.decodeResource(resources, ICON_RES_XLS));

		mResTypeMap.put("xlsx", TYPE_RES_XLSX);
		mResIconMap.put("xlsx", ICON_RES_XLSX);
		mBmpIconMap.put(ICON_RES_XLSX, BitmapFactory.decodeResource(resources, ICON_RES_XLSX));

		//xls supported check
		if( CMModelDefine.isSupportDocument("xlt") )
		{
			mResTypeMap.put("xlt", TYPE_RES_XLT);
			mResIconMap.put("xlt", ICON_RES_XLT);
		}
		else
		{
			setResMap(context, "xlt", ICON_RES_XLT, TYPE_RES_XLT);
		}
		mBmpIconMap.put(ICON_RES_XLT, BitmapFactory.decodeResource(resources, ICON_RES_XLT));

		if( CMModelDefine.isSupportDocument("xltx") )
		{
			mResTypeMap.put("xltx", TYPE_RES_XLTX);
			mResIconMap.put("xltx", ICON_RES_XLTX);
		}
		else
		{
			setResMap(context, "xltx", ICON_RES_XLTX, TYPE_RES_XLTX);
		}
		mBmpIconMap.put(ICON_RES_XLTX, BitmapFactory.decodeResource(resources, ICON_RES_XLTX));
		
		
		// Presentations follow the same pattern. ppt and pptx are always mapped; pot, potx, pps
		// and ppsx are conditional.
		mResTypeMap.put("ppt", TYPE_RES_PPT);
		mResIconMap.put("ppt", ICON_RES_PPT);
		mBmpIconMap.put(ICON_RES_PPT, BitmapFactory.decodeResource(resources, ICON_RES_PPT));

		mResTypeMap.put("pptx", TYPE_RES_PPTX);
		mResIconMap.put("pptx", ICON_RES_PPTX);
		mBmpIconMap.put(ICON_RES_PPTX, BitmapFactory.decodeResource(resources, ICON_RES_PPTX));
		
		//ppt supported check
		if( CMModelDefine.isSupportDocument("pot") )
		{
			mResTypeMap.put("pot", TYPE_RES_POT);
			mResIconMap.put("pot", ICON_RES_POT);
		}
		else
		{
			setResMap(context, "pot", ICON_RES_POT, TYPE_RES_POT);
		}
		mBmpIconMap.put(ICON_RES_POT, BitmapFactory.decodeResource(resources, ICON_RES_POT));

		if( CMModelDefine.isSupportDocument("potx") )
		{
			mResTypeMap.put("potx", TYPE_RES_POTX);
			mResIconMap.put("potx", ICON_RES_POTX);
		}
		else
		{
			setResMap(context, "potx", ICON_RES_POTX, TYPE_RES_POTX);
		}
		mBmpIconMap.put(ICON_RES_POTX, BitmapFactory.decodeResource(resources, ICON_RES_POTX));

		if( CMModelDefine.isSupportDocument("pps") )
		{
			mResTypeMap.put("pps", TYPE_RES_PPS);
			mResIconMap.put("pps", ICON_RES_PPS);
		}
		else
		{
			setResMap(context, "pps", ICON_RES_PPS, TYPE_RES_PPS);
		}
		mBmpIconMap.put(ICON_RES_PPS, BitmapFactory.decodeResource(resources, ICON_RES_PPS));

		if( CMModelDefine.isSupportDocument("ppsx") )
		{
			mResTypeMap.put("ppsx", TYPE_RES_PPSX);
			mResIconMap.put("ppsx", ICON_RES_PPSX);
		}
		else
		{
			setResMap(context, "ppsx", ICON_RES_PPSX, TYPE_RES_PPSX);
		}
		// ICON_RES_PPSX equals ICON_RES_PPS, so this replaces the bitmap stored just above under
		// the same key.
		mBmpIconMap.put(ICON_RES_PPSX, BitmapFactory.decodeResource(resources, ICON_RES_PPSX));

		// txt and asc share a drawable, so the asc put below replaces this bitmap entry with an
		// identical decode.
		mResTypeMap.put("txt", TYPE_RES_TXT);
		mResIconMap.put("txt", ICON_RES_TXT);
		mBmpIconMap.put(ICON_RES_TXT, BitmapFactory.decodeResource(resources, ICON_RES_TXT));

		mResTypeMap.put("asc", TYPE_RES_ASC);
		mResIconMap.put("asc", ICON_RES_ASC);
		mBmpIconMap.put(ICON_RES_ASC, BitmapFactory.decodeResource(resources, ICON_RES_ASC));

		mResTypeMap.put("hwp", TYPE_RES_HWP);
		mResIconMap.put("hwp", ICON_RES_HWP);
		mBmpIconMap.put(ICON_RES_HWP, BitmapFactory.decodeResource(resources, ICON_RES_HWP));

		mResTypeMap.put("pdf", TYPE_RES_PDF);
		mResIconMap.put("pdf", ICON_RES_PDF);
		mBmpIconMap.put(ICON_RES_PDF, BitmapFactory.decodeResource(resources, ICON_RES_PDF));

		//xml supported check
		if( CMModelDefine.isSupportDocument("xml") )
		{
			// xml goes through the same support-or-viewer check as the templates. csv, rtf and zip
			// below are always mapped.
			mResTypeMap.put("xml", TYPE_RES_XML);
			mResIconMap.put("xml", ICON_RES_XML);
		}
		else
		{
			setResMap(context, "xml", ICON_RES_XML, TYPE_RES_XML);
		}
		mBmpIconMap.put(ICON_RES_XML, BitmapFactory.decodeResource(resources, ICON_RES_XML));

		mResTypeMap.put("csv", TYPE_RES_CSV);
		mResIconMap.put("csv", ICON_RES_CSV);
		mBmpIconMap.put(ICON_RES_CSV, BitmapFactory.decodeResource(resources, ICON_RES_CSV));

		mResTypeMap.put("rtf", TYPE_RES_RTF);
		mResIconMap.put("rtf", ICON_RES_RTF);
		mBmpIconMap.put(ICON_RES_RTF, BitmapFactory.decodeResource(resources, ICON_RES_RTF));

		mResTypeMap.put("zip", TYPE_RES_ZIP);
		mResIconMap.put("zip", ICON_RES_ZIP);
		mBmpIconMap.put(ICON_RES_ZIP, BitmapFactory.decodeResource(resources, ICON_RES_ZIP));

		//################ APK-EXE
		IconManager.setResMap(context, "apk", ICON_RES_EXE, TYPE_RES_EXE);
		// From the apk line above onward, every extension is added only through setResMap. Each
		// one therefore depends on FileUtils knowing its MIME type and on an installed activity
		// that can view it.
		IconManager.setResMap(context, "exe", ICON_RES_EXE, TYPE_RES_EXE);
		IconManager.setResMap(context, "com", ICON_RES_EXE, TYPE_RES_EXE);
		IconManager.setResMap(context, "pkg", ICON_RES_EXE, TYPE_RES_EXE);
		// The executable icon is decoded even if none of apk, exe, com or pkg passed the check, so
		// the cache entry exists regardless.
		mBmpIconMap.put(ICON_RES_EXE, BitmapFactory.decodeResource(resources, ICON_RES_EXE));

		//################ IMAGE
		IconManager.setResMap(context, "ico", ICON_RES_IMG, TYPE_RES_IMG);
		// Image extensions all share ICON_RES_IMG and TYPE_RES_IMG. Any that fail the viewer check
		// simply stay unmapped.
		IconManager.setResMap(context, "img", ICON_RES_IMG, TYPE_RES_IMG);
		IconManager.setResMap(context, "tga", ICON_RES_IMG, TYPE_RES_IMG);
		IconManager.setResMap(context, "jpeg", ICON_RES_IMG, TYPE_RES_IMG);
		IconManager.setResMap(context, "jpg", ICON_RES_IMG, TYPE_RES_IMG);
		IconManager.setResMap(context, "bmp", ICON_RES_IMG, TYPE_RES_IMG);
		IconManager.setResMap(context, "gif", ICON_RES_IMG, TYPE_RES_IMG);
		IconManager.setResMap(context, "png", ICON_RES_IMG, TYPE_RES_IMG);
		IconManager.setResMap(context, "wbmp", ICON_RES_IMG, TYPE_RES_IMG);
		IconManager.setResMap(context, "pcx", ICON_RES_IMG, TYPE_RES_IMG);
		IconManager.setResMap(context, "wmf", ICON_RES_IMG, TYPE_RES_IMG);
		IconManager.setResMap(context, "emf", ICON_RES_IMG, TYPE_RES_IMG);
		IconManager.setResMap(context, "tif", ICON_RES_IMG, TYPE_RES_IMG);
		IconManager.setResMap(context, "tiff", ICON_RES_IMG, TYPE_RES_IMG);
		IconManager.setResMap(context, "mpo", ICON_RES_IMG, TYPE_RES_IMG);
		IconManager.setResMap(context, "dci", ICON_RES_IMG, TYPE_RES_IMG);
		IconManager.setResMap(context, "jps", ICON_RES_IMG, TYPE_RES_IMG);
		mBmpIconMap.put(ICON_RES_IMG, BitmapFactory.decodeResource(resources, ICON_RES_IMG));

		//##################### AUDIO
		IconManager.setResMap(context, "aac", ICON_RES_AUDIO, TYPE_RES_AUDIO);
		// Audio extensions all share the sound icon and audio label, each still gated by the
		// viewer check.
		IconManager.setResMap(context, "amr", ICON_RES_AUDIO, TYPE_RES_AUDIO);
		IconManager.setResMap(context, "imy", ICON_RES_AUDIO, TYPE_RES_AUDIO);
		IconManager.setResMap(context, "mp3", ICON_RES_AUDIO, TYPE_RES_AUDIO);
		IconManager.setResMap(context, "wma", ICON_RES_AUDIO, TYPE_RES_AUDIO);
		IconManager.setResMap(context, "wav", ICON_RES_AUDIO, TYPE_RES_AUDIO);
		IconManager.setResMap(context, "ogg", ICON_RES_AUDIO, TYPE_RES_AUDIO);
		IconManager.setResMap(context, "mid", ICON_RES_AUDIO, TYPE_RES_AUDIO);
		IconManager.setResMap(context, "midi", ICON_RES_AUDIO, TYPE_RES_AUDIO);
		IconManager.setResMap(context, "m4a", ICON_RES_AUDIO, TYPE_RES_AUDIO);
		IconManager.setResMap(context, "mmf", ICON_RES_AUDIO, TYPE_RES_AUDIO);
		IconManager.setResMap(context, "xmf", ICON_RES_AUDIO, TYPE_RES_AUDIO);
		IconManager.setResMap(context, "3ga", ICON_RES_AUDIO, TYPE_RES_AUDIO);
		IconManager.setResMap(context, "flac", ICON_RES_AUDIO, TYPE_RES_AUDIO);
		IconManager.setResMap(context, "qcp", ICON_RES_AUDIO, TYPE_RES_AUDIO);
		IconManager.setResMap(context, "mpga", ICON_RES_AUDIO, TYPE_RES_AUDIO);
		IconManager.setResMap(context, "mxmf", ICON_RES_AUDIO, TYPE_RES_AUDIO);


		mBmpIconMap.put(ICON_RES_AUDIO, BitmapFactory.decodeResource(resources, ICON_RES_AUDIO));

		//##################### VIDEO
		IconManager.setResMap(context, "avi", ICON_RES_VIDEO, TYPE_RES_VIDEO);
		// Video extensions all share the movie icon and video label, each still gated by the
		// viewer check.
		IconManager.setResMap(context, "mp4", ICON_RES_VIDEO, TYPE_RES_VIDEO);
		IconManager.setResMap(context, "mpg", ICON_RES_VIDEO, TYPE_RES_VIDEO);
		IconManager.setResMap(context, "mpeg", ICON_RES_VIDEO, TYPE_RES_VIDEO);
		IconManager.setResMap(context, "mkv", ICON_RES_VIDEO, TYPE_RES_VIDEO);
		IconManager.setResMap(context, "mov", ICON_RES_VIDEO, TYPE_RES_VIDEO);
		IconManager.setResMap(context, "divx", ICON_RES_VIDEO, TYPE_RES_VIDEO);
		IconManager.setResMap(context, "3gp", ICON_RES_VIDEO, TYPE_RES_VIDEO);
		IconManager.setResMap(context, "3gpp", ICON_RES_VIDEO, TYPE_RES_VIDEO);
		IconManager.setResMap(context, "3g2", ICON_RES_VIDEO, TYPE_RES_VIDEO);
		IconManager.setResMap(context, "asf", ICON_RES_VIDEO, TYPE_RES_VIDEO);
		IconManager.setResMap(context, "wmv", ICON_RES_VIDEO, TYPE_RES_VIDEO);
		IconManager.setResMap(context, "m4v", ICON_RES_VIDEO, TYPE_RES_VIDEO);
		IconManager.setResMap(context, "k3g", ICON_RES_VIDEO, TYPE_RES_VIDEO);
		IconManager.setResMap(context, "skm", ICON_RES_VIDEO, TYPE_RES_VIDEO);
		IconManager.setResMap(context, "ts", ICON_RES_VIDEO, TYPE_RES_VIDEO);
		IconManager.setResMap(context, "flv", ICON_RES_VIDEO, TYPE_RES_VIDEO);
		IconManager.setResMap(context, "dmb", ICON_RES_VIDEO, TYPE_RES_VIDEO);
		IconManager.setResMap(context, "rm", ICON_RES_VIDEO, TYPE_RES_VIDEO);
		IconManager.setResMap(context, "rmvb", ICON_RES_VIDEO, TYPE_RES_VIDEO);

		mBmpIconMap.put(ICON_RES_VIDEO, BitmapFactory.decodeResource(resources, ICON_RES_VIDEO));

		//#################### HTML
		IconManager.setResMap(context, "htm", ICON_RES_HTML, TYPE_RES_HTML);
		// htm, html, mht and mhtml share the html icon and label, mapped only when a viewer is
		// found.
		IconManager.setResMap(context, "html", ICON_RES_HTML, TYPE_RES_HTML);
		IconManager.setResMap(context, "mht", ICON_RES_HTML, TYPE_RES_HTML);
		IconManager.setResMap(context, "mhtml", ICON_RES_HTML, TYPE_RES_HTML);

		mBmpIconMap.put(ICON_RES_HTML, BitmapFactory.decodeResource(resources, ICON_RES_HTML));
		//##################### VCARD
		IconManager.setResMap(context, "vcf", ICON_RES_VCARD, TYPE_RES_VCARD);
		// vcf is the only extension mapped to the contact icon. Its bitmap is cached whether or
		// not vcf was mapped.
		mBmpIconMap.put(ICON_RES_VCARD, BitmapFactory.decodeResource(resources, ICON_RES_VCARD));
		//##################### VCS/VCALENDAR
		IconManager.setResMap(context, "vcs", ICON_RES_VCS, TYPE_RES_VCS);
		mBmpIconMap.put(ICON_RES_VCS, BitmapFactory.decodeResource(resources, ICON_RES_VCS));
		//##################### VNOTE
		IconManager.setResMap(context, "vnt", ICON_RES_VNT, TYPE_RES_VNT);
		// After the vNote bitmap, the unknown-file bitmap is decoded under ICON_RES_ETC.
		// getBmpByExt returns it for unmapped extensions and for drawable ids with no cached
		// bitmap.
		mBmpIconMap.put(ICON_RES_VNT, BitmapFactory.decodeResource(resources, ICON_RES_VNT));
		//##################### unknown type
		mBmpIconMap.put(ICON_RES_ETC, BitmapFactory.decodeResource(resources, ICON_RES_ETC));
	}
}
