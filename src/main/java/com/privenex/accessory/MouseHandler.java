/*
 * Handles mouse-specific input for views. It tells mouse key events apart, reads modifier keys
 * from motion events, and keeps a per-view map of right-click listeners. Pressed-state changes go
 * through setPressedState, and a Handler clears a view's pressed state when a
 * MSG_MOUSE_RIGHT_UP_FAKE message carrying that view arrives. Views queued in a recycle list are
 * later dropped from the listener map in one pass.
 */
package com.privenex.accessory;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.HashMap;

public class MouseHandler extends AccessoryHandler {

    public interface OnMouseRightButtonClickListener {
        boolean onMouseRightButtonClick(View v, float x, float y);
    }

    public interface OnMouseWheelEventListener {
        boolean onMouseWheel(View v, float vscroll);
    }

    private final int MSG_MOUSE_RIGHT_UP_FAKE = 101;

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates this object, which must therefore have one.
     */
    private Handler                                        m_oHandler;
    /**
     * Stays null until the first listener is registered.
     */
    private HashMap<View, OnMouseRightButtonClickListener>    m_oRightClick = null;

    /**
     * Views waiting to be removed from m_oRightClick by removeRecycleList.
     */
    private ArrayList<View>                                    m_oRecycleList;

    public MouseHandler(Activity activity) {
        super(activity);

        m_oRecycleList = new ArrayList<View>();

        m_oHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what) {
                    case MSG_MOUSE_RIGHT_UP_FAKE:
                        View target = (View)msg.obj;
                        setPressedState(target, false);
                        break;
                }
            }
        };
    }

    /*
     * 마우스에서 들어온 키 이벤트인지 판별한다.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Exact match: an event whose source combines the mouse bits with other source bits
        // returns false.
        return event.getSource() == InputDevice.SOURCE_MOUSE;
    }

    /*
     * MotionEvent의 CTRL KEY 클릭 여부를 반환한다.
     */
    static public boolean isCtrlPressed(MotionEvent event) {
       // META_CTRL_ON is set when either Ctrl key is held, so left and right are not told apart;
       // the Alt and Shift checks below behave the same way.
       return ((event.getMetaState() & KeyEvent.META_CTRL_ON) != 0);
    }

    /*
     * MotionEvent의 ALT KEY 클릭 여부를 반환한다.
     */
    static public boolean isAltPressed(MotionEvent event) {
        return ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0);
    }

    /*
     * MotionEvent의 SHIFT KEY 클릭 여부를 반환한다.
     */
    static public boolean isShiftPressed(MotionEvent event) {
       return ((event.getMetaState() & KeyEvent.META_SHIFT_ON) != 0);
    }

    private void removeRecycleList() {
        // With no map yet, nothing is removed and the queued views stay in the list.
        if(m_oRightClick == null)
            return;

        for(View one : m_oRecycleList)
            m_oRightClick.remove(one);
        m_oRecycleList.clear();
    }


    private void setPressedState(View target, boolean isPressed) {
        if(target == null)
            return;

        // Pressing applies only to views that react to clicks, or to direct children of a list
        // view, whose items are clicked through the list; other views are left unpressed. Release
        // only touches views that are currently pressed.
        if(isPressed) {

            // 해당 View가 Click 인지 판별한다.
            if(target.isClickable() || target.isLongClickable())
                target.setPressed(true);

            // Listview의 Item은 onClickEvent이다.
            else if((ViewGroup)target.getParent() instanceof AbsListView)
                target.setPressed(true);
        } else {
            if(target.isPressed())
                target.setPressed(false);
        }
    }

    /*
     * View에 오른쪽 클릭 이벤트 리스너를 설정, 해제한다.
     */
    public void setOnMouseRightButtonClickListener(View target, OnMouseRightButtonClickListener listener) {
        if(target == null)
            return;

        if(m_oRightClick == null)
            m_oRightClick = new HashMap<View, OnMouseRightButtonClickListener>();

        // A null listener unregisters the view, and a new listener replaces any earlier one for
        // the same view.
        if(listener == null)
            m_oRightClick.remove(target);
        else
            m_oRightClick.put(target, listener);
    }
}
