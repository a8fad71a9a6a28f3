/*
 * Checks the fill on galaxy level 6 in a fixed name order over one running game. a_ opens level 6
 * by writing its unlock preference, drops a planet below its maximum by attacking, fills it and
 * wins without a score. b_ restarts the level and finds no fill left. c_ moves the refill time
 * into the past, which grants a fill, and then checks that tapping a full planet keeps it. d_
 * stops the server and expects the fill to be refused. The fill count and refill time are read
 * from the game's own preferences.
 */
package com.cydavik.space_part_two.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import game.GameSettings;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.entities.Planet;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** J14: the daily fill on galaxy level 6; then the server time decides a free fill; no server, no fill. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FillJobTest extends GalaxyPlayer {

    /** The game's own GeneralPrefs: one fetched through Gdx.app after the first test method does not see its writes. */
    static Preferences general() {
        return GameSettings.getPrefs();
    }

    static Planet firstOwn() {
        // Owner 1 is the player's team. A level without such a planet fails the calling test.
        for (Planet p : allPlanets()) if (p.getOwnerID() == 1) return p;
        throw new AssertionError("no own planet");
    }

    static Planet firstNeutral() {
        // Owner 0 marks a neutral planet.
        for (Planet p : allPlanets()) if (p.getOwnerID() == 0) return p;
        throw new AssertionError("no neutral planet");
    }

    @Test
    public void a_fillAPlanetAndWinWithoutScore() throws Exception {
        startAtLevelOne();
        tap("pause");
        seconds(1.5f);
        tap("apps");
        seconds(1.5f);
        tap("yes");
        seconds(1.5f);
        // Writing and flushing the completion preference makes level 6 tappable on the level grid
        // that back returns to.
        Gdx.app.getPreferences("levelCompletionPrefs").putBoolean("level_locked_6", false).flush(); // level 6 unlocked
        back();
        seconds(1.5f);
        tap("6");
        seconds(3);
        assertEquals(6, LevelManager.currentLevel.index);
        Planet own = firstOwn();
        // Sending ships out leaves the source below its maximum, so the fill then has something to
        // do.
        attack(own, firstNeutral());
        seconds(0.5f);
        assertTrue(own.getPopulation() < own.getMaxPopulation());

        tap("world_up");
        seconds(1);
        assertTrue(texts().toString(), texts().contains("Select a planet to fill the population to the maximum (Available once per day)"));
        tap(own);
        seconds(0.2f);
        // One less than the maximum is allowed, so the check holds even if the population does not
        // land exactly on the maximum.
        assertTrue(own.getPopulation() >= own.getMaxPopulation() - 1);
        assertEquals(0, general().getInteger("fills"));
        // The timestamp is in seconds and must lie more than an hour after now, so the fill cannot
        // be used again at once.
        assertTrue(general().getLong("refill_timestamp") > System.currentTimeMillis() / 1000L + 3600);
        assertTrue(LevelManager.powerUsed);

        tap("X1");
        playToWin(120);
        assertEquals("LocalWonState", top());
        assertTrue(texts().contains("! No score submitted due to refill !"));
        // No best time is saved for level 6, and the server's top five for level 6 does not list
        // the player.
        assertFalse(Gdx.app.getPreferences("levelCompletionPrefs").contains("level_6_time"));
        assertFalse(ask("scores/rankTopFive/6").contains("Pilot"));
    }

    @Test
    public void b_outOfFills() {
        // Restarting the level does not restore the fill, so the count stays at 0.
        tap("refresh");
        seconds(3);
        tap("world_up");
        seconds(1);
        assertTrue(texts().toString(), texts().stream().anyMatch(t -> t.startsWith("OUT OF FILLS")));
        assertEquals(0, general().getInteger("fills"));
        // A tap at (640, 200) dismisses the message before the next test.
        tap(640, 200);
        seconds(0.5f);
    }

    @Test
    public void c_serverTimePastRefillTimeGrantsAFreeFill() {
        // A refill time one minute in the past makes opening the fill raise the count from 0 to 1.
        GameSettings.setRefillTimestamp(System.currentTimeMillis() / 1000L - 60);
        tap("world_up");
        seconds(1);
        assertTrue(texts().toString(), texts().contains("Select a planet to fill the population to the maximum (Available once per day)"));
        assertEquals(1, general().getInteger("fills"));
        tap(640, 200);
        seconds(0.5f);
    }

    @Test
    public void c_tapOnAFullPlanetKeepsTheFill() {
        Planet full = null;
        // Takes the last of the player's planets that is at full population.
        for (Planet p : allPlanets()) if (p.getOwnerID() == 1 && p.getPopulationRation() == 1) full = p;
        assertNotNull(full);
        tap("world_up");
        seconds(1);
        tap(full);
        seconds(0.2f);
        // A tap on a full planet leaves the fill count at 1.
        assertEquals(1, general().getInteger("fills"));
    }

    @Test
    public void d_noServerNoFill() {
        // The count is set to 1, so an unchanged count afterwards shows that no fill was spent.
        general().putInteger("fills", 1).flush();
        server.stop();
        seconds(4); // past the 3 s reuse of the last server time
        tap("world_up");
        seconds(1);
        assertTrue(texts().toString(), texts().contains("Feature not available without internet."));
        Planet own = firstOwn();
        tap(own);
        seconds(0.2f);
        assertEquals(1, general().getInteger("fills"));
    }
}
