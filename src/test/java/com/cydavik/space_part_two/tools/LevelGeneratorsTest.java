/*
 * Checks two level generators on plain data. Random layouts are checked for planet bounds, size,
 * team and spacing. The radial generator's orbits, read from its static arrays, are checked for
 * nesting. Elipse rings are written as JSON to a temporary file, and the planets that
 * RadialLevelGeneratorPartTwo places on them are checked.
 */
package com.cydavik.space_part_two.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.cydavik.space_part_two.ai.RadialLevelGeneratorPartTwo;
import com.cydavik.space_part_two.ai.RandomLevelGenerator;
import com.cydavik.space_part_two.ai.RandomRadialLevelGenerator;
import com.cydavik.space_part_two.ai.RandomRadialLevelGenerator.Elipse;

import java.io.File;

import org.junit.Test;

/** The level generators that need no GL: plain layouts, and orbits that nest without overlapping. */
public class LevelGeneratorsTest {

    @Test
    public void randomLevelPlacesNPlanetsInsideItsBoundsWithTeams() {
        for (int round = 0; round < 20; round++) {
            // The 20 rounds ask for 5 to 15 planets, then 5 to 13 again.
            int n = 5 + round % 11;
            float[] level = RandomLevelGenerator.generateRandomLevel(n);
            // Each planet takes five floats, and the test reads the first four as x, y, radius and
            // team.
            assertEquals(5 * n, level.length);
            boolean player = false, enemy = false;
            for (int i = 0; i < level.length; i += 5) {
                assertTrue(level[i] >= 0 && level[i] <= 80 && level[i + 1] >= 0 && level[i + 1] <= 40);
                assertTrue(level[i + 2] >= 1.27f && level[i + 2] <= 4);
                // Team 1 counts as the player and any higher team as an enemy; a layout passes
                // only with at least one of each.
                player |= level[i + 3] == 1;
                enemy |= level[i + 3] > 1;
                // Starting at i + 5 checks each pair once. Centres must be at least twice the
                // summed radii apart, so radii 2 and 3 need a distance of 10.
                for (int j = i + 5; j < level.length; j += 5)
                    assertTrue(Math.hypot(level[i] - level[j], level[i + 1] - level[j + 1])
                            >= 2 * (level[i + 2] + level[j + 2]));
            }
            assertTrue(player && enemy);
        }
    }

    @Test
    public void storedOrbitSetNestsWithoutOverlap() {
        // The generator's results live in static arrays, so they are emptied first to keep
        // whatever earlier tests left out of the size checks.
        RandomRadialLevelGenerator.polygonsMin.clear();
        RandomRadialLevelGenerator.polygonsMax.clear();
        RandomRadialLevelGenerator.normalPolygon.clear();
        RandomRadialLevelGenerator.generateLevel();
        assertEquals(6, RandomRadialLevelGenerator.polygonsMin.size);
        assertEquals(6, RandomRadialLevelGenerator.normalPolygon.size);
        assertNested(RandomRadialLevelGenerator.star, RandomRadialLevelGenerator.polygonsMin,
                RandomRadialLevelGenerator.polygonsMax);
    }

    @Test
    public void orbitFileBecomesPlanetsOnItsOrbits() throws Exception {
        // The third ring has tolerance 0, so no planet on it can pass the 0.8-to-tolerance check
        // below; that is why only orbits 0 and 1 may appear.
        Elipse[] set = {ring(40, 40, 10, 12, 2), ring(40, 40, 25, 22, 2.5f), ring(40, 40, 4, 4, 0)};
        File file = File.createTempFile("elipses", ".e");
        try {
            new Json().toJson(set, new FileHandle(file));
            for (int round = 0; round < 20; round++) {
                float[] data = RadialLevelGeneratorPartTwo.generateLevel(new FileHandle(file));
                Elipse[] read = RadialLevelGeneratorPartTwo.elipses;
                assertEquals(3, read.length);
                boolean player = false, enemy = false;
                boolean[] used = new boolean[2];
                // Each planet takes four floats: a value bounded by its orbit's tolerance, the
                // orbit index, an angle in degrees and the team.
                for (int i = 0; i < data.length; i += 4) {
                    int orbit = (int) data[i + 1];
                    assertTrue(orbit == 0 || orbit == 1);
                    used[orbit] = true;
                    assertTrue(data[i] >= 0.8f && data[i] <= read[orbit].tolerance);
                    assertTrue(data[i + 2] >= 0 && data[i + 2] < 360);
                    player |= data[i + 3] == 1;
                    enemy |= data[i + 3] > 1;
                    // Planets on one orbit must not share an angle, and the comparison is exact
                    // float equality.
                    for (int j = i + 4; j < data.length; j += 4)
                        if (data[j + 1] == orbit)
                            assertFalse("two planets share a slot", data[j + 2] == data[i + 2]);
                }
                assertTrue(used[0] && used[1] && player && enemy);
                // The ring built with 10 and 12 must move faster than the one built with 25 and
                // 22.
                assertTrue(read[0].speed > read[1].speed);
            }
        } finally {
            file.delete();
        }
    }

    static Elipse ring(float x, float y, float a, float b, float tolerance) {
        Elipse e = new Elipse(x, y, a, b);
        e.tolerance = tolerance;
        return e;
    }

    /** The star lies inside every orbit's inner edge, and every two orbit bands lie one inside the other. */
    static void assertNested(Elipse star, Array<Polygon> inner, Array<Polygon> outer) {
        Polygon starPolygon = RandomRadialLevelGenerator.polygonFromElipse(star, true, 15);
        for (int i = 0; i < inner.size; i++) {
            assertTrue(RandomRadialLevelGenerator.isPolygonInsidePolygon(starPolygon, inner.get(i)));
            // The loop skips only i == j, so every pair is checked in both orders, and the message
            // names the two orbits.
            for (int j = 0; j < inner.size; j++)
                if (i != j)
                    assertFalse(i + " overlaps " + j, RandomRadialLevelGenerator.doPolygonPairsCollide(
                            inner.get(i), outer.get(i), inner.get(j), outer.get(j)));
        }
    }
}
