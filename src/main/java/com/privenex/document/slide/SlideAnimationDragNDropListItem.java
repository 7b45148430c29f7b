/*
 * Wraps one slide animation entry for a drag-and-drop list row, turning the engine's
 * SlideAPI.AnimationInfo into two resource IDs: a drawable icon for the animation effect and a
 * string naming the shape of the animated frame. The constructor copies the fields first, then
 * calls setstring, which reads only nFrameType, and setresource, which reads only the animation
 * enums. USE_ANIMATION_COMPONENT() decides, in the constructor, in setinfo and in setresource
 * alike, whether the preset class and ID pair or the preset type and animation type pair is used.
 * Alongside these the item keeps a toggled check state and a one-way current-frame flag, and
 * getters expose the order and frame ID.
 */
package com.privenex.document.slide;

import com.privenex.define.CMModelDefine;
import com.privenex.engine.api.slide.SlideAPI;
import com.privenex.polarisoffice6.R;

public class SlideAnimationDragNDropListItem {

    private boolean mIs = false;
    
    /**
     * Drawable resource ID picked by setresource. It stays 0 when no case matches, and 0 is never
     * a valid Android resource ID, so a caller can test for it before loading an icon.
     */
    private int mResId = 0;
    /**
     * String resource ID picked by setstring. It is never 0 after construction, because the
     * default case of setstring always assigns dm_shape.
     */
    private int mString = 0;
    /**
     * This pair is filled only when USE_ANIMATION_COMPONENT() returns false. Otherwise both keep
     * their NONE defaults, and setresource does not read them.
     */
    private SlideAPI.ANIMATION_TYPE           nAnimationType      = SlideAPI.ANIMATION_TYPE.NONE;
    private SlideAPI.ANIMATION_PRESET_TYPE    nPresetType         = SlideAPI.ANIMATION_PRESET_TYPE.NONE;
    /**
     * This pair is filled only when USE_ANIMATION_COMPONENT() returns true. Otherwise both stay
     * NONE and are ignored by setresource.
     */
    private SlideAPI.ANIMATION_EXT_PRESET_CLASS_TYPE mPresetClassType = SlideAPI.ANIMATION_EXT_PRESET_CLASS_TYPE.NONE;
    private SlideAPI.ANIMATION_EXT_PRESET_ID_TYPE mPresetIDType = SlideAPI.ANIMATION_EXT_PRESET_ID_TYPE.NONE;

    /**
     * Copied from AnimationInfo.nOrder. Both getNoder and getOrder return it, so either getter can
     * be used.
     */
    private int                      nOrder              = 0;

    /**
     * Shape code that setstring turns into a label. Codes 1 to 181 have their own cases, and 0 or
     * any other value falls to the default label.
     */
    private int                      nFrameType          = 0;
    /**
     * Copied from AnimationInfo.nFrameID and returned by getFrameId. No lookup in this class uses
     * it.
     */
    private int                      nFrameID            = 0;

    
    /**
     * Starts false and changes only through changeCheck, which flips it on each call.
     */
    private boolean mIsChecked = false;
    /**
     * Starts false. setCurrentFrameItem is the only writer, and it only ever sets it to true.
     */
    private boolean mIsCurrentFrameItem = false;
    

    /**
     * animationinfo must not be null, since its fields are read directly. For the active branch,
     * the preset ID or the animation type must also be non-null whenever its class or preset type
     * is entrance, exit, emphasis or path, because setresource calls ordinal() on it or switches
     * on it, and either one throws NullPointerException on null.
     */
    public SlideAnimationDragNDropListItem(boolean is, SlideAPI.AnimationInfo animationinfo){
        
        // Only one enum pair is copied. The other pair keeps its NONE defaults, so setresource
        // must take the same branch of the flag to see the real values.
        if(CMModelDefine.B.USE_ANIMATION_COMPONENT()){
            mPresetClassType = animationinfo.oPresetClassType;
            mPresetIDType = animationinfo.oPresetIDType;
        }
        else{
            nAnimationType      = animationinfo.oAnimationType;
            nPresetType         = animationinfo.oPreset;
        }
        
        // Order and frame fields are copied whichever way the flag goes.
        nOrder              = animationinfo.nOrder;

        nFrameType          = animationinfo.nFrameType;
        nFrameID            = animationinfo.nFrameID;
        mIs = is;

        // Both lookups must run after every field above is assigned. Called earlier, they would
        // map the NONE defaults and frame type 0, giving the unknown icon and the generic dm_shape
        // label. The two calls touch separate fields, so their relative order does not matter.
        setstring();
        setresource();
    }
    
