/*
 * Lets the tween engine animate a BoxBounds camera offset. The only supported type tweens three
 * values together: x offset, y offset and zoom offset. Any other type reads no values and writes
 * nothing.
 */
package com.cydavik.space_part_two.animation.accessors;

import com.cydavik.space_part_two.menu.BoxBounds;

import aurelienribon.tweenengine.TweenAccessor;

public class BoundedCameraAccessor implements TweenAccessor<BoxBounds> {

    public final static int TYPE_CINEMATIC = 1;


    @Override
    public int getValues(BoxBounds target, int tweenType, float[] returnValues) {
        switch (tweenType)
        {
            case TYPE_CINEMATIC:
                returnValues[0] = target.getPositionOffset().x;
                returnValues[1] = target.getPositionOffset().y;
                returnValues[2] = target.getZoomOffset();
                // The count of 3 tells the engine how many slots of the array to interpolate, and
                // it must match the three written in setValues.
                return 3;
            default:
                return 0;

        }
    }

    @Override
    public void setValues(BoxBounds target, int tweenType, float[] newValues)
    {
        switch (tweenType)
        {
            case TYPE_CINEMATIC:
                target.getPositionOffset().set(newValues[0],newValues[1]);
                // The position offset is changed in place, so anyone holding that vector sees the
                // new values.
                target.setZoomOffset(newValues[2]);

        }
    }
}
