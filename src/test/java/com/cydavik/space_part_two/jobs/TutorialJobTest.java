/*
 * Plays a first start with no server reachable, in name order on one running game. The profile is
 * kept offline with the token "false", and the tutorial's four steps are then driven by drags and
 * taps at world points projected to screen pixels. Afterwards a local HTTP server bound to the
 * game's server port records a later request. It must show the offline profile being registered
 * first and its returned token being stored. await and awaitTop poll in half-second steps so that
 * each step waits only as long as the game needs.
 */
package com.cydavik.space_part_two.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector3;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.networking.RestManager;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import game.GameSettings;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import host.Game;

/** J2 on a first start without a server: the profile is kept offline, then the four tutorial steps. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TutorialJobTest extends Game {

    /** The game's GeneralPrefs (Gdx.app.getPreferences gives a stale copy in later test methods). */
    static Preferences prefs() {
        return GameSettings.getPrefs();
    }

    static String top() {
        return stack().get(stack().size() - 1);
    }

    /** Screen pixel (y down) of a world point, through the level camera. */
    static float[] at(float x, float y) {
        // project() gives y up from the bottom, and 720 minus it turns that into y-down pixels for
        // a 720-high screen; for example, a point projected to y 500 becomes pixel row 220.
        Vector3 v = LevelManager.getCamera().project(new Vector3(x, y, 0));
        return new float[]{v.x, 720 - v.y};
    }

    static void await(String text, float max) {
        // The labels are joined with "|", so a phrase only matches inside one label. With max 20
        // the check runs at t = 0, 0.5, … and fails at t = 20, after 40 waits, printing the stack
        // and texts.
        for (float t = 0; !String.join("|", texts()).contains(text); t += 0.5f) {
            assertTrue("no '" + text + "' in " + stack() + texts(), t < max);
            seconds(0.5f);
        }
    }

    static void awaitTop(String state, float max) {
        // Same polling as await, but on the name of the top state.
        for (float t = 0; !top().equals(state); t += 0.5f) {
            assertTrue("no " + state + " in " + stack() + texts(), t < max);
            seconds(0.5f);
        }
    }

    @Test
    public void a_withoutServerTheProfileIsKeptOffline() throws InterruptedException {
        // With the server down, the profile request fails and the game must fall back to keeping
        // the profile offline.
        server.stop();
        seconds(8);
        tap("halo");
        type("Pilot");
        tap("yes");
        Thread.sleep(1000); // the failure comes in on a network thread, with no frame drawn
        assertEquals("the stack changes on the render thread only", "RequestState", top());
        seconds(2);
        assertEquals("FirstTutorialState", top());
        // The string "false" is what marks a profile that was never registered.
        assertEquals("false", prefs().getString("user_token"));
        assertTrue(prefs().getString("user_name").contains("Pilot"));
    }

    @Test
    public void b_tutorialLeadsToTheFirstBattle() {
        await("Drag your finger from the green planet", 20);
        float[] green = at(0, 0), grey = at(20, 0);
        // The drag starts on the green planet at world (0, 0), moves 60 pixels right, then ends on
        // the grey one at (20, 0).
        drag(green[0], green[1], green[0] + 60, green[1], grey[0], grey[1]);
        awaitTop("SecondTutorialState", 15);
        await("Drag your finger across all the planets", 10);
        float[] left = at(-14.5f, 0), middle = at(0, 0), right = at(14.5f, 0), empty = at(0, 20);
        // One drag passes through all three planets in a row and ends on empty space at (0, 20).
        drag(left[0], left[1], left[0] + 60, left[1], middle[0], middle[1], right[0], right[1], empty[0], empty[1]);
        awaitTop("ThirdTutorialState", 15);
        await("Double click the middle planet", 30);
        // The point is projected again, so the taps go by the camera as it is at this step.
        middle = at(0, 0);
        tap(middle[0], middle[1]);
        tap(middle[0], middle[1]);
        awaitTop("FourthTutorialState", 15);
        await("Click the screen for your first battle", 60);
        // Any tap will do; this one is at screen centre.
        tap(640, 360);
        awaitTop("PlayLevelState", 5);
        assertEquals("true", prefs().getString("tutorial_finished"));
        assertEquals(1, LevelManager.currentLevel.index);
    }

    @Test
    public void c_laterRequestRegistersTheOfflineProfileFirst() throws IOException {
        List<String> received = new CopyOnWriteArrayList<>();
        // The server bound in the first method is stopped, so this one can take its port.
        HttpServer stand = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(server.baseUrl()).getPort()), 0);
        stand.createContext("/api/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                // Each request is logged as path, "?" and form body, so the registration shows up
                // as "/api/users/add?name=…".
                received.add(exchange.getRequestURI().getPath() + "?" + new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // Every route gets the same reply, so the token from the registration is t-42.
            byte[] reply = "{\"token\":\"t-42\",\"time\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        stand.start();
        try {
            // Any route will do; the point is that it triggers the pending registration before it
            // is sent.
            RestManager.postRoute("users/time", null, new Net.HttpResponseListener() {
                public void handleHttpResponse(Net.HttpResponse r) { }
                public void failed(Throwable t) { }
                public void cancelled() { }
            });
            seconds(2);
        } finally {
            // Stopped in finally, so the port is freed even when the request throws.
            stand.stop(0);
        }
        // The stored name is URL-encoded to match how it appears in the form body.
        String name = URLEncoder.encode(prefs().getString("user_name"), "UTF-8");
        assertTrue(received.toString(), received.contains("/api/users/add?name=" + name));
        assertEquals("t-42", prefs().getString("user_token"));
    }
}