    /**
     * Picks mResId in two steps: first by effect class (entrance, exit, emphasis, path, or
     * anything else), then by the effect within that class. Entrance and exit effects are matched
     * by ordinal position, so inserting or reordering constants in ANIMATION_EXT_PRESET_ID_TYPE or
     * ANIMATION_TYPE silently changes which icon those cases pick. Emphasis and path effects are
     * matched by constant name and are not affected by reordering. A case that matches nothing
     * leaves mResId as it was.
     */
    private void setresource() {

        // The flag is queried again here rather than remembered. It must return the same value it
        // gave in the constructor, or this method reads the pair that was left at NONE.
        if(CMModelDefine.B.USE_ANIMATION_COMPONENT()){
            
            // The class tests use == on enum constants. A null class fails every test and reaches
            // the final else, so it gets the unknown icon rather than an exception.
            if(mPresetClassType == SlideAPI.ANIMATION_EXT_PRESET_CLASS_TYPE.ENTERANCE){
                // entrance presets are matched by their ordinal
                switch(mPresetIDType.ordinal()) {
                    // Ordinals 1 to 6 map straight to entrance_01 to entrance_06. From ordinal 7
                    // on, the icon number is one higher: 7 gives entrance_08 and 12 gives
                    // entrance_13, because entrance_07 goes to ordinals 42 to 45 instead.
                    case 1:
                        mResId = R.drawable.ico_ani_entrance_01; break;
                    case 2:
                        mResId = R.drawable.ico_ani_entrance_02; break;
                    case 3:
                        mResId = R.drawable.ico_ani_entrance_03 ; break;
                    case 4:
                        mResId = R.drawable.ico_ani_entrance_04 ; break;
                    case 5:
                        mResId = R.drawable.ico_ani_entrance_05 ; break;
                    case 6:
                        mResId = R.drawable.ico_ani_entrance_06 ; break;
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                        // Four separate ordinals share this one icon, so their order relative to
                        // one another within the enum does not matter here.
                        mResId = R.drawable.ico_ani_entrance_07 ; break;
                    case 7:
                        mResId = R.drawable.ico_ani_entrance_08 ; break;
                    case 8:
                        mResId = R.drawable.ico_ani_entrance_09 ; break;
                    case 9:
                        mResId = R.drawable.ico_ani_entrance_10 ; break;
                    case 10:
                        mResId = R.drawable.ico_ani_entrance_11 ; break;
                    case 11:
                        mResId = R.drawable.ico_ani_entrance_12 ; break;
                    case 12:
                        mResId = R.drawable.ico_ani_entrance_13 ; break;
                    // Ordinal 41 gets the generic unknown icon. Any ordinal not listed leaves
                    // mResId unchanged, which is 0 for a freshly built item.
                    case 41:
                        mResId = R.drawable.ico_ani_unknown ; break;
                    default : 
                        break;
                }
            }else  if(mPresetClassType == SlideAPI.ANIMATION_EXT_PRESET_CLASS_TYPE.EXIT){
                // exit presets are matched by their ordinal
                switch(mPresetIDType.ordinal()){
                // Exit reuses several entrance ordinals (2, 5 to 8, 10 to 12, and 42 to 45), but
                // takes 32 to 35 where entrance used 1, 3, 4 and 9. For example, ordinal 32 gives
                // exit_01, ordinal 35 gives exit_10, and ordinal 7 gives exit_08.
                case 32:
                    mResId = R.drawable.ico_ani_exit_01; break;
                case 2:
                    mResId = R.drawable.ico_ani_exit_02; break;
                case 33:
                    mResId = R.drawable.ico_ani_exit_03 ; break;
                case 34:
                    mResId = R.drawable.ico_ani_exit_04 ; break;
                case 5:
                    mResId = R.drawable.ico_ani_exit_05 ; break;
                case 6:
                    mResId = R.drawable.ico_ani_exit_06 ; break;
                case 42:
                case 43:
                case 44:
                case 45:
                    // As in the entrance map, ordinals 42 to 45 all collapse onto the seventh icon
                    // of the set.
                    mResId = R.drawable.ico_ani_exit_07 ; break;
                case 7:
                    mResId = R.drawable.ico_ani_exit_08 ; break;
                case 8:
                    mResId = R.drawable.ico_ani_exit_09 ; break;
                case 35:
                    mResId = R.drawable.ico_ani_exit_10 ; break;
                case 10:
                    mResId = R.drawable.ico_ani_exit_11 ; break;
                case 11:
                    mResId = R.drawable.ico_ani_exit_12 ; break;
                case 12:
                    mResId = R.drawable.ico_ani_exit_13 ; break;
                // Unmatched exit ordinals, unlike 41, leave mResId untouched.
                case 41:
                    mResId = R.drawable.ico_ani_unknown ; break;
                default : 
                    break;
                }
            }else  if(mPresetClassType == SlideAPI.ANIMATION_EXT_PRESET_CLASS_TYPE.EMPHASIS){
                
                // Switches on the constant itself, so case order is free. Any constant not listed
                // here leaves mResId unchanged.
                switch (mPresetIDType) {
                    case PULSE:
                        mResId = R.drawable.ico_ani_emphasis_01; break;
                    case COLOR_PULSE:
                        mResId = R.drawable.ico_ani_emphasis_02; break;
                    case TEETER:
                        mResId = R.drawable.ico_ani_emphasis_03 ; break;
                    case ROTATE:
                        mResId = R.drawable.ico_ani_emphasis_04 ; break;
                    case GROW_SHRINK:
                        mResId = R.drawable.ico_ani_emphasis_05 ; break;
                    case DESATURATE:
                        mResId = R.drawable.ico_ani_emphasis_06 ; break;
                    case DARKEN:
                        mResId = R.drawable.ico_ani_emphasis_07;break;
                    case LIGHTEN:
                        mResId = R.drawable.ico_ani_emphasis_08;break;
                    case TRANSPARENCY:
                        mResId = R.drawable.ico_ani_emphasis_09; break;
                    case OBJECT_COLOR:
                        mResId = R.drawable.ico_ani_emphasis_10; break;
                    case COMPLEMENTARY_COLOR:
                        mResId = R.drawable.ico_ani_emphasis_11; break;
                    case LINE_COLOR:
                        mResId = R.drawable.ico_ani_emphasis_12; break;
                    case FILL_COLOR:
                        mResId = R.drawable.ico_ani_emphasis_13; break;
                    // These emphasis effects have no icon of their own and all share the unknown
                    // icon.
                    case BRUSH_COLOR :
                    case FONT_COLOR : 
                    case UNDERLINE :
                    case BOLD_FLASH :
                    case BOLD_REVEAL :
                    case WAVES : 
                    case NOT_SUPPORT : 
                        mResId = R.drawable.ico_ani_unknown; break;
                }
            }else  if(mPresetClassType == SlideAPI.ANIMATION_EXT_PRESET_CLASS_TYPE.PATH){
                // Only five path constants have icons. Any other path effect keeps mResId at its
                // prior value, which is 0 for a new item.
                switch(mPresetIDType){
                case LINEDOWN:
                    mResId = R.drawable.ico_ani_route_01 ; break;
                case OVALDOWN:
                    mResId = R.drawable.ico_ani_route_02 ; break;
                case ROTATEDOWN:
                    mResId = R.drawable.ico_ani_route_03 ; break;
                case BUZZSAW:
                    mResId = R.drawable.ico_ani_route_04 ; break;
                case REPEATHORIZONTALFIGU:
                    mResId = R.drawable.ico_ani_route_05 ; break;
                }
                
            }else {
                // Any class other than the four above, NONE and null included, ends with the
                // unknown icon whatever the preset ID is.
                if(mPresetIDType == SlideAPI.ANIMATION_EXT_PRESET_ID_TYPE.NONE){
                    mResId = R.drawable.ico_ani_unknown ; 
                    return;
                }else {
                    mResId = R.drawable.ico_ani_unknown;
                    return;
                }
            }
        }
        else {
            
        
            // The legacy entrance map is one-to-one for ordinals 1 to 13. Ordinal 7 gives
            // entrance_07 here, while the component branch maps 7 to entrance_08. The unknown icon
            // sits at ordinal 42 instead of 41, and other ordinals leave mResId unchanged.
            if (nPresetType == SlideAPI.ANIMATION_PRESET_TYPE.ENTERANCE) {
                // entrance animations are matched by their ordinal
                switch (nAnimationType.ordinal()) {
                    case 1 : mResId = R.drawable.ico_ani_entrance_01 ; break;
                    case 2 : mResId = R.drawable.ico_ani_entrance_02 ; break;
                    case 3 : mResId = R.drawable.ico_ani_entrance_03 ; break;
                    case 4 : mResId = R.drawable.ico_ani_entrance_04 ; break;
                    case 5 : mResId = R.drawable.ico_ani_entrance_05 ; break;
                    case 6 : mResId = R.drawable.ico_ani_entrance_06 ; break;
                    case 7 : mResId = R.drawable.ico_ani_entrance_07 ; break;
                    case 8 : mResId = R.drawable.ico_ani_entrance_08 ; break;
                    case 9 : mResId = R.drawable.ico_ani_entrance_09 ; break;
                    case 10 : mResId = R.drawable.ico_ani_entrance_10 ; break;
                    case 11 : mResId = R.drawable.ico_ani_entrance_11 ; break;
                    case 12 : mResId = R.drawable.ico_ani_entrance_12 ; break;
                    case 13 : mResId = R.drawable.ico_ani_entrance_13 ; break;
                    case 42 : mResId = R.drawable.ico_ani_unknown ; break;
                    default : break;
                }
            } else if (nPresetType == SlideAPI.ANIMATION_PRESET_TYPE.EXIT) {
                // exit animations are matched by their ordinal
                switch (nAnimationType.ordinal()){
                    // Legacy exit uses 33 to 36 where the component branch uses 32 to 35, and
                    // ordinals 7 to 9 and 11 to 13 map straight to icons with the same number. For
                    // example, ordinal 36 gives exit_10 and ordinal 9 gives exit_09. Ordinal 42
                    // gives unknown.
                    case 33 : mResId = R.drawable.ico_ani_exit_01 ; break;
                    case 2 : mResId = R.drawable.ico_ani_exit_02 ; break;
                    case 34 : mResId = R.drawable.ico_ani_exit_03 ; break;
                    case 35 : mResId = R.drawable.ico_ani_exit_04 ; break;
                    case 5 : mResId = R.drawable.ico_ani_exit_05 ; break;
                    case 6 : mResId = R.drawable.ico_ani_exit_06 ; break;
                    case 7 : mResId = R.drawable.ico_ani_exit_07 ; break;
                    case 8 : mResId = R.drawable.ico_ani_exit_08 ; break;
                    case 9 : mResId = R.drawable.ico_ani_exit_09 ; break;
                    case 36 : mResId = R.drawable.ico_ani_exit_10 ; break;
                    case 11 : mResId = R.drawable.ico_ani_exit_11 ; break;
                    case 12 : mResId = R.drawable.ico_ani_exit_12 ; break;
                    case 13 : mResId = R.drawable.ico_ani_exit_13 ; break;
                    case 42 : mResId = R.drawable.ico_ani_unknown ; break;
                    default : break;
                }
            } else if (nPresetType == SlideAPI.ANIMATION_PRESET_TYPE.EMPHASIS) {
                // Gives the same emphasis icons as the component branch, matched by name against
                // ANIMATION_TYPE. The case order differs from the other switch, which has no
                // effect on the result.
                switch (nAnimationType){
                    case COLOR_PULSE : mResId = R.drawable.ico_ani_emphasis_02 ; break;
                    case PULSE : mResId = R.drawable.ico_ani_emphasis_01 ; break;
                    case TRANSPARENCY : mResId = R.drawable.ico_ani_emphasis_09 ; break;
                    case TEETER : mResId = R.drawable.ico_ani_emphasis_03 ; break;
                    case DESATURATE : mResId = R.drawable.ico_ani_emphasis_06 ; break;
                    case DARKEN : mResId = R.drawable.ico_ani_emphasis_07;break;
                    case LINE_COLOR : mResId = R.drawable.ico_ani_emphasis_12;break;
                    case ROTATE : mResId = R.drawable.ico_ani_emphasis_04;break;
                    case GROW_SHRINK : mResId = R.drawable.ico_ani_emphasis_05;break;
                    case COMPLEMENTARY_COLOR : mResId = R.drawable.ico_ani_emphasis_11;break;
                    case LIGHTEN : mResId = R.drawable.ico_ani_emphasis_08;break;
                    case FILL_COLOR : mResId = R.drawable.ico_ani_emphasis_13;break;
                    case OBJECT_COLOR : mResId = R.drawable.ico_ani_emphasis_10;break;
                    // Unsupported emphasis effects share the unknown icon, as in the component
                    // branch.
                    case BRUSH_COLOR :
                    case FONT_COLOR : 
                    case UNDERLINE :
                    case BOLD_FLASH :
                    case BOLD_REVEAL :
                    case WAVES : 
                    case NOT_SUPPORT : mResId = R.drawable.ico_ani_unknown ; break;
                }
            } else if (nPresetType == SlideAPI.ANIMATION_PRESET_TYPE.PATH) {
                // Same five path icons as the component branch. Any unlisted path type leaves
                // mResId unchanged.
                switch (nAnimationType){
                    case LINEDOWN: mResId = R.drawable.ico_ani_route_01; break;
                    case OVALDOWN: mResId = R.drawable.ico_ani_route_02; break;
                    case ROTATEDOWN: mResId = R.drawable.ico_ani_route_03; break;
                    case BUZZSAW: mResId = R.drawable.ico_ani_route_04; break;
                    case REPEATHORIZONTALFIGU: mResId = R.drawable.ico_ani_route_05; break;
                }
            }else{
                // Any other preset type, NONE and null included, shows the unknown icon whatever
                // the animation type is.
                if(nAnimationType == SlideAPI.ANIMATION_TYPE.NOT_SUPPORT){
                    mResId = R.drawable.ico_ani_unknown ; 
                    return;
                }else {
                    mResId = R.drawable.ico_ani_unknown;
                    return;
                }
            }
        }
    }

