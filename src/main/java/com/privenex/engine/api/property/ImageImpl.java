/*
 * Handles image formatting. Generic line, shadow, reflection, neon, 3D, fill, opacity, order, wrap
 * and geometry calls pass unchanged to a PropertyDelegate, while brightness, contrast, color scale
 * and image style are edited here. Those edits share one pattern:
 * EvShapeInterfaceUtil.getShapeInfo(key) returns a table keyed by the selector, and the entry is
 * cast to its EV structure, changed, put back, and the table passed to setShapeInfo. A missing
 * entry raises NullPointerException naming the selector. Selection, cropping and grouping go
 * straight to mEvInterface.
 */
package com.privenex.engine.api.property;

import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvShapeInterfaceUtil;

import java.util.Hashtable;

class ImageImpl extends ImageAPI implements E, E.EV_SHAPE_FORMAT_SELECTOR
{
	private PropertyDelegate mPropertyDelegate = new PropertyDelegate();

	@Override
	public void setLineWidth(int width)
	{
		mPropertyDelegate.setLineWidth(width);
	}

	@Override
	public void setLineColor(int color)
	{
		mPropertyDelegate.setLineColor(color);
	}

	@Override
	public void setLineDash(int dash)
	{
		mPropertyDelegate.setLineDash(dash);
	}

	@Override
	public void setLineStyle(int width, int dash)
	{
		mPropertyDelegate.setLineStyle(width, dash);
	}
	
	@Override
	public void setLineOpacity(int opacity)
	{
		mPropertyDelegate.setLineOpacity(opacity);
	}
	
	@Override
	public void setShadowPreset(ObjectAPI.ObjectShadow preset)
	{
		mPropertyDelegate.setShapePreset(preset);
	}
	
	@Override
	public void setOrder(ObjectAPI.ObjectOrder order)
	{
		mPropertyDelegate.setOrder(order);
	}

	@Override
	public void setTextWrap(ObjectAPI.ObjectTextWrap TextWrap)
	{
		mPropertyDelegate.setTextWrap(TextWrap);
	}
	
	@Override
	public void setAlign(ObjectAPI.ObjectAlign align)
	{
		mPropertyDelegate.setAlign(align);
	}
	
	@Override
	public void setReflectionOpacity(int opacity)
	{
		mPropertyDelegate.setReflectionOpacity(opacity);
	}
	
	@Override
	public void setReflectionSize(int size)
	{
		mPropertyDelegate.setReflectionSize(size);
	}
	
	@Override
	public void setNeonColor(int neonColor)
	{
		mPropertyDelegate.setNeonColor(neonColor);
	}

	@Override
	public void setNeonSize(int neonSize)
	{
		mPropertyDelegate.setNeonSize(neonSize);
	}

	@Override
	public void set3dRotation(ObjectAPI.Object3dRotation rotation)
	{
		mPropertyDelegate.set3dRotation(rotation);
	}
	
	@Override
	public void setImgBright(int nImgBright)
	{
		setImgEffect(nImgBright, -1, false);		// contrast는 setImgEffect안에서 세팅을 안함.
	}
	
	@Override
	public void setImgContrast(int nImgContrast)
	{
		// This mirrors setImgBright: -1 in the brightness slot sends setImgEffect down its
		// contrast-only branch.
		setImgEffect(-1, nImgContrast, false);
	}
	
	@Override
	public void setImgColorScale(int nColorScale)
	{
		setImgColorInfo(nColorScale, false);
	}
	
	private void setImgColorInfo(int nColorScale, boolean bReset)
	{
		// picture color selector
		int key = 2048;
		// The same selector value both requests the info and is its key in the returned table.
		Hashtable<Integer, Object> picInfoList = EvShapeInterfaceUtil.getShapeInfo(key);
		EV.SHAPE_PICTURE_COLOR colorInfo = (EV.SHAPE_PICTURE_COLOR)picInfoList.get(key);
		// With bReset the scale becomes 6500 whatever nColorScale is; setImgColorScale always
		// passes false.
		if ( colorInfo != null )
		{
			if ( bReset )
				colorInfo.nColorScale = 6500;			// 기본 값 6500K로 세팅.
			else
				colorInfo.nColorScale = nColorScale;	// 설정값을 넣어줌.
			
			picInfoList.put(key, colorInfo);
			// The modified flag is always false here, unlike setImgEffect, which passes whether a
			// value actually changed.
			EvShapeInterfaceUtil.setShapeInfo(picInfoList, false);
		}
		else
		{
			throw new NullPointerException("Picture Color is NULL, request Selector = " + key);
		}
	}
	
