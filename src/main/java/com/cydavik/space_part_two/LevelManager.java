/*
 * Holds the state of one running match in static fields: the body lists, the ellipse rings, the
 * camera and its bounds, the match timer and the game-over flags. init must run first, and
 * setEventListener must be called before update, because update reports balance and results
 * through the listener without a null check. Each frame, update advances the bounded camera, the
 * highlight sprites and every body, then runs a periodic team check that can end the match.
 * drawLevel applies the camera offsets only while it draws and then restores them. destroyLevel
 * and restartLevel tear the level down, and restartLevel reloads currentLevel through LevelLoader.
 */
package com.cydavik.space_part_two;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.ai.ArtificialInteligenceManager;
import com.cydavik.space_part_two.ai.RandomRadialLevelGenerator;
import com.cydavik.space_part_two.animation.TweenManagerUniversal;
import com.cydavik.space_part_two.animation.accessors.BoundedCameraAccessor;
import com.cydavik.space_part_two.entities.Asteroid;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.entities.RadialAsteroid;
import com.cydavik.space_part_two.entities.RadialPlanet;
import com.cydavik.space_part_two.entities.RadialSun;
import com.cydavik.space_part_two.entities.Sun;
import com.cydavik.space_part_two.lib_extentions.AtmosphericSprite;
import com.cydavik.space_part_two.menu.BoxBounds;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.states.ProfileAndBackState;
import com.cydavik.space_part_two.misc.FileLogger;
import com.cydavik.space_part_two.serializables.Level;