    // Maps the frame type to the string resource naming its shape
    public void setstring(){
        // mString always receives a value. Listed codes pick a specific label, and everything
        // else, including 0 and negative codes, falls to dm_shape. Case order does not affect a
        // switch, which is why codes 1 to 5 can sit after 181.
        switch (nFrameType) {
            // Some codes borrow labels from other string families (dm_, po_, cm_, fm_). Editing
            // those shared strings elsewhere also changes the label shown for these frames.
            case 6 : mString = R.string.dm_shape_rectangle ; break;
            case 7 : mString = R.string.slide_ani_frame_rounded_rectangle ; break;
            case 8 : mString = R.string.slide_ani_frame_snip_single_coner_rectangle ; break;
            case 9 : mString = R.string.slide_ani_frame_snip_same_side_coner_rectangle ; break;
            case 10 : mString = R.string.slide_ani_frame_snip_diagonal_coner_rectangle ; break;
            case 11 : mString = R.string.slide_ani_frame_snip_and_round_single_coner_rectangle; break;
            case 12 : mString = R.string.slide_ani_frame_round_single_coner_rectangle ; break;
            case 13 : mString = R.string.slide_ani_frame_round_same_side_coner_rectangle ; break;
            case 14 : mString = R.string.slide_ani_frame_round_diagonal_coner_rectangle ; break;
            // Several codes share a label. For example, 15 and 16 both give text box, 36 and 85
            // both give plus, and 97 and 163 both give document.
            case 15 : mString = R.string.slide_ani_frame_text_box ; break;
            case 16 : mString = R.string.slide_ani_frame_text_box ; break;
            case 17 : mString = R.string.dm_PDFOval ; break;
            case 18 : mString = R.string.slide_ani_frame_isosceles_triangle ; break;
            case 19 : mString = R.string.slide_ani_frame_right_triangle ; break;
            case 20 : mString = R.string.slide_ani_frame_parallelogram ; break;
            case 21 : mString = R.string.slide_ani_frame_trapezoid ; break;
            case 22 : mString = R.string.slide_ani_frame_diamond ; break;
            case 23 : mString = R.string.slide_ani_frame_regular_pentagon ; break;
            case 24 : mString = R.string.slide_ani_frame_heptagon ; break;
            case 25 : mString = R.string.slide_ani_frame_heptagon ; break;
            case 26 : mString = R.string.slide_ani_frame_octagon ; break;
            case 27 : mString = R.string.slide_ani_frame_decagon ; break;
            case 28 : mString = R.string.slide_ani_frame_dodecagon ; break;
            case 29 : mString = R.string.slide_ani_frame_pie ; break;
            case 30 : mString = R.string.slide_ani_frame_chord ; break;
            case 31 : mString = R.string.slide_ani_frame_teardrop ; break;
            case 32 : mString = R.string.slide_ani_frame_frame ; break;
            case 33 : mString = R.string.slide_ani_frame_half_frame ; break;
            case 34 : mString = R.string.slide_ani_frame_l_shape ; break;
            case 35 : mString = R.string.slide_ani_frame_diagonal_stripe ; break;
            case 36 : mString = R.string.slide_ani_frame_plus ; break;
            case 37 : mString = R.string.slide_ani_frame_plaque ; break;
            case 38 : mString = R.string.slide_ani_frame_can ; break;
            case 39 : mString = R.string.slide_ani_frame_cube ; break;
            case 40 : mString = R.string.slide_ani_frame_bevel ; break;
            case 41 : mString = R.string.slide_ani_frame_donut ; break;
            case 42 : mString = R.string.slide_ani_frame_no_symbol ; break;
            case 43 : mString = R.string.slide_ani_frame_block_arc ; break;
            case 44 : mString = R.string.slide_ani_frame_folded_corner ; break;
            case 45 : mString = R.string.slide_ani_frame_smiley_face ; break;
            case 46 : mString = R.string.slide_ani_frame_heart ; break;
            case 47 : mString = R.string.slide_ani_frame_lightning_bolt ; break;
            case 48 : mString = R.string.slide_ani_frame_sun ; break;
            case 49 : mString = R.string.slide_ani_frame_moon ; break;
            // Another borrowed label: code 50 uses po_title_clouds rather than a slide_ani_frame
            // string.
            case 50 : mString = R.string.po_title_clouds ; break;
            case 51 : mString = R.string.slide_ani_frame_arc ; break;
            case 52 : mString = R.string.slide_ani_frame_double_bracket ; break;
            case 53 : mString = R.string.slide_ani_frame_double_brace ; break;
            case 54 : mString = R.string.slide_ani_frame_left_bracket ; break;
            case 55 : mString = R.string.slide_ani_frame_right_bracket ; break;
            case 56 : mString = R.string.slide_ani_frame_left_brace ; break;
            case 57 : mString = R.string.slide_ani_frame_right_brace ; break;
            case 58 : mString = R.string.slide_ani_frame_right_arrow ; break;
            case 59 : mString = R.string.slide_ani_frame_left_arrow ; break;
            case 60 : mString = R.string.slide_ani_frame_up_arrow ; break;
            case 61 : mString = R.string.slide_ani_frame_down_arrow ; break;
            case 62 : mString = R.string.slide_ani_frame_left_right_arrow ; break;
            case 63 : mString = R.string.slide_ani_frame_up_down_arrow ; break;
            case 64 : mString = R.string.slide_ani_frame_quad_arrow ; break;
            case 65 : mString = R.string.slide_ani_frame_left_right_up_arrow ; break;
            case 66 : mString = R.string.slide_ani_frame_bent_arrow ; break;
            case 67 : mString = R.string.slide_ani_frame_u_turn_arrow ; break;
            case 68 : mString = R.string.slide_ani_frame_left_up_arrow ; break;
            case 69 : mString = R.string.slide_ani_frame_bent_up_arrow ; break;
            case 70 : mString = R.string.slide_ani_frame_curved_right_arrow ; break;
            case 71 : mString = R.string.slide_ani_frame_curved_left_arrow ; break;
            case 72 : mString = R.string.slide_ani_frame_curved_up_arrow ; break;
            case 73 : mString = R.string.slide_ani_frame_curved_down_arrow ; break;
            case 74 : mString = R.string.slide_ani_frame_striped_right_arrow ; break;
            case 75 : mString = R.string.slide_ani_frame_notched_right_arrow ; break;
            case 76 : mString = R.string.slide_ani_frame_pentagon ; break;
            case 77 : mString = R.string.slide_ani_frame_chevron_up ; break;
            case 78 : mString = R.string.slide_ani_frame_right_arrow_callout ; break;
            case 79 : mString = R.string.slide_ani_frame_down_arrow_callout ; break;
            case 80 : mString = R.string.slide_ani_frame_left_arrow_callout ; break;
            case 81 : mString = R.string.slide_ani_frame_up_arrow_callout ; break;
            case 82 : mString = R.string.slide_ani_frame_left_right_arrow_callout ; break;
            case 83 : mString = R.string.slide_ani_frame_quad_arrow_callout ; break;
            case 84 : mString = R.string.slide_ani_frame_circular_arrow_callout ; break;
            case 85 : mString = R.string.slide_ani_frame_plus ; break;
            case 86 : mString = R.string.slide_ani_frame_equation_minus ; break;
            case 87 : mString = R.string.slide_ani_frame_equation_multiply ; break;
            case 88 : mString = R.string.slide_ani_frame_equation_division ; break;
            case 89 : mString = R.string.dm_conditional_format_equal ; break;
            case 90 : mString = R.string.slide_ani_frame_equation_not_equal ; break;
            case 91 : mString = R.string.slide_ani_frame_process ; break;
            case 92 : mString = R.string.slide_ani_frame_alternate_process ; break;
            case 93 : mString = R.string.slide_ani_frame_decision ; break;
            case 94 : mString = R.string.dm_chart_data ; break;
            case 95 : mString = R.string.slide_ani_frame_predefined_process ; break;
            case 96 : mString = R.string.slide_ani_frame_internal_storage ; break;
            case 97 : mString = R.string.slide_ani_frame_document ; break;
            case 98 : mString = R.string.slide_ani_frame_multi_document ; break;
            case 99 : mString = R.string.slide_ani_frame_terminator ; break;
            case 100: mString = R.string.slide_ani_frame_preparation ; break;
            case 101: mString = R.string.slide_ani_frame_manual_input ; break;
            case 102: mString = R.string.slide_ani_frame_manual_operation ; break;
            case 103: mString = R.string.slide_ani_frame_connector ; break;
            case 104: mString = R.string.slide_ani_frame_off_page_connector ; break;
            case 105: mString = R.string.slide_ani_frame_card ; break;
            case 106: mString = R.string.slide_ani_frame_punched_tape ; break;
            case 107: mString = R.string.slide_ani_frame_summing_junction ; break;
            case 108: mString = R.string.slide_ani_frame_or ; break;
            case 109: mString = R.string.slide_ani_frame_collate ; break;
            case 110: mString = R.string.dm_sort ; break;
            case 111: mString = R.string.cm_btn_extract ; break;
            case 112: mString = R.string.dm_merge ; break;
            case 113: mString = R.string.slide_ani_frame_stored_data ; break;
            case 114: mString = R.string.slide_ani_frame_delay ; break;
            case 115: mString = R.string.slide_ani_frame_sequential_access_storagey ; break;
            case 116: mString = R.string.slide_ani_frame_magnetic_disk ; break;
            case 117: mString = R.string.slide_ani_frame_direct_access_storage ; break;
            case 118: mString = R.string.slide_ani_frame_display ; break;
            case 119: mString = R.string.slide_ani_frame_explosion_1 ; break;
            case 120: mString = R.string.slide_ani_frame_explosion_2 ; break;
            case 121: mString = R.string.slide_ani_frame_4_point_star ; break;
            case 122: mString = R.string.slide_ani_frame_5_point_star ; break;
            case 123: mString = R.string.slide_ani_frame_6_point_star ; break;
            case 124: mString = R.string.slide_ani_frame_7_point_star ; break;
            case 125: mString = R.string.slide_ani_frame_8_point_star ; break;
            case 126: mString = R.string.slide_ani_frame_10_point_star ; break;
            case 127: mString = R.string.slide_ani_frame_12_point_star ; break;
            case 128: mString = R.string.slide_ani_frame_16_point_star ; break;
            case 129: mString = R.string.slide_ani_frame_24_point_star ; break;
            case 130: mString = R.string.slide_ani_frame_32_point_star ; break;
            case 131: mString = R.string.slide_ani_frame_up_ribbon ; break;
            case 132: mString = R.string.slide_ani_frame_down_ribbon ; break;
            case 133: mString = R.string.slide_ani_frame_curved_up_ribbon ; break;
            case 134: mString = R.string.slide_ani_frame_curved_down_ribbon ; break;
            case 135: mString = R.string.slide_ani_frame_vertical_scroll ; break;
            case 136: mString = R.string.slide_ani_frame_horizontal_scroll ; break;
            case 137: mString = R.string.slide_ani_frame_waves ; break;
            case 138: mString = R.string.slide_ani_frame_double_waves ; break;
            case 139: mString = R.string.slide_ani_frame_rectangular_callout ; break;
            case 140: mString = R.string.slide_ani_frame_rounded_rectangular_callout ; break;
            case 141: mString = R.string.slide_ani_frame_oval_callout ; break;
            case 142: mString = R.string.slide_ani_frame_cloud_callout ; break;
            case 143: mString = R.string.slide_ani_frame_line_callout_1 ; break;
            case 144: mString = R.string.slide_ani_frame_line_callout_2 ; break;
            case 145: mString = R.string.slide_ani_frame_line_callout_3 ; break;
            case 146: mString = R.string.slide_ani_frame_line_callout_1_accent_bar ; break;
            case 147: mString = R.string.slide_ani_frame_line_callout_2_accent_bar ; break;
            case 148: mString = R.string.slide_ani_frame_line_callout_3_accent_bar ; break;
            case 149: mString = R.string.slide_ani_frame_line_callout_1_no_border ; break;
            case 150: mString = R.string.slide_ani_frame_line_callout_2_no_border ; break;
            case 151: mString = R.string.slide_ani_frame_line_callout_3_no_border ; break;
            case 152: mString = R.string.slide_ani_frame_line_callout_1_border_and_accent_bar ; break;
            case 153: mString = R.string.slide_ani_frame_line_callout_2_border_and_accent_bar ; break;
            case 154: mString = R.string.slide_ani_frame_line_callout_3_border_and_accent_bar ; break;
            case 155: mString = R.string.slide_ani_frame_back_or_previous ; break;
            case 156: mString = R.string.slide_ani_frame_forward_or_next ; break;
            case 157: mString = R.string.slide_ani_frame_beginning ; break;
            case 158: mString = R.string.slide_ani_frame_end ; break;
            case 159: mString = R.string.fm_root_folder_name ; break;
            case 160: mString = R.string.cm_information ; break;
            case 161: mString = R.string.slide_ani_frame_return ; break;
            case 162: mString = R.string.slide_ani_frame_movie ; break;
            case 163: mString = R.string.slide_ani_frame_document ; break;
            case 164: mString = R.string.slide_ani_frame_sound ; break;
            case 165: mString = R.string.po_menu_item_help ; break;
            case 166: mString = R.string.dm_custom ; break;
            case 167: mString = R.string.dm_table ; break;
            case 168: mString = R.string.slide_ani_frame_picture ; break;
            case 169: mString = R.string.slide_ani_frame_diagram ; break;
            case 170: mString = R.string.dm_chart ; break;
            case 171: mString = R.string.dm_video ; break;
            case 172: mString = R.string.slide_ani_frame_audio ; break;
            case 173: mString = R.string.dm_group ; break;
            case 174: mString = R.string.slide_ani_frame_object ; break;
            case 175: mString = R.string.fm_property_item_title ; break;
            case 176: mString = R.string.dm_font_text_style_6 ; break;
            case 177: mString = R.string.slide_ani_frame_placeholder_object ; break;
            case 178: mString = R.string.slide_ani_frame_placeholder_text ; break;
            case 179: mString = R.string.slide_ani_frame_placeholder_picture ; break;
            case 180: mString = R.string.slide_ani_frame_placeholder_vertical_title ; break;
            case 181: mString = R.string.slide_ani_frame_placeholder_vertical_text ; break;
            
            // Codes 1 to 5 cover lines, arrows, connectors and freeform drawing rather than closed
            // shapes.
            case 1 : mString = R.string.dm_line ; break;
            case 2 : mString = R.string.dm_arrow ; break;
            case 3 : mString = R.string.slide_ani_frame_elbow_connector ; break;
            case 4 : mString = R.string.slide_ani_frame_curved_connector ; break;
            case 5 : mString = R.string.slide_ani_frame_freeform ; break;
            
            // Example: frame type 0, the field's value before the constructor copies from
            // AnimationInfo, or an unlisted code such as 200, both give dm_shape.
            default : 
                mString = R.string.dm_shape ; 
                break;
        }
    }
    
