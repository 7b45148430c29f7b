/*
 * The object properties the picture and video classes share. Each call reads the selected
 * object's format structure for one selector from EvShapeInterfaceUtil, changes its fields and
 * writes it back; the enums are written by ordinal and read back from it.
 */
package com.privenex.engine.api.property;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvShapeInterfaceUtil;

import java.util.Hashtable;

class PropertyDelegate
{
	// format selectors
	private static final int SELECTOR_FILL			= 2;
	private static final int SELECTOR_LINE_COLOR	= 4;
	private static final int SELECTOR_LINE_STYLE	= 8;
	private static final int SELECTOR_SHADOW		= 16;
	private static final int SELECTOR_REFLECTION	= 32;
	private static final int SELECTOR_GLOW			= 64;
	private static final int SELECTOR_3D_FORMAT		= 128;
	private static final int SELECTOR_3D_ROTATION	= 256;
	private static final int SELECTOR_SIZE			= 512;
	private static final int SELECTOR_ARRANGE		= 4096;

	public void setLineWidth(int width)
	{
		EV.SHAPE_LINE_STYLE oInfo = (EV.SHAPE_LINE_STYLE)getInfo(SELECTOR_LINE_STYLE);
		oInfo.nWidth = width;
		setInfo(SELECTOR_LINE_STYLE, oInfo);
	}

	public void setLineColor(int color)
	{
		EV.SHAPE_LINE_COLOR oInfo = (EV.SHAPE_LINE_COLOR)getInfo(SELECTOR_LINE_COLOR);
		oInfo.nColor = color;
		setInfo(SELECTOR_LINE_COLOR, oInfo);
	}

	public void setLineDash(int dash)
	{
		EV.SHAPE_LINE_STYLE oInfo = (EV.SHAPE_LINE_STYLE)getInfo(SELECTOR_LINE_STYLE);
		oInfo.nDashType = dash;
		setInfo(SELECTOR_LINE_STYLE, oInfo);
	}

	public void setLineStyle(int width, int dash)
	{
		// One read and one write cover both fields, where calling setLineWidth and then
		// setLineDash would make two round trips on the same structure.
		EV.SHAPE_LINE_STYLE oInfo = (EV.SHAPE_LINE_STYLE)getInfo(SELECTOR_LINE_STYLE);
		oInfo.nWidth = width;
		oInfo.nDashType = dash;
		setInfo(SELECTOR_LINE_STYLE, oInfo);
	}

	public void setLineOpacity(int opacity)
	{
		// Opacity shares the line-color structure with setLineColor, so the stored color is
		// written back as it was read.
		EV.SHAPE_LINE_COLOR oInfo = (EV.SHAPE_LINE_COLOR)getInfo(SELECTOR_LINE_COLOR);
		oInfo.nOpacity = opacity;
		setInfo(SELECTOR_LINE_COLOR, oInfo);
	}

	/** Sets the shadow preset. */
	public void setShapePreset(ObjectAPI.ObjectShadow preset)
	{
		EV.SHAPE_SHADOW oInfo = (EV.SHAPE_SHADOW)getInfo(SELECTOR_SHADOW);
		// The engine stores the constant's position in ObjectShadow, so reordering that enum
		// changes both what is written here and what getShadowStyle decodes.
		oInfo.nPreset = preset.ordinal();
		setInfo(SELECTOR_SHADOW, oInfo);
	}

	public void setOrder(ObjectAPI.ObjectOrder order)
	{
		// Order, text wrap and align all share the arrange structure, and each of the three
		// setters makes its own round trip to change its one field.
		EV.SHAPE_ARRANGE oInfo = (EV.SHAPE_ARRANGE)getInfo(SELECTOR_ARRANGE);
		oInfo.nOrder = order.ordinal();
		setInfo(SELECTOR_ARRANGE, oInfo);
	}

	public void setTextWrap(ObjectAPI.ObjectTextWrap textWrap)
	{
		EV.SHAPE_ARRANGE oInfo = (EV.SHAPE_ARRANGE)getInfo(SELECTOR_ARRANGE);
		oInfo.nTextWrap = textWrap.ordinal();
		setInfo(SELECTOR_ARRANGE, oInfo);
	}

	public void setAlign(ObjectAPI.ObjectAlign align)
	{
		EV.SHAPE_ARRANGE oInfo = (EV.SHAPE_ARRANGE)getInfo(SELECTOR_ARRANGE);
		oInfo.nAlign = align.ordinal();
		setInfo(SELECTOR_ARRANGE, oInfo);
	}

