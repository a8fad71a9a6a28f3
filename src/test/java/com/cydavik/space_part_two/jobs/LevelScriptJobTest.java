/*
 * Loads galaxy levels by index and checks that the level script each one starts has changed the
 * loaded entities in the expected way. load builds a level from LevelRegistry, then destroys the
 * current level and loads the new one inside asInput. It returns the Level data so that counts and
 * radii can be compared with LevelManager's live lists. first and assertNoUpgrade pick out and
 * probe single planets. The one test runs its loads in a fixed sequence on one game started by
 * startAtLevelOne, and level 8 is loaded right after level 9 on purpose.
 */
package com.cydavik.space_part_two.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydavik.space_part_two.LevelLoader;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.entities.ExplosivePlanet;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.serializables.Level;

import game.LevelRegistry;

import tasks.TutorialPlanetTask;

import org.junit.Test;

/** The level scripts that LevelLoader.loadLevel starts through LevelRegistry.runTrigger (tasks/*). */
public class LevelScriptJobTest extends GalaxyPlayer {

    /**
     * The Level is created before asInput so that the caller keeps the data that was loaded.
     * Destroying the current level first keeps the entities of the previous load out of
     * LevelManager's lists.
     */
    static Level load(int index) {
        Level level = LevelRegistry.createGalaxyLevel(index);
        asInput(() -> {
            LevelManager.destroyLevel();
            LevelLoader.loadLevel(level);
        });
        return level;
    }

    /**
     * Returns the first matching planet in iteration order. If no planet has that owner, it throws
     * AssertionError naming the owner, so the test fails with a readable message.
     */
    static Planet first(Iterable<? extends Planet> planets, int owner) {
        for (Planet p : planets) if (p.getOwnerID() == owner) return p;
        throw new AssertionError("no planet of owner " + owner);
    }

    /**
     * Population is raised to the maximum before upgrade(), so an upgrade level still at 0 shows
     * the upgrade being refused, not a lack of population.
     */
    static void assertNoUpgrade(Planet p) {
        p.setPopulation(p.getMaxPopulation());
        p.upgrade();
        assertEquals(0f, p.getUpgradeLevel(), 0f);
    }

    @Test
    public void scriptsChangeTheirLevels() {
        startAtLevelOne();

        Level level = load(3); // UpgradeThirdOwnerPlanetTask
        // An unchanged count shows that the script changed an existing planet rather than adding
        // one.
        assertEquals(level.planets.length, LevelManager.planets.size);
        assertEquals(2f, first(LevelManager.planets, 3).getUpgradeLevel(), 0f);

        level = load(9); // LockPlanetUpgradesTask: an orbiting planet stays an orbiting one
        assertEquals(level.radialPlanets.length, LevelManager.radialPlanets.size);
        assertEquals(level.planets.length, LevelManager.planets.size);
        // peek() returns the last orbiting planet in the array. Its owner must be above 1, so it
        // is not one of the player's owner-1 planets.
        Planet locked = LevelManager.radialPlanets.peek();
        assertTrue(locked.getOwnerID() > 1);
        assertNoUpgrade(locked);

        level = load(8); // TutorialPlanetTask after LockPlanetUpgradesTask
        assertEquals(level.planets.length, LevelManager.planets.size);
        assertNoUpgrade(first(LevelManager.planets, 2));

        // The planet count is taken before TutorialPlanetTask runs a second time. An equal count
        // afterwards means the task replaced the orbiting player planet instead of adding another.
        load(5); // TutorialPlanetTask on a level whose player planets orbit: the planet is swapped, not doubled
        int planets = allPlanets().size;
        asInput(() -> new TutorialPlanetTask(() -> {}).run());
        assertEquals(planets, allPlanets().size);

        level = load(16); // ResetLevelTask adds the explosive planet
        // The extra 1 is the explosive planet, which is the last one in the list, as peek()
        // checks.
        assertEquals(level.planets.length + 1, LevelManager.planets.size);
        assertTrue(LevelManager.planets.peek() instanceof ExplosivePlanet);

        level = load(18);
        assertEquals(2f, first(LevelManager.planets, 4).getUpgradeLevel(), 0f);

        level = load(41); // owner 1 planets grow by a fifth
        // The expected radius is the data radius times 1.2. For a data radius of 5, the loaded
        // owner-1 planet must have radius 6 within 0.001.
        assertEquals(level.planets[1].radius * 1.2f, first(LevelManager.planets, 1).getRadius(), 0.001f);
    }
}
