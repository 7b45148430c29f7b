/*
 * Translates slide transition settings between the slide API's enum-based TransitionInfo and the
 * engine's numeric effect and option codes. getTransitionInfo reads a page's transition through
 * the inherited mEvInterface, turns its integer codes into enum constants and copies the timing
 * values into a caller-supplied object. setTransitionInfo reverses this and writes everything in
 * one engine call. Four private switch tables do the conversion, effects 0 to 48 and options 0 to
 * 49, and each pair must stay exact inverses so a read followed by a write leaves a page
 * unchanged.
 */
package com.privenex.engine.api.slide;

import com.privenex.engine.api.BaseEngineAPI;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;

/**
 * Holds no fields of its own and works only through the mEvInterface it inherits from
 * BaseEngineAPI, so every call goes straight to the engine and nothing is cached between calls.
 */
class TransitionDelegate extends BaseEngineAPI implements E {

	/**
	 * Fills and returns the same oInfo the caller passed rather than a new object, so oInfo must
	 * not be null and any values already in it are overwritten field by field; nPage is handed to
	 * the engine unchecked.
	 */
	public SlideAPI.TransitionInfo getTransitionInfo(int nPage, SlideAPI.TransitionInfo oInfo) {
		EV.SLIDE_TRANSITION_INFO oEvInfo = mEvInterface.IGetSlideShowEffect(nPage);
		
		// Engine codes become enums here; a code the tables do not hold, such as 60, comes back as
		// NONE rather than failing.
		oInfo.oEffectType	= getEffectValueToType(oEvInfo.nEffectType);
		oInfo.oOptionType	= getOptionValueToType(oEvInfo.nOptionType);
		// The click flag, duration, auto-advance time and its flag are copied as raw values, with
		// no range checks on either side.
		oInfo.bAdvClick		= oEvInfo.bAdvClick;
		oInfo.nDuration		= oEvInfo.nDuration;
		oInfo.nAdvTime		= oEvInfo.nAdvTime;
		oInfo.bAdvTime		= oEvInfo.bAdvTime;
		
		// Returning oInfo lets a caller reuse one TransitionInfo across pages, each call
		// overwriting what the previous one stored.
		return oInfo;
	}
	
	/**
	 * The engine call takes its arguments in a fixed order that differs from the field order in
	 * getTransitionInfo: duration comes before the click flag, and nAdvTime comes last, after
	 * bAdvTime, so keep this order when editing.
	 */
	public void setTransitionInfo(int nPage, SlideAPI.TransitionInfo oInfo) {
		// Both enums are converted before the engine is called; a null oEffectType or oOptionType
		// makes the enum switch throw NullPointerException, so nothing is written in that case.
		mEvInterface.ISetSlideShowEffect(nPage, getEffectTypeToValue(oInfo.oEffectType), getOptionTypeToValue(oInfo.oOptionType), oInfo.nDuration, oInfo.bAdvClick, oInfo.bAdvTime, oInfo.nAdvTime);
	}