	public void setReflectionOpacity(int opacity)
	{
		EV.SHAPE_REFLECTION oInfo = (EV.SHAPE_REFLECTION)getInfo(SELECTOR_REFLECTION);
		oInfo.nOpacity = opacity;
		setInfo(SELECTOR_REFLECTION, oInfo);
	}

	public void setReflectionSize(int size)
	{
		EV.SHAPE_REFLECTION oInfo = (EV.SHAPE_REFLECTION)getInfo(SELECTOR_REFLECTION);
		oInfo.nSize = size;
		setInfo(SELECTOR_REFLECTION, oInfo);
	}

	public void setReflectionPreset(ObjectAPI.ObjectReflection preset)
	{
		EV.SHAPE_REFLECTION oInfo = (EV.SHAPE_REFLECTION)getInfo(SELECTOR_REFLECTION);
		oInfo.nPreset = preset.ordinal();
		setInfo(SELECTOR_REFLECTION, oInfo);
	}

	public void setNeonColor(int neonColor)
	{
		EV.SHAPE_GLOW oInfo = (EV.SHAPE_GLOW)getInfo(SELECTOR_GLOW);
		oInfo.nColor = neonColor;
		setInfo(SELECTOR_GLOW, oInfo);
	}

	public void setNeonSize(int neonSize)
	{
		EV.SHAPE_GLOW oInfo = (EV.SHAPE_GLOW)getInfo(SELECTOR_GLOW);
		oInfo.nSize = neonSize;
		setInfo(SELECTOR_GLOW, oInfo);
	}

	public void set3dRotation(ObjectAPI.Object3dRotation rotation)
	{
		EV.SHAPE_3D_ROTATION oInfo = (EV.SHAPE_3D_ROTATION)getInfo(SELECTOR_3D_ROTATION);
		oInfo.nPreset = rotation.ordinal();
		setInfo(SELECTOR_3D_ROTATION, oInfo);
	}

	public void set3dFormat(ObjectAPI.Object3dFormat preset)
	{
		EV.SHAPE_3D_FORMAT oInfo = (EV.SHAPE_3D_FORMAT)getInfo(SELECTOR_3D_FORMAT);
		oInfo.nPreset = preset.ordinal();
		setInfo(SELECTOR_3D_FORMAT, oInfo);
	}

	public void set3dFormatDepth(int depth)
	{
		EV.SHAPE_3D_FORMAT oInfo = (EV.SHAPE_3D_FORMAT)getInfo(SELECTOR_3D_FORMAT);
		// fDepth is a float, so the int widens; get3dFormatDepth then reads a depth of 12 back as
		// 12.0f.
		oInfo.fDepth = depth;
		setInfo(SELECTOR_3D_FORMAT, oInfo);
	}

	/** Fill opacity, 0 to 100. */
	public void setOpacity(int opacity)
	{
		EV.SHAPE_FILL oInfo = (EV.SHAPE_FILL)getInfo(SELECTOR_FILL);
		oInfo.nOpacity = opacity;
		setInfo(SELECTOR_FILL, oInfo);
	}

	/** A solid fill of color. */
	public void setFillColor(int color)
	{
		EV.SHAPE_FILL oInfo = (EV.SHAPE_FILL)getInfo(SELECTOR_FILL);
		// The selector is switched to SOLID before the color is set, so getFillSelector reports
		// SOLID afterwards, whatever fill kind was stored before.
		oInfo.nFillSelector = ObjectAPI.ObjectFillSelector.SOLID.ordinal();
		oInfo.nColor = color;
		setInfo(SELECTOR_FILL, oInfo);
	}

	public ObjectAPI.ObjectShadow getShadowStyle()
	{
		// A stored preset outside the enum's range decodes to the first constant instead of
		// throwing, e.g. an nPreset of 99 gives ObjectShadow.values()[0].
		return valueOf(ObjectAPI.ObjectShadow.values(), ((EV.SHAPE_SHADOW)getInfo(SELECTOR_SHADOW)).nPreset);
	}

	public ObjectAPI.ObjectReflection getReflectionPreset()
	{
		return valueOf(ObjectAPI.ObjectReflection.values(), ((EV.SHAPE_REFLECTION)getInfo(SELECTOR_REFLECTION)).nPreset);
	}

