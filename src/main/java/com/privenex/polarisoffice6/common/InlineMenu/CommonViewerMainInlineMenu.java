/*
 * Drives the viewer's main inline popup. setMainInlineMenuItem chooses the buttons and
 * updateSelectRect computes the rectangle the popup anchors to. Both branch in the same order on
 * the caret mode from EditAPI and the object type from mObjectProc. Caret modes 1, 2 and 4 are
 * tested before object type 2, so caret mode 6 is reached only when the object type is not 2.
 * doRunHyperlink opens the current hyperlink.
 */
package com.privenex.polarisoffice6.common.InlineMenu;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.privenex.engine.api.edit.EditAPI;
import com.privenex.engine.api.hyperlink.HyperLinkAPI;
import com.privenex.office.PhBaseDefine;
import com.privenex.office.baseframe.EvBaseViewerFragment;
import com.privenex.office.docview.object.BaseObjectProc;
import com.privenex.office.docview.object.PhObjectDefine;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;

public class CommonViewerMainInlineMenu extends MainInlineMenu {

    public CommonViewerMainInlineMenu(EvBaseViewerFragment fragment, View parent, BaseObjectProc objectProc) {
        super(fragment, parent, objectProc);
    }
    
    /**
     * Only this constructor creates the more menu, and it passes this popup as that menu's parent.
     */
    public CommonViewerMainInlineMenu(EvBaseViewerFragment fragment, View parent) {
        super(fragment, parent);
        mPopupMore = new CommonViewerMoreInlineMenu(fragment, this);
    }
    
    @Override
    protected void setMainInlineMenuItem() {
    	int nCaretMode 		= EditAPI.getInstance().getBwpOpInfo().nCaretMode;
    	int status 			= EditAPI.getInstance().getBwpOpInfo().nStatusOP;
    	int nStatusOPEx		= EditAPI.getInstance().getBwpOpInfo().nStatusOPEx;
    	
    	// Each branch adds button 1 only when the 0x400000 bit of nStatusOP is set. The one
    	// exception is caret mode 2 in FIND action mode, which adds it unconditionally.
    	if(nCaretMode == 1) {
    	    
    		if( ( status & 0x400000 ) != 0 ){
    			// view hyperlink
    			AddButton(1);
    		}
    		
    	} else if(nCaretMode == 2) {
    		
    	    if(mFragment.getActionMode() == PhBaseDefine.PhActionMode.FIND) {
                // find and replace
                AddButton(1);
            } else {
                
        		if( ( status & 0x400000 ) != 0 ){
        			// view hyperlink
        			AddButton(1);
        		}
        		
    		}
    	} else if(nCaretMode == 4) {
				
    		if( ( status & 0x400000 ) != 0 ){
    			AddButton(1);
    		}
			
		} else if(mObjectProc.getObjectType() == 2) {
			
			if( ( status & 0x400000 ) != 0 ){
    			AddButton(1);
    		}
			
		} else if(nCaretMode == 6) {
			
			int nObjectType = mObjectProc.getObjectType();
			
			// Object types 128 and 144 get no buttons and leave mIsShowMoreWindow unchanged.
			if ( (nObjectType != 128) &&
					nObjectType != 144) {
				
				boolean bAddHyperLink = true;

				// multi selection
				if ( nObjectType == 113 ) {
					// Button 16 needs the 0x400 status bit set and the 1 bit of nStatusOPEx clear.
					if ( (status & 0x400) != 0 && (nStatusOPEx & 1) != 1 ){
					    AddButton(16);
					}
					
					int nObjectCount = mObjectProc.getMultiInfo().nObjectCount;
					// A single item of type 14 or 6 in the selection is enough to suppress the
					// hyperlink button, which matches the single-object rule below.
					for(int i = 0; i < nObjectCount; i++) {
						 int objectTypeOfMulti = mObjectProc.getMultiInfo().mMultiItems[i].mObjectType;
						 
						 if ( objectTypeOfMulti == 14 ||
								 objectTypeOfMulti == 6 ) {
							 bAddHyperLink = false;
							 break;
						 }
					}
				}
				
				// view hyperlink
				if ( nObjectType != 14 && nObjectType != 6 && bAddHyperLink == true ) {
    				if( ( status & 0x400000 ) != 0 ){
                        AddButton(1);
                    }
				}
				
				// no more window for password-protected documents
				if ( nObjectType != 0 && nObjectType != 8
						&& (nObjectType != 10 ? nObjectType != 17
								: EvInterface.getInterface().IGetTextWrapType() != 1
										|| mObjectProc.getRectInfo().bRotationEnabled != 0)
						&& mFragment.getDocInfo().isPassword() ) {
					mIsShowMoreWindow = false;
				}
			}
		}
    }

