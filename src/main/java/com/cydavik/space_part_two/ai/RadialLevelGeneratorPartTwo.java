/*
 * Builds a random radial level from an array of ellipses read from JSON, placing planets on every
 * ellipse except the last. Each used ellipse's capacity comes from its perimeter and tolerance;
 * the planet count is drawn from that capacity, and each used ellipse gets at least one planet.
 * Teams, radii and evenly spaced slot angles are then chosen. The result is a flat float array of
 * four values per planet, and each ellipse's speed is written back into the array.
 */
package com.cydavik.space_part_two.ai;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.files.FileHandle;

import com.badlogic.gdx.math.MathUtils;

public class RadialLevelGeneratorPartTwo {

    /**
     * getPlanetsFromElipse reads this static field rather than the parameter of
     * generateLevel(Elipse[]); the two file-reading overloads assign it before generating.
     */
    public static RandomRadialLevelGenerator.Elipse elipses[];

    private static Json json = new Json();

    public static float[] generateLevel() {
        final FileHandle ellipsesFile = Gdx.files.local("Elipses/2-6119");
        return generateLevel(elipses = json.fromJson(RandomRadialLevelGenerator.Elipse[].class, ellipsesFile.readString()));
    } 

    private static Array<TarkimPlaneta>getPlanetsFromElipse(Array<TarkimPlaneta> fromArray,
                                                            RandomRadialLevelGenerator.Elipse elipse) {
        Array<TarkimPlaneta> tarkimAmmoArray = new Array<TarkimPlaneta>();
        for (TarkimPlaneta t : fromArray) {
            // Ellipses are matched by reference. Planets not yet placed still have elipseNum 0, so
            // they count toward ellipse 0.
            if (elipses[t.elipseNum] == elipse)
                tarkimAmmoArray.add(t);
        }

        return tarkimAmmoArray;
    }

    private static float sqr(float x) { return x * x; }

    // Ramanujan's approximation of the ellipse perimeter
    private static float perimeter(RandomRadialLevelGenerator.Elipse elipse) {
        // For a circle, a equals b, so h is 0 and the result is PI * 2a, the exact circumference.
        float h = sqr(elipse.a - elipse.b) / sqr(elipse.a + elipse.b);
        return MathUtils.PI * (elipse.a + elipse.b) *
                (1 + ((3 * h) / (10.0f + (float) Math.sqrt(4 - 3 * h))));
    }

    public static float[] generateLevel(FileHandle elipsesFile) {
        return generateLevel(elipses = json.fromJson(RandomRadialLevelGenerator.Elipse[].class, elipsesFile.readString()));
    }

