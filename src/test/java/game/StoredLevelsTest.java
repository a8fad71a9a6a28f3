/*
 * Loads every stored level string and checks that each result has planets and positive radii.
 * Registry levels come through LevelRegistry's accessors, plus one reflective read of its private
 * list. The training level is scraped as a string literal from a source file, so the working
 * directory must be the project root.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.LevelLoader;
import com.cydavik.space_part_two.serializables.Asteroid;
import com.cydavik.space_part_two.serializables.Level;
import com.cydavik.space_part_two.serializables.Planet;
import com.cydavik.space_part_two.serializables.RadialPlanet;
import com.cydavik.space_part_two.serializables.Sun;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Every level string the game stores loads through LevelLoader.createLevel (libGDX Json), no GL needed. */
public class StoredLevelsTest {
    private static final String SRC = "src/main/java/com/cydavik/space_part_two/";

    @BeforeClass
    public static void register() {
        // Runs once before the tests, ahead of every LevelRegistry accessor call.
        LevelRegistry.registerLevels();
    }

    @Test
    public void everyRegistryLevelLoads() throws Exception {
        for (int i = 1; i <= 100; i++)
            assertLoaded("galaxy level " + i, LevelRegistry.createGalaxyLevel(i));
        for (int i = 1; i <= 4; i++)
            assertLoaded("system level " + i, LevelRegistry.createSystemLevel(i));
        // 101..139 hold the same test level 39 times; createGalaxyLevel has no name for them
        Field field = LevelRegistry.class.getDeclaredField("levelData");
        field.setAccessible(true);
        Array<String> levelData = (Array<String>) field.get(null);
        assertEquals(140, levelData.size);
        // Index 101 is the first of the repeated copies, and loading one copy covers them all
        // since they hold the same string.
        assertLoaded("test level", LevelLoader.createLevel(levelData.get(101)));
    }

    @Test
    public void everyInlineLevelLoads() throws IOException {
        // The parenthesis is escaped because the prefix is joined into a regular expression.
        List<String> training = literals(SRC + "training/TrainingGameState.java", "LevelLoader\\.createLevel\\(");
        assertEquals(1, training.size());
        assertLoaded("training level", LevelLoader.createLevel(training.get(0)));
    }

    private static void assertLoaded(String what, Level level) {
        // A level needs at least one planet of either kind. Asteroids and suns may be empty
        // arrays, but the loops below need them non-null.
        assertTrue(what + " has planets", level.planets.length + level.radialPlanets.length > 0);
        for (Planet p : level.planets) assertTrue(what, p.radius > 0);
        for (RadialPlanet p : level.radialPlanets) assertTrue(what, p.radius > 0 && p.elipse != null);
        for (Asteroid a : level.asteroids) assertTrue(what, a.radius > 0);
        for (Sun s : level.suns) assertTrue(what, s.radius > 0);
    }

    /** The Java string literals that follow the given prefix in a source file, unescaped. */
    private static List<String> literals(String path, String prefix) throws IOException {
        String source = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        // The group captures the literal's body as any character but a quote or backslash, or a
        // backslash with the character after it. An escaped quote such as \" therefore does not
        // end the match.
        Matcher m = Pattern.compile(prefix + "\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(source);
        List<String> found = new ArrayList<>();
        while (m.find())
            found.add(m.group(1).replace("\\\"", "\"").replace("\\\\", "\\"));
        return found;
    }
}
