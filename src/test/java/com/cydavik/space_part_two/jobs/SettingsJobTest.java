/*
 * Drives one running game through a single ordered session. With tutorial_finished already stored,
 * a new profile lands on the start menu. The settings menu then toggles sound, music and lights,
 * and a language is picked, once normally and once by a double tap in one frame. Finally the
 * tutorial is replayed and skipped into the first level. The methods run in name order (a, b, c,
 * ca, d) and share the game, so each one starts on the screen the previous one left, and renaming
 * one breaks the chain. top() reads the state stack, and prefs() reads the stored values the game
 * itself holds.
 */
package com.cydavik.space_part_two.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.SoundManager;
import com.cydavik.space_part_two.menu.GameStateManager;

import game.GameSettings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import host.Game;

/**
 * J16 settings, reached by a player who finished the tutorial before the profile was made (J1
 * then goes to the start menu); then the tutorial replayed from the start menu and skipped (J2).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsJobTest extends Game {

    /** The game's own prefs files (Gdx.app.getPreferences gives a stale copy in later test methods). */
    static Preferences prefs(String name) {
        // GeneralPrefs is the object GameSettings holds; any other name, such as "soundPrefs"
        // below, falls through to SoundManager's field without the name being checked.
        if (name.equals("GeneralPrefs")) {
            return GameSettings.getPrefs();
        }
        try {
            // The field is private, so it is opened by reflection, and get(null) reads it as a
            // static field.
            Field prefs = SoundManager.class.getDeclaredField("prefs");
            prefs.setAccessible(true);
            return (Preferences) prefs.get(null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field becomes an unchecked failure, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The last entry of stack() is the state on top; an empty stack makes get(-1) throw.
     */
    static String top() {
        return stack().get(stack().size() - 1);
    }

    /**
     * Depth-first walk in stage order: a CheckBox is collected and not searched further, and only
     * Groups are descended into. The same list comes back, so calls can be chained with get(i).
     */
    static List<CheckBox> checkBoxes(Actor actor, List<CheckBox> found) {
        if (actor instanceof CheckBox) {
            found.add((CheckBox) actor);
        } else if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                checkBoxes(child, found);
            }
        }
        return found;
    }

    @Test
    public void a_profileAfterFinishedTutorialGoesToStartMenu() {
        // Only tutorial_finished is stored and no user_token, so the start still goes through
        // profile creation.
        prefs("GeneralPrefs").putString("tutorial_finished", "true").flush();
        seconds(8);
        tap("halo");
        type("Ace");
        tap("yes");
        seconds(2);
        // Because the tutorial counts as done, the new profile leads to the start menu and not to
        // the tutorial.
        assertEquals("StartMenuState", top());
    }

    @Test
    public void b_soundMusicAndLightsToggleAndAreStored() {
        tap("settings");
        seconds(1.5f);
        assertEquals("SettingsMenuState", top());
        tap("SOUND");
        tap("MUSIC");
        // Lights is reached as the third check box in walk order, not by a label, so a change in
        // the menu's layout changes which box this taps.
        device.tap(checkBoxes(stage().getRoot(), new ArrayList<>()).get(2));
        assertFalse(prefs("soundPrefs").getBoolean("isSoundOn", true));
        assertFalse(prefs("soundPrefs").getBoolean("isMusicOn", true));
        assertFalse(prefs("GeneralPrefs").getBoolean("lights", true));
        // All three boxes read unchecked after one tap each, which shows that each tap flips a box
        // and its stored value together.
        for (CheckBox box : checkBoxes(stage().getRoot(), new ArrayList<>())) {
            assertFalse(box.isChecked());
        }
        // A second tap turns sound back on, so the toggle works both ways.
        tap("SOUND");
        assertTrue(prefs("soundPrefs").getBoolean("isSoundOn", false));
    }

    @Test
    public void c_languageIsChosenStoredAndShown() {
        tap("LANGUAGE");
        seconds(1.5f);
        assertEquals("SelectState", top());
        assertTrue(texts().containsAll(Arrays.asList("English", "Español", "Italiano", "Русский", "日本語", "Lietuvių")));
        tap("Español");
        seconds(1.5f);
        // The choice is stored as an upper-case code, and the select screen returns to settings on
        // its own.
        assertEquals("ES", prefs("GeneralPrefs").getString("locale"));
        assertEquals("SettingsMenuState", top());
        // The menu is rebuilt in Spanish and shows the code; the English title must be gone, not
        // just joined by new labels.
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("AJUSTES", "SONIDO", "IDIOMA", "ES")));
        assertFalse(texts().contains("SETTINGS"));
    }

    /** The blurred capture under the state on top, which its overlay image shows. */
    static Texture topOverlayTexture() throws ReflectiveOperationException {
        // GameStateManager keeps its states in a private static Array; peek() gives the top one,
        // whose private overlay Image holds the capture's texture.
        Field states = GameStateManager.class.getDeclaredField("currentStates");
        states.setAccessible(true);
        Object state = ((Array<?>) states.get(null)).peek();
        Field overlay = state.getClass().getDeclaredField("overlay");
        overlay.setAccessible(true);
        return ((TextureRegionDrawable) ((Image) overlay.get(state)).getDrawable()).getRegion().getTexture();
    }

    @Test
    public void ca_aQuickDoubleTapChoosesOnceAndTheBlurIsFreed() throws ReflectiveOperationException {
        // The menu is now in Spanish, so the language button is tapped by its Spanish label.
        tap("IDIOMA");
        seconds(1.5f);
        assertEquals("SelectState", top());
        // The texture is taken while SelectState is still on top, because it is unreachable once
        // the state is gone.
        Texture blur = topOverlayTexture();
        GalaxyPlayer.tapTwiceInOneFrame("English");
        seconds(1.5f);
        assertEquals("SettingsMenuState", top());
        assertEquals("EN", prefs("GeneralPrefs").getString("locale"));
        // In libGDX, disposing a texture sets its GL handle to 0, so a 0 here means the capture
        // was disposed when the state closed.
        assertEquals("the blurred capture is disposed", 0, blur.getTextureObjectHandle());
    }

    @Test
    public void d_tutorialIsReplayedAfterConfirmAndSkipped() {
        back();
        seconds(1.5f);
        assertEquals("StartMenuState", top());
        tap("tutorials");
        seconds(1.5f);
        // The dialog opened by the first tutorials tap is closed by two taps in one frame, and the
        // second tap must not reach the start menu underneath.
        GalaxyPlayer.tapTwiceInOneFrame("x");
        seconds(1.5f);
        assertEquals("the closing dialog takes no second tap", "StartMenuState", top());
        tap("tutorials");
        seconds(1.5f);
        assertEquals("ConfirmState", top());
        tap("yes");
        seconds(1.5f);
        assertEquals("FirstTutorialState", top());
        // Closing the tutorial asks for confirmation; confirming skips straight to the first
        // level, index 1.
        tap("x");
        seconds(1.5f);
        assertEquals("ConfirmState", top());
        tap("yes");
        seconds(1.5f);
        assertEquals("PlayLevelState", top());
        assertEquals(1, LevelManager.currentLevel.index);
    }
}
