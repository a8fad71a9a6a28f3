/*
 * Lets the tween engine animate four sprite properties: alpha, size, uniform scale and position.
 * getValues reports each property's current value, and how many slots it fills. setValues writes
 * the interpolated values back, and its slot count must match.
 */
package com.cydavik.space_part_two.animation.accessors;

import com.badlogic.gdx.graphics.g2d.Sprite;

import aurelienribon.tweenengine.TweenAccessor;

public class SpriteAccessor implements TweenAccessor<Sprite> {
    public static final int ALPHA = 0;
    public static final int SIZE = 1;
    public static final int SCALE = 2;
    public static final int POSITION = 3;

    @Override
    public int getValues(Sprite sprite, int type, float[] newValues) {
        switch (type)
        {
            case ALPHA:
                newValues[0] = sprite.getColor().a;
                return 1;
            case SIZE:
                // Size is tweened as one value: it is read from the height, and setValues applies
                // it to both width and height, so the sprite ends up square.
                newValues[0] = sprite.getHeight();
                return 1;
            case SCALE:
                // Scale is read from X only, and setValues applies one uniform scale to both axes.
                newValues[0] = sprite.getScaleX();
                return 1;
            case POSITION:
                newValues[0] = sprite.getX();
                newValues[1] = sprite.getY();
                // Position is the only type that fills two slots, for x and y.
                return 2;

            // An unknown type reports zero values, and setValues then leaves the sprite unchanged.
            default: return 0;

        }

    }

    @Override
    public void setValues(Sprite sprite,int type,float[] newValues)
    {
        switch (type)
        {
            case ALPHA:
                sprite.setAlpha(newValues[0]);
                break;
            case SIZE:
                sprite.setSize(newValues[0],newValues[0]);
                break;
            case SCALE:
                sprite.setScale(newValues[0]);
                break;
            case POSITION:
                sprite.setPosition(newValues[0],newValues[1]);
                break;
        }
    }

}
