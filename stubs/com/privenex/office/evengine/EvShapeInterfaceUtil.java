/*
 * Stand-in for the native office engine (com.privenex.office.evengine): reads and writes the
 * format of the selected shape as a table of structures keyed by format selector. The real
 * engine and its renderer are native and not present here. This one keeps, per selector, the
 * structure last written and answers with it; a selector never written answers with a
 * structure of zeros. Selectors it does not know get no entry. Besides quick style (1), picture
 * correction (1024) and picture colour (2048) it keeps fill (2), line colour (4), line style (8),
 * shadow (16), reflection (32), glow (64), 3D format (128), 3D rotation (256), size and rotation
 * (512) and arrangement (4096).
 */
package com.privenex.office.evengine;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Hashtable;

public class EvShapeInterfaceUtil
{
	// Selector bits, as the application sends them.
	private static final int SELECTOR_QUICK_STYLE		= 1;
	private static final int SELECTOR_PICTURE_CORRECTION	= 1024;
	private static final int SELECTOR_PICTURE_COLOR	= 2048;

	// The other format structures, by selector bit; they are kept and copied field by field.
	private static final int[] OTHER_SELECTORS = { 2, 4, 8, 16, 32, 64, 128, 256, 512, 4096 };
	private static final Class<?>[] OTHER_TYPES = { EV.SHAPE_FILL.class, EV.SHAPE_LINE_COLOR.class, EV.SHAPE_LINE_STYLE.class,
			EV.SHAPE_SHADOW.class, EV.SHAPE_REFLECTION.class, EV.SHAPE_GLOW.class, EV.SHAPE_3D_FORMAT.class,
			EV.SHAPE_3D_ROTATION.class, EV.SHAPE_SIZE.class, EV.SHAPE_ARRANGE.class };

	private static final Hashtable<Integer, Object> m_oShapeInfo = new Hashtable<Integer, Object>();

	/**
	 * Answers one entry for each known selector bit set in nSelector, keyed by that bit.
	 */
	public static synchronized Hashtable<Integer, Object> getShapeInfo(int nSelector)
	{
		Hashtable<Integer, Object> oList = new Hashtable<Integer, Object>();
		int[] arrKnown = { SELECTOR_QUICK_STYLE, SELECTOR_PICTURE_CORRECTION, SELECTOR_PICTURE_COLOR };
		for( int nKey : arrKnown )
		{
			if( (nSelector & nKey) == 0 )
				continue;
			Object oInfo = m_oShapeInfo.get(nKey);
			oList.put(nKey, copyOf(nKey, oInfo));
		}
		for( int i = 0; i < OTHER_SELECTORS.length; i++ )
		{
			if( (nSelector & OTHER_SELECTORS[i]) != 0 )
				oList.put(OTHER_SELECTORS[i], copyFields(OTHER_TYPES[i], m_oShapeInfo.get(OTHER_SELECTORS[i])));
		}
		return oList;
	}

	/**
	 * Keeps every known structure in the table. bModified marks the document as changed.
	 */
	public static synchronized void setShapeInfo(Hashtable<Integer, Object> oList, boolean bModified)
	{
		if( oList == null )
			return;
		for( Integer oKey : oList.keySet() )
		{
			Object oInfo = oList.get(oKey);
			Class<?> oOther = otherType(oKey.intValue());
			if( oInfo != null && oOther != null && oOther.isInstance(oInfo) )
			{
				m_oShapeInfo.put(oKey, copyFields(oOther, oInfo));
				continue;
			}
			if( oInfo == null || !isKnown(oKey.intValue(), oInfo) )
				continue;
			Object oKept = copyOf(oKey.intValue(), oInfo);
			// An image style (frame type 6) applied to a picture becomes its picture preset.
			if( oKept instanceof EV.SHAPE_QUICK_STYLE && ((EV.SHAPE_QUICK_STYLE)oKept).nQuickStyleFrameType == 6 )
				((EV.SHAPE_QUICK_STYLE)oKept).nPicturePreset = ((EV.SHAPE_QUICK_STYLE)oKept).nImageStylePreset;
			m_oShapeInfo.put(oKey, oKept);
		}
		if( bModified )
			EvInterface.getInterface().setModified();
	}

	/** Forgets every kept format; used when another document is opened. */
	static synchronized void reset()
	{
		m_oShapeInfo.clear();
	}

	/** The text wrap of the selected object, as last written with its arrangement. */
	static synchronized int getTextWrap()
	{
		Object oArrange = m_oShapeInfo.get(4096);
		return oArrange == null ? 0 : ((EV.SHAPE_ARRANGE)oArrange).nTextWrap;
	}

	private static Class<?> otherType(int nKey)
	{
		for( int i = 0; i < OTHER_SELECTORS.length; i++ )
			if( OTHER_SELECTORS[i] == nKey )
				return OTHER_TYPES[i];
		return null;
	}

	// A new structure of oType with the public fields of oFrom, or a fresh one when oFrom is null.
	private static Object copyFields(Class<?> oType, Object oFrom)
	{
		try
		{
			Object oCopy = oType.getDeclaredConstructor().newInstance();
			if( oFrom != null )
			{
				for( Field oField : oType.getFields() )
				{
					if( !Modifier.isStatic(oField.getModifiers()) )
						oField.set(oCopy, oField.get(oFrom));
				}
			}
			return oCopy;
		}
		catch( ReflectiveOperationException e )
		{
			throw new IllegalStateException(e);
		}
	}

	private static boolean isKnown(int nKey, Object oInfo)
	{
		switch( nKey )
		{
		case SELECTOR_QUICK_STYLE:			return oInfo instanceof EV.SHAPE_QUICK_STYLE;
		case SELECTOR_PICTURE_CORRECTION:	return oInfo instanceof EV.SHAPE_PICTURE_CORRECTION;
		case SELECTOR_PICTURE_COLOR:		return oInfo instanceof EV.SHAPE_PICTURE_COLOR;
		default:							return false;
		}
	}

	// A copy, so that a caller changing its structure does not change the kept one.
	private static Object copyOf(int nKey, Object oInfo)
	{
		switch( nKey )
		{
		case SELECTOR_QUICK_STYLE:
		{
			EV.SHAPE_QUICK_STYLE oCopy = new EV.SHAPE_QUICK_STYLE();
			if( oInfo != null )
			{
				EV.SHAPE_QUICK_STYLE oFrom = (EV.SHAPE_QUICK_STYLE)oInfo;
				oCopy.nQuickStyleFrameType = oFrom.nQuickStyleFrameType;
				oCopy.nImageStylePreset = oFrom.nImageStylePreset;
				oCopy.nPicturePreset = oFrom.nPicturePreset;
			}
			return oCopy;
		}
		case SELECTOR_PICTURE_CORRECTION:
		{
			EV.SHAPE_PICTURE_CORRECTION oCopy = new EV.SHAPE_PICTURE_CORRECTION();
			if( oInfo != null )
			{
				EV.SHAPE_PICTURE_CORRECTION oFrom = (EV.SHAPE_PICTURE_CORRECTION)oInfo;
				oCopy.nBrightnessContrastPreset = oFrom.nBrightnessContrastPreset;
				oCopy.nBrightness = oFrom.nBrightness;
				oCopy.nContrast = oFrom.nContrast;
			}
			return oCopy;
		}
		default:
		{
			EV.SHAPE_PICTURE_COLOR oCopy = new EV.SHAPE_PICTURE_COLOR();
			if( oInfo != null )
				oCopy.nColorScale = ((EV.SHAPE_PICTURE_COLOR)oInfo).nColorScale;
			return oCopy;
		}
		}
	}
}
