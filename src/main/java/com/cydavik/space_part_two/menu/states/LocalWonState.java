/*
 * Level-complete popup for locally played levels. Entering it dims the screen, shows one to three
 * stars from the time-based rating, unlocks progress, stores the best time and, unless a refill
 * was used, posts the score. It then builds a window with restart, level-info and (conditionally)
 * next buttons and slides it in. The next button tears down the current level and loads the
 * following one itself, jumping to the first level of the next galaxy after every twentieth level.
 * Leaving fades both the overlay and the window out and removes them from the stage.
 */
package com.cydavik.space_part_two.menu.states;

import game.LevelProgress;
import game.LevelRegistry;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.cydavik.space_part_two.AssetsProvider;
import com.cydavik.space_part_two.Background;
import com.cydavik.space_part_two.LevelLoader;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.ai.ArtificialInteligenceManager;
import com.cydavik.space_part_two.animation.TweenManagerUniversal;
import com.cydavik.space_part_two.animation.accessors.BoundedCameraAccessor;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;
import com.cydavik.space_part_two.misc.Formatter;
import com.cydavik.space_part_two.networking.RestManager;
import com.cydavik.space_part_two.serializables.Level;

import aurelienribon.tweenengine.Tween;

import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Net;

import com.badlogic.gdx.math.Interpolation;

public class LocalWonState implements GameState {

    /**
     * Single shared instance; instance(int) creates it on first use and overwrites levelNum on
     * every call.
     */
    private static LocalWonState instance;
    private Table table;
    /**
     * Built once per instance and reused on every entry; a ship sprite scaled 1500 times about its
     * centre covers the screen and is tinted from transparent black. AssetsProvider ships must
     * already be loaded when the instance is created.
     */
    private Image overlay = new Image(new Sprite(AssetsProvider.getShips()[0]));
    private ImageButton info;
    private ImageButton restart;
    private ImageButton next;
    private Window window;
    private int levelNum;

    {
        overlay.setOrigin(Align.center);
        overlay.setScale(1500);
        overlay.setColor(0, 0, 0, 0);
    }

    public LocalWonState() {
    }

    public static LocalWonState instance(int levelNum) {
        if (instance == null) {
            instance = new LocalWonState();
        }
        instance.setLevelNum(levelNum);
        return instance;
    }

