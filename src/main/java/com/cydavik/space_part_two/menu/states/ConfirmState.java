/*
 * Shows a modal confirmation prompt over a blurred capture of the current screen, with an accept
 * and/or deny button under a wrapped message. Callers get a fresh dialog from instance(), with
 * both buttons shown and back allowed, and may chain hideAccept, hideDeny or noBack before pushing
 * it. entered() builds the overlay and table from those flags, and leaving() fades them out,
 * removes them and disposes the blurred capture. A button click pops this state first and then
 * calls the matching ConfirmListener method.
 */
package com.cydavik.space_part_two.menu.states;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.cydavik.space_part_two.lib_extentions.BlurUtils;
import com.cydavik.space_part_two.menu.DrawableState;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;

import com.badlogic.gdx.math.Interpolation;

public class ConfirmState implements GameState, DrawableState {

    private BlurUtils.BlurredScreen screen;
    private   Image overlay;
    /**
     * ok is built in the field initializer, while cancel is only assigned in the constructor.
     */
    private ImageButton ok = new ImageButton(GameStateManager.skin, "yes"), cancel;
    private Table table;
    private boolean showAccept, showDeny, noBack;
    /**
     * Replaced on every instance() call, so it only ever refers to the most recently created
     * dialog.
     */
    private static ConfirmState state;
    private String message;
    private ConfirmListener listener;

    public ConfirmState()
    {
        ok.addListener(new SoundClickListener(){
            @Override
            public void click()
            {
                // The dialog is popped before the listener runs, so the listener's work happens
                // with this state already leaving the stack.
                GameStateManager.pop();
                listener.onComfirm();
            }

        });
        cancel = new ImageButton(GameStateManager.skin, "x");
        cancel.addListener(new SoundClickListener(){
            @Override
            public void click()
            {
                GameStateManager.pop();
                listener.onDeny();
            }

        });

    }

    public static ConfirmState instance(String message, ConfirmListener listener)
    {
        state = new ConfirmState();
        state.setMessage(message);
        state.setListener(listener);
        state.showDeny();
        state.showAccept();
        // Reset explicitly so every new dialog starts with back navigation enabled.
        state.noBack = false;
        return state;
    }

    private void setListener(ConfirmListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void entered() {
        screen = BlurUtils.getBlurredScreen();

        overlay = new Image(screen.region);
        // The overlay starts as fully transparent black; the action below tweens it to opaque
        // white over 0.5 s, so the blurred image fades in from dark.
        overlay.setColor(0f, 0f, 0f, 0f);
        overlay.setOrigin(Align.center);
        overlay.setSize(GameStateManager.stage.getWidth(), GameStateManager.stage.getHeight());

        table = new Table();
        table.setFillParent(true);
        GameStateManager.stage.addActor(overlay);
        GameStateManager.stage.addActor(table);

        TemporalAction action = Actions.color(new Color(1f, 1f, 1f, 1f), .5f);
        action.setInterpolation(Interpolation.pow2Out);
        overlay.addAction(action);

        table.clear();
        Label l;
        // The message spans both button columns, and the 720 width with wrapping keeps long
        // prompts on several centred lines.
        table.add(l = new Label(message, GameStateManager.skin)).colspan(2).width(720).padBottom(25);
        l.setAlignment(Align.center);
        l.setWrap(true);
        table.row();
        // With both buttons, ok is right-aligned in the first column and cancel left-aligned in
        // the second, so they meet in the middle; with one, it spans both columns centred; with
        // neither, only the message shows.
        if(showDeny && showAccept)
        {
            table.add(ok).height(144).width(144).align(Align.right);
            table.add(cancel).height(144).width(144).align(Align.left);
        }
        else if(showAccept)
        {
            table.add(ok).height(144).width(144).align(Align.center).colspan(2);
        }
        else if(showDeny)
        {
            table.add(cancel).height(144).width(144).align(Align.center).colspan(2);
        }

    }

    @Override
    public void draw(SpriteBatch sb)
    {

    }

    @Override
    public void goBack() {
        // With noBack set, back navigation is ignored and the user must answer with a button.
        if(!noBack)
            GameStateManager.pop();
    }

    @Override
    public void leaving() {
        // Mirrors the entry fade, back to transparent black over the same 0.5 s.
        TemporalAction action = Actions.color(new Color(0.0f, 0.0f, 0.0f, 0f), 0.5f);
        action.setInterpolation(Interpolation.pow2In);
        overlay.addAction(action);

        table.addAction(Actions.alpha(0, .25f));
        // Disabling touch stops the buttons from firing again while the table fades out.
        table.setTouchable(Touchable.disabled);

        // The 0.5 s delays match the overlay fade, so the actors are removed and the blurred
        // capture is disposed only after it has fully faded.
        overlay.addAction(Actions.delay(.5f, Actions.removeActor()));
        table.addAction(Actions.delay(.5f, Actions.removeActor()));
        table.addAction(Actions.delay(.5f, Actions.run(new Runnable() {
            @Override
            public void run() {
                screen.dispose();
            }
        })));
    }

    @Override
    public void obscuring() {

    }

    @Override
    public void revealed() {

    }

    @Override
    public void update(float delta)
    {

    }

    public ConfirmState showAccept()
    {
        showAccept = true;
        return this;
    }

    public ConfirmState showDeny()
    {
        showDeny = true;
        return this;
    }

    public ConfirmState hideAccept()
    {
        showAccept = false;
        return this;
    }

    public ConfirmState hideDeny()
    {
        showDeny = false;
        return this;
    }

    public ConfirmState noBack()
    {
        noBack = true;
        return this;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    /**
     * onComfirm follows the ok button and onDeny follows the cancel button; back navigation calls
     * neither.
     */
    public interface ConfirmListener
    {

        void onComfirm();

        void onDeny();
    }

}