	@Override
	public void setImgEffectReset()
	{
		setImgEffect(-1, -1, true);
	}
	
	private void setImgEffect(int nImgBright, int nImgContrast, boolean bReset)
	{
        // picture correction selector
        int key = 1024;
		// Tracks whether any value really changed. It goes to setShapeInfo as the second argument,
		// so an unchanged request is still written but flagged as unmodified.
		boolean bIsModified = false;
        Hashtable<Integer, Object> shapeInfoList = EvShapeInterfaceUtil.getShapeInfo(key);
        EV.SHAPE_PICTURE_CORRECTION cInfo = (EV.SHAPE_PICTURE_CORRECTION)shapeInfoList.get(key);
        if ( cInfo != null )
        {
        	// The brightness/contrast preset is cleared on every path, even when nothing else
        	// changes.
        	cInfo.nBrightnessContrastPreset = 0;
        	if ( bReset )
        	{
        		// Reset zeroes both values and marks a change only if either was non-zero. For
        		// example, brightness 0 and contrast 20 give bIsModified true.
        		if ( cInfo.nBrightness != 0 || cInfo.nContrast != 0 ) bIsModified = true;
        		cInfo.nBrightness = 0;
        		cInfo.nContrast = 0;
        	}
        	else
        	{
        		// A changed contrast is written and sent at once, returning before the brightness
        		// check. If it equals the current value, control falls through, and since
        		// nImgContrast is not -1 the brightness branch is skipped too. For example,
        		// current 30 with a request of 30 writes the entry back with bIsModified false.
        		if ( nImgBright == -1 )						// setImgContrast를 통해서 설정될 때,
        		{
        			if ( cInfo.nContrast != nImgContrast )
        			{
                		cInfo.nContrast = nImgContrast;
                		bIsModified = true;
						shapeInfoList.put(key, cInfo);
						EvShapeInterfaceUtil.setShapeInfo(shapeInfoList, bIsModified);
        				return;								// bright는 건드리지 않고 그냥 return
					}
        		}
        		if ( nImgContrast == -1 )					// setImgBright를 통해서 설정될 때,
        		{
        			// Brightness path: current 10 with a request of 10 leaves bIsModified false,
        			// while a request of 25 stores 25 and flags the write.
        			if ( cInfo.nBrightness != nImgBright )
        			{
						cInfo.nBrightness = nImgBright;
                		bIsModified = true;
        			}
        		}
        	}
			// Reached by reset, by an unchanged contrast and by every brightness request, so the
			// cleared preset is written even when bIsModified stays false.
			shapeInfoList.put(key, cInfo);
			EvShapeInterfaceUtil.setShapeInfo(shapeInfoList, bIsModified);
        }
        else
        {
            throw new NullPointerException("Picture Correction is NULL, request Selector = " + key);
        }
	}
	
	@Override
	public void setImgStyle(int nStylePreset)
	{
		// quick style selector
		int key = 1;
        Hashtable<Integer, Object> qsInfoList = EvShapeInterfaceUtil.getShapeInfo(key);
        EV.SHAPE_QUICK_STYLE qsInfo = (EV.SHAPE_QUICK_STYLE)qsInfoList.get(key);
        if ( qsInfo != null )
        {
            // Image Style Apply시 Frame Type은 6 fix.
            qsInfo.nQuickStyleFrameType = 6;
            qsInfo.nImageStylePreset = nStylePreset;

            qsInfoList.put(key, qsInfo);
            // The modified flag is always true, even if nStylePreset equals the current preset.
            EvShapeInterfaceUtil.setShapeInfo(qsInfoList, true);
        }
        else
        {
            throw new NullPointerException("QuickStyle Info is NULL, request Selector = " + key);
        }
	}
	
