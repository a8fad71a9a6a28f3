/*
 * Holds one shared tween manager and registers how tweens read and write sprites and camera
 * bounds. init must run before update or any tween use, because until then the static manager is
 * null. It also registers the accessors that let tweens target those types.
 */
package com.cydavik.space_part_two.animation;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.cydavik.space_part_two.animation.accessors.BoundedCameraAccessor;
import com.cydavik.space_part_two.animation.accessors.SpriteAccessor;
import com.cydavik.space_part_two.menu.BoxBounds;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

public class TweenManagerUniversal
{
    public static TweenManager manager;

    public static void init()
    {
        manager  = new TweenManager();
        // Registering accessors here lets any Tween started later on a Sprite or BoxBounds find
        // the right accessor.
        Tween.registerAccessor(Sprite.class,new SpriteAccessor());
        Tween.registerAccessor(BoxBounds.class,new BoundedCameraAccessor());
    }

    public static void update(float deltaTime)
    {
        // Advances every running tween by the elapsed frame time, so it must be called once per
        // frame.
        manager.update(deltaTime);
    }
}