    /**
     * Overwrites the animation, order and frame fields using the same flag-dependent branch as the
     * constructor. The enum pair for the inactive branch keeps whatever it already held.
     * animationinfo must not be null.
     */
    public void setinfo(SlideAPI.AnimationInfo animationinfo) {
        if(CMModelDefine.B.USE_ANIMATION_COMPONENT()){
            mPresetClassType = animationinfo.oPresetClassType;
            mPresetIDType = animationinfo.oPresetIDType;
        }
        else{
            nAnimationType      = animationinfo.oAnimationType;
            nPresetType         = animationinfo.oPreset;
        }
        
        nOrder              = animationinfo.nOrder;

        nFrameType          = animationinfo.nFrameType;
        nFrameID            = animationinfo.nFrameID;
        
        mResId = 0;
        setstring();
        setresource();
    }
    
    /**
     * Returns the icon chosen by setresource, which the constructor and setinfo call. The result is
     * 0 when no case matched.
     */
    public int getResId(){
        return mResId;
    }

    /**
     * Returns the string resource ID set by setstring, which is never 0 once the object is
     * constructed.
     */
    public int getStingId() {
        return mString;
    }
    /**
     * Returns nOrder, the same value as getOrder.
     */
    public int getNoder() {
        return nOrder;
    }
    /**
     * Returns the frame ID copied from AnimationInfo.
     */
    public int getFrameId() {
        return nFrameID;
    }
    /**
     * Flips the check state, so two calls restore the original value. The state starts false.
     */
    public void changeCheck(){
        mIsChecked = !mIsChecked;
    }
    public boolean getCheck(){
        return mIsChecked;
    }
    /**
     * One-way: nothing in this class sets the flag back to false.
     */
    public void setCurrentFrameItem(){
        mIsCurrentFrameItem = true;
    }
    public boolean getCurrentFrameItem(){
        return mIsCurrentFrameItem;
    }

    /**
     * Returns nOrder, the same value as getNoder.
     */
    public int getOrder() {
        return nOrder;
    }
}