	// Maps an effect type to the engine's numeric effect code.
	private int getEffectTypeToValue(SlideAPI.TRANSITION_EFFECT_TYPE eEffect) {
		
		// Codes follow the order of the cases, from 0 for NONE up by one to 48 for ETC;
		// getEffectValueToType must map the same numbers back, so FADE gives 2 here and 2 gives
		// FADE there.
		switch (eEffect) {
			case NONE:			
				return 0;					
			case CROP:		
				return 1;					
			case FADE:		
				return 2;					
			case PUSH:		
				return 3;					
			case WIPE:		
				return 4;					
			case BREAKS:	
				return 5;						
			case APPEAR:	
				return 6;					
			case RANDOMBARS:
				return 7;	
			case SHAPES:	
				return 8;				
			case UNCOVER:	
				return 9;				
			case COVER:		
				return 10;					
			case BLINK:		
				return 11;					
			case DISSOLVE:	
				return 12;				
			case CHECKERBOARD:	
				return 13;	
			case BLINDS:	
				return 14;					
			case CLOCK:		
				return 15;					
			case WATER:		
				return 16;					
			case HONEYCOMB:	
				return 17;				
			case GLITTER:	
				return 18;					
			case MAIZE:		
				return 19;					
			case SHRED:		
				return 20;					
			case SWITCH:	
				return 21;					
			case FLIP:		
				return 22;					
			case GALLERY:	
				return 23;					
			case CUBE:		
				return 24;					
			case DOORS:		
				return 25;					
			case BOX:		
				return 26;					
			case ZOOM:		
				return 27;					
			case GOTO:		
				return 28;					
			case FERRISWHEEL:
				return 29;	
			case CONVEYOR:	
				return 30;				
			case ROTATE:	
				return 31;					
			case WINDOW:	
				return 32;					
			case ORBIT:		
				return 33;					
			case FLYTHROUGH:
				return 34;	
			case FALLOVER:	
				return 35;				
			case DRAPE:		
				return 36;					
			case CURTAINS:	
				return 37;				
			case WIND:		
				return 38;					
			case PRESTIGE:	
				return 39;				
			case FRACTURE:	
				return 40;				
			case CRUSH:		
				return 41;					
			case PEELOFF:	
				return 42;					
			case PAGECURL:	
				return 43;				
			case AIRPLANE:	
				return 44;				
			case ORIGAMI:	
				return 45;					
			case COMB:		
				return 46;					
			case RANDOM:
				return 47;				
			case ETC:
				return 48;					
			
		}
		// Reached only for an enum constant with no case above, which is then sent to the engine
		// as 0, the same code as NONE.
		return 0;
	}
	
