package com.cydavik.space_part_two.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import game.GameSettings;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import host.Device;
import host.Game;

/** J1: picking a username on the first start (server stand-in up). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProfileJobTest extends Game {

    /** The game's GeneralPrefs (Gdx.app.getPreferences gives a stale copy in later test methods). */
    static Preferences prefs() {
        return GameSettings.getPrefs();
    }

    static String top() {
        return stack().get(stack().size() - 1);
    }

    /** Types a new name into the form, as a player erases the old one first. */
    static void name(String name) {
        tap("halo");
        TextField field = (TextField) Device.find(stage(), skin(), "halo");
        field.setCursorPosition(field.getText().length());
        while (!field.getText().isEmpty()) {
            device.key(KeyEvent.KEYCODE_DEL);
        }
        type(name);
    }

    @Test
    public void a_tooShortNameIsRefused() {
        seconds(8);
        name("ab");
        tap("yes");
        seconds(1);
        assertEquals("UserCreationState", top());
        assertTrue(texts().contains("Username must have at least 3 characters"));
        assertFalse(prefs().contains("user_token"));
    }

    @Test
    public void b_serverErrorShowsRequestError() throws InterruptedException {
        name("    ");
        tap("yes");
        Thread.sleep(1000); // the reply comes in on a network thread, with no frame drawn
        assertTrue("the stage changes on the render thread only: " + texts(), texts().contains("Hold on..."));
        seconds(1);
        assertEquals("RequestState", top());
        assertTrue(texts().toString(), texts().containsAll(java.util.Arrays.asList("Error:", "Name is required.")));
        GalaxyPlayer.tapTwiceInOneFrame("yes"); // the closing error takes no second tap
        seconds(1.5f);
        assertEquals("UserCreationState", top());
        assertFalse(prefs().contains("user_token"));
    }

    @Test
    public void c_profileIsCreated() {
        name("Pilot");
        tap("yes");
        seconds(2);
        assertEquals("FirstTutorialState", top());
        assertEquals("Pilot", prefs().getString("user_name"));
        assertTrue(prefs().getString("user_token").length() > 10);
    }
}