    @Override
    public void entered() {
        // The level number is logged as a string parameter.
        SpaceGamePartTwo.analyticsDriver.logEvent("level_end_won", "" + levelNum);

        Stage stage = GameStateManager.stage;
        Skin skin = GameStateManager.skin;

        // A new table is built on each entry; leaving removes it from the stage after its exit
        // animation.
        table = new Table();
        table.setFillParent(true);

        stage.addActor(overlay);
        stage.addActor(table);

        // Dims the scene to 45% black over 0.5 s.
        overlay.addAction(Actions.color(new Color(0, 0, 0, 0.45f), 0.5f));

        // After 0.25 s, an ad is shown for any level above 4 while galaxy 2 is still locked.
        stage.addAction(Actions.delay(0.25f, Actions.run(new Runnable() {
            @Override
            public void run() {
                if (levelNum > 4 && LevelProgress.isGalaxyLocked(2)) {
                    SpaceGamePartTwo.ads.showAd();
                }
            }
        })));

        float time = LevelManager.matchTime;
        // Read before saveBestTime further down, so this holds the previous best, not the time
        // just achieved.
        Float bestTime = LevelProgress.getBestTime(levelNum);
        int rating = LevelProgress.computeRating(levelNum, time);

        // The four images are stacked on top of each other: an empty background and one overlay
        // per star, each starting fully transparent.
        final Image stars_background = new Image(GameStateManager.uiAtlas.createSprite("level_complete_stars_empty"));
        final Image star1 = new Image(GameStateManager.uiAtlas.createSprite("level_complete_stars_1_empty"));
        final Image star2 = new Image(GameStateManager.uiAtlas.createSprite("level_complete_stars_2_empty"));
        final Image star3 = new Image(GameStateManager.uiAtlas.createSprite("level_complete_stars_3_empty"));

        Stack stack = new Stack();
        stack.add(stars_background);
        stack.add(star1);
        stack.add(star2);
        stack.add(star3);

        star1.setColor(1, 1, 1, 0);
        star2.setColor(1, 1, 1, 0);
        star3.setColor(1, 1, 1, 0);

        // The first star pops in after 1.5 s whatever the rating; each pop scales from 0.8 to 1
        // with an elastic ease while fading in over 0.6 s.
        star1.addAction(Actions.delay(1.5f, Actions.run(new Runnable() {
            @Override
            public void run() {
                star1.setOrigin(Align.center);
                star1.setScale(0.8f, 0.8f);
                star1.addAction(Actions.scaleTo(1, 1, 1f, Interpolation.elasticOut));
                star1.addAction(Actions.color(new Color(1, 1, 1, 1), 0.6f));
            }
        })));

        // Further stars depend on the rating: with rating 2, stars appear at 1.5 s and 2.5 s; only
        // a rating above 2 adds the third at 4 s.
        if (rating > 1) {
            star2.addAction(Actions.delay(2.5f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    star2.setOrigin(Align.center);
                    star2.setScale(0.8f, 0.8f);
                    star2.addAction(Actions.scaleTo(1, 1, 1f, Interpolation.elasticOut));
                    star2.addAction(Actions.color(new Color(1, 1, 1, 1), 0.6f));
                }
            })));
        }
        if (rating > 2) {
            star3.addAction(Actions.delay(4f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    star3.setOrigin(Align.center);
                    star3.setScale(0.8f, 0.8f);
                    star3.addAction(Actions.scaleTo(1, 1, 1f, Interpolation.elasticOut));
                    star3.addAction(Actions.color(new Color(1, 1, 1, 1), 0.6f));
                }
            })));
        }

        Label info2 = new Label(L.translate("Your best time:"), skin);
        final Label info3 = new Label(L.translate("No time."), skin);

        // A missing or non-positive stored time leaves the "No time." text.
        if (bestTime != null && bestTime > 0) {
            info3.setText(Formatter.formatSeconds(bestTime));
        }

        // The level is unlocked even when a refill was used; only the best time and score
        // submission depend on powerUsed.
        LevelProgress.unlockLevel(levelNum);

        if (!LevelManager.powerUsed) {
            ObjectMap params = new ObjectMap<>();
            params.put("time", "" + time);

            // When saveBestTime reports a new record, this replaces the previous-best text set
            // above.
            if (LevelProgress.saveBestTime(levelNum, time)) {
                info3.setText(L.translate("NEW BEST SCORE!"));
            }

            // The score is posted with the time as a string; the response and any failure are
            // ignored.
            RestManager.postRoute("scores/submitScore/" + levelNum, params, new Net.HttpResponseListener() {
                public void cancelled() {
                }

                @Override
                public void handleHttpResponse(Net.HttpResponse httpResponse) {
                }

                @Override
                public void failed(Throwable t) {
                }
            });
        }

        restart = new ImageButton(skin, "refresh");
        info = new ImageButton(skin, "apps");
        next = new ImageButton(skin, "right_arrow");

        window = new Window(L.translate("LEVEL ") + levelNum + L.translate(" COMPLETE!"), skin, "faded");
        window.align(Align.center);
        window.setMovable(false);
        window.removeCaptureListener(window.getCaptureListeners().first());

        window.getTitleLabel().setAlignment(Align.center);

        Label info1 = new Label(L.translate("Your time:"), skin);

        Label info4 = new Label(Formatter.formatSeconds(LevelManager.matchTime), skin);

        // The window spans three columns so the buttons in the row below can sit under it.
        table.add(window).align(Align.center).width(600).colspan(3);
        table.row();

        // The negative top padding pulls the buttons 112 pixels up so they overlap the window's
        // blank bottom row.
        table.add(info).height(144).width(144).padTop(-112).expandX().align(Align.right);

        // The next button is added only when isLevelBlocked returns true for this level; otherwise
        // restart takes the remaining width.
        if (!LevelProgress.isLevelBlocked(levelNum)) {
            table.add(restart).height(144).width(144).padTop(-112).expandX().align(Align.left);
        } else {
            table.add(restart).height(144).width(144).padTop(-112);
            table.add(next).height(144).width(144).padTop(-112).expandX().align(Align.left);
        }

        restart.addListener(new SoundClickListener() {
            @Override
            public void click() {
                // The popup is popped before the level restarts.
                GameStateManager.pop();
                LevelManager.restartLevel();
            }
        });

        info.addListener(new SoundClickListener() {
            @Override
            public void click() {
                // Closes the popup, swaps the play state for the level info screen, then destroys
                // the running level.
                GameStateManager.pop();
                GameStateManager.popPush(LevelInfoState.instance());
                LevelManager.destroyLevel();
            }
        });

        next.addListener(new SoundClickListener() {
            @Override
            public void click() {
                GameStateManager.pop();

                // Every twentieth level ends a galaxy: for level 20, (20-1)/20 gives galaxy 0,
                // which is mapped to its position, the next position is mapped back to a galaxy,
                // and levelNum becomes that galaxy*20+1 (21 if both mappings are identity).
                if (levelNum % 20 == 0) {
                    int galaxy = (levelNum - 1) / 20;
                    galaxy = GalaxySelectState.inverseGalaxyPositions.get(galaxy);
                    galaxy = GalaxySelectState.galaxyPositions.get(galaxy + 1);

                    levelNum = galaxy * 20 + 1;
                    // Background slots and system select use galaxy+1 while level numbers use the
                    // zero-based galaxy.
                    Background.setBackground(game.LevelRegistry.lookupSlot(galaxy + 1));

                    LevelInfoState.instance().setGoBackState(SystemSelectState.instance(galaxy));
                } else {
                    // This changes the singleton's levelNum, so later clicks and the next instance
                    // call start from the new number.
                    levelNum++;
                }

                Level l = LevelRegistry.createGalaxyLevel(levelNum);

                // The same string map shape the level info screen receives, marking the level as a
                // local core level rated 5.0 with the serialized level data.
                ObjectMap levelData = new ObjectMap<>();
                levelData.put("id", "" + levelNum);
                levelData.put("user", "CORE");
                levelData.put("name", "LEVEL " + levelNum);
                levelData.put("data", LevelLoader.serializeLevel(l));
                levelData.put("isLocal", "true");
                levelData.put("rating", 5.0f + "");

                // The old level is destroyed before the new one is loaded; gameOver is cleared
                // afterwards so play resumes on the new level.
                LevelManager.destroyLevel();
                LevelInfoState.instance().setLevelData(levelData);
                // Called only for its side effect; the returned state is not used here.
                PlayLevelState.instance(levelNum);

                LevelLoader.loadLevel(l);
                LevelManager.gameOver = false;
                LevelManager.fitPlanetsToCamera();

                // Cancels any running camera tween before starting the 1.5 s cinematic move to
                // 0,0,0.
                TweenManagerUniversal.manager.killTarget(LevelManager.getBoundedCamera());
                Tween.to(LevelManager.getBoundedCamera(), BoundedCameraAccessor.TYPE_CINEMATIC, 1.5f).target(0f, 0f, 0f).start(TweenManagerUniversal.manager).ease(TweenEquations.easeOutSine);

                // The AI starts 2 s later, after the 1.5 s camera move has finished.
                GameStateManager.stage.addAction(Actions.delay(2, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ArtificialInteligenceManager.initializeAI();
                    }
                })));
            }
        });

        // Empty table in a six-column row, used only as a spacer at the top of the window.
        Table sub = new Table();

        window.row();
        window.add(sub).colspan(6).expandX();

        window.row();
        window.add(stack).width(500).height(236).colspan(6).padLeft(20).padRight(30);

        window.row();
        window.add(info1).expandX().align(Align.left).colspan(3).padLeft(30);
        window.add(info4).expandX().align(Align.right).colspan(3).padRight(30);

        window.row();
        window.add(info2).expandX().align(Align.left).colspan(3).padLeft(30);
        window.add(info3).expandX().align(Align.right).colspan(3).padRight(30);
        window.row();
        // With a refill used, a notice row explains why no score was submitted.
        if (LevelManager.powerUsed) {
            Label info5 = new Label(L.translate("! No score submitted due to refill !"), skin);
            window.add(info5).expandX().align(Align.center).colspan(6).padLeft(30).padRight(30);
            window.row();
        }
        // Blank 100-pixel bottom row that the raised buttons overlap.
        window.add().height(100);

        // Entrance: after 0.15 s the table drops 80 pixels in 0.1 s, eases back over 0.8 s, and
        // fades in over 0.65 s after a further 0.15 s.
        table.setColor(1, 1, 1, 0);
        table.addAction(Actions.delay(0.15f, Actions.run(new Runnable() {
            @Override
            public void run() {
                table.addAction(Actions.sequence(Actions.moveBy(0, -80, 0.1f), Actions.moveBy(0, 80, 0.8f, Interpolation.pow3Out)));
                table.addAction(Actions.delay(0.15f, Actions.fadeIn(0.65f)));
            }
        })));
    }

    @Override
    public void revealed() {
    }

    @Override
    public void goBack() {
    }

    @Override
    public void obscuring() {
    }

    @Override
    public void leaving() {
        // Transform must be on for the table's origin to affect how it is drawn during the exit
        // animation.
        table.setTransform(true);

        table.addAction(Actions.alpha(0, 0.25f));
        // The overlay fades to transparent over 0.5 s and is removed from the stage at the same
        // moment.
        overlay.addAction(Actions.delay(0.5f, Actions.removeActor()));
        overlay.addAction(Actions.color(new Color(0, 0, 0, 0f), 0.5f));

        table.setOrigin(Align.center);

        // Captures the table being dismissed so the delayed removal targets it even if entered
        // later assigns a new table to the field.
        final Table removableTable = table;

        removableTable.addAction(Actions.fadeOut(0.3f));
        // The table rises 200 pixels while fading out in 0.3 s and is removed after 0.4 s.
        removableTable.addAction(Actions.moveBy(0, 200, 0.3f, Interpolation.pow2In));

        removableTable.addAction(Actions.delay(0.4f, Actions.run(new Runnable() {
            @Override
            public void run() {
                table.getParent().removeActor(removableTable);
            }
        })));
    }

    private void setLevelNum(int levelNum) {
        this.levelNum = levelNum;
    }
}
