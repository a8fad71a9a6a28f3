package com.cydavik.space_part_two.jobs;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.entities.Planet;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import host.Device;
import host.Game;

/** A player of galaxy levels: first start, taps and drags on planets, and a look at the server stand-in. */
abstract class GalaxyPlayer extends Game {

    /** First start: profile "Pilot", tutorial skipped, which starts galaxy level 1. */
    static void startAtLevelOne() {
        seconds(8);
        tap("halo");
        type("Pilot");
        tap("yes");
        seconds(3);
        tap("x");
        seconds(1.5f);
        tap("yes");
        seconds(3);
        assertEquals("PlayLevelState", top());
    }

    static String top() {
        return stack().get(stack().size() - 1);
    }

    /** Titles of the windows on the stage (a window draws its title even when its title table left its children). */
    static List<String> windowTitles() {
        List<String> titles = new ArrayList<>();
        for (Actor a : stage().getRoot().getChildren()) {
            if (a instanceof Group) {
                for (Actor c : ((Group) a).getChildren()) {
                    if (c instanceof Window && c.isVisible()) titles.add(((Window) c).getTitleLabel().getText().toString());
                }
            }
        }
        return titles;
    }

    static Array<Planet> allPlanets() {
        Array<Planet> all = new Array<>(LevelManager.planets);
        all.addAll(LevelManager.radialPlanets);
        return all;
    }

    /** Screen point (pixels, y down) of a planet, through the level camera. */
    static float[] screen(Planet p) {
        Vector3 v = LevelManager.getCamera().project(new Vector3(p.getPosition().x, p.getPosition().y, 0));
        return new float[]{v.x, 720 - v.y};
    }

    /** Two quick taps on what shows this text or style that reach the game in one frame, as after a slow frame. */
    static void tapTwiceInOneFrame(String textOrStyle) {
        Actor actor = Device.find(stage(), skin(), textOrStyle);
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        stage().stageToScreenCoordinates(point);
        View view = ((AndroidGraphics) device.activity.getGraphics()).getView();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, point.x, point.y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        device.frame();
    }

    static void tap(Planet p) {
        float[] s = screen(p);
        tap(s[0], s[1]);
    }

    /** Drags from a planet to another: the finger starts a little behind the source, so the drag passes over it. */
    static void attack(Planet from, Planet to) {
        float[] s = screen(from), t = screen(to);
        drag(s[0] - 0.25f * (t[0] - s[0]), s[1] - 0.25f * (t[1] - s[1]), t[0], t[1]);
    }

    /** Attacks the AI's weakest planet from the player's fuller planets, once they outnumber it, until the level ends. */
    static void playToWin(float maxSeconds) {
        for (float t = 0; t < maxSeconds && top().equals("PlayLevelState"); t += 1) {
            Planet target = null;
            for (Planet p : allPlanets()) {
                if (p.getOwnerID() > 1 && (target == null || p.getPopulation() < target.getPopulation())) target = p;
            }
            int ships = 0;
            for (Planet p : allPlanets()) {
                if (p.getOwnerID() == 1 && p.getPopulation() > p.getMaxPopulation() / 2) ships += p.getPopulation() / 2;
            }
            for (Planet p : allPlanets()) {
                if (target != null && ships > target.getPopulation() && p.getOwnerID() == 1 && p.getPopulation() > p.getMaxPopulation() / 2) attack(p, target);
            }
            seconds(1);
        }
        seconds(2);
    }

    /** A POST to the game server stand-in, as the game makes it. */
    static String ask(String route) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + route).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
