/*
 * Exercises buying a galaxy, restoring purchases and buying fills. The first three methods use the
 * purchase manager the game starts with, where each purchase shows ERROR and changes nothing.
 * d_buyFillsPaid installs PaidManager, whose pay always returns true, so the later methods see
 * purchases succeed. The methods run in name order on one game and continue from each other's
 * screens. levels() reads the prefs object the running game holds, so that unlocks written by the
 * test are seen by the game.
 */
package com.cydavik.space_part_two.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.badlogic.gdx.Preferences;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.entities.Planet;

import game.GameSettings;
import game.LevelProgress;

import java.lang.reflect.Field;

import billing.AndroidPurchaseManager;
import billing.Product;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * J4 buy a galaxy, J17 restore purchases, J15 buy fills: first as the player finds the store
 * (unpaid), then with the store set to paid by this test.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PurchaseJobTest extends GalaxyPlayer {

    /**
     * This is the exact message shown when a purchase fails. Each unpaid check looks for it.
     */
    static final String ERROR = "Something went wrong. Try restarting the app and try again.";

    /** The store as it answers once the player has paid. */
    static class PaidManager extends AndroidPurchaseManager {
        PaidManager(Activity activity) {
            super(activity);
        }

        @Override
        protected boolean pay(Product product) {
            return true;
        }
    }

    static PaidManager paid;

    /**
     * The game's own level prefs: Robolectric starts each test method on new SharedPreferences,
     * which the running game does not see.
     */
    static Preferences levels() throws ReflectiveOperationException {
        // LevelProgress's private static "prefs" field is read by reflection, with get(null)
        // because the field is static.
        Field prefs = LevelProgress.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        return (Preferences) prefs.get(null);
    }

    static boolean locked(int galaxy) {
        return LevelProgress.isGalaxyLocked(galaxy);
    }

    static void step(String textOrStyle) {
        tap(textOrStyle);
        seconds(1.5f);
    }

    static void backStep() {
        back();
        seconds(1.5f);
    }

    @Test
    public void a_buyGalaxyUnpaid() {
        // After level one, confirming leave from the pause menu and backing out twice reaches the
        // galaxy list.
        startAtLevelOne();
        backStep();
        step("apps");
        step("yes");
        backStep();
        backStep();
        assertEquals("GalaxySelectState", top());
        step("TADPOLE - LOCKED");
        assertTrue(texts().toString(), texts().contains(ERROR));
        step("yes");
        step("HYDRUS - LOCKED");
        assertTrue(texts().contains(ERROR));
        step("yes");
        assertTrue(texts().toString(), texts().contains("TADPOLE - LOCKED") && texts().contains("HYDRUS - LOCKED"));
        // Galaxies 2 and 4 are the Tadpole and Hydrus rows, and both stay locked after the failed
        // purchases.
        assertTrue(locked(2) && locked(4));
    }

    @Test
    public void b_restoreUnpaid() {
        backStep();
        step("settings");
        step("refresh");
        // Restore reports success even unpaid, yet leaves both galaxies locked.
        assertTrue(texts().toString(), texts().contains("Purchases restored"));
        step("yes");
        assertTrue(locked(2) && locked(4));
    }

    @Test
    public void c_buyFillsUnpaid() throws Exception {
        // Writing the unlock into the game's prefs makes level 6 tappable in the Milky Way list.
        levels().putBoolean("level_locked_6", false).flush(); // level 6 reached
        backStep();
        step("systems");
        step("MILKY WAY");
        tap("6");
        seconds(3);
        Planet own = FillJobTest.firstOwn();
        // The attack lowers the planet's population, because a full planet takes no fill.
        attack(own, FillJobTest.firstNeutral()); // a full planet takes no fill
        seconds(0.5f);
        step("world_up");
        tap(own);
        seconds(1.5f);
        assertEquals(0, GameSettings.getFills());
        step("world_up");
        // With no fills left, the fill button shows a notice starting with "OUT OF FILLS".
        assertTrue(texts().toString(), texts().stream().anyMatch(t -> t.startsWith("OUT OF FILLS")));
        step("plus_sign");
        assertTrue(texts().toString(), texts().contains(ERROR));
        step("yes");
        assertEquals(0, GameSettings.getFills());
    }

    @Test
    public void d_buyFillsPaid() {
        // setManager routes later purchases through PaidManager, so one plus_sign tap takes fills
        // from 0 to 3.
        paid = new PaidManager(device.activity);
        SpaceGamePartTwo.purchaseManager.setManager(paid);
        step("plus_sign");
        assertEquals(3, GameSettings.getFills());
        assertFalse(texts().toString(), texts().stream().anyMatch(t -> t.startsWith("OUT OF FILLS")));
    }

    @Test
    public void e_buyGalaxyPaid() {
        backStep();
        step("apps");
        step("yes");
        backStep();
        backStep();
        step("TADPOLE - LOCKED");
        assertTrue(texts().toString(), texts().contains("Galaxy has been unlocked. Thank you for supporting the game."));
        step("yes");
        assertFalse(locked(2));
        step("TADPOLE");
        assertEquals("SystemSelectState", top());
        // Opening the bought galaxy shows its system list, which includes a "1".
        assertTrue(texts().toString(), texts().contains("1"));
        backStep();
        step("HYDRUS - LOCKED");
        step("yes");
        assertFalse(locked(4));
    }

    @Test
    public void f_restorePaid() throws Exception {
        // Both galaxies are relocked as on a new install. Restore must unlock both and must not
        // write a key for galaxy index -1.
        levels().putBoolean("galaxy_locked_2", true).putBoolean("galaxy_locked_4", true).flush(); // a new install
        backStep();
        step("settings");
        step("refresh");
        assertTrue(texts().toString(), texts().contains("Purchases restored"));
        assertFalse(locked(2));
        assertFalse(locked(4));
        assertFalse(levels().contains("galaxy_locked_-1"));
    }
}
