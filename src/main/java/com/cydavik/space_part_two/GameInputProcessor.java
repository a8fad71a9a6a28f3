/*
 * Turns touch, mouse-wheel and key input into camera movement, planet selection and fleet orders.
 * A press records finger positions. A one-finger drag past a small threshold becomes a sweep: it
 * highlights the player's planets under the finger, marks a foreign planet as the target and pans
 * the camera near the screen edges. A second finger turns the gesture into pinch pan and zoom
 * through LevelManager. On release, a tap selects the nearest planet, while a sweep sends ships
 * from every highlighted planet to the nearest planet under the finger and fades the highlight
 * sprites out.
 */
package com.cydavik.space_part_two;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.animation.TweenManagerUniversal;
import com.cydavik.space_part_two.animation.accessors.SpriteAccessor;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.lib_extentions.AtmosphericSprite;

import aurelienribon.tweenengine.TweenEquations;

public class GameInputProcessor implements InputProcessor {
    /**
     * Set by the constructor, so it refers to the most recently built processor.
     */
    public static GameInputProcessor instance;
    /**
     * Filled together in highlightCallback with one ring and one arrow per planet; touchUp clears
     * the planets at once but removes rings and arrows only as their fades finish.
     */
    public static Array<Planet> highlightedPlanets = new Array<>();
    public static Array<Sprite> highlightSprites = new Array<>();
    public static Array<Sprite> highlightArrows = new Array<>();
    /**
     * Ring drawn over the targeted foreign planet; null when there is no target, and reset to null
     * by the fade-out callbacks.
     */
    public static Sprite targetSprite = null;
    public static int SPEEDUP = 1;
    public static Vector3 lastKnownFingerPosition = new Vector3();
    /**
     * Fraction of the screen width that forms the edge band for auto-panning; the speed below is
     * scaled by camera zoom.
     */
    private final float SCREEN_SIDE_DRAG = 0.15f;
    private final float SCREEN_SIDE_DRAG_SPEED = .35f;
    /**
     * Latest screen position of pointer 0, used to compute the midpoint and spacing with pointer
     * 1.
     */
    int firstFingerX, firstFingerY;
    private OrthographicCamera mainCam;
    private Vector3 temp = new Vector3();
    /**
     * Screen position of the latest press by any pointer; the drag threshold is measured from
     * here.
     */
    private Vector3 FingerDown = new Vector3();
    private boolean fingerMoved = false, hasHighlightHit;
    private float ppcx, ppcy;
    /**
     * Pixel spacing of the two fingers at the previous event, so each drag zooms by the change
     * since the last one.
     */
    float originalDistance;
    /**
     * Runs for every fixture in the query box. An own planet not yet highlighted gets a ring and
     * an arrow. A foreign planet becomes the target only while some planet is highlighted and it
     * differs from the current target.
     */
    QueryCallback highlightCallback = new QueryCallback() {
        @Override
        public boolean reportFixture(Fixture fixture) {
            if (fixture.getBody().getUserData() instanceof Planet) {
                hasHighlightHit = true;
                final Planet planet = (Planet) fixture.getBody().getUserData();

                if (planet.getOwnerID() == LevelManager.currentPlayerTeam && !highlightedPlanets.contains(planet, true)) {
                    Vector2 pos = planet.getPosition();
                    highlightedPlanets.add(planet);
                    float rad = planet.getRadius();
                    Sprite highlight = new AtmosphericSprite(AssetsProvider.getSelectRing());
                    highlight.setAlpha(0f);
                    // Ring is three radii wide and centred on the planet; radius 10 gives a 30x30
                    // ring placed at pos minus 15.
                    highlight.setSize(rad * 3, rad * 3);
                    highlight.setOrigin(highlight.getWidth() / 2, highlight.getHeight() / 2);
                    highlight.setPosition(pos.x - highlight.getWidth() / 2, pos.y - highlight.getHeight() / 2);
                    Tween.to(highlight, SpriteAccessor.ALPHA, 0.7f).target(1).start(TweenManagerUniversal.manager);
                    highlightSprites.add(highlight);
                    Sprite arrow = new AtmosphericSprite(AssetsProvider.getSelectArrow());
                    arrow.setPosition(-1000, -1000);
                    highlightArrows.add(arrow);
                    Tween.to(arrow, SpriteAccessor.ALPHA, 1f).target(.5f).start(TweenManagerUniversal.manager);
                    planet.highlight();
                } else if (planet.getOwnerID() != LevelManager.currentPlayerTeam) {
                    if (targetSprite == null || planet != targetPlanet) {
                        if (highlightedPlanets.size > 0) {
                            // Stops any tween still running on the old ring before it is replaced.
                            TweenManagerUniversal.manager.killTarget(targetSprite);
                            targetPlanet = planet;
                            targetSprite = new AtmosphericSprite(AssetsProvider.getSelectRing());
                            targetSprite.setSize(64, 64);
                            targetSprite.setPosition(
                                    planet.getPosition().x - targetSprite.getWidth() / 2,
                                    planet.getPosition().y - targetSprite.getHeight() / 2);
                            targetSprite.setColor(ColorProvider.getTeamColor(planet.getOwnerID()));
                            targetSprite.setAlpha(0f);
                            targetSprite.setOrigin(targetSprite.getWidth() / 2, targetSprite.getHeight() / 2);
                            // Scales the 64px ring to match the highlight size; radius 20 gives
                            // 60/64 = 0.9375.
                            float scale = planet.getRadius() * 3 / targetSprite.getWidth();
                            Tween.to(targetSprite, SpriteAccessor.SCALE, 0.2f).target(scale).start(TweenManagerUniversal.manager);
                            Tween.to(targetSprite, SpriteAccessor.ALPHA, 0.2f).ease(TweenEquations.easeInCubic).target(1).start(TweenManagerUniversal.manager);
                        }
                    }
                }
            }
            // Returning true keeps the query going, so every planet in the box is checked.
            return true;
        }
    };

