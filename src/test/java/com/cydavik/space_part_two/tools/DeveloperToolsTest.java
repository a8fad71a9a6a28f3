/*
 * Runs the developer tools inside one live game in name order, each started as a caller would. The
 * tools covered are AI replacement, level-building scripts, network storage, the orbit-set
 * generator with its listener, and the Generator, Evaluator, training and rating states. Long runs
 * set GameInputProcessor.SPEEDUP, poll with within() up to a time limit, then judge what was left:
 * log and image files in local storage, JSON in external storage, or private static state read by
 * reflection. Most methods reset SPEEDUP and pop what they pushed, so the next one starts from the
 * level overlay.
 */
package com.cydavik.space_part_two.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.cydavik.space_part_two.GameInputProcessor;
import com.cydavik.space_part_two.LevelLoader;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.RadialLevelGeneratorListener;
import com.cydavik.space_part_two.ai.AIRatingManager;
import com.cydavik.space_part_two.ai.ArtificialInteligenceManager;
import com.cydavik.space_part_two.ai.RadialLevelGeneratorPartTwo;
import com.cydavik.space_part_two.ai.RandomRadialLevelGenerator;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.states.ai.Evaluator;
import com.cydavik.space_part_two.menu.states.ai.Generator;
import com.cydavik.space_part_two.menu.states.ai.LevelRatingState;
import com.cydavik.space_part_two.post_creation_scritpts.InfinityLoopCreator;
import com.cydavik.space_part_two.post_creation_scritpts.SpiralGalaxyCreator;
import com.cydavik.space_part_two.training.TrainingGameState;
import com.cydavik.space_part_two.training.subjects.DelayedDisruptor;
import com.cydavik.space_part_two.training.subjects.Disruptor;
import com.cydavik.space_part_two.training.subjects.KnightOfTheGalaxy;
import com.cydavik.space_part_two.training.subjects.PlanetLord;

import java.lang.reflect.Field;

