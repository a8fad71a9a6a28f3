/*
 * Drives the level editor through the UI in a fixed name order, and each test starts from the
 * screen and the stored slots the one before it left. a_ makes slot 0 (Alpha) and a slot 1 that it
 * deletes, b_ makes slot 2, c_ and d_ build and play Alpha, e_ publishes it and clones it into
 * slot 3, and f_ edits slot 2. Helpers find shown actors by the name of their skin style, tap
 * buttons beside a row's name, retype editor fields and project world points to screen taps. After
 * each change the saved levels are read back from the "editLevels" preferences.
 */
package com.cydavik.space_part_two.jobs;

import android.view.KeyEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.cydavik.space_part_two.LevelLoader;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.serializables.Level;

import game.LevelProgress;

import java.util.ArrayList;
import java.util.List;

import host.Device;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The editor as a player uses it: J20 (manage editor levels), J28 (the hidden unlock), J21 (build
 * and save a level), J22 (test-play it), J23 (publish it), then the rules the editor rests on.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EditorJobTest extends GalaxyPlayer {

    /** Shown buttons and fields whose skin style has this name, in drawing order. */
    static List<Actor> styled(String style) {
        // Starts the walk at the stage root, so every shown actor is a candidate.
        List<Actor> found = new ArrayList<>();
        collect(stage().getRoot(), style, found);
        return found;
    }

    static void collect(Actor actor, String style, List<Actor> found) {
        // An invisible or nearly transparent actor is skipped with its whole subtree, so menus
        // that have faded out (alpha 0.01 or less) are never matched.
        if (!actor.isVisible() || actor.getColor().a <= 0.01f) return;
        // Only Button and TextField styles are compared. Other actors get a null style and are not
        // added, but their children are still visited.
        Object s = actor instanceof Button ? ((Button) actor).getStyle() : actor instanceof TextField ? ((TextField) actor).getStyle() : null;
        // skin().find turns the style object back into the name it has in the skin.
        if (s != null && style.equals(skin().find(s))) found.add(actor);
        if (actor instanceof Group) {
            Array<Actor> children = ((Group) actor).getChildren();
            // The walk is depth-first in child order, so the list follows drawing order and get(0)
            // is the first one drawn.
            for (int i = 0; i < children.size; i++) collect(children.get(i), style, found);
        }
    }

    /** A button of the editor-level row that shows this name: -1 delete/cancel, +1 EDIT/SAVE. */
    static void tapRow(String name, int offset) {
        Actor field = Device.find(stage(), skin(), name);
        Group row = field.getParent();
        // Picks the sibling beside the name's actor in its parent row. If the name sits at child
        // index i, an offset of -1 taps child i-1 and +1 taps child i+1.
        device.tap(row.getChildren().get(row.getChildren().indexOf(field, true) + offset));
        seconds(1.5f);
    }

    /** Three quick taps select a field's text, which the delete key clears before the text is typed. */
    static void retype(Actor field, String text) {
        device.tap(field);
        device.tap(field);
        device.tap(field);
        device.key(KeyEvent.KEYCODE_DEL);
        type(text);
        seconds(0.5f);
    }

    /** Clears the focused field with the delete key (its cursor is at the end) and types a name. */
    static void rename(String name) {
        // Nine deletes clear exactly the nine characters of "RENAME ME". A longer text would leave
        // characters in front of the typed name.
        for (int i = 0; i < 9; i++) device.key(KeyEvent.KEYCODE_DEL);
        type(name);
        seconds(0.5f);
    }

    /** An editor field ("x", "y", "r", "s", ...) set to a value as the player types it. */
    static void setField(String prefix, String value) {
        for (Actor a : styled("round")) {
            // The prefix is matched together with its colon, so "s" picks the field whose text
            // begins "s:" and not another field that starts with s.
            if (((TextField) a).getText().startsWith(prefix + ":")) {
                retype(a, prefix + ":" + value);
                return;
            }
        }
        // The message lists the texts on screen, so a failure shows which fields the panel
        // offered.
        throw new IllegalStateException("no field " + prefix + "; shown: " + texts());
    }

    static void tool(String style) {
        tap(style);
        seconds(1);
    }

    /** Opens the add menu and adds an item at the centre of the view (0, 0). */
    static void add(String what) {
        tap("plus_sign");
        seconds(1);
        tap(what);
        seconds(2.5f);
    }

    static void team(int index) {
        tool("team");
        device.tap(styled("team").get(index));
        seconds(0.5f);
    }

    static void tapWorld(float x, float y) {
        Vector3 v = LevelManager.levelCamera.project(new Vector3(x, y, 0));
        // project gives pixels with y up. Subtracting from 720 flips this to the y-down
        // coordinates that a tap uses, so a projected y of 700 becomes a tap at y 20.
        tap(v.x, 720 - v.y);
        seconds(1.5f);
    }

    /** A tap on empty space of the level, which closes the selected item's panel. */
    static void tapEmpty() {
        // (-45, 25) lies outside every item that these tests place.
        tapWorld(-45, 25);
    }

    static Preferences editLevels() {
        // Holds each editor level as a string under "level_<slot>", together with the
        // "level_indexes" counter.
        return Gdx.app.getPreferences("editLevels");
    }

    static Level stored(int slot) {
        // Rebuilds the level from its saved string, so the checks see what was written and not the
        // editor's live objects.
        return LevelLoader.createLevel(editLevels().getString("level_" + slot));
    }

    static void toEditor() {
        startAtLevelOne();
        // Leaves the first level through back, apps and yes, then three more backs reach the
        // screen with the editor button.
        back();
        seconds(1.5f);
        tap("apps");
        seconds(1.5f);
        tap("yes");
        seconds(2);
        for (int i = 0; i < 3; i++) {
            back();
            seconds(2);
        }
        tap("editor");
        seconds(2);
    }

    @Test
    public void a_manageLevels() {
        toEditor();
        assertEquals("EditorEntranceState", top());
        // A new level appears at once as "RENAME ME" and is already saved in slot 0.
        tap("plus_sign");
        assertTrue(texts().contains("RENAME ME"));
        assertEquals("RENAME ME", stored(0).name);
        rename("Alpha");
        // The +1 button of the row commits the rename, and only then does slot 0 hold "Alpha".
        tapRow("Alpha", 1);
        assertEquals("Alpha", stored(0).name);

        tap("plus_sign");
        // Slot 1 is opened for renaming with its +1 button. The typed text replaces the shown name
        // until the first long_part_1 button cancels the rename.
        tapRow("RENAME ME", 1);
        tap("RENAME ME");
        type("Beta");
        assertFalse(texts().contains("RENAME ME"));
        device.tap(styled("long_part_1").get(0));
        seconds(1.5f);
        assertTrue("a cancelled rename is dropped", texts().contains("RENAME ME"));
        assertEquals("RENAME ME", stored(1).name);

        // The -1 button of the row asks to delete. "x" turns the delete down, and the second try
        // is confirmed with yes.
        tapRow("RENAME ME", -1);
        assertTrue(texts().contains("Delete this level? Can't be undone."));
        tap("x");
        seconds(1.5f);
        assertTrue("a denied delete keeps the level", texts().contains("RENAME ME"));
        tapRow("RENAME ME", -1);
        tap("yes");
        seconds(1.5f);
        assertFalse(texts().contains("RENAME ME"));
        assertFalse(editLevels().contains("level_1"));
        // The counter stays at 2 after the delete, so slots are not reused: the next level takes
        // slot 2 (b_) and the clone takes slot 3 (e_).
        assertEquals(2, editLevels().getInteger("level_indexes"));
        assertTrue("only the hidden word unlocks", LevelProgress.isGalaxyLocked(4));
    }

    @Test
    public void b_hiddenWordUnlocksAll() {
        tap("plus_sign");
        // Naming a level with this word unlocks level 100 and lists the HYDRUS and TADPOLE
        // galaxies, while "Alpha" in a_ left galaxy 4 locked.
        rename("bbdnx");
        tapRow("bbdnx", 1);
        assertFalse(LevelProgress.isLevelLocked(100));
        back();
        seconds(2);
        tap("systems");
        seconds(2);
        assertTrue(texts().toString(), texts().containsAll(List.of("HYDRUS", "TADPOLE")));
        back();
        seconds(2);
        // Returns to the editor entrance, where c_ expects the Alpha row.
        tap("editor");
        seconds(2);
    }

    @Test
    public void c_buildAndSave() {
        tapRow("Alpha", 1);
        seconds(2);
        assertEquals("LevelEditorState", top());
        add("PLANET");
        // The team buttons map to saved teams as index + 1: index 0 saves team 1, index 1 saves
        // team 2, index 2 saves team 3.
        team(0);
        tool("move");
        setField("x", "-40");
        // Closing the panel makes sure the next add does not act on the item still selected.
        tapEmpty();
        add("PLANET");
        team(2);
        tool("scale");
        setField("r", "3");
        tool("move");
        setField("x", "40");
        tapEmpty();
        add("ASTEROID");
        tool("move");
        setField("y", "-28");
        tapEmpty();
        add("ORBIT");
        tool("scale");
        // The ring's radius 12 is saved as the ellipse's a, and its speed 30 is saved as speed.
        setField("r", "12");
        tool("refresh_odd");
        setField("s", "30");
        // plus_sign_odd adds an item on the selected ring. The ring planet gets team 2, and (0,
        // 12) lies on the radius-12 ring around the centre.
        tool("plus_sign_odd");
        tap("PLANET");
        seconds(2);
        team(1);
        tapWorld(0, 12);
        tool("plus_sign_odd");
        tap("SUN");
        seconds(2);
        assertEquals(1, LevelManager.radialSuns.size);
        // The ring sun is removed with the x tool and a confirming yes, which takes radialSuns
        // from 1 back to 0.
        tool("x");
        tap("yes");
        seconds(1.5f);
        assertEquals(0, LevelManager.radialSuns.size);
        tapEmpty();
        add("SUN");
        assertEquals("a sun fits inside the ring", 1, LevelManager.suns.size);
        tapEmpty();
        // A second add at (0, 0) lands on the new sun and is dropped. Ring planets are counted in
        // radialPlanets, so planets stays at the 2 added before.
        add("PLANET");
        assertEquals("a planet over the sun is refused", 2, LevelManager.planets.size);

        tool("menu");
        tap("SAVE");
        seconds(1.5f);
        tap("yes");
        seconds(1.5f);
        // Stored planets keep their order of adding: -40 with team 1 first, then 40 with team 3
        // and radius 3.
        Level level = stored(0);
        assertEquals(2, level.planets.length);
        assertEquals(-40, level.planets[0].x, 0.01f);
        assertEquals(1, level.planets[0].team);
        assertEquals(40, level.planets[1].x, 0.01f);
        assertEquals(3, level.planets[1].team);
        assertEquals(3, level.planets[1].radius, 0.01f);
        assertEquals(-28, level.asteroids[0].y, 0.01f);
        assertEquals(1, level.suns.length);
        assertEquals(12, level.elipses[0].a, 0.01f);
        assertEquals(30, level.elipses[0].speed, 0.01f);
        assertEquals(2, level.radialPlanets[0].team);
        assertEquals(0, level.radialSuns.length);

        tapWorld(-40, 0);
        tool("move");
        setField("y", "5");
        tool("menu");
        tap("EXIT");
        seconds(1.5f);
        assertTrue(texts().contains("Save before exit?"));
        // "x" answers no to saving, so the move of the planet at (-40, 0) to y 5 is lost and slot
        // 0 keeps y 0.
        tap("x");
        seconds(2);
        assertEquals("EditorEntranceState", top());
        assertEquals("leaving without saving keeps the stored level", 0, stored(0).planets[0].y, 0.01f);
    }

    @Test
    public void d_testPlay() {
        tapRow("Alpha", 1);
        seconds(2);
        tapWorld(-40, 0);
        tool("move");
        // The move from c_ was not saved, so it is made again here before play.
        setField("y", "5");
        tap("start");
        seconds(1.5f);
        assertEquals("PlayEditableLevelState", top());
        assertEquals("play saves the level first", 5, stored(0).planets[0].y, 0.01f);
        // Samples the ring planet's angle and the second regular planet's population, then lets 3
        // seconds pass.
        float angle = LevelManager.radialPlanets.get(0).getAlphaAngle();
        int population = LevelManager.planets.get(1).getPopulation();
        seconds(3);
        assertTrue("the level runs", LevelManager.planets.get(1).getPopulation() > population);
        assertTrue("orbits turn in play", LevelManager.radialPlanets.get(0).getAlphaAngle() > angle);
        tap("x");
        seconds(2);
        assertEquals("LevelEditorState", top());
        assertEquals(2, LevelManager.planets.size);
        // After play the editor holds the same 2 regular planets and 1 ring planet, so play adds
        // nothing to the edited level.
        assertEquals(1, LevelManager.radialPlanets.size);
    }

    @Test
    public void e_publish() throws Exception {
        // The editor left open by d_ is used, so this publishes Alpha.
        tool("menu");
        tap("PUBLISH");
        seconds(1.5f);
        assertTrue(texts().contains("Publish this level? People will be able to play your creation."));
        tap("yes");
        seconds(3);
        assertTrue(texts().contains("Level successfully published! You can view it in online levels section."));
        tap("yes");
        seconds(1.5f);
        // Asks the server for the newest levels and takes the first entry of the "levels" array.
        JsonValue published = new JsonReader().parse(ask("levels?sort=created&direction=desc&page=1")).get("levels").child;
        assertEquals("Alpha", published.getString("name"));
        // After publishing, the local copy's index takes the server's id.
        assertEquals(published.getInt("id"), stored(0).index);
        assertEquals("the local copy is the published one", LevelLoader.getLevelHash(LevelLoader.createLevel(published.getString("data"))),
                LevelLoader.getLevelHash(stored(0)));

        // A second publish of the same level is refused, and yes makes a copy instead of
        // republishing.
        tap("PUBLISH");
        seconds(1.5f);
        assertTrue(texts().contains("You have an already published version of this level. You can't republish the same level. Would you like to clone this level?"));
        tap("yes");
        seconds(2);
        assertEquals("EditorEntranceState", top());
        assertTrue(texts().contains("CLONE Alpha"));
        assertEquals(30, stored(3).elipses[0].speed, 0.01f);
        // The clone in slot 3 keeps the ring speed 30 and has index -1, not the server id that the
        // original took.
        assertEquals(-1, stored(3).index);

        back();
        seconds(2);
        tap("online");
        seconds(3);
        // The online list shows "Pilot", a dash and "Alpha"; the pattern allows any run of spaces
        // before the dash.
        assertTrue(texts().toString(), texts().stream().anyMatch(t -> t.matches("Pilot +- Alpha")));
        back();
        seconds(2);
        tap("editor");
        seconds(2);
    }

    @Test
    public void f_rules() {
        // publishing needs a player's planet as well as an enemy's
        tapRow("bbdnx", 1);
        seconds(2);
        // The new planet gets team 3 (button index 2), so the level holds no planet of team 1.
        add("PLANET");
        team(2);
        tool("menu");
        tap("PUBLISH");
        seconds(1.5f);
        assertTrue(texts().contains("Unable to publish: level has to contain at least one enemy planet and at least one green planet."));
        tap("yes");
        seconds(1.5f);

        // loading swaps a far planet (y > 10) for a growing one, which the editor then moves
        tool("move");
        setField("y", "20");
        tap("SAVE");
        seconds(1.5f);
        tap("yes");
        seconds(1.5f);
        tap("EXIT");
        seconds(2);
        tapRow("bbdnx", 1);
        seconds(2);
        // The item saved at (0, 20) is selected there again and moved to x -30, and slot 2 keeps
        // that move after saving.
        tapWorld(0, 20);
        tool("move");
        setField("x", "-30");
        tool("menu");
        tap("SAVE");
        seconds(1.5f);
        tap("yes");
        seconds(1.5f);
        assertEquals(-30, stored(2).planets[0].x, 0.01f);

        // a planet that crosses the outer edge of a ring (radius 4: band -1..9 around 0, 0) is refused
        tool("menu");
        tapEmpty();
        // The ring is added at the centre (0, 0) with radius 4.
        add("ORBIT");
        tapEmpty();
        tapWorld(-30, 20);
        tool("move");
        setField("y", "0");
        // At x -9 the planet's centre lies 9 from the ring's centre, on the band's outer edge, so
        // its body crosses the band and the move is dropped, leaving x at -30. At x -20 it lies
        // clear of the band and the move is kept.
        setField("x", "-9");
        assertEquals(-30, LevelManager.planets.get(0).getPosition().x, 0.01f);
        setField("x", "-20");
        assertEquals(-20, LevelManager.planets.get(0).getPosition().x, 0.01f);
    }
}
