/*
 * Runs the real asset loading without a window or GL by putting dynamic proxies into the static
 * Gdx fields. Files.internal is redirected to the project's asset folder. After loading, each
 * lookup of a skin style, atlas region, background or font throws or asserts when the asset is
 * absent. So the test fails on any name that the assets lack.
 */
package com.cydavik.space_part_two;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.cydavik.space_part_two.menu.GameStateManager;

import java.io.File;
import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * Runs the game's loading (beginLoad, update until progress is 1, finishLoad) on src/main/assets
 * with GL answered by a do-nothing proxy, then looks up every skin style and atlas region that the
 * states ask for.
 */
public class AssetsProviderTest {
    /**
     * Resolved against the working directory when the class loads, so tests must run from the
     * project root.
     */
    static final File ASSETS = new File("src/main/assets").getAbsoluteFile();

    @SuppressWarnings("unchecked")
    static <T> T stub(Class<T> type) {
        // Every interface method is answered by this handler.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, m, args) -> {
            // hashCode and equals work by identity, so the stubs behave correctly as map keys.
            if (m.getName().equals("hashCode")) return System.identityHashCode(proxy);
            if (m.getName().equals("equals")) return proxy == args[0];
            if (type == Files.class && m.getName().equals("internal")) {
                File file = new File((String) args[0]);
                // A relative path is resolved inside the asset folder; "ui.json", for example,
                // becomes src/main/assets/ui.json. An absolute path is used as it is.
                return new FileHandle(file.isAbsolute() ? file : new File(ASSETS, file.getPath()));
            }
            Class<?> r = m.getReturnType();
            // Any other method returns false, 0 or null for its return type, so GL calls and
            // queries do nothing.
            return r == boolean.class ? false : r.isPrimitive() && r != void.class ? (Object) 0 : null;
        });
    }

    @Test
    public void loadingReachesOneAndProvidesEveryStyleAndRegion() throws InterruptedException {
        // Native libraries are loaded first because image decoding for textures and pixmaps runs
        // native code.
        GdxNativesLoader.load();
        Gdx.app = stub(Application.class);
        Gdx.files = stub(Files.class);
        Gdx.graphics = stub(Graphics.class);
        // One stub answers both GL fields, so texture uploads succeed without a context.
        Gdx.gl = Gdx.gl20 = stub(GL20.class);

        AssetsProvider.beginLoad();
        // One update per frame, as the splash state does; loading also runs on a worker thread.
        for (int frame = 0; frame < 1000 && AssetsProvider.getProgress() < 1; frame++) {
            AssetsProvider.update();
            Thread.sleep(16);
        }
        // The tolerance is zero, so progress must reach exactly 1.
        assertEquals(1f, AssetsProvider.getProgress(), 0f);
        AssetsProvider.finishLoad();

        Skin skin = GameStateManager.skin;
        // Skin.get throws when a name or type is missing, so each bare call acts as an assertion.
        skin.get("default-font", BitmapFont.class);
        for (String s : ("apps back broken_heart editor heart high_scores long_part_1 menu move network online pause"
                + " plus_sign plus_sign_odd refresh refresh_odd right_arrow scale settings start systems team timer"
                + " tutorials world_up x yes").split(" "))
            skin.get(s, ImageButton.ImageButtonStyle.class);
        for (String s : ("default round checkable long_part_1_star long_part_2 long_part_3 level_0 level_1 level_2"
                + " level_3 level_locked galaxy_4 galaxy_12 galaxy_13 galaxy_14 galaxy_15 galaxy_4_locked"
                + " galaxy_12_locked galaxy_13_locked galaxy_14_locked galaxy_15_locked").split(" "))
            skin.get(s, TextButton.TextButtonStyle.class);
        for (String s : new String[]{"default", "halo", "round"})
            skin.get(s, TextField.TextFieldStyle.class);
        skin.get("default", Window.WindowStyle.class);
        skin.get("faded", Window.WindowStyle.class);
        // A lookup without a name asks for the style called "default".
        skin.get(Label.LabelStyle.class);
        skin.get(CheckBox.CheckBoxStyle.class);
        skin.get("default-horizontal", Slider.SliderStyle.class);
        skin.get(Touchpad.TouchpadStyle.class);
        // createSprite returns null for a missing region; the region name is the failure message.
        for (String r : new String[]{"select_ring", "level_complete_stars_empty", "level_complete_stars_1_empty",
                "level_complete_stars_2_empty", "level_complete_stars_3_empty"})
            assertNotNull(r, GameStateManager.uiAtlas.createSprite(r));

        // finishLoad builds exactly three ship templates.
        assertEquals(3, AssetsProvider.getShips().length);
        // Each throws if its file is missing.
        for (int index : AssetsProvider.backgroundsToLoad)
            AssetsProvider.getBackground(index);
        // Parses font2.fnt against the region of the loaded page, which checks that the two files
        // match.
        new BitmapFont(Gdx.files.internal("font2.fnt"), AssetsProvider.getSquareFont());
        // Releases the manager so its textures do not outlive the test.
        AssetsProvider.dispose();
    }
}