    @Override
    protected void disableMultiSelectionMode() {
        // intentionally does nothing
    }
    
    @Override
    protected void doRunHyperlink() {
        HyperLinkAPI.HyperLinkInfo info = HyperLinkAPI.getInstance().getHyperLinkInfo();
        // Nothing happens when there is no hyperlink info or the link is not in use.
        if(info != null && info.bHLinkUsed) {
            String link = info.szHyperLink;
            // lower-case an upper-case "http" scheme
            if(link.startsWith("HTTP") || link.startsWith("Http")) {
                link = link.replaceFirst("H(TTP|ttp)", "http");            	
            }
            HyperLinkAPI.getInstance().runHyperlink(mActivity, link);
        }
    }
    
	@Override
	public boolean isShowEnabled() {
		return true;
	}
	
	@Override
	protected boolean updateSelectRect() {
		int nCaretMode = EditAPI.getInstance().getBwpOpInfo().nCaretMode;
		boolean isShowEnable = false;
		
		// Caret mode 1 anchors to the caret box, and mPopupType becomes 1 only when setRect
		// accepts that box.
		if(nCaretMode == 1){
	        EV.CARET_INFO caretInfo = EvInterface.getInterface().IGetCaretInfo_Editor();
        	if( setRect(caretInfo.nX, caretInfo.nY, caretInfo.nX+caretInfo.nWidth, caretInfo.nY+caretInfo.nHeight)){
	        	mPopupType = 1;
	        	isShowEnable = true;
	        }
	        
        	
        	// The caret is stored in mObjectProc only when it has a height.
        	if(caretInfo.nHeight>0){
        		mObjectProc.setCaretInfo(caretInfo);
        	}
        	// This area is invalidated whether or not setRect succeeded. It spans 30 px left and
        	// right of the caret x, 1 px above it and 50 px below its bottom.
        	Rect rc = new Rect(caretInfo.nX-30, caretInfo.nY-1, caretInfo.nX+30, caretInfo.nY+caretInfo.nHeight+50);
    		mParentView.invalidate(rc);
        } else if(nCaretMode == 2){
        	// Caret modes 2 and 4 and object type 2 all anchor to the object's start and end range
        	// points.
        	PhObjectDefine.OBJECT_INFO objectInfo = mObjectProc.getObjectInfo();
        	isShowEnable = setRect(objectInfo.startRangePoint.x, 
    			objectInfo.startRangePoint.y, 
    			objectInfo.endRangePoint.x, 
    			objectInfo.endRangePoint.y);
        } else if(nCaretMode == 4){
        	PhObjectDefine.OBJECT_INFO objectInfo = mObjectProc.getObjectInfo();
        	isShowEnable = setRect(objectInfo.startRangePoint.x, 
    			objectInfo.startRangePoint.y, 
    			objectInfo.endRangePoint.x, 
    			objectInfo.endRangePoint.y);
        } else if(mObjectProc.getObjectType() == 2){
        	PhObjectDefine.OBJECT_INFO objectInfo = mObjectProc.getObjectInfo();
        	isShowEnable = setRect(objectInfo.startRangePoint.x, 
    			objectInfo.startRangePoint.y, 
    			objectInfo.endRangePoint.x, 
    			objectInfo.endRangePoint.y);
        } else if(nCaretMode == 6){
			PhObjectDefine.OBJECT_INFO drawInfo = mObjectProc.getObjectInfo();
			Rect drawRect = new Rect();
            if( drawInfo.mBaseType == 2 ){
            	PhObjectDefine.OBJECT_RECT_INFO rectInfo = mObjectProc.getRectInfo();

            	// A rotated shape uses the axis-aligned box around its four corners turned by
            	// rotateAngle about the center, with the float coordinates truncated to int.
            	if(rectInfo.rotateAngle != 0)
            	{
            		// bounding box of the rotated corners and the rotate handle
            		PointF ptCenter = new PointF((rectInfo.startRangePoint.x + rectInfo.endRangePoint.x) / 2.0F, (rectInfo.startRangePoint.y + rectInfo.endRangePoint.y) / 2.0F);
            		PointF ptLeftTop = new PointF(rectInfo.startRangePoint.x, rectInfo.startRangePoint.y);
            		PointF ptRightTop = new PointF(rectInfo.endRangePoint.x, rectInfo.startRangePoint.y);
            		PointF ptRightbottom = new PointF(rectInfo.endRangePoint.x, rectInfo.endRangePoint.y);
            		PointF ptLeftBottom = new PointF(rectInfo.startRangePoint.x, rectInfo.endRangePoint.y);
            		PointF ptRotate = new PointF((ptRightTop.x + ptLeftTop.x) / 2, ptRightTop.y - 55);

            		ptLeftTop = 		BaseObjectProc.getRotatePoint(ptLeftTop, 		ptCenter,  rectInfo.rotateAngle);
            		ptRightTop = 		BaseObjectProc.getRotatePoint(ptRightTop, 		ptCenter,  rectInfo.rotateAngle);
            		ptRightbottom = 	BaseObjectProc.getRotatePoint(ptRightbottom, 	ptCenter,  rectInfo.rotateAngle);
            		ptLeftBottom = 	BaseObjectProc.getRotatePoint(ptLeftBottom, 	ptCenter,  rectInfo.rotateAngle);
            		ptRotate = 		BaseObjectProc.getRotatePoint(ptRotate, 		ptCenter,  rectInfo.rotateAngle);

            		int nRight = (int)Math.max(Math.max(ptLeftTop.x, ptRightTop.x), Math.max(ptRightbottom.x, ptLeftBottom.x));
            		int nLeft = (int)Math.min(Math.min(ptLeftTop.x, ptRightTop.x), Math.min(ptRightbottom.x, ptLeftBottom.x));
            		int nBottom = (int)Math.max(Math.max(ptLeftTop.y, ptRightTop.y), Math.max(ptRightbottom.y, ptLeftBottom.y));
            		int nTop = (int)Math.min(Math.min(ptLeftTop.y, ptRightTop.y), Math.min(ptRightbottom.y, ptLeftBottom.y));

            		// The handle point sits 55 px above the middle of the unrotated top edge, and
            		// it widens the box only when rotation is enabled.
            		if(rectInfo.bRotationEnabled != 0 )
            		{
            			if(ptRotate.x > nRight)
            			{
            				nRight = (int) ptRotate.x;
            			}
            			if(ptRotate.y > nBottom)
            			{
            				nBottom = (int) ptRotate.y;
            			}
            			if(ptRotate.x < nLeft)
            			{
            				nLeft = (int) ptRotate.x;
            			}
            			if(ptRotate.y < nTop)
            			{
            				nTop = (int) ptRotate.y;
            			}
            		}
            		drawRect.set(nLeft, nTop, nRight, nBottom);
            	}
            	else if( rectInfo.bRotationEnabled != 0 ){
            		// When the shape is unrotated but rotation is enabled, the top is raised 55
            		// px, so (10,100)-(110,200) becomes (10,45)-(110,200).
            		drawRect.set((int)rectInfo.startRangePoint.x, (int)rectInfo.startRangePoint.y - 55, 
                		(int)rectInfo.endRangePoint.x, (int)rectInfo.endRangePoint.y);
            	} else{
	        		drawRect.set((int)rectInfo.startRangePoint.x, (int)rectInfo.startRangePoint.y, 
	        				(int)rectInfo.endRangePoint.x, (int)rectInfo.endRangePoint.y);
            	}
        		
        		// mPopupType is set to 2 only here; otherwise it keeps its earlier value.
        		if(rectInfo.bRotationEnabled != 0)
        		{
        			mPopupType = 2;
        			
        		}
        	}
        	else if( drawInfo.mBaseType == 5 ){ // 멀티 셀렉트
        		drawRect.set(mObjectProc.getMultiSelectRect());
	        	
        	}else{
        		// With object type 0 the rect is empty at the view center, so a 1080 by 1920 view
        		// gives (540,960,540,960).
        		if(mObjectProc.getObjectType()==0)
        		{
        			// no object: use the center of the view
        			int nWidth = mParentView.getWidth();
		        	int nHeight = mParentView.getHeight();
		        	
		        	nWidth /= 2;
		        	nHeight /= 2;
		        	
        			drawRect.set(nWidth, nHeight, nWidth, nHeight);
	        	} else {
	        		drawRect.set(drawInfo.startRangePoint.x, drawInfo.startRangePoint.y, 
        					drawInfo.endRangePoint.x, drawInfo.endRangePoint.y);
	        	}
	        }
        	
            isShowEnable = setRect( drawRect.left, drawRect.top, drawRect.right, drawRect.bottom );
		}
		// Caret modes outside the branches above return false.
		return isShowEnable;
	}
	
}
