package com.cydavik.space_part_two.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Generic Drawable state for rendering to screen
 * @see GameStateManager
 */
public interface DrawableState {

    /**
     * Draws the state to the screen
     * @param spriteBatch The spritebatch with an open projection to render
     */
	public void draw(SpriteBatch spriteBatch);

    /**
     * Updates the state
     * @param delta time passed since the last update
     */
	public void update(float delta);

}