	/** Fills and returns oInfo. */
	public ObjectAPI.ReflectionInfo getReflectionInfo(ObjectAPI.ReflectionInfo oInfo)
	{
		// Only opacity and size are copied, and the preset comes from getReflectionPreset; oInfo
		// must not be null, since its fields are written directly.
		EV.SHAPE_REFLECTION oEvInfo = (EV.SHAPE_REFLECTION)getInfo(SELECTOR_REFLECTION);
		oInfo.nOpacity = oEvInfo.nOpacity;
		oInfo.nSize = oEvInfo.nSize;
		return oInfo;
	}

	/** Fills and returns oInfo. */
	public ObjectAPI.NeonInfo getNeonInfo(ObjectAPI.NeonInfo oInfo)
	{
		EV.SHAPE_GLOW oEvInfo = (EV.SHAPE_GLOW)getInfo(SELECTOR_GLOW);
		oInfo.nColor = oEvInfo.nColor;
		oInfo.nSize = oEvInfo.nSize;
		return oInfo;
	}

	public ObjectAPI.Object3dFormat get3dFormatPreset()
	{
		return valueOf(ObjectAPI.Object3dFormat.values(), ((EV.SHAPE_3D_FORMAT)getInfo(SELECTOR_3D_FORMAT)).nPreset);
	}

	public float get3dFormatDepth()
	{
		return ((EV.SHAPE_3D_FORMAT)getInfo(SELECTOR_3D_FORMAT)).fDepth;
	}

	public ObjectAPI.Object3dRotation get3dRotationPreset()
	{
		return valueOf(ObjectAPI.Object3dRotation.values(), ((EV.SHAPE_3D_ROTATION)getInfo(SELECTOR_3D_ROTATION)).nPreset);
	}

	public int getOpaticy()
	{
		return ((EV.SHAPE_FILL)getInfo(SELECTOR_FILL)).nOpacity;
	}

	public ObjectAPI.ObjectFillSelector getFillSelector()
	{
		return valueOf(ObjectAPI.ObjectFillSelector.values(), ((EV.SHAPE_FILL)getInfo(SELECTOR_FILL)).nFillSelector);
	}

	public long getFillColor()
	{
		return ((EV.SHAPE_FILL)getInfo(SELECTOR_FILL)).nColor;
	}

	public void setRotation(int angle, int rotateType)
	{
		// Rotation shares the size structure with setResize, so each keeps the other's fields as
		// read.
		EV.SHAPE_SIZE oInfo = (EV.SHAPE_SIZE)getInfo(SELECTOR_SIZE);
		oInfo.nRotation = angle;
		oInfo.nRotateType = rotateType;
		setInfo(SELECTOR_SIZE, oInfo);
	}

	public void setResize(int nWidth, int nHeight, boolean bKeepAspectRatio)
	{
		EV.SHAPE_SIZE oInfo = (EV.SHAPE_SIZE)getInfo(SELECTOR_SIZE);
		oInfo.nWidth = nWidth;
		oInfo.nHeight = nHeight;
		oInfo.bKeepRatio = bKeepAspectRatio;
		setInfo(SELECTOR_SIZE, oInfo);
	}

	// The selected object's structure for nKey; a missing one raises NullPointerException naming it.
	private static Object getInfo(int nKey)
	{
		// The selector is both the request and the key in the returned table; throwing here names
		// it, e.g. "request Selector = 64" for glow, instead of failing bare at the caller's first
		// field access.
		Object oInfo = EvShapeInterfaceUtil.getShapeInfo(nKey).get(nKey);
		if( oInfo == null )
			throw new NullPointerException("Shape Info is NULL, request Selector = " + nKey);
		return oInfo;
	}

	private static void setInfo(int nKey, Object oInfo)
	{
		// A fresh one-entry table per call, keyed by the selector, so only this one structure goes
		// to setShapeInfo; Hashtable rejects a null oInfo with NullPointerException.
		Hashtable<Integer, Object> oList = new Hashtable<Integer, Object>();
		oList.put(nKey, oInfo);
		EvShapeInterfaceUtil.setShapeInfo(oList, true);
	}

	// The constant at nOrdinal, or the first one for a value out of range.
	private static <T> T valueOf(T[] arrValues, int nOrdinal)
	{
		// With four constants, ordinal 2 gives arrValues[2], while 4 or -1 give arrValues[0]; the
		// array must not be empty.
		return (nOrdinal >= 0 && nOrdinal < arrValues.length) ? arrValues[nOrdinal] : arrValues[0];
	}
}