    public static Planet targetPlanet;

    public GameInputProcessor(OrthographicCamera mainCam) {
        this.mainCam = mainCam;
        // Pixels per centimetre, so the drag threshold in touchDragged is a physical distance.
        ppcx = Gdx.graphics.getPpcX();
        ppcy = Gdx.graphics.getPpcY();
        instance = this;

    }

    @Override
    public boolean keyDown(int keycode) {
        // Debug keys; returns false so other processors still receive the key.
        if (keycode == Keys.Q) {
            Debugger.increase();
        }
        if (keycode == Keys.W) {
            Debugger.increaseALot();
        }
        if (keycode == Keys.A) {
            Debugger.decrease();
        }
        if (keycode == Keys.S) {
            Debugger.decreaseALot();
        }
        return false;

    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    /**
     * Count of pressed pointers; touchUp resets it to 0 once nothing is touched, so a missed event
     * cannot leave it off.
     */
    private int numFingers = 0;
    Planet planetToAttack = null;
    /**
     * Keeps the planet closest to temp among all reported fixtures; temp must hold the world point
     * before the query, and touchUp resets the choice afterwards.
     */
    QueryCallback atackCallback = new QueryCallback() {
        @Override
        public boolean reportFixture(Fixture fixture) {
            if (fixture.getBody().getUserData() instanceof Planet) {
                Planet thisPlanet = (Planet) fixture.getBody().getUserData();
                if (planetToAttack == null || planetToAttack.getPosition().dst(temp.x, temp.y) > thisPlanet.getPosition().dst(temp.x, temp.y)) {
                    planetToAttack = thisPlanet;
                }
            }
            return true;
        }
    };
    Planet selectedPlanet = null;
    /**
     * Same nearest-planet rule as atackCallback; selectedPlanet is cleared at the start of
     * touchUp, before the query.
     */
    QueryCallback selectCallback = new QueryCallback() {
        @Override
        public boolean reportFixture(Fixture fixture) {
            if (fixture.getBody().getUserData() instanceof Planet) {
                Planet thisPlanet = (Planet) fixture.getBody().getUserData();
                if (selectedPlanet == null || selectedPlanet.getPosition().dst(temp.x, temp.y) > thisPlanet.getPosition().dst(temp.x, temp.y)) {
                    selectedPlanet = thisPlanet;
                }
            }
            return true;
        }
    };

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        numFingers++;
        if (pointer == 0) {
            firstFingerX = x;
            firstFingerY = y;
        }
        if (pointer == 1) {
            // Passes the midpoint of both fingers; fingers at (100,200) and (300,200) give
            // (200,200), with a spacing of 200.
            LevelManager.fingerDown((firstFingerX + x) / 2.0f, (firstFingerY + y) / 2.0f);
            originalDistance = temp.set(x, y, 0).dst(firstFingerX, firstFingerY, 0);
        }
        // Overwritten by every pointer, so the threshold is measured from the last press.
        FingerDown.set(x, y, 0);
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        targetPlanet = null;
        selectedPlanet = null;
        // Releasing any finger stops edge panning.
        LevelManager.boundedCam.move.set(0, 0);
        numFingers--;
        if (pointer == 0) {
            firstFingerX = x;
            firstFingerY = y;
        }
        if (pointer == 1) {
            LevelManager.fingerUp((firstFingerX + x) / 2.0f, (firstFingerY + y) / 2.0f);
        }
        // With no pointer down, the count is forced back to zero.
        if (!Gdx.input.isTouched()) {
            numFingers = 0;
        }
        // Fades the target ring; its callback drops the reference once it is invisible.
        if (targetSprite != null)
            Tween.to(targetSprite, SpriteAccessor.ALPHA, 0.15f).target(0).start(TweenManagerUniversal.manager).setCallback(
                    new TweenCallback() {
                        @Override
                        public void onEvent(int i, BaseTween<?> baseTween) {
                            targetSprite = null;
                        }
                    });
        temp.set(x, y, 0);
        // Converts to world coordinates; the select and attack callbacks read temp.
        mainCam.unproject(temp);
        if (!fingerMoved) {
            // Half-size of the query box grows with zoom; zoom 2 gives 0.16, a box 0.32 wide.
            float radiusSelect = mainCam.zoom * 0.08f;
            Box2DWorld.queryWorld(selectCallback, temp.x - radiusSelect, temp.y - radiusSelect, temp.x + radiusSelect, temp.y + radiusSelect);
            if (selectedPlanet != null) {
                selectedPlanet.select();
            }
        } else {
            float radiusSelect = mainCam.zoom * 0.08f;
            Box2DWorld.queryWorld(atackCallback, temp.x - radiusSelect, temp.y - radiusSelect, temp.x + radiusSelect, temp.y + radiusSelect);
            if (planetToAttack != null) {
                // Removing the target from the sources stops a highlighted planet from sending
                // ships to itself.
                if (highlightedPlanets.contains(planetToAttack, true)) {
                    highlightedPlanets.removeValue(planetToAttack, true);
                }
                for (Planet highlightedPlanet : highlightedPlanets) {
                    highlightedPlanet.releaseSpaceShips(planetToAttack);
                }
            }
        }
        highlightedPlanets.clear();
        // Attached only to ring fades, and each call drops the first ring and first arrow, so both
        // lists shrink by one per finished ring.
        TweenCallback tc = new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                if (highlightSprites.size > 0) {
                    highlightSprites.removeIndex(0);
                }
                if (highlightArrows.size > 0) {
                    highlightArrows.removeIndex(0);
                }
            }
        };
        for (Sprite sprite : highlightSprites) {
            Tween.to(sprite, SpriteAccessor.ALPHA, .5f).setCallback(tc).target(0).start(TweenManagerUniversal.manager);
        }
        for (Sprite arrow : highlightArrows) {
            // Arrow fades need no callback; arrows leave the list through tc.
            Tween.to(arrow, SpriteAccessor.ALPHA, .5f).target(0).start(TweenManagerUniversal.manager);
        }
        planetToAttack = null;
        // A gesture ends with its last finger, so the release of a pinch's other finger is no tap.
        if (numFingers == 0) fingerMoved = false;


        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        // World position of the latest drag point by any pointer.
        lastKnownFingerPosition.set(x, y, 0f);
        mainCam.unproject(lastKnownFingerPosition);
        temp.set(lastKnownFingerPosition);
        if (pointer == 0) {
            firstFingerX = x;
            firstFingerY = y;
        }
        // Pans by the midpoint, zooms from the previous spacing to the new one, stores the new
        // spacing, and marks the gesture as moved so release is no tap.
        if (pointer == 1) {
            LevelManager.fingerDrag((firstFingerX + x) / 2.0f, (firstFingerY + y) / 2.0f);
            LevelManager.fingerZoom(originalDistance, firstFingerX, firstFingerY, x, y);
            originalDistance = temp.set(x, y, 0).dst(firstFingerX, firstFingerY, 0);
            fingerMoved = true;
        }
        // Multi-finger drags stop here, so pinching never highlights or edge-pans.
        if (numFingers > 1) {
            return true;
        }
        if (!fingerMoved) {
            // Pixel distance divided by ppcx gives centimetres; with ppcx 60, a move beyond 9
            // pixels counts as a drag.
            fingerMoved = FingerDown.dst(x, y, 0) / ppcx > 0.15f;
        } else {
            temp.set(x, y, 0);
            // Normalised to 0..1 and clamped, since drag events can fall outside the window.
            float xp = (float) x / Gdx.graphics.getWidth();
            if (xp < 0) {
                xp = 0;
            }
            if (xp > 1) {
                xp = 1;
            }
            float yp = (float) y / Gdx.graphics.getHeight();
            if (yp < 0) {
                yp = 0;
            }
            if (yp > 1) {
                yp = 1;
            }
            Vector2 move = LevelManager.boundedCam.move;
            // Speed ramps from full at the edge to zero at the band's inner edge; xp 0.05 gives (1
            // - 0.333) * -0.35 * zoom, about -0.233 * zoom.
            if (xp < SCREEN_SIDE_DRAG) {
                move.set((1 - xp / SCREEN_SIDE_DRAG) * -SCREEN_SIDE_DRAG_SPEED * mainCam.zoom, move.y);
            } else if (xp > 1 - SCREEN_SIDE_DRAG) {
                move.set((xp - 1 + SCREEN_SIDE_DRAG) / SCREEN_SIDE_DRAG * SCREEN_SIDE_DRAG_SPEED * mainCam.zoom, move.y);
            } else {
                move.set(0, move.y);
            }
            // The vertical band is SCREEN_SIDE_DRAG divided by viewportHeight wide; near the top
            // (small screen y) move.y is positive, near the bottom negative.
            if (yp < SCREEN_SIDE_DRAG / mainCam.viewportHeight) {
                move.set(move.x, (1 - yp / (SCREEN_SIDE_DRAG / mainCam.viewportHeight)) * SCREEN_SIDE_DRAG_SPEED * mainCam.zoom);
            } else if (yp > 1 - SCREEN_SIDE_DRAG / mainCam.viewportHeight) {
                move.set(move.x, (yp - 1 + SCREEN_SIDE_DRAG / mainCam.viewportHeight) / (SCREEN_SIDE_DRAG / mainCam.viewportHeight) * -SCREEN_SIDE_DRAG_SPEED * mainCam.zoom);
            } else {
                move.set(move.x, 0);
            }
            mainCam.unproject(temp);

            // Reset before the query; the callback sets it whenever any planet lies in the box.
            hasHighlightHit = false;
            // Smaller box than for tap or release, so highlighting needs the finger close to a
            // planet.
            float radiusSelect = mainCam.zoom * 0.03f;
            Box2DWorld.queryWorld(highlightCallback, temp.x - radiusSelect, temp.y - radiusSelect, temp.x + radiusSelect, temp.y + radiusSelect);

            if(!hasHighlightHit){
                // Fades the ring once the finger leaves all planets, but only when no tween is
                // already running on it, so repeated drag events do not restart the fade.
                if(targetSprite != null && !TweenManagerUniversal.manager.containsTarget(targetSprite)) {
                    Tween.to(targetSprite, SpriteAccessor.ALPHA, 0.15f).target(0).start(TweenManagerUniversal.manager).setCallback(
                            new TweenCallback() {
                                @Override
                                public void onEvent(int i, BaseTween<?> baseTween) {
                                    targetSprite = null;
                                }
                            });
                }

            }



        }
        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        // Zoom factor is 1 + (amountX + amountY) * frame time, centred on the cursor; amountY 1 at
        // 0.016 s gives 1.016. Returning true consumes the event.
        LevelManager.zoomToPoint(1 + (amountX + amountY) * Gdx.graphics.getDeltaTime(), Gdx.input.getX(), Gdx.input.getY()); //scroll
        return true;
    }

}
