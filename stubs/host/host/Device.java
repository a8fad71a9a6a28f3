package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;

/**
 * Stands in for the phone that runs an AndroidApplication: its GL thread (surface size, one frame
 * per 16 ms of Robolectric's clock), its touch screen and keys, and its media decoder.
 */
public final class Device {

    /** A landscape phone screen, in pixels. */
    public static final int WIDTH = 1280;
    public static final int HEIGHT = 720;
    public static final int FRAME_MS = 16;

    public final AndroidApplication activity;
    private final AndroidGraphics graphics;
    private final Object gl = FakeGL.create();
    private long downTime;
    private long frameEnd;

    private Device(AndroidApplication activity) {
        this.activity = activity;
        this.graphics = (AndroidGraphics) activity.getGraphics();
    }

    /** Sets the activity up, then plays the GL thread: GL in place, surface sized (create(), resize()). */
    public static Device start(Class<? extends AndroidApplication> launcher) {
        // Tracks last an hour: a looping track that ends every second floods the main looper.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        Device device = new Device(Robolectric.buildActivity(launcher).setup().get());
        device.graphics.setGL20((GL20) device.gl);
        try {
            Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
            setupGL.setAccessible(true);
            setupGL.invoke(device.graphics, device.gl);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        device.resetFrameClock();
        device.graphics.onSurfaceChanged((GL10) device.gl, WIDTH, HEIGHT);
        return device;
    }

    /** Makes the next frame's delta one frame long (after start, or after Robolectric reset its clock). */
    void resetFrameClock() {
        try {
            Field lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
            lastFrameTime.setAccessible(true);
            lastFrameTime.setLong(graphics, ShadowSystem.nanoTime());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One frame: 16 ms pass on the main looper, then posted runnables, input and render(). Frames
     * keep to real time, so threads (network replies) see the time that the game sees.
     */
    public void frame() {
        long early = frameEnd - System.nanoTime();
        if (early > 0) {
            try {
                Thread.sleep(early / 1_000_000, (int) (early % 1_000_000));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        frameEnd = System.nanoTime() + FRAME_MS * 1_000_000L;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
        graphics.onDrawFrame((GL10) gl);
    }

    public void seconds(float seconds) {
        for (int i = Math.round(seconds * 1000 / FRAME_MS); i > 0; i--) {
            frame();
        }
    }

    /** Finger down and up at a screen point (pixels, y down). */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    /** Finger down at the first point (x, y pairs), moved in ten frames to each next one, lifted at the last. */
    public void drag(float... xy) {
        touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        frame();
        for (int p = 2; p + 1 < xy.length; p += 2) {
            for (int i = 1; i <= 10; i++) {
                touch(MotionEvent.ACTION_MOVE, xy[p - 2] + (xy[p] - xy[p - 2]) * i / 10, xy[p - 1] + (xy[p + 1] - xy[p - 1]) * i / 10);
                frame();
            }
        }
        touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
        frame();
    }

    public void key(int keyCode) {
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        frame();
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frame();
    }

    public void back() {
        key(KeyEvent.KEYCODE_BACK);
    }

    /** Text as a soft keyboard commits it: one key event carrying the characters. */
    public void type(String text) {
        view().dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), text, KeyCharacterMap.VIRTUAL_KEYBOARD, 0));
        frame();
    }

    /** Taps the centre of an actor, through its stage's viewport. */
    public void tap(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(point);
        tap(point.x, point.y);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        view().dispatchTouchEvent(event);
        event.recycle();
    }

    private View view() {
        return graphics.getView();
    }

    /** The texts that the stage shows, in drawing order. */
    public static List<String> texts(Stage stage) {
        List<String> texts = new ArrayList<>();
        for (Actor actor : shown(stage)) {
            String text = text(actor);
            if (text != null && !text.isEmpty()) {
                texts.add(text);
            }
        }
        return texts;
    }

    /**
     * The topmost shown actor whose text is the given one, else the topmost shown button or text
     * field whose skin style has that name.
     */
    public static Actor find(Stage stage, Skin skin, String textOrStyle) {
        Actor found = null;
        for (Actor actor : shown(stage)) {
            if (textOrStyle.equals(text(actor))) {
                found = actor;
            }
        }
        if (found == null && skin != null) {
            for (Actor actor : shown(stage)) {
                Object style = actor instanceof Button ? ((Button) actor).getStyle()
                        : actor instanceof TextField ? ((TextField) actor).getStyle() : null;
                if (style != null && textOrStyle.equals(skin.find(style))) {
                    found = actor;
                }
            }
        }
        if (found == null) {
            throw new IllegalStateException("nothing shows '" + textOrStyle + "'; shown: " + texts(stage));
        }
        return found;
    }

    private static String text(Actor actor) {
        if (actor instanceof Label) {
            return ((Label) actor).getText().toString().replace('\n', ' ').trim();
        }
        if (actor instanceof TextField) {
            return ((TextField) actor).getText().trim();
        }
        return null;
    }

    /** Actors that are visible and not faded out, with all their parents. */
    private static List<Actor> shown(Stage stage) {
        List<Actor> actors = new ArrayList<>();
        collect(stage.getRoot(), actors);
        return actors;
    }

    private static void collect(Actor actor, List<Actor> actors) {
        if (!actor.isVisible() || actor.getColor().a <= 0.01f) {
            return;
        }
        actors.add(actor);
        if (actor instanceof Group) {
            Array<Actor> children = ((Group) actor).getChildren();
            for (int i = 0; i < children.size; i++) {
                collect(children.get(i), actors);
            }
        }
    }
}
