// Stand-in for the collage-views library's MultiTouchListener (not served here): a small
// replacement with which one finger drags the view and two fingers scale and turn it.
package com.thuytrinh.android.collageviews;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY, lastSpan, lastAngle;
    private boolean dragStarted;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragStarted = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The drag restarts from wherever the remaining finger is on its next move.
                dragStarted = false;
                if (event.getPointerCount() >= 2) {
                    float[] points = inParent(view, event);
                    lastSpan = span(points);
                    lastAngle = angle(points);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float[] points = inParent(view, event);
                    float span = span(points), angle = angle(points);
                    if (lastSpan > 0 && span > 0) {
                        float scale = view.getScaleX() * span / lastSpan;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    view.setRotation(view.getRotation() + angle - lastAngle);
                    lastSpan = span;
                    lastAngle = angle;
                } else {
                    if (dragStarted) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    dragStarted = true;
                }
                break;
        }
        return true;
    }

    /** The first two pointers, mapped from the view's own (scaled, turned) space to its parent's. */
    private static float[] inParent(View view, MotionEvent event) {
        float[] points = {event.getX(0), event.getY(0), event.getX(1), event.getY(1)};
        view.getMatrix().mapPoints(points);
        return points;
    }

    private static float span(float[] p) {
        return (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
    }

    private static float angle(float[] p) {
        return (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
    }
}
