package com.tornenor.tech.ui.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates the view about one axis while moving it along Z. AXIS_X and AXIS_Y pick those axes, and
 * any other value, including null, rotates about Z.
 */
public class Rotate3dAnimation extends Animation {

    private final float fromDegrees; //Start angle of the rotation

    private final float toDegrees; //End angle of the rotation

    private final float centerX; //X coordinate of the rotation center

    private final float centerY; //Y coordinate of the rotation center

    private final float depthZ; // enter the depth of view by the depth value, as move along the Z axis

    private final boolean reverse; //To determine whether to move along the positive Z axis, or negative Z axis moves

    private Camera camera; //Camera instance camera

    private Byte axis;

    public static final Byte AXIS_X = (byte) 0;

    public static final Byte AXIS_Y = (byte) 1;

    public static final Byte AXIS_Z = (byte) 2;


    /**
     * Constructor Rotate3dAnimation class
     *
     * @param fromDegrees Start angle of the rotation
     * @param toDegrees   End angle of the rotation
     * @param centerX     X coordinate of the rotation center
     * @param centerY     Y coordinate of the rotation center
     * @param reverse     To determine whether to move along the positive Z axis, or negative Z axis moves
     */
    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, Byte axis, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.axis = axis;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The camera only exists after initialize, which the framework calls before any
        // transformation is applied.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // From 0 to 90 degrees, at an interpolatedTime of 0.5 this gives 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        // save and restore stop translations and rotations from piling up across frames.
        camera.save();
        // With depthZ 300 at time 0.25, reverse gives a Z offset of 75 and moves away. Without
        // reverse it gives 225 and comes back toward 0.
        if (reverse) {
            camera.translate(0.0f, 0.0f, depthZ * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depthZ * (1.0f - interpolatedTime));
        }
        if (AXIS_X.equals(axis)) {
            camera.rotateX(degrees);
        } else if (AXIS_Y.equals(axis)) {
            camera.rotateY(degrees);
        } else {
            camera.rotateZ(degrees);
        }
        camera.getMatrix(matrix);
        camera.restore();

        // Shifting before and after the rotation makes it turn about (centerX, centerY) rather
        // than the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

}