import java.sql.Timestamp;
import java.util.Iterator;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class LevelManager {
    /**
     * Level that restartLevel reloads; validateTeams reads its name and planet count when it logs
     * a finished match.
     */
    public static Level currentLevel;
    /**
     * Plain and radial variants live in separate lists, and update, drawLevel and validateTeams
     * walk each list on its own.
     */
    public static Array<Planet> planets = new Array<Planet>();
    public static Array<RadialPlanet> radialPlanets = new Array<RadialPlanet>();
    public static Array<Sun> suns = new Array<Sun>();
    public static Array<RadialSun> radialSuns = new Array<RadialSun>();
    public static Array<Asteroid> asteroids = new Array<Asteroid>();
    public static Array<RadialAsteroid> radialAsteroids = new Array<RadialAsteroid>();
    public static Array<Sprite> elipseSprites = new Array<Sprite>();
    public static Array<Sprite> rogueSprites = new Array<Sprite>();
    public static Array<RandomRadialLevelGenerator.Elipse> elipses = new Array<RandomRadialLevelGenerator.Elipse>();
    /**
     * Scratch vectors shared by fingerZoom and adjustArrow to avoid allocating per call; every use
     * overwrites them first.
     */
    private static Vector2 tempVector2 = new Vector2();
    private static Vector3 tempVector3 = new Vector3();
    public static float matchTime = 0;
    /**
     * Copied from matchTime at the moment validateTeams detects a single remaining owner.
     */
    public static float lastKnownTime = 0;

    /**
     * Accumulates dt; the team check runs once it passes 0.5 and then resets to 0, dropping any
     * overshoot.
     */
    private static float teamValidateTimer;
    /**
     * While true, validateTeams skips its checks; restartLevel clears it.
     */
    public static boolean gameOver = false;
    public static boolean powerUsed = false;
    public static OrthographicCamera levelCamera;
    public static BoxBounds boundedCam;
    /**
     * Owner ID treated as the local player: once no planet carries it, validateTeams ends the
     * match with gameOver(3, 0, 0f).
     */
    public static int currentPlayerTeam = 1;
    static final float fontX = 0f;
    static final float fontY = 0.1f;
    private static GlyphLayout glyphLayout;
    private static BitmapFont font;
    private static GameEventListener gameEventListener;

    public static void init() {
        // Viewport is one world unit wide, with its height scaled by the screen aspect; a
        // 1920x1080 screen gives a height of 0.5625.
        levelCamera = new OrthographicCamera(1f, 1f * Gdx.graphics.getHeight() / Gdx.graphics.getWidth());
        boundedCam = new BoxBounds(levelCamera);
        glyphLayout = new GlyphLayout();
        SpaceGamePartTwo.inputProcessor = new GameInputProcessor(levelCamera);
        Background.setMenuBackground();
        font = new BitmapFont(Gdx.files.internal("font2.fnt"), AssetsProvider.getSquareFont());
        // Text is drawn at fractional world coordinates and scale 0.045, so snapping to integer
        // positions would shift the numbers by whole world units.
        font.setUseIntegerPositions(false);
    }


    public static void destroyLevel() {
        matchTime = 0;
        // AI is stopped before bodies, ships and the physics world are torn down, and the world is
        // destroyed only after the ships.
        ArtificialInteligenceManager.killAllAI();
        for (Planet p : planets)
            p.destroy();
        planets.clear();
        radialPlanets.clear();
        suns.clear();
        radialSuns.clear();
        asteroids.clear();
        radialAsteroids.clear();
        elipses.clear();
        SpaceshipFactory.destroyEveryShip();
        Box2DWorld.destroyWorld();
        SpaceGamePartTwo.handler.removeAll();
        elipseSprites.clear();
        // Running tweens on rogue sprites are killed before the list is cleared, so the tween
        // manager stops animating sprites that will no longer be drawn.
        for (Sprite s : rogueSprites) {
            TweenManagerUniversal.manager.killTarget(s);
        }
        rogueSprites.clear();
    }

    public static void clearShips() {
        SpaceshipFactory.destroyEveryShip();
    }

    public static void zoomToPoint(float delta, float x, float y) {
        // Zoom is centered on (x, y), and the box-bounds camera handles the limits.
        boundedCam.zoom(x, y, delta);
    }

    public static void fingerZoom(float scrollAmount, int x1, int y1, int x2, int y2) {
        // The zoom delta is the scroll amount divided by the distance between the two touches,
        // centered on their midpoint; points (100,100) and (400,500) are 500 apart with midpoint
        // (250,300), so a scroll of 50 gives 0.1. Two coincident points give a zero distance and a
        // non-finite delta.
        float distance = tempVector3.set(x1, y1, 0f).dst(x2, y2, 0f);
        boundedCam.zoom((float) (x1 + x2) / 2f, (float) (y1 + y2) / 2f, scrollAmount / distance);
    }

    public static void fingerDown(float x, float y) {
        // Pan gestures are forwarded to the bounded camera in the order down, drag, up.
        boundedCam.down(x, y);
    }

    public static void fingerDrag(float x, float y) {
        boundedCam.drag(x, y);
    }

    public static void fingerUp(float x, float y) {
        boundedCam.up(x, y);
    }

    public static void update(float dt) {
        boundedCam.update(dt);
        // highlightSprites and highlightArrows are read by the same index, so the arrow list must
        // be at least as long as the sprite list; only the first highlightedPlanets.size entries
        // follow a planet.
        for (int i = 0; i < GameInputProcessor.highlightSprites.size; i++) {
            Sprite s = GameInputProcessor.highlightSprites.get(i);
            Sprite a = GameInputProcessor.highlightArrows.get(i);
            s.rotate(-20f * dt);
            // Spins 20 degrees a second and pulses its scale between 0.95 and 1.05; the cosine
            // argument advances 5 radians a second, so one pulse takes about 1.26 s.
            s.setScale(MathUtils.cos(s.getRotation() * 0.25f) * 0.05f + 1f);
            if (i < GameInputProcessor.highlightedPlanets.size) {
                Planet p = GameInputProcessor.highlightedPlanets.get(i);
                Vector2 v = p.getPosition();
                s.setPosition(v.x - s.getWidth() / 2f, v.y - s.getHeight() / 2f);
                // Stretches the arrow from the planet's center to the last finger position.
                adjustArrow(a, v.x, v.y, GameInputProcessor.lastKnownFingerPosition.x, GameInputProcessor.lastKnownFingerPosition.y);
            }
        }
        matchTime += dt;
        // Once matchTime exceeds 2000, gameBalanced fires on every later update.
        if (matchTime > 2000f)
            gameEventListener.gameBalanced();
        for (Planet p : planets) {
            p.update(dt);
        }
        for (Planet p : radialPlanets) {
            p.update(dt);
        }
        for (Sun s : suns) {
            s.update(dt);
        }
        for (RadialSun s : radialSuns) {
            s.update(dt);
        }
        for (Asteroid a : asteroids) {
            a.update(dt);
        }
        for (RadialAsteroid a : radialAsteroids) {
            a.update(dt);
        }
        // Runs after every body has updated, so the ownership check sees this frame's owners.
        validateTeams(dt);
    }

    /**
     * Bounds are the union of squares around each ellipse, with half-side max(a, b) plus twice the
     * tolerance; an ellipse at (0,0) with a=3, b=2 and tolerance 0.5 gives -4..4 on both axes. The
     * array must not be empty because elipses[0] seeds the box.
     */
    public static void adjustCamera(RandomRadialLevelGenerator.Elipse[] elipses) {
        float xMin = elipses[0].x - Math.max(elipses[0].a, elipses[0].b) - elipses[0].tolerance * 2f;
        float yMin = elipses[0].y - Math.max(elipses[0].a, elipses[0].b) - elipses[0].tolerance * 2f;
        float xMax = elipses[0].x + Math.max(elipses[0].a, elipses[0].b) + elipses[0].tolerance * 2f;
        float yMax = elipses[0].y + Math.max(elipses[0].a, elipses[0].b) + elipses[0].tolerance * 2f;
        for (RandomRadialLevelGenerator.Elipse e : elipses) {
            float radius = Math.max(e.a, e.b) + e.tolerance * 2f;
            if (xMin > e.x - radius)
                xMin = e.x - radius;
            if (yMin > e.y - radius)
                yMin = e.y - radius;
            if (xMax < e.x + radius)
                xMax = e.x + radius;
            if (yMax < e.y + radius)
                yMax = e.y + radius;
        }

        // Zoom is read only after the first setBounds, so the top headroom of 10% of zoom uses
        // whatever zoom that call leaves.
        boundedCam.setBounds(xMin, yMin, xMax, yMax);
        float mod = boundedCam.getCamera().zoom * 0.1f;
        boundedCam.setBounds(xMin, yMin, xMax, yMax + mod);
    }

    /**
     * Data is packed in groups of four per body; only x, y and radius (offsets 0, 1 and 2) are
     * read, and each body adds a square of half-side 3r. For the group (1, 2, 0.5, _), x spans
     * -0.5..2.5 and y spans 0.5..3.5.
     */
    public static void adjustCamera(float[] data) {
        float xMin = data[0] - data[2] * 3f;
        float yMin = data[1] - data[2] * 3f;
        float xMax = data[0] + data[2] * 3f;
        float yMax = data[1] + data[2] * 3f;
        for (int i = 0; i < data.length; i += 4) {
            if (xMin > data[i] - data[i + 2] * 3f)
                xMin = data[i] - data[i + 2] * 3f;
            if (yMin > data[i + 1] - data[i + 2] * 3f)
                yMin = data[i + 1] - data[i + 2] * 3f;
            if (xMax < data[i] + data[i + 2] * 3f)
                xMax = data[i] + data[i + 2] * 3f;
            if (yMax < data[i + 1] + data[i + 2] * 3f)
                yMax = data[i + 1] + data[i + 2] * 3f;
        }

        boundedCam.setBounds(xMin, yMin, xMax, yMax);
        float mod = boundedCam.getCamera().zoom * 0.1f;
        boundedCam.setBounds(xMin, yMin, xMax, yMax + mod);
    }

    /**
     * The seed box of -2..2 means the bounds always cover at least a 4x4 area around the origin.
     * Only planets, asteroids, suns and ellipses are measured, not the radial lists.
     */
    public static void fitPlanetsToCamera() {
        float xMin = -2f;
        float yMin = -2f;
        float xMax = 2f;
        float yMax = 2f;
        for (Planet p : planets) {
            if (xMin > p.getPosition().x - p.getRadius())
                xMin = p.getPosition().x - p.getRadius();
            if (yMin > p.getPosition().y - p.getRadius())
                yMin = p.getPosition().y - p.getRadius();
            if (xMax < p.getPosition().x + p.getRadius())
                xMax = p.getPosition().x + p.getRadius();
            if (yMax < p.getPosition().y + p.getRadius())
                yMax = p.getPosition().y + p.getRadius();
        }

        for (Asteroid p : asteroids) {
            if (xMin > p.getPosition().x - p.getRadius())
                xMin = p.getPosition().x - p.getRadius();
            if (yMin > p.getPosition().y - p.getRadius())
                yMin = p.getPosition().y - p.getRadius();
            if (xMax < p.getPosition().x + p.getRadius())
                xMax = p.getPosition().x + p.getRadius();
            if (yMax < p.getPosition().y + p.getRadius())
                yMax = p.getPosition().y + p.getRadius();
        }
        for (Sun p : suns) {
            if (xMin > p.getPosition().x - p.getRadius())
                xMin = p.getPosition().x - p.getRadius();
            if (yMin > p.getPosition().y - p.getRadius())
                yMin = p.getPosition().y - p.getRadius();
            if (xMax < p.getPosition().x + p.getRadius())
                xMax = p.getPosition().x + p.getRadius();
            if (yMax < p.getPosition().y + p.getRadius())
                yMax = p.getPosition().y + p.getRadius();
        }
        for (RandomRadialLevelGenerator.Elipse e : elipses) {
            float radius = Math.max(e.a, e.b);
            if (xMin > e.x - radius)
                xMin = e.x - radius;
            if (yMin > e.y - radius)
                yMin = e.y - radius;
            if (xMax < e.x + radius)
                xMax = e.x + radius;
            if (yMax < e.y + radius)
                yMax = e.y + radius;
        }
        Vector2 cameraScroll = new Vector2().set(xMin, yMin);
        float size = cameraScroll.dst(xMax, yMax);
        // The margin is 10% of the box diagonal; the bare seed box has a diagonal of about 5.66,
        // so it becomes about -2.57..2.57.
        size *= 0.1f;
        boundedCam.setBounds(xMin - size, yMin - size, xMax + size, yMax + size);
    }

    static void adjustArrow(Sprite sprite, float sx, float sy, float tx, float ty) {
        float distance = tempVector2.set(tx, ty).dst(sx, sy);
        // The arrow texture points along +y while angle() is measured from +x, so 90 degrees are
        // subtracted; a target straight to the right gives a rotation of -90.
        float angle = tempVector2.set(tx, ty).sub(sx, sy).angle() - 90f;
        sprite.setSize(0.75f, distance);
        // Width is fixed at 0.75 and height equals the distance, and the origin at the bottom
        // middle makes the rotation pivot at the source end.
        sprite.setOrigin(sprite.getWidth() / 2f, 0);
        sprite.setPosition(sx, sy);
        sprite.setRotation(angle);
    }

    public static void drawLevel(SpriteBatch batch) {
        OrthographicCamera cam = getCamera();
        // Offsets from the bounded camera are added only for this draw and removed at the end, so
        // the stored position and zoom stay at their base values.
        cam.position.add(boundedCam.getPositionOffset().x, boundedCam.getPositionOffset().y, 0f);
        float originalZoom = cam.zoom;
        // Zoom is clamped to at least 0.001, so a large negative zoom offset cannot make the zoom
        // zero or negative.
        if (boundedCam.getZoomOffset() + cam.zoom > 0.001f) {
            cam.zoom += boundedCam.getZoomOffset();
        } else
            cam.zoom = 0.001f;

        cam.update();
        batch.setProjectionMatrix(getCamera().combined);
        SpaceGamePartTwo.handler.setCombinedMatrix(getCamera());

        batch.begin();
        // Draw order sets layering: pooled background first, then ellipse rings, then bodies, then
        // the additive pass, then highlights, text and rogue sprites on top.
        PooledAssetProvider.draw(batch);

        for (Sprite s : elipseSprites)
            s.draw(batch);
        for (Planet p : planets)
            p.draw(batch);
        for (Planet p : radialPlanets)
            p.draw(batch);
        for (Asteroid a : asteroids)
            a.draw(batch);
        for (RadialAsteroid a : radialAsteroids)
            a.draw(batch);
        for (Sun s : suns)
            s.draw(batch);
        for (RadialSun s : radialSuns)
            s.draw(batch);
        // additive blending (src alpha, one)
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        // Sun auras and ships are drawn under additive blending, so they brighten what lies
        // beneath them.
        for (Sun s : suns)
            s.drawAura(batch);
        for (RadialSun s : radialSuns)
            s.drawAura(batch);
        SpaceshipFactory.draw(batch);
        // regular alpha blending (src alpha, one minus src alpha)
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        for (Sprite s : GameInputProcessor.highlightSprites) {
            s.draw(batch);
        }
        for (Sprite s : GameInputProcessor.highlightArrows)
            s.draw(batch);
        if (GameInputProcessor.targetSprite != null && GameInputProcessor.targetPlanet != null) {
            Vector2 v = GameInputProcessor.targetPlanet.getPosition();
            Sprite s = GameInputProcessor.targetSprite;
            s.setPosition(v.x - s.getHeight() / 2f, v.y - s.getHeight() / 2f);
            // The target marker spins 150 degrees a second, using the frame delta rather than the
            // dt passed to update.
            s.rotate(Gdx.graphics.getDeltaTime() * 150);
            s.draw(batch);
        }
        //render text
        font.getData().setScale(0.045f);
        font.setColor(0.1f, 0.1f, 0.1f, 1f);
        for (Planet p : planets)
            LevelManager.printNumberOnPlanet(p, batch);
        for (Planet p : radialPlanets)
            LevelManager.printNumberOnPlanet(p, batch);
        // Scale goes back to 1 after the population numbers are drawn.
        font.getData().setScale(1f);

        for (Sprite s : rogueSprites)
            s.draw(batch);
        batch.end();
        cam.position.add(-boundedCam.getPositionOffset().x, -boundedCam.getPositionOffset().y, 0f);
        cam.zoom = originalZoom;

    }

    public static void restartLevel() {
        powerUsed = false;
        ((ProfileAndBackState) GameStateManager.bottom()).hideBack();
        TweenManagerUniversal.manager.killTarget(LevelManager.getBoundedCamera());
        Tween.to(LevelManager.getBoundedCamera(), BoundedCameraAccessor.TYPE_CINEMATIC, 1.5f).target(0f, 0f, 0f).start(TweenManagerUniversal.manager).ease(TweenEquations.easeOutSine);
        // AI is started after a delay of 2 / SPEEDUP seconds through a stage action, so it runs
        // after the destroyLevel call below (which kills all AI) and the synchronous reload.
        GameStateManager.stage.addAction(Actions.delay(2 / GameInputProcessor.SPEEDUP, Actions.run(new Runnable() {
            @Override
            public void run() {
                ArtificialInteligenceManager.initializeAI();
            }
        })));
        LevelManager.matchTime = 0;
        LevelManager.destroyLevel();
        LevelLoader.loadLevel(LevelManager.currentLevel);
        // Camera bounds are recomputed from the freshly loaded bodies.
        LevelManager.fitPlanetsToCamera();
        LevelManager.gameOver = false;
    }

    private static void printNumberOnPlanet(Planet p, SpriteBatch batch) {
        int population = p.getPopulation();
        // Shows the absolute population, so -12 is drawn as "12".
        String text = String.valueOf(population < 0 ? population * -1 : population);
        glyphLayout.setText(font, text);
        // Centers the text horizontally by half its width and adds half its height to y, because
        // the font draws downward from the given y.
        font.draw(batch, text, p.getPosition().x - glyphLayout.width / 2f, p.getPosition().y + glyphLayout.height / 2f);
    }

    /**
     * Every 0.5 s this decides two outcomes: the player loses when no planet carries
     * currentPlayerTeam, and the match ends when all non-neutral planets (owner not 0) share one
     * owner, which is reported as the winner.
     */
    private static void validateTeams(float dt) {
        teamValidateTimer += dt;
        if (teamValidateTimer > 0.5f) {
            teamValidateTimer = 0f;
            // Nothing is decided while no planets exist or after the match has ended.
            if ((planets.size == 0 && radialPlanets.size == 0) || gameOver)
                return;
            boolean powerLeft = false;
            for (Planet p : planets) {
                if (p.getOwnerID() == currentPlayerTeam) {
                    powerLeft = true;
                    break;
                }
            }
            for (Planet p : radialPlanets) {
                if (p.getOwnerID() == currentPlayerTeam) {
                    powerLeft = true;
                    break;
                }
            }
            if (!powerLeft) {
                gameOver = true;
                gameEventListener.gameOver(3, 0, 0f);
                return;
            }
            Planet validatePlanet = null;
            for (Planet p : planets) {
                if (p.getOwnerID() != 0) {
                    validatePlanet = p;
                    break;
                }
            }
            if (validatePlanet == null) {
                for (Planet p : radialPlanets) {
                    if (p.getOwnerID() != 0) {
                        validatePlanet = p;
                        break;
                    }
                }
            }
            // When every planet is neutral, no owner can be declared.
            if (validatePlanet == null)
                return;
            // Finding any second non-neutral owner breaks out of the labeled block and skips the
            // game-over code.
            invalid:
            {
                for (Planet p : planets)
                    if (p.getOwnerID() != validatePlanet.getOwnerID() && p.getOwnerID() != 0)
                        break invalid;
                for (Planet p : radialPlanets)
                    if (p.getOwnerID() != validatePlanet.getOwnerID() && p.getOwnerID() != 0)
                        break invalid;
                gameOver = true;
                lastKnownTime = matchTime;
                // The score is logged only when a Level is loaded; the listener is notified either
                // way.
                if(currentLevel!=null)
                    FileLogger.logLevelScore("Timestamp: " + new Timestamp(System.currentTimeMillis()).getTime() +
                            "\nLevel hash: " + LevelLoader.getLevelHash(LevelManager.currentLevel) +
                            "\nLevel name: " + LevelManager.currentLevel.name +
                            "\nTime : " + matchTime + "\nNum planets: " + LevelManager.currentLevel.planets.length
                    );
                gameEventListener.gameOver(validatePlanet.getOwnerID(), LevelLoader.lastKnownLevel, matchTime);


            }
        }
    }

    public static OrthographicCamera getCamera() {
        return levelCamera;
    }

    public static BoxBounds getBoundedCamera() {
        return boundedCam;
    }

    public static void addElipse(RandomRadialLevelGenerator.Elipse e) {
        Sprite s = new AtmosphericSprite(AssetsProvider.getElipseRing());
        // The ring is padded by 0.215 * sqrt(a*b) in width, and the height pad is scaled by b/a to
        // keep the axis ratio; with a=4 and b=1 the pad is 0.43, giving 8.43 by 2.1075.
        float size = (float) Math.sqrt(e.a * e.b);
        size *= 0.215f;
        s.setSize(e.a * 2f + size, e.b * 2f + size * e.b / e.a);
        s.setPosition(e.x - s.getWidth() / 2f, e.y - s.getHeight() / 2f);
        // The origin is set after sizing so the rotation turns the ring about the ellipse center.
        s.setOrigin(s.getWidth() / 2f, s.getHeight() / 2f);
        s.setRotation(e.rotation);
        s.setAlpha(0.5f);
        elipseSprites.add(s);
        // The ellipse is also recorded for fitPlanetsToCamera, and destroyLevel clears it.
        elipses.add(e);
    }

    public static void setEventListener(GameEventListener listener) {
        // Must be set before update runs, since update and validateTeams call the listener
        // directly.
        gameEventListener = listener;
    }

}
