/*
 * Shows one galaxy's 20 levels as a 4 by 5 grid of buttons in a window titled with the galaxy
 * name. Each button's style reflects the stored rating, or marks the level as locked. Unlocked
 * levels with rating 0 load and start straight away, and rated ones open LevelInfoState.
 * instance(int) stores the galaxy index statically, and entered() and the handlers read it, so it
 * must be called before the state is entered. Back returns to galaxy selection.
 */
package com.cydavik.space_part_two.menu.states;

import game.LevelProgress;
import game.LevelRegistry;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.cydavik.space_part_two.Background;
import com.cydavik.space_part_two.LevelLoader;
import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;

import com.badlogic.gdx.math.Interpolation;

public class SystemSelectState implements GameState {

    /**
     * The galaxy being shown, overwritten by every instance(int) call. Click handlers read it when
     * they run, not when they are built.
     */
    private static int currentGalaxyIndex;

    private static SystemSelectState instance;

    private Table table = new Table();

    private Window window;
    private ScrollPane pane;
    private Table paneTable = new Table();

    /**
     * Builds the string map passed to LevelInfoState: numeric id, fixed user "CORE", a display
     * name, a local flag, the serialized level and a fixed "5.0" rating. For level 23 this gives
     * id "23" and name "LEVEL 23".
     */
    private ObjectMap<String, String> getLevelData(int level){
        ObjectMap<String, String> levelData= new ObjectMap<String, String>();
        levelData.put("id", "" + level);
        levelData.put("user", "CORE");
        levelData.put("name", "LEVEL " + level);
        levelData.put("isLocal", "true");
        levelData.put("data", LevelLoader.serializeLevel(LevelRegistry.createGalaxyLevel(level)));
        levelData.put("rating", 5.0f + "");
        return levelData;
    }

    public static SystemSelectState instance(int currentGalaxyIndex){
        if(instance== null)
            instance= new SystemSelectState();
        SystemSelectState.currentGalaxyIndex = currentGalaxyIndex;
        return instance;
    }

    @Override
    public void entered() {
        SpaceGamePartTwo.analyticsDriver.logEvent("screen_view", "galaxy_" + LevelRegistry.getGalaxyName(currentGalaxyIndex));

        Skin skin=GameStateManager.skin;
        Stage stage = GameStateManager.stage;

        table.clear();
        table = new Table();
        table.setFillParent(true);

        stage.addActor(table);

        window = new Window(LevelRegistry.getGalaxyName(currentGalaxyIndex), skin);
        window.align(Align.center);
        window.getTitleLabel().setAlignment(Align.center);

        // expand() gives the window all the free space in the full-screen table, which centres it.
        table.add(window).expand();

        window.clear();

        // Empty 20px-high rows above and below, and 20px-wide cells at each row's ends, pad the
        // grid inside the window.
        window.add().height(20); window.row();

        int currentLevel = 0;

        for(int i= 0; i< 4; i++) {
            window.add().width(20);
            for(int j = 0; j<5; j++){
                currentLevel ++;
                // currentLevel runs from 1 to 20 across the grid, and the global index adds 20 per
                // galaxy. For galaxy 2, the third button of the second row has currentLevel 8 and
                // index 48, and its label shows 8.
                final int levelIndex = currentGalaxyIndex * 20 + currentLevel;
                int rating = LevelProgress.getLevelRating(levelIndex);
                // The style name depends on the rating, for example "level_3", so the skin needs a
                // style for every rating LevelProgress can return.
                TextButton levelButton = new TextButton(currentLevel + "", skin, "level_" + rating);

                if(LevelProgress.isLevelLocked(levelIndex)) {
                    // A locked level gets a blank "level_locked" button with no listener, so
                    // clicking it does nothing.
                    levelButton = new TextButton("", skin, "level_locked");
                }else{
                    // Both branches set the back state and level data on LevelInfoState. With
                    // rating 0 the level is loaded and play starts at once; otherwise the info
                    // screen opens instead.
                    if (rating == 0) {
                        levelButton.addListener(new SoundClickListener() {
                            @Override
                            public void click() {
                                LevelInfoState.instance().setGoBackState(SystemSelectState.instance(currentGalaxyIndex));
                                LevelInfoState.instance().setLevelData(getLevelData(levelIndex));
                                LevelLoader.loadLevel(LevelRegistry.createGalaxyLevel(levelIndex));
                                GameStateManager.popPush(PlayLevelState.instance(levelIndex));
                            }
                        });
                    } else {
                        levelButton.addListener(new SoundClickListener() {
                            @Override
                            public void click() {
                                LevelInfoState.instance().setGoBackState(SystemSelectState.instance(currentGalaxyIndex));
                                LevelInfoState.instance().setLevelData(getLevelData(levelIndex));
                                GameStateManager.popPush(LevelInfoState.instance());
                            }
                        });
                    }
                }
                // Runs after the possible locked replacement, so locked buttons get the same font
                // scale and 120px cell.
                levelButton.getLabel().setFontScale(0.75f);
                window.add(levelButton).pad(10).width(120).height(120);
            }
            window.add().width(20);
            window.row();
        }

        window.add().height(20);
        window.row();

        // Hidden until the delayed fade. The table drops 80px in 0.1s, then eases up 80px over
        // 0.8s, ending at its laid-out position while fading in over 0.65s.
        table.setColor(1,1,1,0);
        table.addAction(Actions.delay(0.15f, Actions.run(new Runnable() {
            @Override
            public void run() {
                table.addAction(Actions.sequence(Actions.moveBy(0, -80, 0.1f), Actions.moveBy(0, 80, 0.8f, Interpolation.pow3Out)));
                table.addAction(Actions.delay(0.15f, Actions.fadeIn(0.65f)));
            }
        })));
    }

    @Override
    public void goBack() {
        // Puts the menu background back before returning to the galaxy list.
        Background.setMenuBackground();
        GameStateManager.popPush(GalaxySelectState.instance());
    }

    @Override
    public void leaving() {
        // This follows the same removal pattern as the start menu, using a local reference. The
        // table slides up 200px and fades over 0.3s, and is detached 0.4s after leaving() starts.
        final Table aTable;

        aTable=table;
        aTable.setTransform(true);
        aTable.setOrigin(Align.center);
        float time = 0.3f;
        aTable.addAction(Actions.fadeOut(time));

        aTable.addAction(Actions.moveBy(0, 200, 0.3f, Interpolation.pow2In));

        table.addAction(Actions.delay(time +0.1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                table.getParent().removeActor(aTable);
            }
        })));
    }

    @Override
    public void obscuring() {

    }

    @Override
    public void revealed() {
    }
}
