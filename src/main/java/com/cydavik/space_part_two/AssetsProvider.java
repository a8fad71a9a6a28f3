/*
 * Keeps one static AssetManager for the whole game. The order is beginLoad, then update each frame
 * while getProgress climbs to 1, then finishLoad, which builds the sprite templates and publishes
 * the skin and the UI atlas to GameStateManager. Every getter reads static fields that stay null
 * until finishLoad has run. dispose releases the manager and everything it loaded, so no template,
 * skin or font region should be drawn after it.
 */
package com.cydavik.space_part_two;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.cydavik.space_part_two.menu.GameStateManager;

/**
 * Loads the game sprites, the UI skin (ui.json on the atlas ui.atlas) and the page of font2.fnt
 * through one AssetManager, and hands out sprite templates. Callers copy the templates; only
 * getBackground returns a sprite of its own, on its own texture, because Background keeps,
 * mutates and disposes it. Team index 0..4 is neutral, green, blue, red, orange.
 */
public class AssetsProvider {

    /**
     * Internal asset paths, used both to queue the assets and to fetch them after loading.
     */
    private static final String SPRITES = "sprites.atlas";
    private static final String SKIN = "ui.json";
    private static final String UI_ATLAS = "ui.atlas";
    /**
     * Loaded as a plain texture rather than through a font loader; finishLoad wraps the whole page
     * in one region.
     */
    private static final String FONT_PAGE = "font2.png";

    /**
     * Label scale for the current language; set by L before loading starts.
     */
    public static float fontScale = 0.5f;