	/**
	 * Inverse of getEffectTypeToValue, used when reading a page's transition from the engine.
	 */
	private SlideAPI.TRANSITION_EFFECT_TYPE getEffectValueToType(int nEffect) {
		
		// Each case label equals the number getEffectTypeToValue returns for the same constant;
		// adding an effect means adding a case at the same number in both switches, or a read and
		// write round trip will change it.
		switch (nEffect) {
			case 0:			return SlideAPI.TRANSITION_EFFECT_TYPE.NONE;				
			case 1:			return SlideAPI.TRANSITION_EFFECT_TYPE.CROP;				
			case 2:			return SlideAPI.TRANSITION_EFFECT_TYPE.FADE;				
			case 3:			return SlideAPI.TRANSITION_EFFECT_TYPE.PUSH;				
			case 4:			return SlideAPI.TRANSITION_EFFECT_TYPE.WIPE;				
			case 5:			return SlideAPI.TRANSITION_EFFECT_TYPE.BREAKS;				
			case 6:			return SlideAPI.TRANSITION_EFFECT_TYPE.APPEAR;				
			case 7:			return SlideAPI.TRANSITION_EFFECT_TYPE.RANDOMBARS;		
			case 8:			return SlideAPI.TRANSITION_EFFECT_TYPE.SHAPES;			
			case 9:			return SlideAPI.TRANSITION_EFFECT_TYPE.UNCOVER;			
			case 10:		return SlideAPI.TRANSITION_EFFECT_TYPE.COVER;			
			case 11:		return SlideAPI.TRANSITION_EFFECT_TYPE.BLINK;			
			case 12:		return SlideAPI.TRANSITION_EFFECT_TYPE.DISSOLVE;			
			case 13:		return SlideAPI.TRANSITION_EFFECT_TYPE.CHECKERBOARD;		
			case 14:		return SlideAPI.TRANSITION_EFFECT_TYPE.BLINDS;			
			case 15:		return SlideAPI.TRANSITION_EFFECT_TYPE.CLOCK;			
			case 16:		return SlideAPI.TRANSITION_EFFECT_TYPE.WATER;			
			case 17:		return SlideAPI.TRANSITION_EFFECT_TYPE.HONEYCOMB;			
			case 18:		return SlideAPI.TRANSITION_EFFECT_TYPE.GLITTER;			
			case 19:		return SlideAPI.TRANSITION_EFFECT_TYPE.MAIZE;			
			case 20:		return SlideAPI.TRANSITION_EFFECT_TYPE.SHRED;			
			case 21:		return SlideAPI.TRANSITION_EFFECT_TYPE.SWITCH;				
			case 22:		return SlideAPI.TRANSITION_EFFECT_TYPE.FLIP;				
			case 23:		return SlideAPI.TRANSITION_EFFECT_TYPE.GALLERY;			
			case 24:		return SlideAPI.TRANSITION_EFFECT_TYPE.CUBE;				
			case 25:		return SlideAPI.TRANSITION_EFFECT_TYPE.DOORS;			
			case 26:		return SlideAPI.TRANSITION_EFFECT_TYPE.BOX;				
			case 27:		return SlideAPI.TRANSITION_EFFECT_TYPE.ZOOM;				
			case 28:		return SlideAPI.TRANSITION_EFFECT_TYPE.GOTO;				
			case 29:		return SlideAPI.TRANSITION_EFFECT_TYPE.FERRISWHEEL;		
			case 30:		return SlideAPI.TRANSITION_EFFECT_TYPE.CONVEYOR;			
			case 31:		return SlideAPI.TRANSITION_EFFECT_TYPE.ROTATE;			
			case 32:		return SlideAPI.TRANSITION_EFFECT_TYPE.WINDOW;			
			case 33:		return SlideAPI.TRANSITION_EFFECT_TYPE.ORBIT;			
			case 34:		return SlideAPI.TRANSITION_EFFECT_TYPE.FLYTHROUGH;		
			case 35:		return SlideAPI.TRANSITION_EFFECT_TYPE.FALLOVER;			
			case 36:		return SlideAPI.TRANSITION_EFFECT_TYPE.DRAPE;			
			case 37:		return SlideAPI.TRANSITION_EFFECT_TYPE.CURTAINS;			
			case 38:		return SlideAPI.TRANSITION_EFFECT_TYPE.WIND;				
			case 39:		return SlideAPI.TRANSITION_EFFECT_TYPE.PRESTIGE;			
			case 40:		return SlideAPI.TRANSITION_EFFECT_TYPE.FRACTURE;			
			case 41:		return SlideAPI.TRANSITION_EFFECT_TYPE.CRUSH;			
			case 42:		return SlideAPI.TRANSITION_EFFECT_TYPE.PEELOFF;			
			case 43:		return SlideAPI.TRANSITION_EFFECT_TYPE.PAGECURL;			
			case 44:		return SlideAPI.TRANSITION_EFFECT_TYPE.AIRPLANE;			
			case 45:		return SlideAPI.TRANSITION_EFFECT_TYPE.ORIGAMI;				
			case 46:		return SlideAPI.TRANSITION_EFFECT_TYPE.COMB;				
			case 47:		return SlideAPI.TRANSITION_EFFECT_TYPE.RANDOM;			
			case 48:		return SlideAPI.TRANSITION_EFFECT_TYPE.ETC;		
			
				
		// Any code below 0 or above 48 lands here, so a value the engine reports outside the table
		// reads as NONE and a later setTransitionInfo stores it back as 0.
		default:
			return SlideAPI.TRANSITION_EFFECT_TYPE.NONE;			
		}
	}

