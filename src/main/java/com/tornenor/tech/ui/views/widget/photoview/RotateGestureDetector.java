/*
 * Turns two-finger movement into rotation steps. Each move measures the angle of the line through
 * the first two pointers and reports the change since the previous event, using the midpoint of
 * those pointers as the focus.
 */
package com.tornenor.tech.ui.views.widget.photoview;

import android.view.MotionEvent;

public class RotateGestureDetector {

    private static final int MAX_ROTATION_DEGREES = 120;

    private RotateListener listener;
    private float firstX, firstY;
    private float secondX, secondY;
    private float currentSlope, previousSlope;

    public RotateGestureDetector(RotateListener listener) {
        this.listener = listener;
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Whenever the event counts exactly two pointers, the current line becomes the new
            // baseline, so a change in the set of fingers isn't reported as rotation.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2)
                    previousSlope = calculateSlope(event);
                break;

            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    currentSlope = calculateSlope(event);
                    double degrees = Math.toDegrees(Math.atan(currentSlope)) - Math.toDegrees(Math.atan(previousSlope));
                    // atan keeps angles between -90 and 90, so a line turning past vertical jumps
                    // by about 180 degrees. Steps larger than 120 are not reported, but the
                    // baseline still moves on.
                    if(Math.abs(degrees) <= MAX_ROTATION_DEGREES)
                        listener.onRotate((float) degrees,(secondX + firstX)/2,(secondY + firstY)/2);
                    previousSlope = currentSlope;
                }
                break;
        }
    }

    /**
     * Also saves both pointer positions for the midpoint. A vertical line divides by zero, and the
     * resulting infinite slope gives an atan of 90 degrees.
     */
    private float calculateSlope(MotionEvent event) {
        firstX = event.getX(0);
        firstY = event.getY(0);
        secondX = event.getX(1);
        secondY = event.getY(1);
        return (secondY - firstY) / (secondX - firstX);
    }
}
