/*
 * A matrix maps the drawable onto the view. initZoom sets it to a centred fit and remembers that
 * scale. Pinch and double-tap go through zoom(), and drags through onScroll; both end in
 * fitBounds, which re-centres or clamps the picture and applies the matrix. Zoom is always
 * measured against the fit scale, so 1 means fitted.
 */
package com.fennorix.psdhmapp.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that fits its picture to the view and lets the user pinch (up to 4x), drag and double-tap (2x / back
 * to fit) it. A single tap goes to the OnViewTapListener. While zoomed in, the parent pager only gets a sideways
 * drag once the picture is at its edge.
 */
public class MZoomImageView extends ImageView {
    /**
     * Upper limit, relative to the fit scale.
     */
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    /**
     * Scratch buffer shared by getZoom, onScroll and initZoom, so reads must follow the latest
     * matrix change.
     */
    private final float[] values = new float[9];
    /**
     * The matrix scale at a full fit; getZoom divides by it.
     */
    private float fitScale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnViewTapListener onViewTapListener;

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public MZoomImageView(Context context) {
        this(context, null);
    }

    public MZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is needed for setImageMatrix to show.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is the change since the last scale event, and zoom() clamps the
                // running total.
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(MZoomImageView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The small margin above 1 absorbs float drift, so a fitted picture goes to 2x and
                // anything larger resets.
                if (getZoom() > 1.01f) {
                    initZoom();
                } else {
                    zoom(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // During a pinch, finger movement is not also applied as a drag.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                matrix.getValues(values);
                // Remembers x before the move, to see whether fitBounds undid it.
                float oldX = values[Matrix.MTRANS_X];
                matrix.postTranslate(-distanceX, -distanceY);
                fitBounds();
                matrix.getValues(values);
                // At the edge a sideways drag is handed back to the pager.
                if (values[Matrix.MTRANS_X] == oldX && Math.abs(distanceX) > Math.abs(distanceY)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        this.onViewTapListener = onViewTapListener;
    }

    /**
     * Back to the whole picture fitted and centred in the view.
     */
    public void initZoom() {
        Drawable d = getDrawable();
        // Skips the fit when there is no drawable, no layout yet, or no intrinsic size, since the
        // ratios would be meaningless.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // CENTER scales evenly to fit inside and centres the picture. A 1000x500 image in a
        // 500x500 view gets scale 0.5 and is moved down 125.
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.getValues(values);
        // The scale is even, so x alone gives it.
        fitScale = values[Matrix.MSCALE_X];
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture resets the zoom. Before layout the width is 0, so onLayout does the fit
        // later.
        initZoom();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refits only when the size or position changed, so a plain relayout keeps the user's
        // zoom.
        if (changed) {
            initZoom();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // On each new touch, a zoomed picture keeps the pager from taking the drag, while a
            // fitted one lets it page.
            getParent().requestDisallowInterceptTouchEvent(getZoom() > 1.01f);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Taking every event keeps the detectors fed for the whole gesture.
        return true;
    }

    private float getZoom() {
        matrix.getValues(values);
        // With a fit scale of 0.5 and a current scale of 1.0, the zoom is 2.
        return values[Matrix.MSCALE_X] / fitScale;
    }

    private void zoom(float factor, float focusX, float focusY) {
        float zoom = getZoom();
        // Clamps so that the zoom after scaling stays between 1 and 4. At zoom 3, a factor of 2
        // becomes 4/3; at zoom 1, a factor of 0.8 becomes 1.
        factor = Math.max(1f / zoom, Math.min(factor, MAX_SCALE / zoom));
        // Scaling about the focus keeps the point under the fingers in place.
        matrix.postScale(factor, factor, focusX, focusY);
        fitBounds();
    }

    /**
     * Centres the picture on an axis where it is smaller than the view, else keeps the view covered.
     */
    private void fitBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0, dy = 0;
        if (rect.width() <= getWidth()) {
            // In a 500 wide view, a 300 wide picture at left 50 gets dx 50, which puts its left
            // edge at 100.
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            // A gap on the left is closed by moving the picture left.
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            // A gap on the right is closed by moving the picture right.
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        // One translate applies both axes, and then the matrix is shown.
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
