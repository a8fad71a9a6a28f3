/*
 * Walks back from a won level 1 over one running game, and the methods depend on their name order.
 * a_ wins level 1 and opens its info, b_ goes back to the level grid and tries locked, finished
 * and new levels, and c_ goes back to the galaxy list. d_ calls the progress rules directly.
 */
package com.cydavik.space_part_two.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.menu.states.PlayLevelState;

import game.LevelProgress;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** J6, J5 and J3, walked back from a won level 1: its info, the level grid, the galaxy list. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GalaxyJobTest extends GalaxyPlayer {

    @Test
    public void a_levelInfoShowsBestTimeRankAndTopTimes() {
        startAtLevelOne();
        // Gives the win at most 30 seconds.
        playToWin(30);
        tap("apps");
        seconds(3);
        assertEquals("LevelInfoState", top());
        assertTrue(texts().toString(), texts().contains("1 of 1"));
        assertTrue(texts().contains("Pilot"));
        assertTrue(texts().contains("1."));
        // The best time is shown as hours, minutes and two-digit seconds.
        assertTrue(texts().stream().anyMatch(t -> t.matches("00:00:\\d\\d")));
    }

    @Test
    public void b_pickLevel() {
        back();
        seconds(1.5f);
        assertEquals("SystemSelectState", top());
        assertTrue(windowTitles().contains("MILKY WAY"));
        // Nothing opens for a locked level, so the grid stays on top.
        tap("level_locked");
        seconds(1.5f);
        assertEquals("a locked level does nothing", "SystemSelectState", top());
        tap("1");
        seconds(1.5f);
        assertEquals("a completed level opens its info", "LevelInfoState", top());
        back();
        seconds(1.5f);
        // A level that has never been played starts at once, and PlayLevelState.instance(2)
        // reports level 2.
        tap("2");
        seconds(1.5f);
        assertEquals("a new level starts at once", "PlayLevelState", top());
        assertEquals(2, LevelManager.currentLevel.index);
        assertEquals(2, PlayLevelState.instance(2).getLevelNum());
        back();
        seconds(1.5f);
        // Two backs from play reach level 2's info, which shows "No time." because level 2 was
        // never finished.
        back();
        seconds(1.5f);
        assertEquals("LevelInfoState", top());
        assertTrue(texts().contains("LEVEL 2"));
        assertTrue(texts().contains("No time."));
        back();
        seconds(1.5f);
    }

    @Test
    public void c_browseGalaxies() {
        back();
        seconds(1.5f);
        assertEquals("GalaxySelectState", top());
        // Both later galaxies are listed as locked, while CARINA opens its level grid.
        assertTrue(texts().contains("TADPOLE - LOCKED"));
        assertTrue(texts().contains("HYDRUS - LOCKED"));
        tap("CARINA");
        seconds(1.5f);
        assertEquals("SystemSelectState", top());
        assertTrue(windowTitles().contains("CARINA"));
        back();
        seconds(1.5f);
        tap("TADPOLE - LOCKED"); // the store stand-in answers unpaid: the galaxy stays locked
        seconds(1.5f);
        // The galaxy list is still second on the state stack after the tap.
        assertEquals("GalaxySelectState", stack().get(1));
        assertTrue(LevelProgress.isGalaxyLocked(2));
    }

    /** The rules the level grid and the win screen rest on. */
    @Test
    public void d_progressRules() {
        // For level 1, 9.5 s earns 3, 12 s earns 2 and 15 s earns 1.
        assertEquals(3, LevelProgress.computeRating(1, 9.5f));
        assertEquals(2, LevelProgress.computeRating(1, 12f));
        assertEquals(1, LevelProgress.computeRating(1, 15f));
        assertEquals(0, LevelProgress.getLevelRating(2));
        // The best time keeps the smallest: 50 is a record, 60 is not, 40 replaces 50.
        assertTrue(LevelProgress.saveBestTime(7, 50f));
        assertFalse("a slower time is no record", LevelProgress.saveBestTime(7, 60f));
        assertTrue(LevelProgress.saveBestTime(7, 40f));
        assertEquals(40f, LevelProgress.getBestTime(7), 0f);
        assertTrue(LevelProgress.isLevelLocked(9));
        // Once level 8 has been passed to unlockLevel, level 9 is no longer locked.
        LevelProgress.unlockLevel(8);
        assertFalse(LevelProgress.isLevelLocked(9));
        assertTrue("not a galaxy's end", LevelProgress.isLevelBlocked(19));
        assertTrue("Carina follows Milky Way", LevelProgress.isLevelBlocked(20));
        assertFalse("Hydrus (locked) follows Andromeda", LevelProgress.isLevelBlocked(40));
        assertFalse("Tadpole is last", LevelProgress.isLevelBlocked(60));
    }
}
