package com.tallator_temp.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView of pages that zooms with a two-finger pinch. The pages are drawn scaled about the
 * pinch focus; while zoomed in, one finger pans sideways and the list still scrolls up and down.
 */
public class PinchToZoomRecyclerView extends RecyclerView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private ScaleGestureDetector scaleDetector;
    private float scale = MIN_SCALE;
    // Offset of the scaled content, always between (size - size * scale) and 0.
    private float posX;
    private float posY;
    private float lastTouchX;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public PinchToZoomRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PinchToZoomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinchToZoomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // dispatchDraw does the scaling, so it must run even with no background.
        setWillNotDraw(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Pages are drawn scaled, so the list and its pages get touches in content coordinates.
        Matrix toContent = new Matrix();
        contentToScreen().invert(toContent);
        MotionEvent content = MotionEvent.obtain(e);
        content.transform(toContent);
        boolean handled = super.dispatchTouchEvent(content);
        content.recycle();
        return handled;
    }

    private Matrix contentToScreen() {
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate(posX, posY);
        return m;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // A second finger starts a pinch: keep the gesture here rather than in a page.
        if (e.getPointerCount() > 1) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Pinch and pan work in screen coordinates.
        MotionEvent screen = MotionEvent.obtain(e);
        screen.transform(contentToScreen());
        scaleDetector.onTouchEvent(screen);

        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = screen.getX();
                activePointerId = e.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = e.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float x = screen.getX(index);
                if (!scaleDetector.isInProgress() && scale > MIN_SCALE) {
                    posX += x - lastTouchX;
                    clampPosition();
                    invalidate();
                }
                lastTouchX = x;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // When the tracked finger lifts, go on with the one that stays.
                int index = e.getActionIndex();
                if (e.getPointerId(index) == activePointerId) {
                    int other = index == 0 ? 1 : 0;
                    lastTouchX = screen.getX(other);
                    activePointerId = e.getPointerId(other);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }

        boolean pinching = scaleDetector.isInProgress() || e.getPointerCount() > 1;
        screen.recycle();
        if (pinching) {
            return true;
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(posX, posY);
        canvas.scale(scale, scale);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clampPosition();
    }

    private void clampPosition() {
        float minX = getWidth() - getWidth() * scale;
        float minY = getHeight() - getHeight() * scale;
        posX = Math.min(0f, Math.max(minX, posX));
        posY = Math.min(0f, Math.max(minY, posY));
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
            float ratio = newScale / scale;
            // Keep the point under the fingers where it is while the scale changes.
            float focusX = detector.getFocusX();
            float focusY = detector.getFocusY();
            posX = focusX - (focusX - posX) * ratio;
            posY = focusY - (focusY - posY) * ratio;
            scale = newScale;
            clampPosition();
            invalidate();
            return true;
        }
    }
}
