/*
 * Wheel button whose float values are stored as integers scaled by 100, so 1.25 becomes 125.
 * addColumnData builds the list of choices from min, max, step and current value, selects the
 * current value and wires the gallery. The public updateData overloads rebuild the list with the
 * stored step, so initColumnFloat2 must run first to set mAddMountValue.
 */
package com.privenex.polarisoffice6.common;

import android.content.Context;
import android.util.AttributeSet;

import com.privenex.common.widget.CommonNumberInputPopupWindow;
import com.privenex.common.widget.WheelButton;

import java.util.ArrayList;

public class WheelButtonColumnCustom extends WheelButton {

    /**
     * Step between wheel entries, scaled by 100; only addColumnData sets it.
     */
    private int mAddMountValue;
    
    public WheelButtonColumnCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    }
    
    public WheelButtonColumnCustom(Context context) {
        super(context);
    }
    
    public void initColumnFloat2(float fMin, float fMax, float fAddData, float fValue, int nTitle) {
        
        addColumnData(fMin, fMax, fAddData, fValue, nTitle,
                mFontSizeCenter, mFontSizeSide, mVisibleViews);
    }
    
    private void addColumnData(float fMin, float fMax, float fAddData, float fValue, int nTitle, int nLeftSize, int nRightSize, int nVisibleViews) {
        
        m_nType = CommonNumberInputPopupWindow.INPUT_TYPE.FLOAT2;
        if( nTitle != -1 )
        {
            m_nTitle = nTitle;
            setTitle(m_nTitle, 0);
        }

        m_nMin = (int)(fMin * 100);
        m_nMax = (int)(fMax * 100);
        
        int nValue = (int)(fValue * 100);
        mAddMountValue = (int)(fAddData * 100);
        
        ArrayList<Integer> alData = createDataList(m_nMin, m_nMax, mAddMountValue, nValue);
        
        // nValue must appear in alData for this to be a valid index, since indexOf returns -1
        // otherwise.
        mCurrentSelection = alData.indexOf(nValue);
        mPrevSelectionIndex = mCurrentSelection;

        mGallery.initView(getContext(), alData, m_nType, nLeftSize, nRightSize, nVisibleViews, m_nWheelType);
        mGallery.setOnItemSelectListener(this);
        mGallery.setOnItemScrollListener(this);
        
        m_bNeedCallHandler = false;
        mGallery.getView().setCurrentPosition(mCurrentSelection);
        mGallery.setSelectionDirect(mCurrentSelection);
    }
    
    public void updateData(float fMin, float fMax, float fValue) {

        m_nMin = (int)(fMin * 100);
        m_nMax = (int)(fMax * 100);

        updateData(m_nMin, m_nMax, fValue);
    }
    
    private void updateData(int nDataMin, int nDataMax, float f2Value) {
        
        int nValue = (int)(f2Value * 100);
        ArrayList<Integer> alData = createDataList(m_nMin, m_nMax, mAddMountValue, nValue);
        mCurrentSelection = alData.indexOf(nValue);

        mGallery.getView().setData(alData);

        m_bNeedCallHandler = false;
        mGallery.getView().setCurrentPosition(mCurrentSelection);
        mGallery.setSelectionDirect(mCurrentSelection);

        // Resize the parent width.
        post(new Runnable() {
              public void run() {
                  if(getGallery().getView() == null) {
                      return;
                  }
                  getGallery().getView().setParentWidth(getGallery().getWidth());
              }
          });
    }
    
    public void updateData(float fValue) {
        
        updateData(m_nMin, m_nMax, fValue);
    }
    
    /**
     * Example with start 25, end 200, step 50 and insertVal 130. firstData is 50, which gives 25,
     * 50, 100, then 130 before 150, then 200. The next data value, 250, is above end, and 200 is
     * already in the list, so the list is returned.
     */
    private ArrayList<Integer> createDataList(int start, int end, int step, int insertVal){
    
        ArrayList<Integer> list = new ArrayList<Integer>();
        list.add(start);

        // the value after the start is the next multiple of 50
        int firstData = start / 50 * 50 + 50;
        int i = 0;
        while(true){
            int data = i * step + firstData;
            if(start < insertVal && data > insertVal) {
                list.add(insertVal);
            }
            if(data > end) {
                if(!list.contains(end)) {
                    list.add(end);
                }
                return list;
            }
            list.add(data);
            i++;
            // Moving start up to the last entry means insertVal is added only in the one gap that
            // holds it. It is never added again when it equals a grid value.
            start = data;
        }
    }
}
