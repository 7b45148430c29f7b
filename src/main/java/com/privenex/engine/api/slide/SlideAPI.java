/*
 * Slides of the open presentation: page transitions, which TransitionDelegate reads and writes,
 * and the kinds of object animation. The animation enums are told apart by ordinal in the
 * animation list: the entrance effects first (from 1), then emphasis, the exit-only effects,
 * the motion paths and NOT_SUPPORT; ANIMATION_EXT_PRESET_ID_TYPE splits SHAPE into its four
 * shapes at the end.
 */
package com.privenex.engine.api.slide;

import com.privenex.engine.api.BaseEngineAPI;

public class SlideAPI extends BaseEngineAPI
{
	public enum TRANSITION_EFFECT_TYPE
	{
		NONE, CROP, FADE, PUSH, WIPE, BREAKS, APPEAR, RANDOMBARS, SHAPES, UNCOVER, COVER, BLINK, DISSOLVE, CHECKERBOARD, BLINDS, CLOCK,
		WATER, HONEYCOMB, GLITTER, MAIZE, SHRED, SWITCH, FLIP, GALLERY, CUBE, DOORS, BOX, ZOOM, GOTO, FERRISWHEEL, CONVEYOR, ROTATE,
		WINDOW, ORBIT, FLYTHROUGH, FALLOVER, DRAPE, CURTAINS, WIND, PRESTIGE, FRACTURE, CRUSH, PEELOFF, PAGECURL, AIRPLANE, ORIGAMI,
		COMB, RANDOM, ETC
	}

	public enum TRANSITION_OPTION_TYPE
	{
		NONE, SOFTEN, THROUGH_BLACK, FROM_RIGHT, FROM_TOP, FROM_LEFT, FROM_BOTTOM, FROM_TOPRIGHT, FROM_BOTTOMRIGHT, FROM_TOPLEFT,
		FROM_BOTTOMLEFT, CENTER, RIGHT, LEFT, SMOOTHLY_FROM_RIGHT, SMOOTHLY_FROM_LEFT, THROUGH_BLACK_FROM_RIGHT, THROUGH_BLACK_FROM_LEFT,
		HEXAGONS_FROM_RIGHT, HEXAGONS_FROM_TOP, HEXAGONS_FROM_BOTTOM, HEXAGONS_FROM_LEFT, DIAMONDS_FROM_RIGHT, DIAMONDS_FROM_TOP,
		DIAMONDS_FROM_BOTTOM, DIAMONDS_FROM_LEFT, VERTICAL, HORIZONTAL, VERTICAL_IN, VERTICAL_OUT, HORIZONTAL_IN, HORIZONTAL_OUT,
		STRIPS_IN, STRIPS_OUT, PARTICLES_IN, PARTICLES_OUT, IN, OUT, IN_WITH_BOUNCE, OUT_WITH_BOUNCE, CIRCLE, DIAMOND, PLUS, CLOCKWISE,
		COUNTER_CLOCKWISE, WEDGE, PAGECURLDOUBLE_LEFT, PAGECURLDOUBLE_RIGHT, PAGECURLSINGLE_LEFT, PAGECURLSINGLE_RIGHT
	}

	public enum ANIMATION_PRESET_TYPE
	{
		NONE, ENTERANCE, EXIT, EMPHASIS, PATH
	}

	public enum ANIMATION_TYPE
	{
		NONE,
		// entrance (exit too, but for the four exit-only effects below)
		APPEAR, FADE, FLY_IN, FLOAT_IN, SPLIT, WIPE, SHAPE, WHEEL, RANDOM_BARS, GROW_AND_TURN, ZOOM, SWIVEL, BOUNCE,
		// emphasis
		PULSE, COLOR_PULSE, TEETER, ROTATE, GROW_SHRINK, DESATURATE, DARKEN, LIGHTEN, TRANSPARENCY, OBJECT_COLOR, COMPLEMENTARY_COLOR,
		LINE_COLOR, FILL_COLOR, BRUSH_COLOR, FONT_COLOR, UNDERLINE, BOLD_FLASH, BOLD_REVEAL, WAVES,
		// exit only
		DISAPPEAR, FLY_OUT, FLOAT_OUT, SHRINK_AND_TURN,
		// motion paths
		LINEDOWN, OVALDOWN, ROTATEDOWN, BUZZSAW, REPEATHORIZONTALFIGU,
		NOT_SUPPORT
	}

	public enum ANIMATION_EXT_PRESET_CLASS_TYPE
	{
		NONE, ENTERANCE, EXIT, EMPHASIS, PATH
	}

	public enum ANIMATION_EXT_PRESET_ID_TYPE
	{
		NONE,
		APPEAR, FADE, FLY_IN, FLOAT_IN, SPLIT, WIPE, WHEEL, RANDOM_BARS, GROW_AND_TURN, ZOOM, SWIVEL, BOUNCE,
		PULSE, COLOR_PULSE, TEETER, ROTATE, GROW_SHRINK, DESATURATE, DARKEN, LIGHTEN, TRANSPARENCY, OBJECT_COLOR, COMPLEMENTARY_COLOR,
		LINE_COLOR, FILL_COLOR, BRUSH_COLOR, FONT_COLOR, UNDERLINE, BOLD_FLASH, BOLD_REVEAL, WAVES,
		DISAPPEAR, FLY_OUT, FLOAT_OUT, SHRINK_AND_TURN,
		LINEDOWN, OVALDOWN, ROTATEDOWN, BUZZSAW, REPEATHORIZONTALFIGU,
		NOT_SUPPORT,
		SHAPE_CIRCLE, SHAPE_BOX, SHAPE_DIAMOND, SHAPE_PLUS
	}

	public static class AnimationInfo
	{
		public ANIMATION_TYPE oAnimationType = ANIMATION_TYPE.NONE;
		public ANIMATION_PRESET_TYPE oPreset = ANIMATION_PRESET_TYPE.NONE;
		public ANIMATION_EXT_PRESET_CLASS_TYPE oPresetClassType = ANIMATION_EXT_PRESET_CLASS_TYPE.NONE;
		public ANIMATION_EXT_PRESET_ID_TYPE oPresetIDType = ANIMATION_EXT_PRESET_ID_TYPE.NONE;
		public int nOrder;
		public int nFrameType;
		public int nFrameID;
	}

	public static class TransitionInfo
	{
		public TRANSITION_EFFECT_TYPE oEffectType = TRANSITION_EFFECT_TYPE.NONE;
		public TRANSITION_OPTION_TYPE oOptionType = TRANSITION_OPTION_TYPE.NONE;
		/** Length of the transition. */
		public int nDuration;
		/** Advance on a click. */
		public boolean bAdvClick;
		/** Advance after nAdvTime. */
		public boolean bAdvTime;
		public int nAdvTime;
	}

	private static SlideAPI m_oInstance = null;

	private final TransitionDelegate mTransitionDelegate = new TransitionDelegate();

	public static synchronized SlideAPI getInstance()
	{
		if( m_oInstance == null )
			m_oInstance = new SlideAPI();
		return m_oInstance;
	}

	/** Fills and returns oInfo with the transition of page nPage. */
	public TransitionInfo getTransitionInfo(int nPage, TransitionInfo oInfo)
	{
		return mTransitionDelegate.getTransitionInfo(nPage, oInfo);
	}

	public void setTransitionInfo(int nPage, TransitionInfo oInfo)
	{
		mTransitionDelegate.setTransitionInfo(nPage, oInfo);
	}
}
