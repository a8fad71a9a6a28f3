/*
 * A glowing sun made of a core sprite drawn with draw and a larger aura sprite drawn separately
 * with drawAura, so callers can layer them. A circular Box2D sensor body and a point light
 * attached to that body keep it in place. setRadius rebuilds the body and re-attaches the light,
 * so size, colour, light reach and collision circle always come from one radius. update spins both
 * sprites more slowly for bigger suns. destroy removes both the body and the light.
 */
package com.cydavik.space_part_two.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.cydavik.space_part_two.AssetsProvider;
import com.cydavik.space_part_two.Box2DWorld;
import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.lib_extentions.AtmosphericSprite;
import com.cydavik.space_part_two.lib_extentions.SmoothPointLight;

import com.badlogic.gdx.math.Vector2;

public class Sun
{
    private float radius;

    private Vector2 position = new Vector2();

    /**
     * The core is drawn 2.3 times the radius wide, a little larger than the collision circle.
     */
    private AtmosphericSprite sunSprite = new AtmosphericSprite(AssetsProvider.getSun());
    private AtmosphericSprite auraSprite;
    private Body bod;
    private SmoothPointLight light;

    public Sun(float x,float y,float radius)
    {
        sunSprite.setColor(1,1,1,0.9f);
        auraSprite = new AtmosphericSprite(AssetsProvider.getPlanetRing(4));
        auraSprite.setColor(1,1,1,1);
        // The aura turns at half the core's speed in update.
        auraSprite.setJellyRotation(true);
        bod = Box2DWorld.createCircle(x,y,radius,false);
        bod.getFixtureList().first().setSensor(true);
        bod.getFixtureList().first().setUserData("SUN");
        bod.setUserData("SAULE");

        // The light needs a body before it can be attached here, which is why a body is created
        // before setRadius replaces it.
        light = new SmoothPointLight(SpaceGamePartTwo.handler,500,this);
        light.setColor(0.85f,0.5f,0.5f,0.5f);
        // This reach holds only until setRadius sets it to 10·r² at the end of the constructor.
        light.setDistance(8.0f*radius*radius);
        light.setPosition(x,y);
        light.attachToBody(bod);


        // setPosition runs before setRadius, so the sprites are first centred with their default
        // size and then recentred once sized.
        setPosition(x,y);
        setRadius(radius);
    }

    public void destroy()
    {
        Box2DWorld.world.destroyBody(bod);
        light.remove(true);


    }

    public void setPosition(float x,float y)
    {
        position.set(x,y);
        sunSprite.setPosition(position.x-sunSprite.getWidth()/2,position.y-sunSprite.getHeight()/2);
        auraSprite.setPosition(position.x-auraSprite.getWidth()/2,position.y-auraSprite.getHeight()/2);

        // Only the existing body is moved; the light follows because it is attached to that body.
        bod.setTransform(x,y,0.0f);
    }

    public void setRadius(float radius)
    {
        this.radius = radius;
        sunSprite.setSize(2.3f*radius,2.3f*radius);
        sunSprite.setPosition(position.x-1.15f*radius,position.y-1.15f*radius);
        sunSprite.setOriginCenter();
        // Green and blue scale with the radius, so r = 9 gives white and r = 4.5 gives 0.85, a
        // warmer tint. Radii above 9 push these values past 1.
        sunSprite.setColor(1,0.7f+0.3f*radius/9.0f,0.7f+0.3f*radius/9.0f,1);
        auraSprite.setSize(3.2f*radius,3.2f*radius);
        auraSprite.setPosition(position.x-1.6f*radius,position.y-1.6f*radius);
        auraSprite.setOriginCenter();
        // The aura is redder than the core: with r = 4.5 its green and blue are 0.5.
        auraSprite.setColor(1,radius/9.0f,radius/9.0f,1);


        // The old body is destroyed before its replacement is made, so the world never keeps two
        // circles for one sun.
        if (bod!=null)
            Box2DWorld.world.destroyBody(bod);


        bod = Box2DWorld.createCircle(position.x,position.y,radius,false);
        bod.getFixtureList().first().setSensor(true);
        bod.getFixtureList().first().setUserData("SUN");
        bod.setUserData("SAULE");

        // The reach grows with the square of the radius: r = 3 gives 90 and r = 6 gives 360.
        light.setDistance(10.0f*radius*radius);
        // The light must be re-attached to the new body, or it would stay bound to the destroyed
        // one.
        light.attachToBody(bod);

    }

    public void update(float deltaTime)
    {
        // Sprite rotation is in degrees, so r = 5 at dt = 0.02 turns the core 0.4 degrees and the
        // aura 0.2. A radius of 0 would divide by zero.
        float rotationAngle = 100.0f*deltaTime/radius;
        sunSprite.rotate(rotationAngle);
        auraSprite.rotate(rotationAngle*0.5f);

    }



    public void draw(SpriteBatch batch)
    {
       sunSprite.draw(batch);
    }

    public void drawAura(SpriteBatch batch)
    {
      auraSprite.draw(batch);
    }


    public SmoothPointLight getLight() {
        return light;
    }

    public Vector2 getPosition() {
        return position;
    }

    public float getRadius() {
        return radius;
    }
}
