/*
 * Holds every live ship and a queue of bodies waiting for destruction, both in static lists.
 * sendSpaceships splits a soldier count into ships of one to three soldiers. A ship's destroy only
 * queues its body, which update removes from the physics world at the start of the next frame
 * before stepping the remaining ships.
 */
package com.cydavik.space_part_two;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.entities.Planet;

import com.badlogic.gdx.math.MathUtils;

public class SpaceshipFactory {
    /**
     * At a count of 160 or more, the single-ship chance drops to zero.
     */
    private static final float MAX_SHIP_RELEASE = 160.0f;
    private static Array<SpaceShip> spaceShips = new Array<>();
    private static Array<Body> spaceShipsToDestroy = new Array<>();

    /**
     * An identity check keeps a body from being queued twice.
     */
    public static void destroySpaceShip(SpaceShip spaceShip) {
        if(!spaceShipsToDestroy.contains(spaceShip.getBody(),true)) {
            spaceShipsToDestroy.add(spaceShip.getBody());
            spaceShips.removeValue(spaceShip,true);
        }
    }

        /**
         * A copy of the array is iterated because each destroy call removes its ship from
         * spaceShips.
         */
        public static void destroyEveryShip() {
        // Live ships are destroyed too, which queues their bodies for the loop below.
        for (SpaceShip spaceShip : spaceShips.toArray(SpaceShip.class))
            spaceShip.destroy();
        for (Body body : spaceShipsToDestroy)
            Box2DWorld.world.destroyBody(body);
        spaceShipsToDestroy.clear();
        spaceShips.clear();
    }


    public static void sendSpaceships(Planet sender, Planet reciver, int count) {
        // Owner 0 never sends ships.
        if (sender.getOwnerID() == 0) {
            return;
        }
        float SOLDIER_MASS_FOR_SPAWN_3 = 0.3f;

        // For a count of 40, ratio is 0.75 and singleShipChance is 0.525. A roll below 0.525 makes
        // a single ship, below 0.825 a pair, and otherwise a triple. Large sends therefore use
        // bigger ships.
        float ratio = 1 - (count / MAX_SHIP_RELEASE);


        if (ratio < 0) {
            ratio = 0;
        }
        float singleShipChance = ratio * 0.7f;
        while (count > 0) {
            // Below 3 only singles are made, and from 3 up any ship size still leaves at least
            // zero, so the soldiers sent always add up exactly to count.
            if (count < 3) {
                spaceShips.add(new SpaceShip(sender, reciver, 1));
                count--;
            } else {
                float rand = MathUtils.random();
                if (rand < singleShipChance) {
                    spaceShips.add(new SpaceShip(sender, reciver, 1));
                    count--;
                } else if (rand < SOLDIER_MASS_FOR_SPAWN_3 + singleShipChance) {
                    spaceShips.add(new SpaceShip(sender, reciver, 2));
                    count -= 2;
                } else {
                    spaceShips.add(new SpaceShip(sender, reciver, 3));
                    count -= 3;
                }
            }
        }

    }

    /**
     * Queued bodies are destroyed before ships are updated.
     */
    public static void update(float delta) {
        for (Body body: spaceShipsToDestroy)
            Box2DWorld.world.destroyBody(body);
        spaceShipsToDestroy.clear();


        for (SpaceShip spaceShip :
                spaceShips) {
            spaceShip.update(delta);
        }
    }

    public static void draw(SpriteBatch batch) {
        for (SpaceShip spaceShip :
                spaceShips) {
            spaceShip.draw(batch);
        }
    }

}
