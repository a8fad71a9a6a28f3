/*
 * Builds the main menu. Entering lays out a large galaxy-select button and a row of smaller
 * buttons with captions in a full-screen table on the shared stage, then slides and fades them in
 * after a short delay. Most buttons replace this state through GameStateManager.popPush and then
 * ask the bottom state to show its back control, which entering this menu hides. Leaving animates
 * the table out and removes it once the animation ends, and going back exits the application. A
 * single instance is reused, and leaving() reads the table that the last entered() built, so
 * entered() must run first.
 */
package com.cydavik.space_part_two.menu.states;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;
import com.cydavik.space_part_two.menu.states.tutorials.FirstTutorialState;
import com.cydavik.space_part_two.multiplayer.states.MultiPlayerEntranceState;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.math.Interpolation;

public class StartMenuState implements GameState{

    /**
     * Created lazily on the first instance() call and returned on every call after it, so the
     * table and isGoingBack fields persist between visits to the menu.
     */
    private static StartMenuState instance;

    public static GameState instance(){
        if(instance== null)
            instance = new StartMenuState();
        return instance;
    }

    private Table table;
    /**
     * Selects the exit animation in leaving(): true gives a short upward slide, false a zoom
     * outward.
     */
    private boolean isGoingBack = false;

    @Override
    public void entered() {
        SpaceGamePartTwo.analyticsDriver.logEvent("screen_view", "start_menu");

        LevelManager.currentPlayerTeam = 1;
        final Stage stage = GameStateManager.stage;
        final Skin skin= GameStateManager.skin;
        table = new Table();
        table.setFillParent(true);
        stage.addActor(table);

        final ImageButton systems = new ImageButton(skin, "systems");
        final ImageButton multiplayer = new ImageButton(skin, "network");
        final ImageButton online = new ImageButton(skin, "online");
        final ImageButton editor = new ImageButton(skin, "editor");
        final ImageButton settings = new ImageButton(skin, "settings");
        final ImageButton tutorials = new ImageButton(skin, "tutorials");

        final Label systemsLabel = new Label(L.translate("GALAXY SELECT"), skin);
        systemsLabel.setAlignment(Align.center);

        final Label multiplayerLabel = new Label(L.translate("MULTIPLAYER"), skin);
        multiplayerLabel.setAlignment(Align.center);

        final Label onlineLabel = new Label(L.translate("ONLINE"), skin);
        onlineLabel.setAlignment(Align.center);

        final Label editorLabel = new Label(L.translate("EDITOR"), skin);
        editorLabel.setAlignment(Align.center);

        final Label tutorialsLabel = new Label(L.translate("TUTORIAL"), skin);
        tutorialsLabel.setAlignment(Align.center);

        final Label settingsLabel = new Label(L.translate("SETTINGS"), skin);
        settingsLabel.setAlignment(Align.center);

        // popPush replaces this menu. The bottom state is then cast to ProfileAndBackState, which
        // is a precondition: any other type there makes the cast throw ClassCastException.
        editor.addListener(new SoundClickListener(){
            @Override
            public void click(){
                GameStateManager.popPush(EditorEntranceState.instance());
                ((ProfileAndBackState)GameStateManager.bottom()).revealBack();
            }
        });

        online.addListener(new SoundClickListener(){
            @Override
            public void click(){
                GameStateManager.popPush(OnlineLevelsState.instance());
                ((ProfileAndBackState)GameStateManager.bottom()).revealBack();
            }
        });

        multiplayer.addListener(new SoundClickListener(){
            @Override
            public void click(){
                GameStateManager.popPush(MultiPlayerEntranceState.instance());
                ((ProfileAndBackState)GameStateManager.bottom()).revealBack();
            }
        });

        tutorials.addListener(new SoundClickListener() {
            @Override
            public void click() {
                // The tutorial asks first. ConfirmState is pushed on top without popping the menu.
                // Confirming pop-pushes the first tutorial and denying does nothing, and neither
                // path reveals the back control.
                GameStateManager.push(ConfirmState.instance(L.translate("This will open tutorial. Continue?"), new ConfirmState.ConfirmListener() {
                    @Override
                    public void onComfirm() {
                        GameStateManager.popPush(FirstTutorialState.instance());
                    }

                    @Override
                    public void onDeny() {

                    }
                }));
            }
        });

        systems.addListener(new SoundClickListener(){
            @Override
            public void click(){
                GameStateManager.popPush(GalaxySelectState.instance());
                ((ProfileAndBackState)GameStateManager.bottom()).revealBack();
            }
        });

        settings.addListener(new SoundClickListener(){
            @Override
            public void click(){
                GameStateManager.popPush(SettingsMenuState.instance());
                ((ProfileAndBackState)GameStateManager.bottom()).revealBack();
            }
        });

        // Sits alongside the confirmation listener above, so one click on the tutorial button runs
        // both; this one only writes to standard output.
        tutorials.addListener(new SoundClickListener() {
            @Override
            public void click() {
                System.out.println("tutorials clicked");
            }
        });

        // Four rows: the caption and the 360px galaxy button each span 5 columns, then five 144px
        // buttons with 20px gaps, then their captions in 192px cells.
        table.add(systemsLabel).colspan(5);
        table.row();

        table.add(systems).height(360).width(360).padBottom(15).colspan(5);


        table.row();

        // On iOS the multiplayer button is left out. The matching check on the caption row keeps
        // each caption under its button, leaving four columns there.
        if(Gdx.app.getType() != Application.ApplicationType.iOS)
        table.add(multiplayer).height(144).width(144).padRight(20);

        table.add(online).height(144).width(144).padRight(20);
        table.add(editor).height(144).width(144).padRight(20);
        table.add(tutorials).height(144).width(144).padRight(20);
        table.add(settings).height(144).width(144);


        table.row();

        if(Gdx.app.getType() != Application.ApplicationType.iOS)
            table.add(multiplayerLabel).width(192).padRight(20);

        table.add(onlineLabel).width(192).padRight(20);
        table.add(editorLabel).width(192).padRight(20);
        table.add(tutorialsLabel).width(192).padRight(20);
        table.add(settingsLabel).width(192);

        // Alpha 0 hides every actor until its fade-in runs, so nothing shows at full opacity
        // during the 0.15s delay.
        multiplayer.setColor(1, 1, 1, 0);
        online.setColor(1, 1, 1, 0);
        editor.setColor(1, 1, 1, 0);
        systems.setColor(1, 1, 1, 0);
        tutorials.setColor(1, 1, 1, 0);
        settings.setColor(1, 1, 1, 0);

        multiplayerLabel.setColor(1, 1, 1, 0);
        systemsLabel.setColor(1, 1, 1, 0);
        onlineLabel.setColor(1, 1, 1, 0);
        editorLabel.setColor(1, 1, 1, 0);
        tutorialsLabel.setColor(1, 1, 1, 0);
        settingsLabel.setColor(1, 1, 1, 0);

        table.addAction(Actions.delay(0.15f, Actions.run(new Runnable() {
            @Override
            public void run() {
                // Lays the table out first, so each actor is in its final cell before the moveBy
                // offsets below shift it.
                table.layout();


                // Each actor jumps 80px off its cell and eases back by the same 80px with pow3Out,
                // so it ends where the layout put it. The galaxy button comes from the left and
                // the rest from the right. Fades start 0.15s in and last longer for each later
                // column: 0.35s for the galaxy button, then 0.45, 0.55, 0.75, 0.95 and 1.15s.
                // Settings is therefore fully opaque 1.30s after this runnable, or 1.45s after
                // entry.
                multiplayer.moveBy(80, 0);
                multiplayer.addAction(Actions.moveBy(-80, 0, 0.4f, Interpolation.pow3Out));
                multiplayer.addAction(Actions.delay(0.15f, Actions.fadeIn(0.45f)));

                systems.moveBy(-80, 0);
                systems.addAction(Actions.moveBy(80, 0, 0.7f, Interpolation.pow3Out));
                systems.addAction(Actions.delay(0.15f, Actions.fadeIn(0.35f)));


                online.moveBy(80, 0);
                online.addAction(Actions.moveBy(-80, 0, 1.0f, Interpolation.pow3Out));
                online.addAction(Actions.delay(0.15f, Actions.fadeIn(0.55f)));

                editor.moveBy(80, 0);
                editor.addAction(Actions.moveBy(-80, 0, 1.5f, Interpolation.pow3Out));
                editor.addAction(Actions.delay(0.15f, Actions.fadeIn(0.75f)));

                tutorials.moveBy(80, 0);
                tutorials.addAction(Actions.moveBy(-80, 0, 1.5f, Interpolation.pow3Out));
                tutorials.addAction(Actions.delay(0.15f, Actions.fadeIn(0.95f)));

                settings.moveBy(80, 0);
                settings.addAction(Actions.moveBy(-80, 0, 1.5f, Interpolation.pow3Out));
                settings.addAction(Actions.delay(0.15f, Actions.fadeIn(1.15f)));

                // Each caption copies its button's offset, duration and fade exactly, so the
                // caption and icon move as one.
                multiplayerLabel.moveBy(80, 0);
                multiplayerLabel.addAction(Actions.moveBy(-80, 0, 0.4f, Interpolation.pow3Out));
                multiplayerLabel.addAction(Actions.delay(0.15f, Actions.fadeIn(0.45f)));

                systemsLabel.moveBy(-80, 0);
                systemsLabel.addAction(Actions.moveBy(80, 0, 0.7f, Interpolation.pow3Out));
                systemsLabel.addAction(Actions.delay(0.15f, Actions.fadeIn(0.35f)));


                onlineLabel.moveBy(80, 0);
                onlineLabel.addAction(Actions.moveBy(-80, 0, 1.0f, Interpolation.pow3Out));
                onlineLabel.addAction(Actions.delay(0.15f, Actions.fadeIn(0.55f)));

                editorLabel.moveBy(80, 0);
                editorLabel.addAction(Actions.moveBy(-80, 0, 1.5f, Interpolation.pow3Out));
                editorLabel.addAction(Actions.delay(0.15f, Actions.fadeIn(0.75f)));

                tutorialsLabel.moveBy(80, 0);
                tutorialsLabel.addAction(Actions.moveBy(-80, 0, 1.5f, Interpolation.pow3Out));
                tutorialsLabel.addAction(Actions.delay(0.15f, Actions.fadeIn(0.95f)));

                settingsLabel.moveBy(80, 0);
                settingsLabel.addAction(Actions.moveBy(-80, 0, 1.5f, Interpolation.pow3Out));
                settingsLabel.addAction(Actions.delay(0.15f, Actions.fadeIn(1.15f)));
            }
        })));

        ((ProfileAndBackState)GameStateManager.bottom()).hide();
    }

