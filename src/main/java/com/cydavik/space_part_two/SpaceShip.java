/*
 * A ship carrying one to three soldiers between two planets, shown as a pooled sprite that follows
 * a Box2D sensor circle body. When built with setTogether, the constructor creates the body on the
 * home planet's rim with a random launch velocity and fades the tinted sprite in. Each update then
 * moves the sprite onto the body and pushes the body toward a random point on the target planet's
 * rim. The destroy method queues the body for removal through SpaceshipFactory and returns the
 * sprite to the pool, and it does nothing on a second call. Without setTogether the body stays
 * null, so update, getPosition and destroy need a body before they are called.
 */
package com.cydavik.space_part_two;

import game.UpgradeLevels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.cydavik.space_part_two.animation.TweenManagerUniversal;
import com.cydavik.space_part_two.animation.accessors.SpriteAccessor;
import com.cydavik.space_part_two.entities.Planet;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class SpaceShip {

    public static final float SPACESHIPSIZE = 0.07f;
    /**
     * Scaled by SOLDIER_COUNT when placing the sprite: a three-soldier ship is drawn 0.6 left and
     * 0.6 below the body position.
     */
    private final float offset = 0.2f;//sprite offset per soldier
    /**
     * Added to the velocity angle so the sprite's artwork faces the direction of travel.
     */
    private final float alpha = -90;//angle additional to sprites rotation
    private Sprite[] spaceships;
    private Sprite spaceship;

    /**
     * Also picks the pooled sprite, at index SOLDIER_COUNT - 1, and is forced to 3 for ships from
     * an over-populated planet.
     */
    private int SOLDIER_COUNT;

    /**
     * Between 0.07 and 0.10, or 0.12 higher for an over-populated home planet; it scales the
     * steering force in update.
     */
    private float speedEffectionCoef;
    private int PlayerID;
    private Body spaceshipBody;
    private Vector2 temp = new Vector2();
    /**
     * A point on the target's rim, relative to its centre, chosen once so ships spread around the
     * planet instead of converging on its centre.
     */
    private Vector2 targetPositionOffset = new Vector2();
    private Planet target;
    private Planet homePlanet;

    public SpaceShip(Planet homePlanet, Planet target,int soldierCount) {
        this(homePlanet,target,soldierCount,true);
    }


    boolean isDestroyed=false;

    /**
     * Scale and colour are reset before the sprite goes back to the pool because the constructor
     * randomises both. The release index must match the one used with getShip.
     */
    public void destroy(){
        if(isDestroyed)
            return;
        SpaceshipFactory.destroySpaceShip(this);
        spaceship.setScale(1);
        spaceship.setColor(1,1,1,1);
        PooledAssetProvider.releaseShip(spaceship,SOLDIER_COUNT-1);
        isDestroyed=true;
    }





    /**
     * Called every frame by SpaceshipFactory.update.
     */
    public void update(float dt) {

        Vector2 position = spaceshipBody.getPosition();
        Vector2 direction = spaceshipBody.getLinearVelocity();
        spaceship.setPosition(position.x - offset * SOLDIER_COUNT, position.y - offset * SOLDIER_COUNT);
        spaceship.setRotation(direction.angleDeg() + alpha);//span face corrections

        // The force points from the ship to the rim point as a unit vector scaled by the
        // coefficient and the owner's upgrade speed; PlayerID 1 reads index 0. For example, a
        // coefficient of 0.08 and a speed value v give a force of 0.08v.
        temp.set(target.getPosition())
                .add(targetPositionOffset)
                .sub(position)
                .nor()
                .scl(speedEffectionCoef * UpgradeLevels.speedValues[PlayerID - 1]);
        spaceshipBody.applyForceToCenter(temp, true);


    }

    /**
     * here is a magic
     * 1) building the body in given world
     * 2) building the spaceship sprite
     * 3) defining speed
     * 4) define direction vector
     */

    public SpaceShip(Planet homePlanet, Planet target,int soldierCount, boolean setTogether) {
        SOLDIER_COUNT = soldierCount;
        // MathUtils.random() is in [0,1), so the coefficient lands in [0.07, 0.10).
        speedEffectionCoef = MathUtils.random() * 0.03f + 0.07f;

        if (homePlanet.getPopulationRation() > Planet.SUPER_POPULATION_RATIO) {
            speedEffectionCoef += 0.12f;
            SOLDIER_COUNT = 3;
        }

        if (setTogether) {
            Vector2 pos = homePlanet.getPosition();
            // The radius comes from the soldierCount argument at 0.14 per soldier, so two soldiers
            // give 0.28.
            spaceshipBody = Box2DWorld.createCircle(pos.x, pos.y, soldierCount * 0.14f, true);
            spaceshipBody.setUserData(this);
            // Damping keeps the continuous steering force from building up unbounded speed.
            spaceshipBody.setLinearDamping(1f);
            // As a sensor, the fixture reports overlaps but gets no collision response, so ships
            // pass through each other and through planets.
            spaceshipBody.getFixtureList().first().setSensor(true);
        }
        this.target = target;
        this.homePlanet = homePlanet;

        spaceship = PooledAssetProvider.getShip(SOLDIER_COUNT - 1);
        spaceship.setOrigin(spaceship.getWidth() / 2, spaceship.getHeight() / 2);
        // A random scale from 1 to 1.5 varies ship sizes.
        spaceship.setScale(MathUtils.random() * 0.5f + 1f);

        Color c;
        if (homePlanet.getPopulationRation() > Planet.SUPER_POPULATION_RATIO) {//second type
            c = new Color(1f, 1f, 1f, 1f);
        } else {//first type
            switch (homePlanet.getOwnerID()) {
                case 1:
                    c = new Color(0.196078432f, 0.721568644f, 0.372549027f, 1f);
                    break;
                case 2:
                    c = new Color(0.7411765f, 0.1254902f, 0.19215687f, 1f);
                    break;
                case 3:
                    c = new Color(0.02745098f, 0.31764707f, 0.7372549f, 1f);
                    break;
                case 4:
                    c = new Color(0.8117647f, 0.5686275f, 0.31764707f, 1.0f);
                    break;
                default:
                    c = new Color(1f, 1f, 1f, 1f);
                    break;
            }
            // The team colour is blended 20% toward white, then each RGB channel is darkened by
            // the same random amount of up to 0.25, with alpha left alone.
            c=c.lerp(1.0f,1.0f,1.0f,1.0f,0.2f);
            float rand=-MathUtils.random()*0.25f;
            c.add(rand,rand,rand,0.0f);
        }

        spaceship.setColor(c);
        // Starts invisible and tweens to full opacity over 0.7 seconds.
        spaceship.setAlpha(0.0f);
        Tween.to(spaceship, SpriteAccessor.ALPHA, 0.7f)
                .target(1.0f)
                .start(TweenManagerUniversal.manager);
        // Gives a speed from 2 to 13, and the 1.8 exponent favours low values: a roll of 0.5 gives
        // about 11 * 0.287 + 2 ≈ 5.2.
        float speed = (float) ((11 * Math.pow(MathUtils.random(), 1.8)) + 2);

        if (setTogether) {
            // One random angle sets the launch velocity and the sprite's first rotation. The body
            // is then moved onto the home planet's rim along that same direction.
            temp.set(1, 0);
            temp.rotate(MathUtils.random(360f));
            spaceshipBody.setLinearVelocity(temp.x * speed, temp.y * speed);
            spaceship.setRotation(temp.angle() + alpha);//before spawn correction
            temp.scl(homePlanet.getRadius());
            spaceshipBody.setTransform(homePlanet.getPosition().x + temp.x, homePlanet.getPosition().y + temp.y, 0);
        }
        // A separate random angle picks where on the target's rim this ship aims.
        temp.set(1, 0);
        temp.rotate(MathUtils.random(360f));
        temp.scl(target.getRadius());
        targetPositionOffset.set(temp.x, temp.y);
        // Taken at launch, so a later change of the planet's owner does not change this ship's
        // side.
        PlayerID = homePlanet.getOwnerID();
    }

    public int getSoldierCount() {
        return SOLDIER_COUNT;
    }

    public void setSoldierCount(int solderCount) {
    }

    public Vector2 getPosition() {
        return spaceshipBody.getPosition();
    }

    public void draw(SpriteBatch batch) {
        spaceship.draw(batch);
    }

    public Body getBody() {
        return spaceshipBody;
    }

    public Planet getHomePlanet() {
        return homePlanet;
    }

    public int getPlayerID() {
        return PlayerID;
    }


}
