package com.mg.intelsatfrequencylist.Moduller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Image view for the coverage map: pinch to zoom, drag with one finger. Until the first touch the
 * scale type from the layout applies; then its matrix is taken over and changed by the gestures.
 */
public class TouchImageView extends AppCompatImageView {
    private Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (event.getPointerCount() == 1) {
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // A pinch belongs to the image, not to the ViewPager around it.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Drag from the finger that stays down, so lifting one finger of a pinch does not jump.
        int pointerIndex = (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0) ? 1 : 0;
        lastX = event.getX(pointerIndex);
        lastY = event.getY(pointerIndex);
        setImageMatrix(matrix);
        return true;
    }
}
