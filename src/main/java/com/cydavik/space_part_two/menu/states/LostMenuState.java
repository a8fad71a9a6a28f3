/*
 * Defeat popup shown over a lost level, offering to retry or to leave for a caller-chosen state
 * after confirmation. The overlay and both buttons are built once in the instance initializer and
 * reused on every entry, while the table holding them is rebuilt each time entered runs. instance
 * stores the exit target in a static field that the confirm callback reads when it fires. entered
 * shows an ad, logs the loss, dims the screen and lays out the message and buttons; leaving fades
 * both out and removes them after 0.5 s.
 */
package com.cydavik.space_part_two.menu.states;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.cydavik.space_part_two.AssetsProvider;
import com.cydavik.space_part_two.GameInputProcessor;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;

public class LostMenuState implements GameState {

    private static LostMenuState state;
    /**
     * Static and overwritten by every instance call, so leaving goes to the state given in the
     * most recent call.
     */
    private static GameState exitGameState;
    private Table table;
    private Image overlay = new Image(new Sprite(AssetsProvider.getShips()[0]));
    private ImageButton refresh;
    private ImageButton exit;
    private String message;
    private ConfirmState.ConfirmListener listener;

    {
        // Runs when the single instance is constructed, so GameStateManager.skin and the ship
        // textures must already exist by then.
        overlay.setOrigin(Align.center);
        overlay.setScale(1500);
        overlay.setColor(0, 0, 0, 0);

        refresh = new ImageButton(GameStateManager.skin, "refresh");
        refresh.addListener(new SoundClickListener() {
            @Override
            public void click() {
                // The speed multiplier goes back to 1 before the level restarts, so the new
                // attempt runs at normal speed.
                GameInputProcessor.SPEEDUP = 1;
                LevelManager.restartLevel();
                GameStateManager.pop();
            }
        });

        exit = new ImageButton(GameStateManager.skin, "x");
        exit.addListener(new SoundClickListener() {
            @Override
            public void click() {
                // Leaving needs confirmation; choosing deny does nothing and returns to this
                // popup.
                GameStateManager.push(ConfirmState.instance(L.translate("LEAVE THE GAME?"), new ConfirmState.ConfirmListener() {
                    @Override
                    public void onComfirm() {
                        GameInputProcessor.SPEEDUP = 1;
                        GameStateManager.pop();
                        // exitGameState is read when the user confirms, not when the button was
                        // built.
                        GameStateManager.popPush(exitGameState);
                    }

                    @Override
                    public void onDeny() {
                    }
                }));
            }
        });
    }

    public LostMenuState() {
    }

    /**
     * Reuses one instance and only replaces the exit target.
     */
    public static LostMenuState instance(GameState exitGame) {
        if (state == null) {
            state = new LostMenuState();
        }

        exitGameState = exitGame;

        return state;
    }

    @Override
    public void entered() {       
        // An ad is requested on every defeat, before the popup is built.
        SpaceGamePartTwo.ads.showAd();
        SpaceGamePartTwo.analyticsDriver.logEvent("level_end_lost", "sad");

        table = new Table();
        table.setFillParent(true);

        GameStateManager.stage.addActor(overlay);
        GameStateManager.stage.addActor(table);

        // Dims the scene to 55% black over 0.5 s.
        overlay.addAction(Actions.color(new Color(0, 0, 0, 0.55f), 0.5f));

        table.clear();

        Label label = new Label(L.translate("YOU HAVE LOST THE BATTLE"), GameStateManager.skin);
        label.setAlignment(Align.center);
        label.setWrap(true);

        // The message spans all columns, wrapping within 720 pixels.
        table.add(label).colspan(7).width(720).padBottom(29);
        table.row();

        // Two empty cells on each side of the buttons; with exit aligned right and refresh left in
        // expanding cells, the pair meets in the middle.
        table.add();
        table.add();

        table.add(exit).expandX().height(144).width(144).align(Align.right);
        table.add(refresh).expandX().height(144).width(144).align(Align.left);

        table.add();
        table.add();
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
        // Overlay and table fade out together, and both are removed from the stage after 0.5 s.
        overlay.addAction(Actions.color(new Color(0, 0, 0, 0f), 0.5f));
        table.addAction(Actions.alpha(0, 0.25f));

        overlay.addAction(Actions.delay(0.5f, Actions.removeActor()));
        table.addAction(Actions.delay(0.5f, Actions.removeActor()));
    }
}
