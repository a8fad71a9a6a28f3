/*
 * Extends the libGDX Sprite with two effects. Every color set on it is multiplied by the static
 * atmosphereColor, which all instances share. When jelly rotation is on, each rotate call then
 * pulls the four corners toward the origin point, each corner by its own rotation-driven factor,
 * so the quad wobbles as it turns.
 */
package com.cydavik.space_part_two.lib_extentions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import com.badlogic.gdx.math.MathUtils;

public class AtmosphericSprite extends Sprite {

    private boolean jellyRotation = false;

    /**
     * Read only inside setColor, so a change here tints a sprite from its next setColor call on;
     * colors set earlier keep the old tint.
     */
    public static Color atmosphereColor = new Color(1f,1f,1f,1f);

    public AtmosphericSprite(Sprite sprite) {
        super(sprite);
        // Goes through the override below, so a new sprite starts out tinted by atmosphereColor
        // instead of plain white.
        this.setColor(1f, 1f, 1f, 1f);
    }

    @Override
    public void rotate(float amountInDegrees) {

        if(jellyRotation) {
            super.rotate(amountInDegrees);

            final float[] vertices = getVertices();

            // Each corner gets its own factor from the rotation, at a different rate and depth, so
            // the corners move out of step. For example, 0 from MathUtils.sin gives 0.98 and 1 gives 1.0.
            final float rotatorVertice1 = MathUtils.sin(getRotation() * 0.83f) * 0.02f + (1 - 0.02f);
            final float rotatorVertice2 = MathUtils.sin(getRotation() * 0.35f) * 0.01f + (1 - 0.01f);
            final float rotatorVertice3 = MathUtils.sin(getRotation() * 0.72f) * 0.015f + (1 - 0.015f);
            final float rotatorVertice4 = MathUtils.sin(getRotation() * 0.6f) * 0.017f + (1 - 0.017f);

            // Corners scale about the world point (x + originX, y + originY), the same point the
            // sprite rotates around.
            final float spriteX = getX();
            final float spriteY = getY();
            final float originX = getOriginX();
            final float originY = getOriginY();

            final float vertice1X = vertices[SpriteBatch.X1];
            final float vertice1Y = vertices[SpriteBatch.Y1];

            // Moves corner 1 along its line to the origin point: with factor 0.98, a corner 100
            // units away ends up 98 units away. The factors never exceed 1, so corners only move
            // inward.
            vertices[SpriteBatch.X1] = rotatorVertice1 * (vertice1X - spriteX - originX) + spriteX + originX;
            vertices[SpriteBatch.Y1] = rotatorVertice1 * (vertice1Y - spriteY - originY) + spriteY + originY;

            final float vertice2X = vertices[SpriteBatch.X2];
            final float vertice2Y = vertices[SpriteBatch.Y2];

            vertices[SpriteBatch.X2] = rotatorVertice2 * (vertice2X - spriteX - originX) + spriteX + originX;
            vertices[SpriteBatch.Y2] = rotatorVertice2 * (vertice2Y - spriteY - originY) + spriteY + originY;

            final float vertice3X = vertices[SpriteBatch.X3];
            final float vertice3Y = vertices[SpriteBatch.Y3];

            vertices[SpriteBatch.X3] = rotatorVertice3 * (vertice3X - spriteX - originX) + spriteX + originX;
            vertices[SpriteBatch.Y3] = rotatorVertice3 * (vertice3Y - spriteY - originY) + spriteY + originY;

            final float vertice4X = vertices[SpriteBatch.X4];
            final float vertice4Y = vertices[SpriteBatch.Y4];

            vertices[SpriteBatch.X4] = rotatorVertice4 * (vertice4X - spriteX - originX) + spriteX + originX;
            vertices[SpriteBatch.Y4] = rotatorVertice4 * (vertice4Y - spriteY - originY) + spriteY + originY;

        } else super.rotate(amountInDegrees);
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        // Alpha passes through untouched and only red, green and blue are scaled, e.g. r 0.5 with
        // atmosphereColor.r 0.8 stores 0.4.
        super.setColor(atmosphereColor.r * r, atmosphereColor.g * g, atmosphereColor.b * b, a);
    }

    /**
     * Takes effect on the next rotate call.
     */
    public void setJellyRotation(boolean en){
        jellyRotation = en;
    }

}
