/*
 * Implements the video object API mostly by forwarding line, effect, 3D, fill, layout, rotation
 * and resize calls to one PropertyDelegate. Loop playback is handled directly: the current
 * MEDIA_INFO is read from mEvInterface, its bLoop flag is changed or returned, and the structure
 * is written back when changed. Multi-selection and grouping requests are turned from booleans
 * into engine codes here.
 */
package com.privenex.engine.api.property;

import com.privenex.office.evengine.EV;

class VideoImpl extends VideoAPI {
	
    /**
     * This single delegate serves every forwarding method and is only assigned in the constructor.
     */
    private PropertyDelegate mPropertyDelegate;
    
    VideoImpl() {
        mPropertyDelegate = new PropertyDelegate();        
    }


    @Override
    public void setLineWidth(int nlineWidth) {
        mPropertyDelegate.setLineWidth(nlineWidth);
    }

    @Override
    public void setLineColor(int lineColor) {
        mPropertyDelegate.setLineColor(lineColor);
    }

    @Override
    public void setLineDash(int lineDesign) {
        mPropertyDelegate.setLineDash(lineDesign);
    }
    
    @Override
	public void setLineStyle(int nStyle, int nSize) {
	}

    @Override
    public void setLineOpacity(int opacity) {
        mPropertyDelegate.setLineOpacity(opacity);
    }

    @Override
    public void setShadowPreset(ObjectAPI.ObjectShadow type) {
        mPropertyDelegate.setShapePreset(type);
    }

    @Override
    public void setReflectionPreset(ObjectAPI.ObjectReflection style) {
        mPropertyDelegate.setReflectionPreset(style);
    }

    @Override
    public void setOrder(ObjectAPI.ObjectOrder order) {
        mPropertyDelegate.setOrder(order);
    }

    @Override
    public void setTextWrap(ObjectAPI.ObjectTextWrap wrap) {
        mPropertyDelegate.setTextWrap(wrap);
    }

    @Override
    public void setAlign(ObjectAPI.ObjectAlign align) {
        mPropertyDelegate.setAlign(align);
    }

    @Override
    public void setReflectionOpacity(int opacity) {
        mPropertyDelegate.setReflectionOpacity(opacity);
    }

    @Override
    public void setReflectionSize(int size) {
        mPropertyDelegate.setReflectionSize(size);
    }

    @Override
    public void setNeonColor(int color) {
        mPropertyDelegate.setNeonColor(color);
    }

    @Override
    public void setNeonSize(int size) {
        mPropertyDelegate.setNeonSize(size);
    }

    @Override
    public void set3dRotation(ObjectAPI.Object3dRotation rotation) {
        mPropertyDelegate.set3dRotation(rotation);
    }

    @Override
    public void setOpacity(int opacity) {
        mPropertyDelegate.setOpacity(opacity);
    }
    
    @Override
    public void setVideoRepeat(boolean bRepeat) {
        // The current MEDIA_INFO is fetched first so that its other fields are sent back as they
        // were and only bLoop changes.
        EV.MEDIA_INFO mediaInfo = mEvInterface.IGetMediaInfo();
        mediaInfo.bLoop = bRepeat;
        mEvInterface.ISetMediaInfo(mediaInfo);
    }
    
    @Override
    public boolean getVideoRepeatValue(){
    	// The flag is read from the engine on every call; nothing is cached here.
    	EV.MEDIA_INFO mediaInfo = mEvInterface.IGetMediaInfo();
    	return mediaInfo.bLoop;
    }
    
    @Override
    public void set3dFormat(ObjectAPI.Object3dFormat format) {
        mPropertyDelegate.set3dFormat(format);
    }
    
    @Override
    public void setFillColor(int color) {
        mPropertyDelegate.setFillColor(color);
    }

    @Override
    public void set3dFormatDepth(int depth) {
        mPropertyDelegate.set3dFormatDepth(depth);
    }

    @Override
    public ObjectAPI.ObjectShadow getShadowStyle() {
        return mPropertyDelegate.getShadowStyle();
    }

    @Override
    public ObjectAPI.ObjectReflection getReflectionPreset() {
        return mPropertyDelegate.getReflectionPreset();
    }

    @Override
    public ObjectAPI.ReflectionInfo getReflectionInfo() {
        // A new ReflectionInfo is handed to the delegate, and the caller gets whatever object the
        // delegate returns.
        ObjectAPI.ReflectionInfo reflectionInfo = new ObjectAPI.ReflectionInfo();
        return mPropertyDelegate.getReflectionInfo(reflectionInfo);
    }

    @Override
    public ObjectAPI.NeonInfo getNeonInfo() {
        ObjectAPI.NeonInfo neonInfo = new ObjectAPI.NeonInfo();
        return mPropertyDelegate.getNeonInfo(neonInfo);     
    }

    @Override
    public ObjectAPI.Object3dFormat get3dFormatPreset() {
        return mPropertyDelegate.get3dFormatPreset();
    }

    @Override
    public float get3dFormatDepth() {
        return mPropertyDelegate.get3dFormatDepth();
    }

    @Override
    public ObjectAPI.Object3dRotation get3dRotationPreset() {
        return mPropertyDelegate.get3dRotationPreset();
    }

    @Override
    public int getOpaticy() {
        return mPropertyDelegate.getOpaticy();
    }

    @Override
    public ObjectAPI.ObjectFillSelector getFillSelector() {
        return mPropertyDelegate.getFillSelector();
    }

    @Override
    public long getFillColor() {
        return mPropertyDelegate.getFillColor();
    }

    
    @Override
    public void setMultiSelection(boolean state) {
        // true sends 1 and false sends 0.
        if(state)
            mEvInterface.ISetMultiSelect(1);
        else
            mEvInterface.ISetMultiSelect(0);
    }
    
    @Override
    public void setRotation(int angle, int mode) {
        mPropertyDelegate.setRotation(angle, mode);
    }
    
    @Override
    public boolean isClickedSheetObject() {
        // Always false for this object type.
        return false;
    }

	@Override
	public void setResize(int offset, int axis, boolean isProportional) {
		mPropertyDelegate.setResize(offset, axis, isProportional);
	}

    @Override
    public void setObjectGroup(boolean bGroup) {
        // Grouping sends 1 and ungrouping sends 2, not the 0 that ISetMultiSelect receives for
        // false.
        if(bGroup)
            mEvInterface.ISetFrameGroup(1);
        else
            mEvInterface.ISetFrameGroup(2);
    }
}
