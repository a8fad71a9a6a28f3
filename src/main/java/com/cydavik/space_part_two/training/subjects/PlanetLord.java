/*
 * Drives one team's planets from a neural network during training. activate rebuilds the list of
 * planets the team owns, then for each one sorts the shared planet list by the comparator centred
 * on that planet, copies eight entries into currentClosestPlanets and calls
 * activateForSinglePlanet. That method stores the planet and its neighbours in fields, encodes
 * them as 42 inputs and runs the network. The network's output listener then reads those same
 * fields to upgrade the planet or send ships at one neighbour. A Box2D ray cast, reporting through
 * the shared didHit flag, decides whether each neighbour counts as visible.
 */
package com.cydavik.space_part_two.training.subjects;

import trainer.TrainingSubject;

import com.badlogic.gdx.physics.box2d.RayCastCallback;

import neural.NetworkFactory;
import neural.NeuralNetwork;
import neural.OutputListener;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.Box2DWorld;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.ai.ArtificialInteligence;
import com.cydavik.space_part_two.entities.Planet;

import com.badlogic.gdx.math.Vector2;

public class PlanetLord implements TrainingSubject {
    private Planet currentPlanet;
    /**
     * Number of neighbouring planets encoded per decision; the input and output sizes are derived
     * from it.
     */
    private final int PLANET_BUFFER = 8;
    // Network layout: 2 inputs for the own planet plus 5 per nearby planet; 1 upgrade output plus 1 per nearby planet
    private static final int inputsPerPlanet = 5;
    /**
     * Equals 2 + PLANET_BUFFER * inputsPerPlanet = 2 + 8 * 5.
     */
    private static final int inputsCount = 42;
    private static final int outputCount = 9;
    private NeuralNetwork network;
    public Array<Planet> myPlanets = new Array<>();
    public Array<Planet> allPlanets;
    private Planet[] currentClosestPlanets = new Planet[PLANET_BUFFER];
    private ArtificialInteligence.PlanetComparator planetComparator = new ArtificialInteligence.PlanetComparator();
    private float rating;
    private int TEAM_NUM;
    /**
     * Acts on currentPlanet and currentClosestPlanets as set by activateForSinglePlanet, so both
     * must be assigned before process is called.
     */
    private OutputListener processor = new OutputListener() {
        @Override
        public void processOutput(float[] output) {
            if (output[0] > 0)
                currentPlanet.upgrade();
            // Scans from the highest output down, so only the highest-indexed positive output
            // sends ships: with outputs 3 and 5 positive, i reaches 5 first and ships go to
            // currentClosestPlanets[4].
            for (int i = PLANET_BUFFER; i > 0 ; --i) {
                if (output[i] > 0){
                    // The pre-decrement maps output index i (1 to 8) to neighbour index i - 1 (0
                    // to 7).
                    currentPlanet.releaseSpaceShips(currentClosestPlanets[--i]);
                    break;
                }
            }
        }
    };

    /**
     * Builds a random 42-42-9 network; setTeam runs first so allPlanets is filled before any
     * activate call.
     */
    public PlanetLord(int team, float diff){
        setTeam(team);
        network = new NeuralNetwork(NetworkFactory.createRandom(
                new int[]{inputsCount, inputsCount, outputCount}));
    }

