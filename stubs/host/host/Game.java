package host;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.AndroidLauncher;
import com.cydavik.space_part_two.menu.GameStateManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Base of the tests and the start: runs the game once per test class (and JVM) on the Device,
 * with the game server stand-in, and plays it as a player: seconds of frames, taps, drags, keys,
 * typed text. The game's own classes are named here only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, qualifiers = "w640dp-h360dp-land-xhdpi")
public abstract class Game {

    protected static GameServer server;
    protected static Device device;

    @Before
    public void startGame() {
        if (device == null) {
            server = GameServer.start();
            System.setProperty("space.baseUrl", server.baseUrl());
            device = Device.start(AndroidLauncher.class);
        } else {
            device.resetFrameClock();
        }
    }

    public static Stage stage() {
        return GameStateManager.stage;
    }

    public static Skin skin() {
        return GameStateManager.skin;
    }

    /** Simple class names of the states on GameStateManager's stack, top last. */
    public static List<String> stack() {
        List<String> names = new ArrayList<>();
        try {
            Field field = GameStateManager.class.getDeclaredField("currentStates");
            field.setAccessible(true);
            Array<?> states = (Array<?>) field.get(null);
            for (int i = 0; states != null && i < states.size; i++) {
                names.add(states.get(i).getClass().getSimpleName());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return names;
    }

    /** The texts that the stage shows, in drawing order. */
    public static List<String> texts() {
        return stage() == null ? Collections.<String>emptyList() : Device.texts(stage());
    }

    public static void seconds(float seconds) {
        device.seconds(seconds);
    }

    /**
     * Does the action where a player's input takes effect in a frame: after the runnables posted
     * before it (which onDrawFrame runs first), before the render that the next frame plays.
     */
    public static void asInput(Runnable action) {
        Array<Runnable> posted = new Array<>();
        synchronized (device.activity.getRunnables()) {
            posted.addAll(device.activity.getRunnables());
            device.activity.getRunnables().clear();
        }
        for (Runnable runnable : posted) {
            runnable.run();
        }
        action.run();
    }

    /** Taps the actor that shows this text, or else the button or field whose skin style has this name. */
    public static void tap(String textOrStyle) {
        device.tap(Device.find(stage(), skin(), textOrStyle));
    }

    /** Screen points are pixels of the 1280x720 screen, y down. */
    public static void tap(float x, float y) {
        device.tap(x, y);
    }

    /** Through two or more points: x1, y1, x2, y2, ... */
    public static void drag(float... xy) {
        device.drag(xy);
    }

    /** Typed into the focused field, as a soft keyboard commits text. */
    public static void type(String text) {
        device.type(text);
    }

    public static void back() {
        device.back();
    }
}
