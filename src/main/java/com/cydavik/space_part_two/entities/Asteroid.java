/*
 * Shows a spinning asteroid sprite and keeps a circular Box2D sensor body at the same place.
 * Position and radius are stored together with the sprite and body. Changing the radius throws
 * away the body and builds a new one at the stored position, while changing the position just
 * moves the existing body. update only spins the sprite; nothing here moves the asteroid. destroy
 * must be called to remove the body from the world.
 */
package com.cydavik.space_part_two.entities;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.cydavik.space_part_two.AssetsProvider;
import com.cydavik.space_part_two.Box2DWorld;
import com.cydavik.space_part_two.lib_extentions.AtmosphericSprite;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class Asteroid
{
    private Vector2 position = new Vector2();
    private float radius = 0.0f;
    private float rotationSpeed = 0.0f;

    private Sprite asteroid = new AtmosphericSprite(AssetsProvider.getAsteroid());
    private Body bod;

    public Asteroid(float x,float y,float radius)
    {
        // The random value lies in [0,1), so the speed falls in [-25, 25) degrees per second. For
        // example, 0.52 gives (0.02)*50 = 1.0.
        rotationSpeed = (MathUtils.random()-0.5f)*50.0f;
        // Slow speeds are pushed out to magnitude 5 so every asteroid visibly turns, and 1.0
        // becomes 5.0. A speed of exactly zero stays zero, because signum(0) is 0.
        if (Math.abs(rotationSpeed)<5.0f)
            rotationSpeed = 5.0f*Math.signum(rotationSpeed);
        bod = Box2DWorld.createCircle(x,y,radius,false);
        bod.getFixtureList().first().setSensor(true);
        bod.getFixtureList().first().setUserData("SUN");
        bod.setUserData(new String("ASTEROID"));
        // setRadius, called last, destroys this body and creates the one that stays, so its labels
        // replace those set just above.
        setPosition(x,y);
        setRadius(radius);

    }

    public void setPosition(float x,float y)
    {
        position.set(x,y);
        // This centres the sprite using its current size, so the sprite is only centred correctly
        // once setRadius has sized it.
        asteroid.setPosition(position.x-asteroid.getWidth()/2,position.y-asteroid.getHeight()/2);

        bod.setTransform(x,y,0.0f);
    }

    public void setRadius(float radius)
    {
        this.radius = radius;
        asteroid.setSize(2*radius,2*radius);
        // The sprite spans the diameter, and setting the origin to its centre makes rotate spin it
        // in place.
        asteroid.setPosition(position.x-radius,position.y-radius);
        asteroid.setOriginCenter();

        if (bod!=null)
            Box2DWorld.world.destroyBody(bod);


        bod = Box2DWorld.createCircle(position.x,position.y,radius,false);
        bod.getFixtureList().first().setSensor(true);
        bod.getFixtureList().first().setUserData("ASTEROID");
        bod.setUserData(new String("SAULE"));
    }

    public void destroy()
    {
        Box2DWorld.world.destroyBody(bod);
    }

    public void draw(SpriteBatch batch)
    {
        asteroid.draw(batch);
    }

    public Vector2 getPosition() {
        return position;
    }

    public float getRadius() {
        return radius;
    }


    public void update(float deltaTime)
    {
        asteroid.rotate(rotationSpeed*deltaTime);
    }
}