    private boolean didHit = false;
    private RayCastCallback rayBack = new RayCastCallback() {
        @Override
        public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
            // Returning 0 stops the ray cast at the first body whose user data is a String, while
            // -1 ignores the fixture and lets the ray continue, so only String-tagged bodies
            // block.
            if (fixture.getBody().getUserData() instanceof String) {
                didHit = true;
                return 0;
            }
            return -1;
        }
    };


    private void activateForSinglePlanet(Planet currentPlanet, Planet[] planets){
        this.currentPlanet = currentPlanet;
        currentClosestPlanets = planets;
        float[] inputs = new float[inputsCount];

        inputs[0] = currentPlanet.getPopulation() / currentPlanet.getMaxPopulation();
        inputs[1] = currentPlanet.getUpgradeLevel();

        // Farthest neighbour, used to scale each distance into 0 to 1; neighbours at 50 and 200
        // give factors 0.25 and 1.
        float maxDist = 0;
        for (int i = 0; i < planets.length; i++) {
            float dist = currentPlanet.getPosition().dst(planets[i].getPosition());
            if (dist > maxDist)
                maxDist = dist;
        }

        for (int i = 0; i < PLANET_BUFFER; i++) {
            float distFactor = currentPlanet.getPosition().dst(planets[i].getPosition()) / maxDist;
            float popFactor = planets[i].getPopulation();
            // A neighbour with zero population counts as 1 to avoid dividing by zero: own
            // population 30 against 10 gives 3, against 0 gives 30.
            if (planets[i].getPopulation() == 0)
                popFactor = 1;
            popFactor = currentPlanet.getPopulation() / popFactor;
            float upgrLvlFactor = planets[i].getUpgradeLevel();
            // 1 = owned or occupied by this team, 0 = neutral, -1 = enemy
            float isEnemyPlanet = 0;
            if (planets[i].getOwnerID() == TEAM_NUM || planets[i].getOcupierId() == TEAM_NUM)
                isEnemyPlanet = 1;
            else if (planets[i].getOwnerID() == 0)
                isEnemyPlanet = 0;
            else
                isEnemyPlanet = -1;
            float isVisible = 1;

            if (!isTrajectoryValid(currentPlanet, planets[i]))
                isVisible = 0;

            // Neighbour i fills slots 2 + 5i to 6 + 5i; i = 7 uses 37 to 41, the last index of the
            // array.
            inputs[i * inputsPerPlanet + 2] = distFactor;
            inputs[i * inputsPerPlanet + 3] = popFactor;
            inputs[i * inputsPerPlanet + 4] = upgrLvlFactor;
            inputs[i * inputsPerPlanet + 5] = isEnemyPlanet;
            inputs[i * inputsPerPlanet + 6] = isVisible;
        }

        // Run the network; the output listener acts on the current planet
        network.process(inputs, processor);
    }

    /**
     * Clears didHit before casting so an earlier hit does not carry over.
     */
    private boolean isTrajectoryValid(Planet from, Planet to) {
        didHit = false;
        Box2DWorld.world.rayCast(rayBack, from.getPosition(), to.getPosition());
        return !didHit;
    }

    @Override
    public void activate() {
        myPlanets.clear();
        for (Planet planet : allPlanets) {
            if (planet.getOwnerID() == TEAM_NUM)
                myPlanets.add(planet);
        }
        if (myPlanets.size == 0) return;
        for (Planet planet : myPlanets) {
            // Sorting allPlanets in place does not disturb this loop, which iterates over
            // myPlanets.
            planetComparator.setOriginPlanet(planet);
            allPlanets.sort(planetComparator);
            // get(++i) increments before reading, so slot i receives sorted entry i + 1 and the
            // first sorted entry is skipped; allPlanets needs at least nine entries or get throws.
            for (int i = 0; i < PLANET_BUFFER; ) {
                currentClosestPlanets[i] = allPlanets.get(++i);
            }
            activateForSinglePlanet(planet, currentClosestPlanets);
        }
    }

    @Override
    public float getDifficulty() {
        return 0;
    }

    @Override
    public NeuralNetwork getNeuralNetwork() {
        return network;
    }

    @Override
    public float getRating() {
        return rating;
    }

    @Override
    public int getTeam() {
        return TEAM_NUM;
    }

    @Override
    public void setNeuralNetwork(NeuralNetwork nn) {
        this.network = nn;
    }

    public void setRating(float r) {
        rating = r;
    }

    /**
     * Also rebuilds allPlanets as LevelManager's radialPlanets followed by its planets, taking a
     * fresh snapshot on each call.
     */
    public void setTeam(int t) {
        TEAM_NUM = t;
        allPlanets = new Array<>(LevelManager.radialPlanets);
        allPlanets.addAll(LevelManager.planets);
    }
}
