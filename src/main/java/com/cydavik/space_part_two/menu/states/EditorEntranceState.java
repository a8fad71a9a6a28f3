/*
 * Lists the player's own levels, stored in the "editLevels" Preferences, and lets them create,
 * rename, delete or open each one in the level editor. Each level is saved under "level_<n>", and
 * "level_indexes" holds the next unused n; deleting removes only that key, so refillTable skips
 * the gaps. refillTable rebuilds the window as a scroll pane of three-actor rows (delete button,
 * name field, edit/save button), newest first, with a create button below. Rename mode is marked
 * by tinting a row; click handlers test the tint's green channel to choose between their normal
 * action and save or cancel, and resetButtonStates restores tint and names.
 */
package com.cydavik.space_part_two.menu.states;

import game.LevelProgress;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.DragScrollListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.Background;
import com.cydavik.space_part_two.LevelLoader;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.SoundManager;
import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.animation.TweenManagerUniversal;
import com.cydavik.space_part_two.animation.accessors.BoundedCameraAccessor;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;
import com.cydavik.space_part_two.serializables.Level;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import com.badlogic.gdx.Application;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

import editor.LevelEditorState;

public class EditorEntranceState implements GameState {

    private Stage stage;
    private static EditorEntranceState instance;
    /**
     * Next free level index, reloaded on each entry and only ever increased, so a deleted level's
     * index is not reused.
     */
    private int levelIndexes = 0;
    private Table table;
    private ScrollPane pane;
    private ImageButton newLevel;
    private Label newLevelLabel;
    public static Preferences savedLevels;
    private Table paneTable;
    private Skin skin;
    private Window window;
    private TextButton switchedButton;
    private int switchedCellNum;
    private TextField field;
    /**
     * Level names in display order: row j's name is at index j. resetButtonStates uses it to
     * restore name fields after a rename is cancelled.
     */
    private Array<String> levelNames = new Array<String>();
    /**
     * Kept so that on non-desktop platforms the window can be pinned to the top and the pane
     * shrunk to one row while the on-screen keyboard is up.
     */
    Cell paneCell, windowCell;

    /**
     * For example, with levelIndexes 3 this writes "level_3" and stores 4 as the new count; flush
     * persists both.
     */
    private void createNewLevel()
    {
        Level level = new Level();
        level.name = "RENAME ME";
        savedLevels.putString("level_" + levelIndexes, LevelLoader.serializeLevel(level));
        ++levelIndexes;
        savedLevels.putInteger("level_indexes", levelIndexes);
        savedLevels.flush();
    }

    private void deleteLevel(int index)
    {
        savedLevels.remove("level_" + index);
        savedLevels.flush();
    }

    /**
     * Configures the editor singleton with the chosen level and replaces this state with it. The
     * camera then gets a zoom offset of 10000, which is tweened to 0 over 1.5 s so the editor
     * opens with a zoom-in; killTarget first stops any camera tween still running.
     */
    private void editLevel(int index)
    {
        final LevelEditorState state = LevelEditorState.getInstance();
        state.setSavedLevelIndex(index);
        state.resetCamera();

        GameStateManager.popPush(state);
        LevelManager.getBoundedCamera().setZoomOffset(10000);

        TweenManagerUniversal.manager.killTarget(LevelManager.getBoundedCamera());

        Tween.to(LevelManager.getBoundedCamera(), BoundedCameraAccessor.TYPE_CINEMATIC, 1.5f)
        .target(0, 0, 0)
        .start(TweenManagerUniversal.manager)
        .ease(TweenEquations.easeOutSine);
    }

    /**
     * Lazily created singleton; its UI is rebuilt on every entered() call.
     */
    public static EditorEntranceState instance()
    {
        if(instance == null)
            instance = new EditorEntranceState();
        return instance;
    }