    /**
     * Every background index that is ever passed to getBackground: the galaxy table of
     * LevelRegistry.lookupSlot, menu 17, editor/multiplayer 18 and the level cycle 0..8.
     */
    public static int[] backgroundsToLoad = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 17, 18};

    /**
     * Null until beginLoad and again after dispose. update, getProgress and finishLoad need it
     * set.
     */
    private static AssetManager manager;

    /**
     * The team arrays are indexed 0 to 4. ships holds three sizes and houses holds two variants.
     */
    private static Sprite[] ships, planets, planetGlows, planetRings, ocupationalRings, houses;
    private static Sprite explosion, lazer, lazerHouse, sniperRing, sun, asteroid, elipseRing, upgradeRing, superglow;
    private static Sprite populationUp, populationUpUp, populationDown, populationDownDown;
    private static Sprite selectRing, selectArrow, finger, fingerAura, plusSign;
    private static TextureRegion squareFont;

    public static void setFontScale(float scale) {
        fontScale = scale;
    }

    public static void beginLoad() {
        // Each call starts a new manager with an empty queue.
        manager = new AssetManager();
        manager.load(SPRITES, TextureAtlas.class);
        // The skin parameter makes the skin loader load ui.atlas as a dependency. That is why
        // finishLoad can fetch UI_ATLAS, even though it is never queued directly.
        manager.load(SKIN, Skin.class, new SkinLoader.SkinParameter(UI_ATLAS));
        TextureLoader.TextureParameter linear = new TextureLoader.TextureParameter();
        // The chained assignment sets both the min and the mag filter to Linear.
        linear.minFilter = linear.magFilter = Texture.TextureFilter.Linear;
        manager.load(FONT_PAGE, Texture.class, linear);
    }

    public static void update() {
        // Does one slice of the loading and returns. The boolean it returns is ignored;
        // getProgress reports the state instead.
        manager.update();
    }

    public static float getProgress() {
        // A fraction from 0 to 1 of the queued assets.
        return manager.getProgress();
    }

    public static void finishLoad() {
        // Blocks until every queued asset is loaded, so this works even if update never brought
        // progress to 1.
        manager.finishLoading();
        // createSprite makes a new Sprite on each call, so every template is its own object.
        TextureAtlas atlas = manager.get(SPRITES, TextureAtlas.class);
        // Ships, the tower and the houses are drawn at their template size, so those are in
        // world units (planet radii are about 1 to 4); callers size every other sprite.
        ships = new Sprite[]{sized(atlas, "ship_0", 0.4f, 0.4f), sized(atlas, "ship_1", 0.6f, 0.6f),
                sized(atlas, "ship_2", 0.8f, 0.8f)};
        // Tower template, 0.6 wide and 0.8 high.
        lazerHouse = sized(atlas, "lazer_house", 0.6f, 0.8f);
        // The position is the pivot offset: PlanetSpriteCreator sets the origin to minus it.
        houses = new Sprite[]{sized(atlas, "house_0", 0.3f, 0.4f), sized(atlas, "house_1", 0.4f, 0.3f)};
        // Centres each house horizontally on its base. For example, house_0 is 0.3 wide, so its
        // position becomes (-0.15, 0).
        for (Sprite house : houses)
            house.setPosition(-house.getWidth() / 2, 0);
        // One slot per team, so a region named for each team 0 to 4 must exist.
        planets = new Sprite[5];
        planetGlows = new Sprite[5];
        planetRings = new Sprite[5];
        ocupationalRings = new Sprite[5];
        for (int team = 0; team < 5; team++) {
            // Region names come from the team index; team 3, for example, reads "planet_3".
            planets[team] = sprite(atlas, "planet_" + team);
            planetGlows[team] = sprite(atlas, "glow_" + team);
            planetRings[team] = sprite(atlas, "ring_" + team);
            ocupationalRings[team] = sprite(atlas, "ocupation_" + team);
        }
        explosion = sprite(atlas, "explosion");
        lazer = sprite(atlas, "lazer");
        sniperRing = sprite(atlas, "sniper_ring");
        sun = sprite(atlas, "sun");
        asteroid = sprite(atlas, "asteroid");
        elipseRing = sprite(atlas, "elipse_ring");
        upgradeRing = sprite(atlas, "upgrade_ring");
        superglow = sprite(atlas, "superglow");
        populationUp = sprite(atlas, "pop_up");
        populationUpUp = sprite(atlas, "pop_upup");
        populationDown = sprite(atlas, "pop_down");
        populationDownDown = sprite(atlas, "pop_downdown");
        selectRing = sprite(atlas, "select_ring");
        selectArrow = sprite(atlas, "select_arrow");
        finger = sprite(atlas, "finger");
        fingerAura = sprite(atlas, "finger_aura");
        plusSign = sprite(atlas, "plus_sign");
        squareFont = new TextureRegion(manager.get(FONT_PAGE, Texture.class));
        // Published here because the menu states read the skin and the UI atlas from
        // GameStateManager.
        GameStateManager.skin = manager.get(SKIN, Skin.class);
        GameStateManager.uiAtlas = manager.get(UI_ATLAS, TextureAtlas.class);
    }

    /**
     * createSprite returns null for a missing region. Throwing here names the region at load time
     * instead of failing later on a null.
     */
    private static Sprite sprite(TextureAtlas atlas, String name) {
        Sprite sprite = atlas.createSprite(name);
        if (sprite == null)
            throw new GdxRuntimeException("Region not found in " + SPRITES + ": " + name);
        return sprite;
    }

    /**
     * Gives the sprite an explicit size in world units instead of its size in pixels.
     */
    private static Sprite sized(TextureAtlas atlas, String name, float width, float height) {
        Sprite sprite = sprite(atlas, name);
        sprite.setSize(width, height);
        return sprite;
    }

    /**
     * A new sprite on a new texture each call; the caller owns and disposes the texture.
     */
    public static Sprite getBackground(int index) {
        // Loaded synchronously, outside the manager, so dispose does not free it. Index 17, for
        // example, reads "backgrounds/17.png".
        Texture texture = new Texture(Gdx.files.internal("backgrounds/" + index + ".png"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return new Sprite(texture);
    }

    /**
     * Returns the shared array itself, so anything written into it changes the templates for every
     * caller.
     */
    public static Sprite[] getShips() {
        return ships;
    }

    public static Sprite getExplosion() {
        return explosion;
    }

    public static Sprite getLazer() {
        return lazer;
    }

    public static Sprite getLazerHouse() {
        return lazerHouse;
    }

    public static Sprite getSniperRing() {
        return sniperRing;
    }

    public static Sprite getSun() {
        return sun;
    }

    public static Sprite getAsteroid() {
        return asteroid;
    }

    public static Sprite getElipseRing() {
        return elipseRing;
    }

    public static Sprite getWhitePlanet() {
        // Team 0, the neutral team.
        return planets[0];
    }

    public static Sprite getGreenPlanet() {
        return planets[1];
    }

    public static Sprite getBluePlanet() {
        return planets[2];
    }

    public static Sprite getRedPlanet() {
        return planets[3];
    }

    public static Sprite getOrangePlanet() {
        return planets[4];
    }

    /**
     * MathUtils.random(int) includes both ends, so with two houses it returns index 0 or 1.
     */
    public static Sprite getRandomHouse() {
        return houses[MathUtils.random(houses.length - 1)];
    }

    /**
     * team must be 0 to 4, otherwise the array access throws.
     */
    public static Sprite getPlanetGlow(int team) {
        return planetGlows[team];
    }

    public static Sprite getPlanetRing(int team) {
        return planetRings[team];
    }

    public static Sprite getOcupationalRing(int team) {
        return ocupationalRings[team];
    }

    public static Sprite getUpgradeRing() {
        return upgradeRing;
    }

    public static Sprite getSuperglow() {
        return superglow;
    }

    public static Sprite getPopulationUp() {
        return populationUp;
    }

    public static Sprite getPopulationUpUp() {
        return populationUpUp;
    }

    public static Sprite getPopulationDown() {
        return populationDown;
    }

    public static Sprite getPopulationDownDown() {
        return populationDownDown;
    }

    public static Sprite getSelectRing() {
        return selectRing;
    }

    public static Sprite getSelectArrow() {
        return selectArrow;
    }

    public static Sprite getFinger() {
        return finger;
    }

    public static Sprite getFingerAura() {
        return fingerAura;
    }

    public static Sprite getPlusSign() {
        return plusSign;
    }

    public static TextureRegion getSquareFont() {
        return squareFont;
    }

    public static void dispose() {
        // The null check lets dispose run before beginLoad or twice in a row.
        if (manager != null)
            manager.dispose();
        // After this, update and getProgress fail until beginLoad is called again.
        manager = null;
    }
}
