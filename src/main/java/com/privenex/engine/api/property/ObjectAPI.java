/*
 * What every selected object (picture, video, shape) can be asked to do: line, shadow,
 * reflection, glow, 3D, fill, order, text wrap, alignment, rotation and size. The enums go to the
 * engine by ordinal.
 */
package com.privenex.engine.api.property;

import com.privenex.engine.api.BaseEngineAPI;

public abstract class ObjectAPI extends BaseEngineAPI
{
	/**
	 * With NONE at 0, OUTER_BOTTOM_RIGHT is 1 and OUTER_TOP_LEFT is 9; inserting a constant shifts
	 * every later number the engine receives.
	 */
	public enum ObjectShadow
	{
		NONE, OUTER_BOTTOM_RIGHT, OUTER_BOTTOM, OUTER_BOTTOM_LEFT, OUTER_RIGHT, OUTER_CENTER, OUTER_LEFT, OUTER_TOP_RIGHT, OUTER_TOP, OUTER_TOP_LEFT
	}

	/**
	 * NONE is 0, and the nine presets cross three sizes with three offsets, so TIGHT_TOUCHING is 1
	 * and FULL_8PT is 9.
	 */
	public enum ObjectReflection
	{
		NONE, TIGHT_TOUCHING, HALF_TOUCHING, FULL_TOUCHING, TIGHT_4PT, HALF_4PT, FULL_4PT, TIGHT_8PT, HALF_8PT, FULL_8PT
	}

	/**
	 * BRING_TO_FRONT is 0 and SEND_BACKWARD is 3; the two one-step moves follow the two
	 * whole-stack moves.
	 */
	public enum ObjectOrder
	{
		BRING_TO_FRONT, SEND_TO_BACK, BRING_FORWARD, SEND_BACKWARD
	}

	/**
	 * IN_LINE is 0 and THROUGH is 6.
	 */
	public enum ObjectTextWrap
	{
		IN_LINE, SQUARE, TIGHT, BEHIND_TEXT, IN_FRONT_OF_TEXT, TOP_AND_BOTTOM, THROUGH
	}

	/**
	 * Horizontal alignments take 0 to 2 and vertical ones take 3 to 5.
	 */
	public enum ObjectAlign
	{
		LEFT, CENTER, RIGHT, TOP, MIDDLE, BOTTOM
	}

	public enum Object3dRotation
	{
		NONE, ISOMETRIC_LEFT_DOWN, ISOMETRIC_RIGHT_UP, OFF_AXIS_LEFT, OFF_AXIS_RIGHT, PERSPECTIVE_FRONT, PERSPECTIVE_LEFT, PERSPECTIVE_RIGHT,
		OBLIQUE_TOP_LEFT, OBLIQUE_TOP_RIGHT
	}

	/**
	 * Thirteen constants, from NONE at 0 to ART_DECO at 12.
	 */
	public enum Object3dFormat
	{
		NONE, CIRCLE, RELAXED_INSET, CROSS, COOL_SLANT, ANGLE, SOFT_ROUND, CONVEX, SLOPE, DIVOT, RIBLET, HARD_EDGE, ART_DECO
	}

	/**
	 * Only two states are listed: NONE is 0 and SOLID is 1.
	 */
	public enum ObjectFillSelector
	{
		NONE, SOLID
	}

	/**
	 * Returned by getReflectionInfo; its fields match what setReflectionOpacity and
	 * setReflectionSize change.
	 */
	public static class ReflectionInfo
	{
		public int nOpacity;
		public int nSize;
	}

	/**
	 * Returned by getNeonInfo; its fields match what setNeonColor and setNeonSize change.
	 */
	public static class NeonInfo
	{
		public int nColor;
		public int nSize;
	}

	public abstract void setLineWidth(int width);

	public abstract void setLineColor(int color);

	public abstract void setLineDash(int dash);

	/**
	 * Sets in one call the pair that setLineWidth and setLineDash set one at a time.
	 */
	public abstract void setLineStyle(int width, int dash);

	public abstract void setLineOpacity(int opacity);

	public abstract void setShadowPreset(ObjectShadow preset);

	public abstract void setReflectionPreset(ObjectReflection preset);

	public abstract void setOrder(ObjectOrder order);

	public abstract void setTextWrap(ObjectTextWrap textWrap);

	public abstract void setAlign(ObjectAlign align);

	public abstract void setReflectionOpacity(int opacity);

	public abstract void setReflectionSize(int size);

	public abstract void setNeonColor(int neonColor);

	public abstract void setNeonSize(int neonSize);

	public abstract void set3dRotation(Object3dRotation rotation);

	public abstract void setOpacity(int opacity);

	public abstract void set3dFormat(Object3dFormat preset);

	public abstract void setFillColor(int color);

	public abstract void set3dFormatDepth(int depth);

	public abstract ObjectShadow getShadowStyle();

	public abstract ObjectReflection getReflectionPreset();

	public abstract ReflectionInfo getReflectionInfo();

	public abstract NeonInfo getNeonInfo();

	public abstract Object3dFormat get3dFormatPreset();

	public abstract float get3dFormatDepth();

	public abstract Object3dRotation get3dRotationPreset();

	public abstract int getOpaticy();

	public abstract ObjectFillSelector getFillSelector();

	public abstract long getFillColor();

	public abstract void setMultiSelection(boolean bSet);

	public abstract void setRotation(int angle, int rotateType);

	public abstract boolean isClickedSheetObject();

	public abstract void setResize(int nWidth, int nHeight, boolean bKeepAspectRatio);

	public abstract void setObjectGroup(boolean bGroup);
}
