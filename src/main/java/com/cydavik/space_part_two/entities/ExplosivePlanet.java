/*
 * A planet that, once captured, sends out an expanding shockwave for ten seconds and then falls
 * back to no owner. Capture starts the explosion through changePlanetOwner. Each update then grows
 * and fades the population ring and attacks every level planet near the wave front, using a ship
 * created for this planet. It never releases ships or upgrades. The timer, the reserve counter and
 * the shared planet list tie the wave to frame time.
 */
package com.cydavik.space_part_two.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.SpaceShip;
import com.cydavik.space_part_two.animation.TweenManagerUniversal;

public class ExplosivePlanet extends Planet
{
    private boolean isExploding = false;
    private float timer =0.0f;
    private float deltaReserve = 0.0f;
    SpaceShip fakeShip = null;
    public ExplosivePlanet(float x,float y,float radius)
    {
        super(x,y,radius);
    }

    @Override
    public void attackPlanet(SpaceShip ship)
    {
        // Once it has an owner, any attack refills the population, so the planet cannot be drained
        // while it is exploding.
        super.attackPlanet(ship);
        if (getOwnerID()!=0)
            planetPopulation = maxPlanetPopulation;

    }


    @Override
    public void releaseSpaceShips(Planet target) {
        return;
    }

    @Override
    public void changePlanetOwner()
    {
        super.changePlanetOwner();

        if (getOwnerID()!=0)
        {
            // This ship stands for the planet in every attack the wave makes, so hits count as
            // coming from its owner.
            fakeShip = new SpaceShip(this,this,1,false);
            isExploding = true;
            timer = 0.0f;
            // Stopping the ring's running tweens keeps them from fighting the size and alpha that
            // update now sets each frame.
            TweenManagerUniversal.manager.killTarget(populationRing);

        }
    }

    @Override
    public void upgrade() {
        return;
    }

    @Override
    public void update(float deltaTime)
    {
        super.update(deltaTime);
        if (isExploding)
        {
            timer += deltaTime;
            // The reserve drains at 1.5 per second, and the loop below adds it back in steps of
            // 0.016, giving about 94 wave checks per second whatever the frame rate. With dt =
            // 0.016 the reserve goes -0.024, then -0.008, then 0.008, so two checks run.
            deltaReserve -= 1.5f*deltaTime;

            // The ring's diameter grows linearly: with radius 2 and timer 1 it is 2*2*20*1 = 80.
            populationRing.setSize(getRadius()*2*20.0f*timer,getRadius()*2*20.0f*timer);
            populationRing.setOriginCenter();
            populationRing.setPosition(getPosition().x-populationRing.getWidth()/2,getPosition().y-populationRing.getHeight()/2);
            populationRing.setScale(1.0f);
            // The alpha falls off quadratically, so at timer 5 it is 1 - 0.25 = 0.75 and at timer
            // 10 it reaches 0.
            populationRing.setAlpha(1.0f-(timer/10.0f)*(timer/10.0f));
            while (deltaReserve<0.0f)
            {
                deltaReserve += 0.016f;
                for (int i=0;i<LevelManager.planets.size;i++)
                {
                    Planet p = LevelManager.planets.get(i);
                    float dist = p.getPosition().dst(getPosition());
                    // The wave front sits at 16 units per second times the timer. A planet is hit
                    // if its centre lies within 6 units of it, so at timer 2 that means distances
                    // from 26 to 38, and a planet can be hit on several checks while the band
                    // passes over it.
                    if (Math.abs(dist - timer*16.0f)<6.0f)
                        p.attackPlanet(fakeShip);
                }
            }

            if (timer>10.0f)
            {
                isExploding = false;
                setOwnerID(0);
                // The owner is 0 by this point, so changePlanetOwner does not start another
                // explosion.
                changePlanetOwner();
            }
        }
    }
    @Override
    public void draw(SpriteBatch batch)
    {
        super.draw(batch);
    }
}
