/*
 * Locates views for directional focus moves. Both searches walk child views in order and consider
 * only those that are VISIBLE and have some part on screen. One returns the first focusable view
 * depth-first. The other gathers every focusable view lying in a given direction from a reference
 * rectangle, using isToDirectionOf for the geometry.
 */
package com.privenex.accessory;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.SearchView;

import java.util.ArrayList;

public class AccessoryUtil {

    /**
     * True when any part of the view is visible on screen; the rect that gets filled in is
     * discarded.
     */
    static public boolean isInScreen(View view) {
        Rect viewRect = new Rect();
        return view.getGlobalVisibleRect(viewRect);
    }

    static View findFirstFocusableView(ViewGroup target) {
        if(target == null)
            return null;

        View view;
        Rect viewRect = new Rect();
        int count = target.getChildCount();
        for(int i=0; i < count; ++i) {
            view = target.getChildAt(i);

            if(view.getVisibility() != View.VISIBLE || view.getGlobalVisibleRect(viewRect) == false)
                continue;

            // A focusable descendant wins over its focusable parent group; the group itself is
            // returned only if none of its children qualify.
            if(view instanceof ViewGroup) {
                View childView = findFirstFocusableView((ViewGroup)view);
                if(childView != null)
                    return childView;
                if(view.isFocusable() == false)
                    continue;
            } else if(view.isFocusable() == false)
                continue;

            return view;
        }
        return null;
    }

    static void findFocusableViewToDirection(ViewGroup parent, ArrayList<View> viewList, int direction, Rect targetRect, int resursiveCount) {
        if(parent == null || viewList == null)
            return;

        View view;
        Rect viewRect = new Rect();
        int count = parent.getChildCount();
        for(int i=0; i < count; ++i) {
            view = parent.getChildAt(i);

            if(view.getVisibility() != View.VISIBLE || view.getGlobalVisibleRect(viewRect) == false)
                continue;

            // Scroll containers and search boxes are never collected even when focusable; like
            // unfocusable groups, they are searched for focusable children instead.
            // Groups that are not themselves in the direction are still searched, since a group
            // spanning the reference rect can hold children that are.
            if(isToDirectionOf(direction, targetRect, viewRect) && (view.isFocusable() == true) && ((view instanceof HorizontalScrollView) == false) && ((view instanceof SearchView) == false)) {
                viewList.add(view);
            } else if(view instanceof ViewGroup) {
                findFocusableViewToDirection((ViewGroup)view, viewList, direction, targetRect, resursiveCount + 1);
            }
        }
    }

    /*
     * targetRect가 sourceRect 기준으로 direction 방향에 있는지 판별한다.
     */
    private static boolean isToDirectionOf(int direction, Rect sourceRect, Rect targetRect) {
        // Called with the reference rect first and the candidate second. Left and right also
        // require vertical overlap, while up and down only compare edges. Example: reference
        // (100,100,200,150) and candidate (20,120,80,140) for FOCUS_LEFT give 100>=20, 150>=120
        // and 100<=140, so the result is true. Any other direction value gives false.
        switch(direction) {
            case View.FOCUS_LEFT:
                return (sourceRect.left >= targetRect.left) && (sourceRect.bottom >= targetRect.top) && (sourceRect.top <= targetRect.bottom);
            case View.FOCUS_UP:
                return sourceRect.top >= targetRect.bottom;
            case View.FOCUS_RIGHT:
                return (sourceRect.right <= targetRect.right) && (sourceRect.bottom >= targetRect.top) && (sourceRect.top <= targetRect.bottom);
            case View.FOCUS_DOWN:
                return sourceRect.bottom <= targetRect.top;
        }
        return false;
    }

}