import game.LevelRegistry;
import genetics.Evolution;
import host.Game;
import neural.NetworkStorage;
import players.AIPlayer;
import trainer.TrainingSubject;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The developer tools run inside the running game, as a caller starts them: each on top of the
 * level overlay, sped up with SPEEDUP, waited for a bounded time, then judged by what it left.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DeveloperToolsTest extends Game {

    private interface Condition {
        boolean met();
    }

    /**
     * Checks every half second while t < maxSeconds, then once more. With 1.5, it checks at 0, 0.5
     * and 1, waits a last time and checks again, so a condition met exactly at the limit still
     * counts.
     */
    private static boolean within(float maxSeconds, Condition condition) {
        for (float t = 0; t < maxSeconds; t += 0.5f) {
            if (condition.met())
                return true;
            seconds(0.5f);
        }
        return condition.met();
    }

    private static String read(String localPath) {
        FileHandle file = Gdx.files.local(localPath);
        // A missing file reads as empty, so contains() checks fail instead of throwing.
        return file.exists() ? file.readString() : "";
    }

    /** A set of two orbits and this star, last, is among the written sets. */
    private static boolean written(RandomRadialLevelGenerator.Elipse star) {
        // Every file in Elipses/ is parsed. A match needs a "2-" name prefix, three entries, and a
        // third entry equal to star in x, y and a by exact float comparison.
        for (FileHandle set : Gdx.files.local("Elipses/").list()) {
            RandomRadialLevelGenerator.Elipse[] read = new Json().fromJson(RandomRadialLevelGenerator.Elipse[].class, set);
            if (set.name().startsWith("2-") && read.length == 3 && read[2].x == star.x && read[2].y == star.y
                    && read[2].a == star.a)
                return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Array<AIPlayer> ai() throws Exception {
        // The AI list is a private static field, read as a static with get(null).
        Field field = ArtificialInteligenceManager.class.getDeclaredField("AI");
        field.setAccessible(true);
        return (Array<AIPlayer>) field.get(null);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField on the runtime class finds only fields declared there, not inherited
        // ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void a_replacedAiPlaysForEveryTeam() throws Exception {
        seconds(9);
        asInput(() -> {
            // The current level is destroyed first so that galaxy level 7 replaces it.
            LevelManager.destroyLevel();
            LevelLoader.loadLevel(LevelRegistry.createGalaxyLevel(7));
        });
        // Without a replacement, every AI player on this level is a DelayedDisruptor.
        ArtificialInteligenceManager.initializeAI(0.7f);
        assertTrue(ai().size > 0);
        for (AIPlayer player : ai())
            assertEquals(DelayedDisruptor.class, player.getClass());

        for (Class<?> type : new Class<?>[]{KnightOfTheGalaxy.class, PlanetLord.class}) {
            LevelManager.destroyLevel();
            LevelLoader.loadLevel(LevelRegistry.createGalaxyLevel(62));
            // replaceAI takes a class name. Every player created afterwards is of that class and
            // on team 2 or above, and each is activated once on the level.
            ArtificialInteligenceManager.replaceAI(type.getName());
            ArtificialInteligenceManager.initializeAI(0.7f);
            assertTrue(ai().size > 0);
            for (AIPlayer player : ai()) {
                assertEquals(type, player.getClass());
                assertTrue(player.getTeam() >= 2);
                player.activate();
            }
        }
        LevelManager.destroyLevel();
    }

    @Test
    public void b_scriptsAndStoredNetworks() throws Exception {
        LevelLoader.loadLevel(LevelRegistry.createGalaxyLevel(62));
        int before = LevelManager.planets.size;
        new InfinityLoopCreator(2, 40, 80).run();
        int loop = LevelManager.planets.size;
        // The loop adds more than 30 planets to galaxy level 62's.
        assertTrue(loop > before + 30);
        // the loop's outer ring is an astroid that reaches 80 out, on its turned axes
        float reach = 0;
        // Only the added planets are measured; the farthest lies exactly 80 from the origin.
        for (int i = before; i < loop; i++)
            reach = Math.max(reach, LevelManager.planets.get(i).getPosition().len());
        assertEquals(80, reach, 0.01f);
        new SpiralGalaxyCreator(10, 20, 10, 4, 3, 120, 0, 2, 4).run();
        // The spiral adds exactly 30 planets, and the last lies 20 + 9 × 4 = 56 from the origin.
        assertEquals(loop + 30, LevelManager.planets.size);
        assertEquals(20 + 9 * 4, LevelManager.planets.peek().getPosition().len(), 0.01f);
        LevelManager.destroyLevel();

        // Weights and structure saved under index 7 land in external JSON files named with that
        // index, checked by their second entries and deleted afterwards.
        NetworkStorage.saveWeights(new float[]{0.5f, -1.5f}, 7);
        NetworkStorage.saveStructure(new int[]{3, 4, 2}, 7);
        Json json = new Json();
        assertEquals(-1.5f, json.fromJson(float[].class, Gdx.files.external("neuralDNA_7.json"))[1], 0);
        assertEquals(4, json.fromJson(int[].class, Gdx.files.external("neuralStructure_7.json"))[1]);
        Gdx.files.external("neuralDNA_7.json").delete();
        Gdx.files.external("neuralStructure_7.json").delete();
    }

    @Test
    public void c_orbitSetsAreWrittenReadAndScored() throws Exception {
        RandomRadialLevelGenerator.init();
        RandomRadialLevelGenerator.generateLevel();
        RandomRadialLevelGenerator.debugDraw();
        // a set that gives up writes nothing; a finished one is written under planets and score
        // (equal scores share a file). The listener reads file 26 and may move on to the next.
        for (int i = 0, sets; (sets = Gdx.files.local("Elipses/").list().length) < 28; i++) {
            assertTrue(i < 500);
            if (!RandomRadialLevelGenerator.generateLevel(2)) {
                assertEquals(sets, Gdx.files.local("Elipses/").list().length);
                continue;
            }
            LevelGeneratorsTest.assertNested(RandomRadialLevelGenerator.star, RandomRadialLevelGenerator.polygonsMin,
                    RandomRadialLevelGenerator.polygonsMax);
            assertTrue("set " + i + " not written", written(RandomRadialLevelGenerator.star));
        }
        // A copy of the first set is added under another "2-" name before
        // RadialLevelGeneratorPartTwo reads the sets.
        Gdx.files.local("Elipses/").list()[0].copyTo(Gdx.files.local("Elipses/2-6119"));
        float[] data = RadialLevelGeneratorPartTwo.generateLevel();
        assertEquals(3, RadialLevelGeneratorPartTwo.elipses.length);
        // Three ellipses and at least 8 floats, that is, at least two of the 4-float records read
        // below.
        assertTrue(data.length >= 8);

        RadialLevelGeneratorListener listener = new RadialLevelGeneratorListener();
        // A first gameOver with no data is sent before the 30 played games.
        listener.gameOver(1, null, null, 0);
        // Thirty games on the first set, numbered 1–30, drive the listener to write the Level26
        // ellipse and data files.
        for (int test = 1; test <= 30; test++) {
            float[] played = RadialLevelGeneratorPartTwo.generateLevel(Gdx.files.local("Elipses/").list()[0]);
            listener.gameOver(1, played, RadialLevelGeneratorPartTwo.elipses, test);
        }
        FileHandle elipses = Gdx.files.local("Elipses/Level26Elipses.e");
        assertTrue(elipses.exists());
        RandomRadialLevelGenerator.Elipse[] saved = new Json().fromJson(RandomRadialLevelGenerator.Elipse[].class, elipses);
        float[] savedData = new Json().fromJson(float[].class, Gdx.files.local("Elipses/Level26Data.d"));
        // In each 4-float record the second value is below the last ellipse index; with 3 saved
        // ellipses, it must be 0 or 1.
        for (int i = 0; i < savedData.length; i += 4)
            assertTrue(savedData[i + 1] < saved.length - 1);
        // The directory is removed so that a later run's file counts start from zero.
        Gdx.files.local("Elipses/").deleteDirectory();
        LevelManager.destroyLevel();
    }

    @Test
    public void d_generatorLogsWinsAndTakesScreenshots() throws Exception {
        GameInputProcessor.SPEEDUP = 20;
        asInput(() -> GameStateManager.push(new Generator()));
        // The Generator is pushed at 20× speed and given up to 120 seconds to log a scored level,
        // whose line also carries a symmetry value.
        assertTrue(within(120, () -> read("logs/botLog.txt").contains("score: ")));
        assertTrue(read("logs/botLog.txt").contains(" | symmetry: "));
        GameInputProcessor.SPEEDUP = 1;
        // a key reaches the game once the push's input pause is over
        within(1.5f, () -> Gdx.input.getInputProcessor() != null);
        device.key(35);
        seconds(0.2f);
        // The key leaves at least one PNG in local storage whose name starts with "sceenshot-";
        // all of them are deleted.
        FileHandle[] shots = Gdx.files.local("").list(".png");
        assertTrue(shots.length > 0 && shots[0].name().startsWith("sceenshot-"));
        for (FileHandle shot : shots)
            shot.delete();
        GameStateManager.pop();
        seconds(1.5f);
    }

    @Test
    public void e_evaluatorSpeedsUpAndLogsTimes() throws Exception {
        // The old log is deleted so the poll sees only lines from this run.
        Gdx.files.local("logs/botLog.txt").delete();
        asInput(() -> GameStateManager.push(new Evaluator()));
        // the evaluator raises SPEEDUP every third of a second, so frames grow slower the longer it runs
        assertTrue(within(20, () -> read("logs/botLog.txt").contains("number: 80 | time: ")));
        // After the run, SPEEDUP has climbed past 10 from its starting 1.
        assertTrue(GameInputProcessor.SPEEDUP > 10);
        GameStateManager.pop();
        GameInputProcessor.SPEEDUP = 1;
        seconds(1.5f);
    }

    @Test
    public void f_trainingBreedsANewGeneration() throws Exception {
        GameInputProcessor.SPEEDUP = 20;
        TrainingGameState training = new TrainingGameState();
        asInput(() -> GameStateManager.push(training));
        Object[] lords = (Object[]) field(training, "planetLords");
        assertEquals(64, lords.length);
        Field match = TrainingGameState.class.getDeclaredField("currentMatch");
        match.setAccessible(true);
        // the round's last match is the one played now, 100 s before it is called balanced
        match.setInt(training, 31);
        LevelManager.matchTime = 1900;
        // its subjects (ratio 0 and 1/64) send ships whenever they can, so what they hold at its
        // end may sum to zero or less; 0.5 is no sum of whole populations
        ((Disruptor) lords[0]).setRating(0.5f);
        ((Disruptor) lords[1]).setRating(0.5f);
        int generation = Evolution.getGeneration();
        // Up to 30 seconds for a new generation. Breeding resets currentMatch to 0 and re-rates
        // the two forced subjects, and the last lord's difficulty ends at 1 or below.
        assertTrue(within(30, () -> Evolution.getGeneration() > generation));
        assertEquals(0, match.getInt(training));
        // the match's two subjects were rated by what they held at its end
        assertNotEquals(0.5f, ((TrainingSubject) lords[0]).getRating(), 0);
        assertNotEquals(0.5f, ((TrainingSubject) lords[1]).getRating(), 0);
        assertTrue(((AIPlayer) lords[63]).getDifficulty() <= 1);
        // a match ends in the pass that takes a planet with a tower: the tower goes with the level
        Planet taken = LevelManager.planets.get(1);
        taken.setPopulation(taken.getMaxPopulation());
        taken.upgrade();
        taken.setOwnerID(2);
        taken.changePlanetOwner();
        training.endMatch();
        seconds(0.5f);
        assertEquals(1, match.getInt(training));
        GameStateManager.pop();
        GameInputProcessor.SPEEDUP = 1;
        seconds(1.5f);
        // destroyLevel goes through asInput like the pushes above.
        asInput(LevelManager::destroyLevel);
    }

    @Test
    public void g_ratingPlaysTheGalaxyLevelsInTurn() throws Exception {
        // The old log is deleted so "Level name: " must come from this run.
        Gdx.files.local("logs/newLevelLog.txt").delete();
        GameInputProcessor.SPEEDUP = 20;
        // init pushes the LevelRatingState held in a private static field, which must be on top
        // and get past level 1 within 60 seconds.
        asInput(AIRatingManager::init);
        Field state = LevelRatingState.class.getDeclaredField("state");
        state.setAccessible(true);
        LevelRatingState rating = (LevelRatingState) state.get(null);
        assertEquals(rating, GameStateManager.peek());
        assertTrue(within(60, () -> rating.getLevelNum() > 1));
        assertTrue(read("logs/newLevelLog.txt").contains("Level name: "));
        // SPEEDUP is reset, while the rating state stays on the stack.
        GameInputProcessor.SPEEDUP = 1;
    }
}
