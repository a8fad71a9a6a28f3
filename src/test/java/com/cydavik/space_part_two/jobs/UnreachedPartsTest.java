/*
 * Starts, one at a time in name order on a single running game, parts that nothing in the game's
 * own flow reaches: the platform alert, UserData prefs and refills, the main menu buttons, the
 * multiplayer finish dialog, PlayVoid's AI level and the upgrade menu. startGame seeds a returning
 * player with one point only before the first start, so every later method inherits whatever the
 * earlier ones left. The helpers read the top state, look for a dimming image, take snapshots of
 * planet populations, and step a MenuManager by hand because it lives outside the state stack.
 */
package com.cydavik.space_part_two.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.analytics.EventAnalyticsDriver;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.MenuManager;
import com.cydavik.space_part_two.menu.states.MainMenuState;
import com.cydavik.space_part_two.menu.states.PlayVoid;
import com.cydavik.space_part_two.misc.Consumer;
import com.cydavik.space_part_two.multiplayer.states.MultiPlayerFinishState;
import com.cydavik.space_part_two.networking.UserData;

import java.util.ArrayList;
import java.util.List;

import game.GameSettings;
import game.UpgradeLevels;
import host.Device;
import host.Game;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Parts of the game that a caller starts (nothing in the game's own flow does), started here the
 * way their code expects, one after another on the same running game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UnreachedPartsTest extends Game {

    /** A player who has a profile, finished the tutorial and earned one point. */
    @Before
    @Override
    public void startGame() {
        // device is null only before the first start, so the seeding and the nine-second wait
        // happen once for the whole class.
        if (device == null) {
            // Gdx is not up yet, so Android's SharedPreferences file of the same name is written
            // directly; commit() is synchronous, so the values are there before the game reads
            // them.
            SharedPreferences prefs = RuntimeEnvironment.getApplication()
                    .getSharedPreferences("GeneralPrefs", Context.MODE_PRIVATE);
            prefs.edit().putString("user_token", "token").putString("user_name", "Pilot")
                    .putString("tutorial_finished", "true").putInt("points", 1).commit();
            super.startGame();
            seconds(9);
        } else {
            // Later methods skip the seeding and the wait, so stored points and levels carry over
            // between tests.
            super.startGame();
        }
    }

    @Test
    public void a_debugAlertShowsOnlyAlerts() {
        SpaceGamePartTwo.platformListener.trigger("alert", "ships lost");
        seconds(0.1f);
        // Robolectric records the last AlertDialog built, so the one the "alert" trigger shows can
        // be found without a view lookup.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("ships lost", shadowOf(dialog).getMessage().toString());
        dialog.dismiss();

        SpaceGamePartTwo.platformListener.trigger("toast", "ignored");
        seconds(0.1f);
        // A "toast" trigger builds no dialog, so the latest one is still the dismissed alert
        // object.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == dialog);
    }

    @Test
    public void b_userDataPrefsAndRefills() {
        UserData.init();
        UserData.preferences.putString("k", "v").flush();
        // Written through UserData.preferences and read back through Gdx.app under "userData",
        // which shows both name the same file.
        assertEquals("v", Gdx.app.getPreferences("userData").getString("k"));

        // A one-element array lets the anonymous class set the result; checking it right after the
        // call expects the callback to run before addRefills returns.
        boolean[] answer = new boolean[1];
        SpaceGamePartTwo.purchaseManager.addRefills(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean ok) {
                answer[0] = ok;
            }
        });
        assertTrue(answer[0]);
    }

    @Test
    public void c_mainMenuStartOpensPause() {
        assertEquals("StartMenuState", top());
        // popPush swaps the start menu for the main menu instead of stacking on top of it.
        GameStateManager.popPush(MainMenuState.instance());
        seconds(2);
        assertEquals("MainMenuState", top());
        Actor start = Device.find(stage(), skin(), "start");
        // After the entry animation, the start button's y matches the y its table cell laid out,
        // within half a pixel.
        assertEquals("the buttons slide up to their laid-out place", ((Table) start.getParent()).getCell(start).getActorY(), start.getY(), 0.5f);
        tap("settings");
        tap("high_scores");
        seconds(0.2f);
        // Tapping settings and high_scores leaves MainMenuState on top.
        assertEquals("MainMenuState", top());
        // Start on the main menu opens the pause menu, and start on the pause menu leads to
        // ProfileAndBackState.
        tap("start");
        seconds(1.2f);
        assertEquals("PauseMenuState", top());
        assertTrue(texts().contains("PAUSED"));
        tap("start");
        seconds(1.2f);
        assertEquals("ProfileAndBackState", top());
    }

    @Test
    public void d_finishDialogWonOrLostThenLobby() {
        // The lobby asks an outside host for the public ip: keep it off the network.
        System.setProperty("http.proxyHost", "127.0.0.1");
        // With the proxy on the local host, the lobby's lookup fails there and does not reach the
        // outside host.
        System.setProperty("http.proxyPort", "9");
        EventAnalyticsDriver driver = SpaceGamePartTwo.analyticsDriver;
        List<String> events = new ArrayList<>();
        // The analytics driver is swapped only around the push and restored right after, so events
        // fired during push are caught and later ones go to the real driver.
        SpaceGamePartTwo.analyticsDriver = (name, content) -> events.add(name);
        GameStateManager.push(MultiPlayerFinishState.instance(true));
        SpaceGamePartTwo.analyticsDriver = driver;
        // Pushing a won finish fires exactly one event, level_end_won.
        assertEquals("[level_end_won]", events.toString());
        seconds(1.2f);
        assertTrue(texts().toString(), texts().contains("YOU HAVE WON! Good job"));
        assertTrue(dimmed());
        tap("yes");
        seconds(1.2f);
        assertEquals("MultiPlayerEntranceState", top());

        // The lobby on top is replaced by a lost finish dialog, and confirming it returns to the
        // lobby again.
        GameStateManager.popPush(MultiPlayerFinishState.instance(false));
        seconds(1.2f);
        assertTrue(texts().toString(), texts().contains("YOU HAVE LOST THE BATTLE"));
        tap("yes");
        seconds(0.5f);
        assertEquals("MultiPlayerEntranceState", top());
    }

    @Test
    public void e_playVoidBuildsItsLevelAndAiPlays() {
        GameStateManager.popPush(new PlayVoid());
        seconds(0.1f);
        assertEquals("PlayVoid", top());
        // PlayVoid builds an 11-planet level. The counts by owner 0–4 are 6, 1, 2, 2 and 0, and an
        // owner id above 4 would overflow the array.
        assertEquals(11, LevelManager.planets.size);
        int[] owned = new int[5];
        for (Planet planet : LevelManager.planets) {
            owned[planet.getOwnerID()]++;
        }
        assertEquals("[6, 1, 2, 2, 0]", java.util.Arrays.toString(owned));

        // Only the AI moves here: a planet that loses population has sent ships or upgraded.
        boolean moved = false;
        // Up to 40 one-second steps, stopping at the first step where any planet's population
        // dropped.
        for (int s = 0; s < 40 && !moved; s++) {
            int[] before = populations();
            seconds(1);
            int[] after = populations();
            for (int i = 0; i < after.length; i++) {
                moved |= after[i] < before[i];
            }
        }
        assertTrue("the AI teams never moved", moved);
    }

    @Test
    public void f_upgradeMenuSpendsPoints() {
        // This MenuManager is outside the state stack, so nothing drives it unless menuSeconds
        // updates and draws it.
        MenuManager menus = new MenuManager();
        menus.setMenuState(MenuManager.MenuStates.UpgradeMenu, true);
        menuSeconds(menus, 1.5f);
        List<String> shown = Device.texts(menus.stage);
        assertTrue(shown.toString(), shown.contains("points: 1"));
        assertTrue(shown.contains("shoot level:"));
        assertEquals(1, UpgradeLevels.getShootLevel());

        menuTap(menus, "+ 1"); // the last of the five "+ 1": shoot
        menuSeconds(menus, 0.8f);
        shown = Device.texts(menus.stage);
        // One point buys shoot level 2, leaving 0, and the button then reads "+ 2".
        assertEquals(0, GameSettings.getPoints());
        assertEquals(2, UpgradeLevels.getShootLevel());
        assertTrue(shown.toString(), shown.contains("points: 0"));
        assertTrue(shown.contains("+ 2"));
        assertTrue(shown.toString(), shown.contains("shoot speed increased to +" + UpgradeLevels.getShootBonus() + "%"));

        menuTap(menus, "+ 1"); // procreation, not affordable
        menuSeconds(menus, 0.8f);
        shown = Device.texts(menus.stage);
        assertTrue(shown.toString(), shown.contains("not enough points"));
        // The failed purchase changes neither the procreation level nor the points.
        assertEquals(1, UpgradeLevels.getProcreationLevel());
        assertEquals(0, GameSettings.getPoints());
        // Reloading from prefs still gives shoot level 2, so the purchase was stored and not only
        // kept in memory.
        GameSettings.loadPreferences(); // as the next start does: bought levels are read back
        assertEquals(2, UpgradeLevels.getShootLevel());
        // The upgrade menu took over input, so the game's multiplexer is set back for the next
        // method.
        Gdx.input.setInputProcessor(GameStateManager.inputMultiplexer);
    }

    private static String top() {
        List<String> stack = stack();
        return stack.get(stack.size() - 1);
    }

    /**
     * The dimmer counts as present if any top-level stage actor is an Image with zero red and
     * alpha above 0.5; green and blue are not checked.
     */
    private static boolean dimmed() {
        for (Actor actor : stage().getActors()) {
            if (actor instanceof Image && actor.getColor().a > 0.5f && actor.getColor().r == 0) {
                return true;
            }
        }
        return false;
    }

    private static int[] populations() {
        // Indexed like LevelManager.planets, so two snapshots compare planet by planet only while
        // the list keeps its order.
        int[] populations = new int[LevelManager.planets.size];
        for (int i = 0; i < populations.length; i++) {
            populations[i] = LevelManager.planets.get(i).getPopulation();
        }
        return populations;
    }

    /** A caller of MenuManager acts and draws it every frame. */
    private static void menuSeconds(MenuManager menus, float seconds) {
        // Frames = round(seconds × 1000 / FRAME_MS). Each frame advances the device, updates the
        // menu by one frame's time in seconds, then draws it.
        for (int i = Math.round(seconds * 1000 / Device.FRAME_MS); i > 0; i--) {
            device.frame();
            menus.update(Device.FRAME_MS / 1000f);
            menus.draw();
        }
    }

    private static void menuTap(MenuManager menus, String text) {
        // A null skin is passed to find, since a MenuManager stage is searched here rather than
        // the game's stage.
        device.tap(Device.find(menus.stage, null, text));
    }
}