	@Override
	public int getImgStyle()
	{
		// Frame type 6 is set on the object from getShapeQuickStyleInfo before the table is
		// queried. qsInfo is then replaced by the table entry, and a missing entry surfaces as a
		// NullPointerException at the field access below.
		EV.SHAPE_QUICK_STYLE qsInfo = mEvInterface.EV().getShapeQuickStyleInfo();
		// Image Style을 Get하기 전에 ImageStyle Type은 6 fix.
		qsInfo.nQuickStyleFrameType = 6;
		
		int key = 1;
		Hashtable<Integer, Object> qsInfoList = EvShapeInterfaceUtil.getShapeInfo(key);
		qsInfo = (EV.SHAPE_QUICK_STYLE)qsInfoList.get(key);
		
		return qsInfo.nPicturePreset;
	}
	
	@Override
	public void setOpacity(int opacity)
	{
		mPropertyDelegate.setOpacity(opacity);
	}

	@Override
	public void setReflectionPreset(ObjectAPI.ObjectReflection preset)
	{
		mPropertyDelegate.setReflectionPreset(preset);
	}

	@Override
	public void set3dFormat(ObjectAPI.Object3dFormat preset)
	{
		mPropertyDelegate.set3dFormat(preset);
	}

	@Override
	public void setFillColor(int color)
	{
		mPropertyDelegate.setFillColor(color);
	}

	@Override
	public void set3dFormatDepth(int depth)
	{
		mPropertyDelegate.set3dFormatDepth(depth);
	}
	
	@Override
	public ObjectAPI.ObjectShadow getShadowStyle()
	{
		return mPropertyDelegate.getShadowStyle();
	}
	
	@Override
	public ObjectAPI.ObjectReflection getReflectionPreset()
	{
		return mPropertyDelegate.getReflectionPreset();
	}
	
	@Override
	public ObjectAPI.ReflectionInfo getReflectionInfo()
	{
		// A new ReflectionInfo is handed to the delegate on every call.
		return mPropertyDelegate.getReflectionInfo(new ObjectAPI.ReflectionInfo());
	}
	
	@Override
	public ObjectAPI.NeonInfo getNeonInfo()
	{
		// A new NeonInfo is handed to the delegate on every call.
		return mPropertyDelegate.getNeonInfo(new ObjectAPI.NeonInfo());
	}
	
	@Override
	public ObjectAPI.Object3dFormat get3dFormatPreset()
	{
		return mPropertyDelegate.get3dFormatPreset();
	}

	@Override
	public float get3dFormatDepth()
	{
		return mPropertyDelegate.get3dFormatDepth();
	}

	@Override
	public ObjectAPI.Object3dRotation get3dRotationPreset()
	{
		return mPropertyDelegate.get3dRotationPreset();
	}
	
	@Override
	public int getOpaticy()
	{
		return mPropertyDelegate.getOpaticy();
	}
	
	@Override
	public ObjectAPI.ObjectFillSelector getFillSelector()
	{
		return mPropertyDelegate.getFillSelector();
	}
	
	@Override
	public long getFillColor()
	{
		return mPropertyDelegate.getFillColor();
	}

	@Override
	public void setRotation(int angle, int rotateType)
	{
		mPropertyDelegate.setRotation(angle, rotateType);
	}

	@Override
	public void setResize(int nWidth, int nHeight, boolean bKeepAspectRatio)
	{
		mPropertyDelegate.setResize(nWidth, nHeight, bKeepAspectRatio);
	}

	@Override
	public void setMultiSelection(boolean bSet)
	{
		// true is sent as 1 and false as 0.
		if( bSet )
			mEvInterface.ISetMultiSelect( 1 );
		else
			mEvInterface.ISetMultiSelect( 0 );		
	}

	@Override
	public void setImgCropMode( int nType, int nKeepRatio )
	{
		// Both arguments pass to ISetCroppingMode unchanged.
		mEvInterface.ISetCroppingMode(nType, nKeepRatio);
	}
	
	@Override
	public void setObjectGroup(boolean bGroup)
	{
		// Grouping sends 1 and ungrouping sends 2, not 0.
		if( bGroup )
			mEvInterface.ISetFrameGroup( 1 );
		else
			mEvInterface.ISetFrameGroup( 2 );				
	}
	
	@Override
	public boolean isClickedSheetObject()
	{
		return mEvInterface.ISheetIsObjClicked();		
	}
}
