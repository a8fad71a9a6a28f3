/*
 * Drives the online level browser, an online level's info screen, playing, winning and rating an
 * online level, and finally the game with its server stopped. The methods run in name order and
 * share one game, so each test starts on the screen the previous one left. a_browse seeds the
 * server through post as another client would: two users, eleven levels with Zed's Duel added last
 * as level 11, one rating and one score. Later methods read that data back through the same
 * routes. e_noServer stops the server, so it has to stay last.
 */
package com.cydavik.space_part_two.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.cydavik.space_part_two.entities.Planet;

import game.LevelProgress;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import host.Device;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** J18 (browse online levels), J6 (an online level's info), J19 (play, win and rate one), then the game with no server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OnlineJobTest extends GalaxyPlayer {

    /**
     * A two-planet level in libGDX's minimal JSON, with unquoted keys. It has a radius-4 planet of
     * team 1 and a radius-1.2 planet of team 2, and every uploaded level uses it, so each one can
     * be won the same way by winOnline.
     */
    static final String DUEL = "{planets:[{x:-10,radius:4,team:1},{x:10,radius:1.2,team:2}],name:Duel}";

    /** A POST with a form body to the server stand-in, as another player's game makes it. */
    static JsonValue post(String route, String... pairs) throws Exception {
        // The varargs alternate key and value, so an odd count fails with an index error. Only the
        // values are URL-encoded as UTF-8: "name", "Rock 1" becomes name=Rock+1.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            body.append(i > 0 ? "&" : "").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        // setDoOutput(true) is needed before getOutputStream can send the form body.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + route).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws on an error status when the response is read, so a rejected
        // request fails the calling test instead of returning JSON.
        try (InputStream in = c.getInputStream()) {
            return new JsonReader().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The first level row shown ("creator - name"). */
    static String firstRow() {
        // Returns the first text containing " - " in texts() order, or null when no row is shown.
        for (String text : texts()) {
            if (text.contains(" - ")) return text;
        }
        return null;
    }

    /** Taps a row's rating (dx < 0) or PLAY (dx > 0) button, beside the row's "creator - name" button. */
    static void tapBeside(String row, float dx) {
        // The row's button is found by its text, and its parent is the row holder. The point at
        // the holder's centre, shifted by dx, goes from local to stage to screen coordinates
        // because tap takes screen coordinates.
        Actor button = Device.find(stage(), skin(), row).getParent();
        Vector2 p = button.localToStageCoordinates(new Vector2(button.getWidth() / 2 + dx, button.getHeight() / 2));
        stage().stageToScreenCoordinates(p);
        tap(p.x, p.y);
        seconds(2);
    }

    static void winOnline() {
        seconds(3);
        assertEquals("PlayOnlineLevelState", top());
        // Runs at most 40 rounds of one second each and stops early once the state leaves
        // PlayOnlineLevelState. In each round, every owner-1 planet with more than 5 population
        // attacks every planet it does not own.
        for (int t = 0; t < 40 && top().equals("PlayOnlineLevelState"); t++) {
            for (Planet mine : allPlanets()) {
                for (Planet other : allPlanets()) {
                    if (mine.getOwnerID() == 1 && other.getOwnerID() != 1 && mine.getPopulation() > 5) attack(mine, other);
                }
            }
            seconds(1);
        }
        seconds(2);
        assertEquals("OnlineWonState", top());
    }

    @Test
    public void a_browse() throws Exception {
        // The tokens from users/add identify each uploader in the later requests.
        String ann = post("users/add", "name", "Ann").getString("token");
        String zed = post("users/add", "name", "Zed").getString("token");
        // Ann's ten levels are added first and Zed's Duel last, so Duel is newest and gets id 11,
        // which the later routes use. The rating on level 3 and Ann's score on 11 give the sort
        // and ranking checks something to find.
        for (int i = 1; i <= 10; i++) post("levels/add", "user_token", ann, "name", "Rock " + i, "data", DUEL);
        post("levels/add", "user_token", zed, "name", "Duel", "data", DUEL);
        post("ratings/add/3", "user_token", ann, "rating", "1");
        post("scores/submitScore/11", "user_token", ann, "time", "999");

        // From level one, the pause menu's apps button is confirmed, and three backs return to the
        // screen that has the online button.
        startAtLevelOne();
        tap("pause");
        seconds(1.5f);
        tap("apps");
        seconds(1.5f);
        tap("yes");
        seconds(2);
        back();
        seconds(2);
        back();
        seconds(2);
        back();
        seconds(2);
        tap("online");
        seconds(3);
        assertEquals("OnlineLevelsState", top());
        // Newest first puts Zed's Duel on top. With eleven levels, the list shows two pages.
        assertEquals("Zed - Duel", firstRow());
        assertTrue(texts().containsAll(List.of("1.0 / 5", "PLAY", "PAGE 1 OF 2", "SHOWING NEWEST FIRST")));

        tap("OLDEST");
        seconds(2);
        assertEquals("Ann - Rock 1", firstRow());
        tap("BEST RATED");
        seconds(2);
        assertEquals("Ann - Rock 3", firstRow());
        // The rating label comes just before its row button in texts(), hence the index minus one.
        assertEquals("5.0 / 5", texts().get(texts().indexOf("Ann - Rock 3") - 1));
        tap("WORST RATED");
        seconds(2);
        assertFalse("Ann - Rock 3".equals(firstRow()));
        tap("CREATOR A-Z");
        seconds(2);
        assertTrue(firstRow().startsWith("Ann"));
        tap("CREATOR Z-A");
        seconds(2);
        assertEquals("Zed - Duel", firstRow());

        // Under CREATOR Z-A, Zed's only level fills the top of page 1, so page 2 starts with one
        // of Ann's levels.
        tap("+1");
        seconds(2);
        assertTrue(texts().contains("PAGE 2 OF 2"));
        assertTrue(firstRow().startsWith("Ann"));
        tap("-1");
        seconds(2);
        assertTrue(texts().contains("PAGE 1 OF 2"));
        assertEquals("Zed - Duel", firstRow());
    }

    @Test
    public void b_levelInfo() {
        // A dx of -250 hits Duel's rating button, which opens its info screen. "Ann" is listed
        // from her seeded score, and no rating exists yet.
        tapBeside("Zed - Duel", -250);
        assertEquals("LevelInfoState", top());
        List<String> texts = texts();
        assertTrue(texts.containsAll(List.of("Duel", "Total ratings:", "No rank.", "Ann")));
        assertEquals("0", texts.get(texts.indexOf("Total ratings:") + 1));
    }

    @Test
    public void c_playWinDislike() throws Exception {
        tap("PLAY THIS LEVEL!");
        winOnline();
        assertNotNull(LevelProgress.getBestTime(11));
        // The game's own user, named Pilot, must head the server's top five for level 11 after the
        // win. The test reads the first child of "scores".
        assertEquals("Pilot", post("scores/rankTopFive/11").get("scores").child.get("user").getString("name").trim());

        seconds(1.5f);
        tap("broken_heart");
        seconds(1.5f);
        assertTrue(texts().contains("ARE YOU SURE YOU DON'T LIKE THIS LEVEL?"));
        // Dismissing with "x" sends no rating, so the server still counts 0.
        tap("x");
        seconds(1.5f);
        assertEquals(0, post("ratings/view/11").getInt("totalRatings"));
        tap("broken_heart");
        seconds(1.5f);
        tap("yes");
        seconds(1.5f);
        assertTrue(texts().contains("YOU DIDN'T LIKE THIS LEVEL"));
        assertEquals(false, LevelProgress.getSavedRating(11));
        assertEquals(1, post("ratings/view/11").getInt("totalRatings"));

        // Pilot's fresh time ranks above Ann's 999, so Pilot appears before Ann in the ranking
        // list.
        tap("yes");
        seconds(2);
        assertEquals("LevelInfoState", top());
        List<String> texts = texts();
        assertEquals("1", texts.get(texts.indexOf("Total ratings:") + 1));
        assertTrue(texts.contains("1 of 2"));
        assertTrue(texts.indexOf("Pilot") < texts.indexOf("Ann"));
    }

    @Test
    public void d_like() throws Exception {
        back();
        seconds(2);
        assertEquals("OnlineLevelsState", top());
        tap("+1");
        seconds(2);
        // A dx of 284 hits the PLAY button beside Rock 10 on page 2.
        tapBeside("Ann - Rock 10", 284);
        tap("PLAY THIS LEVEL!");
        winOnline();
        seconds(1.5f);
        tap("heart");
        seconds(1.5f);
        assertTrue(texts().contains("YOU LIKED THIS LEVEL"));
        assertEquals(true, LevelProgress.getSavedRating(10));
        assertEquals(1, post("ratings/view/10").getInt("totalRatings"));
    }

    @Test
    public void e_noServer() {
        // The server is stopped before "yes" on the win screen. Both the info screen and the level
        // list must then show their error texts.
        server.stop();
        tap("yes");
        seconds(2);
        assertEquals("LevelInfoState", top());
        assertTrue(texts().contains("Error."));
        back();
        seconds(2);
        assertEquals("OnlineLevelsState", top());
        assertTrue(texts().contains("ERROR. PLEASE TRY AGAIN."));
    }
}
