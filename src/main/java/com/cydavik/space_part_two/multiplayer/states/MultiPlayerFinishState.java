/*
 * End-of-match dialog for multiplayer, shared by wins and losses. instance(won) reuses one object
 * and stores the outcome. entered() shows an ad, logs the result, dims the screen and shows the
 * matching message with a button that returns to the lobby. leaving() fades out and removes what
 * entered() added.
 */
package com.cydavik.space_part_two.multiplayer.states;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.cydavik.space_part_two.AssetsProvider;
import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;
import com.cydavik.space_part_two.menu.states.ConfirmState;
import com.cydavik.space_part_two.menu.states.LostMenuState;

public class MultiPlayerFinishState implements GameState {

    private static MultiPlayerFinishState instance;

    public static MultiPlayerFinishState instance(boolean won) {
        if (instance == null) {
            instance = new MultiPlayerFinishState();
        }
        return instance.setWon(won);
    }

    private static LostMenuState state;

    private Table table;

    private Image overlay;

    private boolean won = false;

    private ImageButton refresh;

    private ImageButton exit;

    private ConfirmState.ConfirmListener listener;

    private String message;

    private static GameState exitGameState;

    public MultiPlayerFinishState() {
        // The overlay is a ship sprite scaled 1500 times from its centre so that it covers the
        // screen; it starts as transparent black, and entered() darkens it to 55% black.
        overlay = new Image(new Sprite(AssetsProvider.getShips()[0]));
        overlay.setOrigin(Align.center);
        overlay.setScale(1500);
        overlay.setColor(0.0F, 0.0F, 0.0F, 0.0F);
        exit = new ImageButton(GameStateManager.skin, "yes");
        exit.addListener(new SoundClickListener() {
            @Override
            public void click() {
                // Replaces this dialog with the lobby, whose entered() rebuilds its widgets and
                // restarts discovery.
                GameStateManager.popPush(MultiPlayerEntranceState.instance());
            }
        });
    }

    @Override
    public void entered() {
        SpaceGamePartTwo.ads.showAd();
        // The event name and its second argument both depend on won.
        SpaceGamePartTwo.analyticsDriver.logEvent(won ? "level_end_won" : "level_end_lost", won ? "multi" : "sad");

        table = new Table();
        table.setFillParent(true);

        GameStateManager.stage.addActor(overlay);
        GameStateManager.stage.addActor(table);
        overlay.addAction(Actions.color(new Color(0.0F, 0.0F, 0.0F, 0.55F), 0.5F));

        table.clear();

        Label warning = new Label(L.translate(won ? "YOU HAVE WON!\nGood job" : "YOU HAVE LOST THE BATTLE"), GameStateManager.skin);
        warning.setAlignment(Align.center);
        warning.setWrap(true);
        // The message spans seven columns. The button row pads two empty cells on each side, and
        // expandX on the two buttons pushes them together at the centre.
        table.add(warning).colspan(7).width(720).padBottom(29);
        table.row();
        table.add();
        table.add();
        table.add(exit).expandX().height(144).width(144).align(Align.right);
        table.add(refresh).expandX().height(144).width(144).align(Align.left);
        table.add();
        table.add();
    }

    @Override
    public void leaving() {
        overlay.addAction(Actions.color(new Color(0.0F, 0.0F, 0.0F, 0.0F), 0.5F));
        table.addAction(Actions.alpha(0.0F, 0.25F));
        // Overlay and table are removed after 0.5 s; the overlay object is kept and added again by
        // the next entered().
        overlay.addAction(Actions.delay(0.5F, Actions.removeActor()));
        table.addAction(Actions.delay(0.5F, Actions.removeActor()));
    }

    @Override
    public void goBack() {

    }

    @Override
    public void obscuring() {

    }

    @Override
    public void revealed() {

    }

    /**
     * Returns this so instance(won) can set the outcome and return the dialog in one expression.
     */
    public MultiPlayerFinishState setWon(boolean won) {
        this.won = won;
        return this;
    }
}
