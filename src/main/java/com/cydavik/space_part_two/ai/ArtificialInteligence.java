/*
 * Drives one team by timer: update counts down nextAction, and when it passes zero a new wait is
 * drawn and makeAnAction runs. An action collects the team's planets, sometimes upgrades one, and
 * otherwise sends ships from the team's planets closest to the nearest foreign planet. When the
 * level has suns, a Box2D ray cast filters out senders whose path is blocked. The ray callback and
 * isTrajectoryValid share the didHit flag.
 */
package com.cydavik.space_part_two.ai;

import com.badlogic.gdx.physics.box2d.RayCastCallback;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.Box2DWorld;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.entities.Planet;

import java.util.Comparator;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class ArtificialInteligence {

    private Array<Planet> myPlanets = new Array<Planet>();

    private PlanetComparator planetComparator = new PlanetComparator();
    private boolean didHit = false;
    private RayCastCallback rayBack = new RayCastCallback() {
        @Override
        public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
            // A fixture whose body has String user data counts as a blocker. Returning 0 ends the
            // ray cast at that fixture, and returning -1 makes Box2D ignore any other fixture.
            if (fixture.getBody().getUserData() instanceof String) {
                didHit = true;
                return 0;
            }
            return -1;
        }
    };

    private final int MAXPLANETSTOSELECT, TEAM, AILEVEL;
    private final float MAXACTIONTIME;

    private Array<Planet> planets;

    private float nextAction;

    ArtificialInteligence(Array<Planet> allPlanets, int difficultyLevel, int team) {
        this.AILEVEL = difficultyLevel;
        this.TEAM = team;
        // Higher levels act faster and send more planets. For example, level 5 gives 15 - 6.5 =
        // 8.5 seconds and 5 + 5/5 = 6 planets.
        MAXACTIONTIME = 15 - AILEVEL * 1.3f;
        MAXPLANETSTOSELECT = 5 + AILEVEL / 5;
        this.planets = allPlanets;
        // Each wait lies between two thirds of MAXACTIONTIME and all of it; with 8.5 seconds that
        // is about 5.67 to 8.5 seconds.
        nextAction = (2 * MAXACTIONTIME +
                MathUtils.random(MAXACTIONTIME)) / 3.0f;
    }

    private boolean considerUpgrading(Array<Planet> myPlanets) {
        // Half the time no upgrade is attempted. When no planet can be upgraded, random() returns
        // null and the caller attacks instead.
        if (MathUtils.randomBoolean())
            return false;
        Array<Planet> upgradable = new Array<Planet>();
        for (Planet p : myPlanets) {
            if (p.isUpgradeAvailable())
                upgradable.add(p);
        }
        Planet toUpgrade = upgradable.random();
        if (toUpgrade == null)
            return false;
        toUpgrade.upgrade();
        return true;
    }

    private boolean isTrajectoryValid(Planet from, Planet to) {
        // didHit must be reset before each cast, because the callback only ever sets it to true.
        didHit = false;
        Box2DWorld.world.rayCast(rayBack, from.getPosition(), to.getPosition());
        return !didHit;
    }


    private void makeAnAction() {
        myPlanets.clear();
        for (Planet p : planets) {
            if (p.getOwnerID() == TEAM)
                myPlanets.add(p);
        }
        if (myPlanets.size == 0)
            return;
        if (considerUpgrading(myPlanets))
            return;
        Planet toAttack = null;
        // Only targets closer than 1000 units count. Distance is measured from the first owned
        // planet, in the order of the planets array, not from each sender.
        float minDist = 1000;

        for (Planet p : planets) {
            float d = p.getPosition().dst(myPlanets.first().getPosition());
            if (d < minDist && p.getOwnerID() != TEAM) {
                toAttack = p;
                minDist = d;
            }
        }

        if (toAttack == null)
            return;
        // random(int) is inclusive, so with MAXPLANETSTOSELECT 6 between 1 and 7 planets are sent.
        int numPlanets = MathUtils.random(MAXPLANETSTOSELECT) + 1;

        // Sorting by squared distance to the target puts the closest senders first.
        myPlanets.sort(planetComparator.setOriginPlanet(toAttack));
        if (LevelManager.suns.size > 0) {
            int myPlanetsToAttack = numPlanets;
            for (int i = 0; i < numPlanets; i++) {
                // The ray runs from the target to the sender. A blocked planet among the first
                // numPlanets is skipped and not replaced by a farther one.
                if (i < myPlanets.size && isTrajectoryValid(toAttack, myPlanets.get(i))) {
                    if (myPlanetsToAttack > 0) {
                        myPlanetsToAttack--;
                        myPlanets.get(i).releaseSpaceShips(toAttack);
                    }
                }
            }
        } else {
            for (int i = 0; i < numPlanets; i++) {
                if (i < myPlanets.size)
                    myPlanets.get(i).releaseSpaceShips(toAttack);
            }
        }

    }

    public void update(float delta) {
        nextAction -= delta;
        if (nextAction < 0) {
            nextAction = (2 * MAXACTIONTIME + MathUtils.random(MAXACTIONTIME)) / 3.0f;
            makeAnAction();
        }

    }

    /**
     * setOriginPlanet must be called before sorting. The shared temp vector means one comparator
     * should serve one sort at a time.
     */
    public static class PlanetComparator implements Comparator<Planet> {

        private Planet originPlanet = null;

        private Vector2 temp = new Vector2();

        @Override
        public int compare(Planet p1, Planet p2) {
            return Float.compare(temp.set(originPlanet.getPosition()).dst2(p1.getPosition()),
                    temp.set(originPlanet.getPosition()).dst2(p2.getPosition()));
        }

        public PlanetComparator setOriginPlanet(Planet originPlanet) {
            this.originPlanet = originPlanet;
            return this;
        }
    }
}
