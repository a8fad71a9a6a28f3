/*
 * Shows one static full-screen backdrop with its own camera: setBackground fits a sprite to the
 * view and tweens it in over the previous one, draw renders both, and update spins the current
 * one. setBackground must run first, as draw, update and dispose read currentBackground unchecked.
 */
package com.cydavik.space_part_two;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cydavik.space_part_two.animation.TweenManagerUniversal;
import com.cydavik.space_part_two.animation.accessors.SpriteAccessor;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;

public class Background {

    static final float SIZE = 2000;
    private static boolean initialized;

    private static int currentBackgroundIndex;

    private static Sprite currentBackground, overlayBackground, oldBackground;
    private static OrthographicCamera cam;

    public static void draw(SpriteBatch batch) {
        batch.setProjectionMatrix(cam.combined);
        batch.begin();
        currentBackground.draw(batch);
        if (oldBackground != null)
            oldBackground.draw(batch);
        batch.end();
    }

    private static void initialize() {
        // The view is always 2000 units tall and its width follows the screen aspect (about 3556
        // on 1920x1080); centring the camera puts world origin at the bottom-left corner.
        cam = new OrthographicCamera(SIZE * Gdx.graphics.getWidth() / Gdx.graphics.getHeight(), SIZE);
        cam.position.set(cam.viewportWidth / 2f, cam.viewportHeight / 2f, 0);
        cam.update();
        initialized = true;
    }

    public static void setBackground(int index) {
        if (!initialized)
            initialize();
        currentBackgroundIndex = index;
        // The outgoing sprite is copied so it can fade from 1 to 0 while the new one fades in from
        // 0 over one second.
        if (currentBackground != null)
            oldBackground = new Sprite(currentBackground);
        Sprite tex = AssetsProvider.getBackground(index);
        tex.setSize(cam.viewportWidth, cam.viewportWidth * tex.getHeight() / tex.getWidth());
        tex.setScale(1.2f);
        // Centres the sprite vertically when its aspect-kept height differs from the view height.
        tex.setPosition(0, -0.5f * (tex.getHeight() - cam.viewportHeight));
        tex.setAlpha(0);
        tex.setOriginCenter();
        currentBackground = tex;

        overlayBackground = new Sprite(tex);
        overlayBackground.setScale(1.35f);

        Tween.to(currentBackground, SpriteAccessor.ALPHA, 1)
                .target(1)
                .start(TweenManagerUniversal.manager);
        if (oldBackground != null)
            Tween.to(oldBackground, SpriteAccessor.ALPHA, 1).delay(0.1f).target(0).start(TweenManagerUniversal.manager);
    }

    public static void setRadialLevelBackground(int levelIndex) {
        // Cycles levels through eight slots, skipping 5: level 0 gives 2, level 3 gives (3+2)%8=5,
        // which is above 4 and so becomes index 6; results are 0–4 and 6–8.
        int cycledIndex = (levelIndex + 2) % 8;
        setBackground(cycledIndex > 4 ? cycledIndex + 1 : cycledIndex);
    }

    public static void setRegularLevelBackground(int levelIndex) {
        int cycledIndex = (levelIndex + 2) % 8;
        setBackground(cycledIndex > 4 ? cycledIndex + 1 : cycledIndex);
    }

    public static void dispose() {
        currentBackground.getTexture().dispose();
    }

    public static OrthographicCamera getCamera() {
        return cam;
    }

    public static int getCurrentBackgroundIndex() {
        return currentBackgroundIndex;
    }

    public static void setMenuBackground() {
        setBackground(17);
    }

    public static void update(float delta) {
        // Sprite rotation is in degrees, so the backdrop turns one degree per second of frame
        // time.
        currentBackground.rotate(delta);
    }
}
