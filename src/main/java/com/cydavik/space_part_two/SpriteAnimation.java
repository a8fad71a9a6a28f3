/*
 * Cycles through a fixed sprite array at a set frame rate. Update adds up elapsed time, and
 * getCurrentSprite turns it into a frame index that wraps around.
 */
package com.cydavik.space_part_two;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteAnimation {
    private Sprite[] sprites;
    private int framesPerSecond;
    private float timer=0;

    public SpriteAnimation(Sprite[] sprites, int framesPerSeconds){
        this.sprites = sprites;
        framesPerSecond = framesPerSeconds;
    }

    public Sprite getCurrentSprite(){
        // At 10 fps with 4 sprites, a timer of 0.35 gives frame 3, and 0.45 wraps to frame 0.
        return sprites[(int)(timer*framesPerSecond)%sprites.length];
    }

    public Sprite[] getSprites(){
        return sprites;
    }

    public void update(float dt){
        timer+=dt;
    }

}