	// Maps an option type to the engine's numeric option code.
	private int getOptionTypeToValue(SlideAPI.TRANSITION_OPTION_TYPE eOption) {
		// Option codes run from 0 for NONE to 49 for PAGECURLSINGLE_RIGHT in case order, and
		// getOptionValueToType must hold the same pairs; THROUGH_BLACK is 2 in both directions. A
		// null eOption throws NullPointerException from this switch.
		switch (eOption) {
			case NONE: 				return 0;	
			case SOFTEN: 			return 1;				
			case THROUGH_BLACK:		return 2;
			case FROM_RIGHT: 		return 3;			
			case FROM_TOP: 			return 4;				
			case FROM_LEFT: 		return 5;			
			case FROM_BOTTOM: 		return 6;			
			case FROM_TOPRIGHT: 	return 7;		
			case FROM_BOTTOMRIGHT: 	return 8;	
			case FROM_TOPLEFT: 		return 9;		
			case FROM_BOTTOMLEFT:	return 10;		
			case CENTER: 			return 11;				
			case RIGHT: 			return 12;				
			case LEFT: 				return 13;				
			case SMOOTHLY_FROM_RIGHT:	return 14;	
			case SMOOTHLY_FROM_LEFT:	return 15;	
			case THROUGH_BLACK_FROM_RIGHT:	return 16;
			case THROUGH_BLACK_FROM_LEFT: 	return 17; 
			case HEXAGONS_FROM_RIGHT: 		return 18; 	
			case HEXAGONS_FROM_TOP: 		return 19; 		
			case HEXAGONS_FROM_BOTTOM: 		return 20; 	
			case HEXAGONS_FROM_LEFT: 		return 21; 	
			case DIAMONDS_FROM_RIGHT: 		return 22; 	
			case DIAMONDS_FROM_TOP: 		return 23; 		
			case DIAMONDS_FROM_BOTTOM: 		return 24; 	
			case DIAMONDS_FROM_LEFT: 		return 25; 	
			case VERTICAL: 			return 26;				
			case HORIZONTAL: 		return 27;			
			case VERTICAL_IN: 		return 28;			
			case VERTICAL_OUT: 		return 29;			
			case HORIZONTAL_IN: 	return 30;		
			case HORIZONTAL_OUT:	return 31;		
			case STRIPS_IN: 		return 32;			
			case STRIPS_OUT: 		return 33;			
			case PARTICLES_IN: 		return 34;			
			case PARTICLES_OUT: 	return 35;		
			case IN: 				return 36;					
			case OUT: 				return 37;					
			case IN_WITH_BOUNCE: 	return 38;					
			case OUT_WITH_BOUNCE: 	return 39;					
			case CIRCLE: 			return 40;				
			case DIAMOND: 			return 41;				
			case PLUS: 				return 42;					
			case CLOCKWISE: 		return 43;			
			case COUNTER_CLOCKWISE: return 44;	
			case WEDGE: 			return 45; 
			case PAGECURLDOUBLE_LEFT:return 46; 
			case PAGECURLDOUBLE_RIGHT:return 47;
			case PAGECURLSINGLE_LEFT:return 48; 
			case PAGECURLSINGLE_RIGHT:return 49; 
		// An enum constant without its own case is sent to the engine as 0, indistinguishable from
		// NONE once stored.
		default:		
			return 0;	
		}
	}
	/**
	 * Inverse of getOptionTypeToValue; effect and option are converted independently, so nothing
	 * here checks that the option is one the page's effect accepts.
	 */
	private SlideAPI.TRANSITION_OPTION_TYPE getOptionValueToType(int nOption) {
		// Case labels must match the numbers in getOptionTypeToValue one for one; a new option
		// needs a case at the same number in both switches.
		switch (nOption) {
			case 0:		return SlideAPI.TRANSITION_OPTION_TYPE.NONE;	
			case 1:		return SlideAPI.TRANSITION_OPTION_TYPE.SOFTEN;				
			case 2:		return SlideAPI.TRANSITION_OPTION_TYPE.THROUGH_BLACK;		
			case 3:		return SlideAPI.TRANSITION_OPTION_TYPE.FROM_RIGHT;			
			case 4:		return SlideAPI.TRANSITION_OPTION_TYPE.FROM_TOP;				
			case 5:		return SlideAPI.TRANSITION_OPTION_TYPE.FROM_LEFT;			
			case 6:		return SlideAPI.TRANSITION_OPTION_TYPE.FROM_BOTTOM;			
			case 7:		return SlideAPI.TRANSITION_OPTION_TYPE.FROM_TOPRIGHT;		
			case 8:		return SlideAPI.TRANSITION_OPTION_TYPE.FROM_BOTTOMRIGHT;		
			case 9:		return SlideAPI.TRANSITION_OPTION_TYPE.FROM_TOPLEFT;			
			case 10:	return SlideAPI.TRANSITION_OPTION_TYPE.FROM_BOTTOMLEFT;		
			case 11:	return SlideAPI.TRANSITION_OPTION_TYPE.CENTER;				
			case 12:	return SlideAPI.TRANSITION_OPTION_TYPE.RIGHT;				
			case 13:	return SlideAPI.TRANSITION_OPTION_TYPE.LEFT;					
			case 14:	return SlideAPI.TRANSITION_OPTION_TYPE.SMOOTHLY_FROM_RIGHT;	
			case 15:	return SlideAPI.TRANSITION_OPTION_TYPE.SMOOTHLY_FROM_LEFT;	
			case 16:	return SlideAPI.TRANSITION_OPTION_TYPE.THROUGH_BLACK_FROM_RIGHT;		
			case 17:	return SlideAPI.TRANSITION_OPTION_TYPE.THROUGH_BLACK_FROM_LEFT;		
			case 18:	return SlideAPI.TRANSITION_OPTION_TYPE.HEXAGONS_FROM_RIGHT; 		
			case 19:	return SlideAPI.TRANSITION_OPTION_TYPE.HEXAGONS_FROM_TOP; 		
			case 20:	return SlideAPI.TRANSITION_OPTION_TYPE.HEXAGONS_FROM_BOTTOM; 	
			case 21:	return SlideAPI.TRANSITION_OPTION_TYPE.HEXAGONS_FROM_LEFT; 		
			case 22:	return SlideAPI.TRANSITION_OPTION_TYPE.DIAMONDS_FROM_RIGHT; 		
			case 23:	return SlideAPI.TRANSITION_OPTION_TYPE.DIAMONDS_FROM_TOP; 		
			case 24:	return SlideAPI.TRANSITION_OPTION_TYPE.DIAMONDS_FROM_BOTTOM; 	
			case 25:	return SlideAPI.TRANSITION_OPTION_TYPE.DIAMONDS_FROM_LEFT; 		
			case 26:	return SlideAPI.TRANSITION_OPTION_TYPE.VERTICAL;				
			case 27:	return SlideAPI.TRANSITION_OPTION_TYPE.HORIZONTAL;			
			case 28:	return SlideAPI.TRANSITION_OPTION_TYPE.VERTICAL_IN;			
			case 29:	return SlideAPI.TRANSITION_OPTION_TYPE.VERTICAL_OUT;			
			case 30:	return SlideAPI.TRANSITION_OPTION_TYPE.HORIZONTAL_IN;		
			case 31:	return SlideAPI.TRANSITION_OPTION_TYPE.HORIZONTAL_OUT;		
			case 32:	return SlideAPI.TRANSITION_OPTION_TYPE.STRIPS_IN;			
			case 33:	return SlideAPI.TRANSITION_OPTION_TYPE.STRIPS_OUT;			
			case 34:	return SlideAPI.TRANSITION_OPTION_TYPE.PARTICLES_IN;			
			case 35:	return SlideAPI.TRANSITION_OPTION_TYPE.PARTICLES_OUT;		
			case 36:	return SlideAPI.TRANSITION_OPTION_TYPE.IN;					
			case 37:	return SlideAPI.TRANSITION_OPTION_TYPE.OUT;					
			case 38:	return SlideAPI.TRANSITION_OPTION_TYPE.IN_WITH_BOUNCE;				
			case 39:	return SlideAPI.TRANSITION_OPTION_TYPE.OUT_WITH_BOUNCE;						
			case 40:	return SlideAPI.TRANSITION_OPTION_TYPE.CIRCLE;				
			case 41:	return SlideAPI.TRANSITION_OPTION_TYPE.DIAMOND;				
			case 42:	return SlideAPI.TRANSITION_OPTION_TYPE.PLUS;					
			case 43:	return SlideAPI.TRANSITION_OPTION_TYPE.CLOCKWISE;			
			case 44:	return SlideAPI.TRANSITION_OPTION_TYPE.COUNTER_CLOCKWISE;	
			case 45: 	return SlideAPI.TRANSITION_OPTION_TYPE.WEDGE;		
			case 46: 	return SlideAPI.TRANSITION_OPTION_TYPE.PAGECURLDOUBLE_LEFT;	 
			case 47: 	return SlideAPI.TRANSITION_OPTION_TYPE.PAGECURLDOUBLE_RIGHT; 
			case 48: 	return SlideAPI.TRANSITION_OPTION_TYPE.PAGECURLSINGLE_LEFT;
			case 49: 	return SlideAPI.TRANSITION_OPTION_TYPE.PAGECURLSINGLE_RIGHT;
		// Codes outside 0 to 49 read as NONE, so an engine code of 50, for example, becomes NONE
		// here and is saved back as 0 by setTransitionInfo.
		default:		return SlideAPI.TRANSITION_OPTION_TYPE.NONE;
		
		}
	}
}
