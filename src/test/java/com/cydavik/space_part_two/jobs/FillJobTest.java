package com.cydavik.space_part_two.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.entities.Planet;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** J14: the daily fill on galaxy level 6, then the rule that a used fill leaves none. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FillJobTest extends GalaxyPlayer {

    static Preferences general() {
        return Gdx.app.getPreferences("GeneralPrefs");
    }

    static Planet firstOwn() {
        for (Planet p : allPlanets()) if (p.getOwnerID() == 1) return p;
        throw new AssertionError("no own planet");
    }

    static Planet firstNeutral() {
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
        Gdx.app.getPreferences("levelCompletionPrefs").putBoolean("level_locked_6", false).flush(); // level 6 unlocked
        back();
        seconds(1.5f);
        tap("6");
        seconds(3);
        assertEquals(6, LevelManager.currentLevel.index);
        Planet own = firstOwn();
        attack(own, firstNeutral());
        seconds(0.5f);
        assertTrue(own.getPopulation() < own.getMaxPopulation());

        tap("world_up");
        seconds(1);
        assertTrue(texts().toString(), texts().contains("Select a planet to fill the population to the maximum (Available once per day)"));
        tap(own);
        seconds(0.2f);
        assertTrue(own.getPopulation() >= own.getMaxPopulation() - 1);
        assertEquals(0, general().getInteger("fills"));
        assertTrue(general().getLong("refill_timestamp") > System.currentTimeMillis() / 1000L + 3600);
        assertTrue(LevelManager.powerUsed);

        tap("X1");
        playToWin(120);
        assertEquals("LocalWonState", top());
        assertTrue(texts().contains("! No score submitted due to refill !"));
        assertFalse(Gdx.app.getPreferences("levelCompletionPrefs").contains("level_6_time"));
        assertFalse(ask("scores/rankTopFive/6").contains("Pilot"));
    }

    @Test
    public void b_outOfFills() {
        tap("refresh");
        seconds(3);
        tap("world_up");
        seconds(1);
        assertTrue(texts().toString(), texts().stream().anyMatch(t -> t.startsWith("OUT OF FILLS")));
        assertEquals(0, general().getInteger("fills"));
        tap(640, 200);
        seconds(0.5f);
    }
}