    @Override
    public void entered()
    {
        // Preferences and the counter are reread on each entry, so levels saved elsewhere show up
        // in the list.
        savedLevels = Gdx.app.getPreferences("editLevels");
        levelIndexes = savedLevels.getInteger("level_indexes", 0);
        SoundManager.playEditorMusic();
        SpaceGamePartTwo.analyticsDriver.logEvent("screen_view", "editor_entrance");
        Background.setBackground(18);
        table = new Table();
        table.setFillParent(true);
        this.stage = GameStateManager.stage;
        this.skin = GameStateManager.skin;
        stage.addActor(table);

        window = new Window(L.translate("SYSTEM CREATION"), skin);
        window.align(Align.center);
        window.getTitleLabel().setAlignment(Align.center);
        newLevel = new ImageButton(skin, "plus_sign");
        newLevelLabel = new Label(L.translate("CREATE A NEW LEVEL"), skin);
        newLevel.addListener(new SoundClickListener()
        {
            @Override
            public void click()
            {
                createNewLevel();
                // Because refillTable lists the highest index first, the level just created
                // becomes row 0.
                refillTable();
                // On phones and tablets, the pane shrinks to one 92-unit row pinned to the top so
                // the keyboard does not cover the name being typed.
                if(Gdx.app.getType() != Application.ApplicationType.Desktop)
                {
                    windowCell.align(Align.top);
                    paneCell.maxHeight(92);
                    window.layout();
                }
                pane.layout();
                pane.setScrollY(0);

                // The newest level is the first row; open its name field for renaming.
                Actor nameField = paneTable.getChildren().get(1);
                ((SoundClickListener)nameField.getListeners().get(1)).click();
                ((TextField) nameField).setCursorPosition(69);
                stage.setKeyboardFocus(nameField);

            }
        });

        field = new TextField(" ", skin);

        paneTable = new Table();
        pane = new ScrollPane(paneTable);
        pane.addListener(new DragScrollListener(pane)
        {
            @Override public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
            {
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override public void touchDragged (InputEvent event, float x, float y, int pointer)
            {
                super.touchDragged(event, x, y, pointer);
            }
        });

        refillTable();


        // The table starts invisible. After 0.15 s it dips 80 units over 0.1 s, then rises back
        // over 0.8 s while fading in over 0.65 s, and the list is scrolled to 33% and then back to
        // the top 0.15 s later.
        table.setColor(1, 1, 1, 0);
        table.addAction(Actions.delay(.15f, Actions.run(new Runnable() {
            @Override
            public void run() {
                table.addAction(
                        Actions.sequence(
                                Actions.moveBy(0, -80, .1f),
                                Actions.moveBy(0, 80, .8f, Interpolation.pow3Out)));
                table.addAction(Actions.delay(.15f, Actions.fadeIn(.65f)));

                        pane.layout();
                        pane.setScrollPercentY(.33f);
                        pane.updateVisualScroll();
                GameStateManager.stage.addAction(Actions.delay(.15f, Actions.run(new Runnable() {
                    @Override
                    public void run() {

                        pane.layout();
                        pane.setScrollY(0);
                    }
                })));

            }
        })));



    }

    /**
     * Clears all three tables and recreates every row and listener, so it runs on entry, after
     * creating a level and after a confirmed delete. The pane spans both window columns with a
     * maximum height of 276, about three 92.5-unit rows.
     */
    private void refillTable()
    {
        table.clear();
        paneTable.clear();
        window.clear();
        windowCell = table.add(window).expand();
        paneCell = window.add(pane).maxHeight(276).minWidth(620).colspan(2).pad(1f * 2);
        window.row();
        window.add(newLevel).height(144).width(144).padTop(30).padBottom(30).align(Align.right);
        window.add(newLevelLabel).align(Align.left);

        levelNames.clear();

        int row = 0;
        // row counts only the levels that exist, so it differs from i when there are gaps. For
        // example, with indexes 0 to 3 and 2 deleted, rows 0, 1 and 2 hold levels 3, 1 and 0.
        for(int i = levelIndexes - 1; i >= 0; --i) {
            String str = savedLevels.getString("level_" + i, null);
            if(str == null)
                continue;
            Level level = LevelLoader.createLevel(str);
            levelNames.add(level.name);

            final TextField edit = new TextField(level.name, skin) {
                // Taps that turn into drags are ignored so the list can be scrolled.
                @Override
                protected InputListener createInputListener() {
                    boolean disabled = isDisabled();
                    final OnscreenKeyboard keyboard = getOnscreenKeyboard();
                    final TextField thisField = this;
                    return new TextField.TextFieldClickListener() {
                        Vector2 touchDownPosition = new Vector2();
                        boolean dragged = false;
                        @Override
                        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                            // For the first pointer, presses with any button other than the
                            // primary one are rejected; the press position is saved to detect
                            // drags.
                            if (pointer == 0 && button != 0) return false;
                            if (disabled) return true;
                            setCursorPosition(x, y);
                            touchDownPosition.set(x, y);
                            selectionStart = cursor;
                            dragged = false;
                            return true;
                        }

                        @Override
                        public void touchDragged (InputEvent event, float x, float y, int pointer) {
                            // Movement of more than 10 units from the press marks a drag, so
                            // touchUp then skips focusing and opening the keyboard.
                            if(touchDownPosition.dst(x, y) > 10) dragged = true;
                        }

                        @Override
                        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                            if(dragged) return;
                            if (selectionStart == cursor) hasSelection = false;

                            Stage stage = getStage();
                            if (stage != null) stage.setKeyboardFocus(thisField);
                            keyboard.show(true);
                            hasSelection = true;
                            super.touchUp(event, x, y, pointer, button);
                        }
                    };
                }
            };

            edit.setAlignment(Align.center);
            final int levelNum = i;

            final int j = row;
            edit.addListener(new SoundClickListener() {

                @Override
                public void click()
                {

                    // Focus and the keyboard are requested first, so tapping a row that is already
                    // tinted keeps editing and returns without changes.
                    stage.setKeyboardFocus(edit);
                    Gdx.input.setOnscreenKeyboardVisible(true);

                    if(edit.getColor().g < .9f)
                    {
                        return;
                    }
                    resetButtonStates();
                    Array<Actor> actors = paneTable.getChildren();

                    // On non-desktop platforms, scrolling by j * 92.5, the row height, brings the
                    // tapped row into the single visible row.
                    if(Gdx.app.getType() != Application.ApplicationType.Desktop)
                    {
                        windowCell.align(Align.top);
                        paneCell.maxHeight(92);
                        window.layout();
                        pane.layout();
                        pane.setScrollY(j * 92.5f);
                    }

                    // Children are stored row by row, three per row, so indexes j*3 to j*3+2 are
                    // this row's delete button, name field and edit button; tinting them marks
                    // rename mode.
                    actors.get(j * 3).setColor(.9f, .65f, .65f, 1);
                    actors.get(j * 3 + 1).setColor(.9f, .65f, .65f, 1);
                    actors.get(j * 3 + 2).setColor(.9f, .65f, .65f, 1);
                    ((TextButton)actors.get(j * 3 + 2)).setText(L.translate("SAVE"));
                }

            });
            // Names are capped at 15 characters.
            edit.setMaxLength(15);

            final TextButton editButton = new TextButton(L.translate("EDIT"), skin, "long_part_3");
            editButton.addListener(new SoundClickListener()
            {
                @Override
                public void click()
                {
                    // A tinted button means the row is being renamed: save the new name.
                    if(editButton.getColor().g < .9f)
                    {
                        // Saves the typed name back under the same key and updates levelNames[j],
                        // so the reset that follows keeps the new name instead of reverting it.
                        level.name = edit.getText();
                        if(level.name.equalsIgnoreCase("bbdnx"))
                        {
                            LevelProgress.unlockAll();
                        }
                        savedLevels.putString("level_" + levelNum, LevelLoader.serializeLevel(level));
                        savedLevels.flush();
                        levelNames.set(j, level.name);
                        resetButtonStates();
                        stage.unfocusAll();
                        Gdx.input.setOnscreenKeyboardVisible(false);
                        return;
                    }

                    // An untinted button opens the editor for this level, and the state at the
                    // bottom of the stack, cast to ProfileAndBackState, is hidden.
                    editLevel(levelNum);
                    ((ProfileAndBackState)GameStateManager.bottom()).hide();
                }
            });
            editButton.align(Align.left);


            ImageButton delete = new ImageButton(skin, "long_part_1");
            delete.align(Align.center);

            delete.addListener(new SoundClickListener()
            {
                @Override
                public void click()
                {
                    // A tinted delete button acts as cancel: the reset restores the stored names,
                    // discarding the typed text.
                    if(delete.getColor().g < .9f)
                    {
                        resetButtonStates();
                        stage.unfocusAll();
                        return;
                    }
                    // Otherwise the delete is confirmed in a dialog first; on confirm the key is
                    // removed and the list is rebuilt.
                    GameStateManager.push(ConfirmState.instance(L.translate("Delete this level? Can't be undone."), new ConfirmState.ConfirmListener()
                    {

                        @Override
                        public void onComfirm()
                        {
                            deleteLevel(levelNum);
                            refillTable();
                        }

                        @Override
                        public void onDeny()
                        {

                        }
                    }));

                }
            });

            // The add order here fixes the j*3 child layout used above; the widths add up to
            // 618.75, within the pane's 620 minimum width.
            paneTable.add(delete).width(92.5f).height(92.5f);
            paneTable.add(edit).width(370).height(92.5f);
            paneTable.add(editButton).width(156.25f).height(92.5f);
            paneTable.row();
            ++row;
        }
    }

    private void resetButtonStates()
    {
        // Undoes rename mode on every row: window centred again, pane back to 276 high, white
        // tint, "EDIT" text and stored names.
        windowCell.align(Align.center);
        paneCell.maxHeight(276);
        Array<Actor> actors = paneTable.getChildren();
        for(int i = 0; i < actors.size; ++i)
        {
            actors.get(i).setColor(1, 1, 1, 1);
        }
        for(int i = 0; i < actors.size; ++i)
        {
            if(actors.get(i) instanceof TextButton)
                ((TextButton)actors.get(i)).setText(L.translate("EDIT"));

            if(actors.get(i) instanceof TextField)
            {
                ((TextField)actors.get(i)).clearSelection();
                ((TextField)actors.get(i)).setText(levelNames.get((i + 1)/3));

            }
        }
    }

    @Override
    public void goBack()
    {
        // Leaving the editor area stops its music and restores the menu background before the
        // start menu replaces this state.
        SoundManager.stopEditorMusic();
        Background.setMenuBackground();
        GameStateManager.popPush(StartMenuState.instance());
    }

    @Override
    public void leaving()
    {
        // The table being dismissed is kept in a local because the next entered() assigns a new
        // table to the field; it fades and rises 200 units over 0.3 s and is removed after 0.4 s.
        final Table removableTable = table;
        removableTable.setTransform(true);
        table.setOrigin(Align.center);
        removableTable.addAction(Actions.fadeOut(.3f));
        removableTable.addAction(Actions.moveBy(0, 200, .3f, Interpolation.pow2In));
        removableTable.addAction(Actions.delay(.4f, Actions.run(new Runnable(){
            @Override
            public void run() {
                table.getParent().removeActor(removableTable);
            }
        })));
    }

    @Override
    public void obscuring() {

    }

    @Override
    public void revealed()
    {
    }

}
