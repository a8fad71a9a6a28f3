/*
 * Plays level one to a win and then checks the next-level button, the speed button, the pause
 * menu, losing, and the win screen's next-galaxy button. The methods run in name order on one
 * running game, and each picks up the screen the previous one left. Progress is checked through
 * the level-completion preferences, the server's score route and a local log file.
 * f_nextAcrossGalaxies pushes win screens directly instead of playing those levels.
 */
package com.cydavik.space_part_two.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.cydavik.space_part_two.GameInputProcessor;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.animation.TweenManagerUniversal;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.states.LocalWonState;
import com.cydavik.space_part_two.menu.states.PlayLevelState;

import java.lang.reflect.Field;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** J7 (with J11, J12), J10, J13, J9 and J8, in that order, on one running game. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayJobTest extends GalaxyPlayer {

    /**
     * These are the named preferences that hold the unlock and best-time keys checked after a win.
     */
    static Preferences progress() {
        return Gdx.app.getPreferences("levelCompletionPrefs");
    }

    @Test
    public void a_playAndWinLevelOne() throws Exception {
        startAtLevelOne();
        Planet mine = LevelManager.planets.get(0);
        tap(mine);
        seconds(1.5f); // the select timer runs out: the ring eases back once
        // upgradeRing is private, so it is read by reflection. After the select timer has run out,
        // the tween manager must hold no tween of that type on the ring.
        Field ring = Planet.class.getDeclaredField("upgradeRing");
        ring.setAccessible(true);
        assertFalse(TweenManagerUniversal.manager.containsTarget(ring.get(mine), 2));
        // Two taps in a row form a double tap, which takes the planet to upgrade level 1.
        tap(mine);
        tap(mine);
        assertEquals("double tap upgrades", 1f, mine.getUpgradeLevel(), 0f);
        playToWin(30);
        assertEquals("LocalWonState", top());
        assertTrue(texts().contains("LEVEL 1 COMPLETE!"));
        // The default of true makes a missing key fail the check, just as a still-locked level
        // would.
        assertFalse("level 2 unlocked", progress().getBoolean("level_locked_2", true));
        assertTrue("best time stored", progress().contains("level_1_time"));
        assertTrue("score sent", ask("scores/rankTopFive/1").contains("Pilot"));
        assertTrue("match logged", Gdx.files.local("logs/newLevelLog.txt").readString().contains("MILKY WAY SYSTEM 1"));
    }

    @Test
    public void b_nextLevel() {
        seconds(1.5f);
        tap("right_arrow");
        seconds(3);
        assertEquals("PlayLevelState", top());
        assertEquals(2, LevelManager.currentLevel.index);
        assertEquals(2, PlayLevelState.instance(2).getLevelNum());
    }

    @Test
    public void c_speed() {
        // The speed button cycles the multiplier from 1 to 2, 4 and back to 1, and each step is
        // tapped by its current label. After three taps, the label is "X1" again.
        tap("X1");
        assertEquals(2f, SpaceGamePartTwo.deltaMultiplier, 0f);
        tap("X2");
        assertEquals(4f, SpaceGamePartTwo.deltaMultiplier, 0f);
        tap("X4");
        assertEquals(1f, SpaceGamePartTwo.deltaMultiplier, 0f);
        assertTrue(texts().contains("X1"));
    }

    @Test
    public void d_pauseResumeRestartLeave() {
        tap("pause");
        seconds(1.5f);
        assertEquals("PauseMenuState", top());
        // SPEEDUP reads 0 while paused and 1 again after resuming.
        assertEquals(0, GameInputProcessor.SPEEDUP);
        // The second tap lands in the same frame as the first and must not act on the closing
        // menu.
        tapTwiceInOneFrame("start"); // the closing menu takes no second tap
        seconds(1.5f);
        assertEquals("PlayLevelState", top());
        assertEquals(1, GameInputProcessor.SPEEDUP);

        seconds(3);
        back();
        seconds(1.5f);
        assertEquals("PauseMenuState", top());
        tap("refresh");
        seconds(1.5f);
        assertEquals("PlayLevelState", top());
        // After a 3-second wait, a restart sets match time back to 0, so it reads under 1.6 after
        // the 1.5-second wait.
        assertTrue("restarted", LevelManager.matchTime < 1.6f);

        tap("pause");
        seconds(1.5f);
        tap("apps");
        seconds(1.5f);
        assertTrue(texts().contains("LEAVE THE GAME?"));
        tap("yes");
        seconds(1.5f);
        assertEquals("LevelInfoState", top());
        assertTrue(texts().contains("LEVEL 2"));
    }

    /** Losing: the AI's conquest of every player planet is set up through Planet's own calls (a real one takes minutes). */
    static void loseAllPlanets() {
        // Every owner-1 planet is handed to owner 3 through setOwnerID and then changePlanetOwner,
        // in that order. This leaves the player with no planets, which opens the lost menu.
        for (Planet p : allPlanets()) {
            if (p.getOwnerID() == 1) {
                p.setOwnerID(3);
                p.changePlanetOwner();
            }
        }
        seconds(1.5f);
    }

    @Test
    public void e_loseThenRetryOrLeave() {
        tap("start");
        seconds(3);
        assertEquals("PlayLevelState", top());
        loseAllPlanets();
        assertEquals("LostMenuState", top());
        assertTrue(texts().contains("YOU HAVE LOST THE BATTLE"));
        tap("refresh");
        seconds(3);
        assertEquals("PlayLevelState", top());
        // After a retry, at least one owner-1 planet must exist again.
        assertTrue("player planets back", allPlanets().select(p -> p.getOwnerID() == 1).iterator().hasNext());

        loseAllPlanets();
        tap("x");
        seconds(1.5f);
        tap("yes");
        seconds(1.5f);
        assertEquals("LevelInfoState", top());
    }

    /**
     * J10's rule at a galaxy's end: the next galaxy in row order opens (Milky Way 20 → Carina 1), a locked one hides the
     * button. The win screens are pushed through GameStateManager: winning levels 20 and 40 by hand takes far too long.
     */
    @Test
    public void f_nextAcrossGalaxies() {
        // Backing out of level 2's info screen reaches the system select screen, where the pushed
        // win screens can open.
        back();
        seconds(1.5f);
        assertEquals("SystemSelectState", top());
        GameStateManager.push(LocalWonState.instance(40)); // Andromeda's last level won: Hydrus is locked
        seconds(1.5f);
        // tap throws when no right arrow exists, which is how a locked next galaxy is detected.
        assertFalse(hasStyle("right_arrow"));
        GameStateManager.pop();
        seconds(1.5f);
        GameStateManager.push(LocalWonState.instance(20));
        seconds(1.5f);
        tap("right_arrow");
        seconds(1.5f);
        // The next level after Milky Way's level 20 is index 61, the first Carina level.
        assertEquals(61, LevelManager.currentLevel.index);
        assertNotNull(LevelManager.currentLevel.name);
        assertTrue(LevelManager.currentLevel.name.startsWith("CARINA"));
    }

    /**
     * Relies on tap throwing IllegalStateException when nothing matches. When a match exists, the
     * tap is really made, so this check has side effects.
     */
    static boolean hasStyle(String style) {
        try {
            tap(style);
            return true;
        } catch (IllegalStateException nothing) {
            return false;
        }
    }
}