    public static float[] generateLevel(RandomRadialLevelGenerator.Elipse elipses[]) {

        int numPlanets = 0;

        for (int i = 0; i < elipses.length - 1; i++) {
            RandomRadialLevelGenerator.Elipse elipse = elipses[i];
            // Capacity is floor(perimeter / (tolerance * 6)) - 1. For example, a perimeter of 60
            // with tolerance 2 gives 5 - 1 = 4.
            numPlanets += (int) (perimeter(elipse) / (elipse.tolerance * 6)) - 1;
        }

        // The count starts from a base of max(used ellipses, 4) and adds a random amount up to
        // half the capacity minus that base. For example, a total capacity of 20 with base 4 gives
        // random(6), so 4 to 10 planets.
        numPlanets = Math.max(elipses.length - 1, 4) + MathUtils.random(numPlanets / 2 - (Math.max(elipses.length - 1, 4)));

        // random(2) is inclusive, so there are 2 to 4 teams.
        final int numTeams = MathUtils.random(2) + 2;

        Array<TarkimPlaneta> planets = new Array<TarkimPlaneta>();

        for (int i = 0; i < numPlanets; i++)
            planets.add(new TarkimPlaneta());

        Array<TarkimPlaneta> tarkimAmo = new Array<TarkimPlaneta>(planets);

        // Each used ellipse first takes one distinct random planet, which guarantees no used
        // ellipse is left empty.
        for (int i = 0; i < elipses.length - 1; i++) {
            TarkimPlaneta p = tarkimAmo.random();
            p.elipseNum = i;
            tarkimAmo.removeValue(p, true);
        }

        // The remaining planets go to random used ellipses. When the chosen ellipse is over
        // capacity, i is decremented so the same planet tries again.
        for (int i = 0; i < tarkimAmo.size; i++) {

            final TarkimPlaneta triported = tarkimAmo.get(i);
            final int randElips =  MathUtils.random(elipses.length - 2);
            final RandomRadialLevelGenerator.Elipse elipse = elipses[randElips];
            Array<TarkimPlaneta> planetsInEllipse = getPlanetsFromElipse(planets, elipse);
            int numPlanetsInElipse = (int) (perimeter(elipse) / (elipse.tolerance * 6)) - 1;
            if (numPlanetsInElipse >= planetsInEllipse.size)
                triported.elipseNum = randElips;
            else
                i--;
        }

        Array<TarkimPlaneta> planetsCopy = new Array<TarkimPlaneta>(planets);

        // Every team from 1 to numTeams is given one distinct starting planet.
        for (int i = 1; i <= numTeams; i++) {
            TarkimPlaneta picked = planetsCopy.random();
            picked.teamID = i;
            planetsCopy.removeValue(picked, true);
        }

        for (TarkimPlaneta p : planetsCopy) {
            // Each other planet has a one-in-four chance of joining a random team; otherwise it
            // keeps team 0.
            if (MathUtils.randomBoolean() && MathUtils.randomBoolean())
                p.teamID = MathUtils.random(numTeams - 1) + 1;
        }

        for (int i = 0; i < elipses.length - 1; i++) {
            Array<TarkimPlaneta> planetsInEllipse = getPlanetsFromElipse(planets, elipses[i]);
            // Angular slots here omit the -1. For example, a perimeter of 60 with tolerance 2
            // gives 5 slots 72 degrees apart.
            int numPlanetsInElipse = (int) (perimeter(elipses[i]) / (elipses[i].tolerance * 6));

            for (TarkimPlaneta p : planetsInEllipse) {
                // Planet radius is drawn from 0.8 up to the ellipse's tolerance.
                p.radius = MathUtils.random(0.8f, elipses[i].tolerance);
            }

            float ellipseVisibleSlots = numPlanetsInElipse;
            float rad = 360.0f / ellipseVisibleSlots;
            System.out.println("is vis " + ellipseVisibleSlots * rad);
            for (int j = 0; j < planetsInEllipse.size; j++) {
                // A planet lands on a random slot and is redrawn, by decrementing j, when it falls
                // within 0.99 of a slot width of an earlier planet, so planets on one ellipse take
                // distinct slots.
                planetsInEllipse.get(j).alphaAngle = MathUtils.random(numPlanetsInElipse - 1) * rad;
                if (planetsInEllipse.get(j).alphaAngle > 359)
                    System.out.println("alpha angle is bigger and it is bullshit " + planetsInEllipse.get(j).alphaAngle);
                for (int k = 0; k < j; k++) {
                    if (Math.abs(planetsInEllipse.get(j).alphaAngle - planetsInEllipse.get(k).alphaAngle) < 0.99f * rad) {
                        j--;
                        break;
                    }
                }
            }
        }

        for (RandomRadialLevelGenerator.Elipse e : elipses)
            e.speed = 10178.76f / (float) Math.pow(perimeter(e), 1.50f);


        // Each planet takes four values: radius, ellipse index, angle in degrees and team id, at
        // offsets i*4 through i*4+3.
        final float[] levelData = new float[planets.size * 4];
        for (int i = 0; i < planets.size; i++) {
            final TarkimPlaneta p = planets.get(i);
            levelData[i * 4] = p.radius;
            levelData[i * 4 + 1] = p.elipseNum;
            levelData[i * 4 + 2] = p.alphaAngle;
            levelData[i * 4 + 3] = p.teamID;
        }

        return levelData;
    }

    private static class TarkimPlaneta {
        int elipseNum, teamID;
        float alphaAngle, radius;
    }

}