    @Override
    public void leaving() {
        // A local reference to the table that is leaving, captured by the delayed removal, so the
        // right actor is removed even if a later entered() assigns a new table to the field.
        final Table aTable;

        aTable=table;
        // Transform must be on for scaleBy to affect drawing. The origin is the centre, so the
        // table grows around its middle.
        aTable.setTransform(true);
        aTable.setOrigin(Align.center);
        // The fade length matches the motion: 0.3s with the 200px upward slide, or 0.5s with the
        // zoom. scaleBy(2, 2) adds 2 to the scale, so 1 becomes 3 and the table ends at three
        // times its size.
        float time = 0.5f;

        if(isGoingBack) {
            time = 0.3f;
            aTable.addAction(Actions.moveBy(0, 200, 0.3f, Interpolation.pow2In));
        }else{
            aTable.addAction(Actions.scaleBy(2, 2, 0.5f, Interpolation.pow3In));
        }

        aTable.addAction(Actions.fadeOut(time));
        // Removal waits for the fade plus 0.1s, that is 0.4s after a slide or 0.6s after a zoom,
        // so the table is fully transparent when it is detached.
        table.addAction(Actions.delay(time + 0.1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                table.getParent().removeActor(aTable);
            }
        })));
    }

    @Override
    public void goBack(){
        // Back on the top-level menu quits the application rather than moving to another state.
        Gdx.app.exit();
    }

    @Override
    public void obscuring() {

    }

    @Override
    public void revealed() {
    }
}
