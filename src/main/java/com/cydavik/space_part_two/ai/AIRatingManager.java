/*
 * Runs an unattended loop of galaxy levels with AI on every team, used with LevelRatingState. init
 * loads level 1, switches to the rating state and installs a GameEventListener. When a game ends
 * with ownerID 1, the listener moves on to the next level number and rebuilds the level; on any
 * other result, or on a balanced game, it restarts the current level. Each path then re-creates
 * the AI players after a short delay, so play starts again with no input.
 */
package com.cydavik.space_part_two.ai;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.ObjectMap;
import com.cydavik.space_part_two.GameEventListener;
import com.cydavik.space_part_two.GameInputProcessor;
import com.cydavik.space_part_two.LevelLoader;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.animation.TweenManagerUniversal;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.states.LevelInfoState;
import com.cydavik.space_part_two.menu.states.PlayLevelState;
import com.cydavik.space_part_two.menu.states.ai.LevelRatingState;
import com.cydavik.space_part_two.serializables.Level;

import game.LevelRegistry;

import java.util.HashMap;

import com.badlogic.gdx.Gdx;

public class AIRatingManager {

    private static final int START_LEVEL = 1;

    public static void init() {
        LevelLoader.loadLevel(LevelRegistry.createGalaxyLevel(START_LEVEL));
        final LevelRatingState ratingState = LevelRatingState.instance(START_LEVEL);
        GameStateManager.popPush(ratingState);
        LevelManager.setEventListener(new GameEventListener() {

            private void initializeAi() {
                // Maps team to difficulty: team 1 plays at 1.0 and teams 2 to 4 at 0.7, so team 1
                // is also AI-controlled here.
                final HashMap<Integer, Float> difficultyMap = new HashMap<>();
                difficultyMap.put(1, 1.0f);
                difficultyMap.put(2, 0.7f);
                difficultyMap.put(3, 0.7f);
                difficultyMap.put(4, 0.7f);
                // The delay shrinks as SPEEDUP grows; for example, a SPEEDUP of 4 gives 2.0 / 4 =
                // 0.5 seconds before the AI starts.
                GameStateManager.stage.addAction(Actions.delay(2.0f / GameInputProcessor.SPEEDUP,
                        Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ArtificialInteligenceManager.initializeAI(difficultyMap);
                        // Clears every action still queued on the stage root once the AI is in
                        // place, including any other pending delayed starts.
                        GameStateManager.stage.getRoot().clearActions();
                    }
                })));
            }

            @Override
            public void gameOver(final int ownerID, int oldOwnerID, float pointsScored) {
                // The level is torn down and rebuilt in a runnable posted to the app's render
                // thread instead of inside the event callback itself.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (ownerID == 1) {
                            // Level numbers wrap within 1..60 and the loop skips 30, 38, 41, 48,
                            // 59 and 60. Example: from level 58 the next is 59, which is skipped
                            // to 60, then 61, which wraps to 1, and 1 is used.
                            int levelNum = (ratingState.getLevelNum() %  60) + 1;
                            System.out.println("running level: " + levelNum);
                            while (levelNum == 30 || levelNum == 38 || levelNum == 48 ||
                                    levelNum == 59 || levelNum == 60 || levelNum == 41) {
                                levelNum += 1;
                                if (levelNum > 60)
                                    levelNum = 1;
                            }
                            ratingState.setLevelNum(levelNum);
                            final Level level = LevelRegistry.createGalaxyLevel(levelNum);
                            // Level info entries are stored as strings, with the level marked
                            // local and given a fixed rating of 5.0.
                            final ObjectMap levelData = new ObjectMap();
                            levelData.put("id", "" + levelNum);
                            levelData.put("user", "CORE");
                            levelData.put("name", "LEVEL " + levelNum);
                            levelData.put("data", LevelLoader.serializeLevel(level));
                            levelData.put("isLocal", "true");
                            levelData.put("rating", "" + 5.0f);
                            // The old level is destroyed before the new one is loaded;
                            // PlayLevelState.instance is called only for its effect, and its
                            // return value is not used.
                            LevelManager.destroyLevel();
                            LevelInfoState.instance().setLevelData(levelData);
                            PlayLevelState.instance(levelNum);
                            LevelLoader.loadLevel(level);
                            // The flag is reset after loading so the new level does not start out
                            // as already over.
                            LevelManager.gameOver = false;
                            LevelManager.fitPlanetsToCamera();
                            // Tweens targeting the bounded camera are stopped after the camera is
                            // fitted to the new planets.
                            TweenManagerUniversal.manager.killTarget(LevelManager.getBoundedCamera());
                        } else {
                            LevelManager.restartLevel();
                        }
                        initializeAi();
                    }
                });
            }

            @Override
            public void gameBalanced() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        LevelManager.restartLevel();
                        initializeAi();
                    }
                });
            }
        });
    }
}
