/*
 * Shows a column of text buttons, one per option, over a blurred capture of the screen, and passes
 * the chosen option's text to a callback. All setup, including adding the actors to the shared
 * stage and starting the 0.25 s fade-in, runs in the constructor rather than in entered(), so the
 * overlay appears as soon as the object is created. A click calls the callback and then pops the
 * state. leaving() then fades everything out and, after 0.25 s, removes both actors and disposes
 * the capture.
 */
package com.cydavik.space_part_two.menu.states;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.lib_extentions.BlurUtils;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;
import com.cydavik.space_part_two.misc.Consumer;

public class SelectState implements GameState {

    Table table;
    Image overlay;
    BlurUtils.BlurredScreen screen;

    public SelectState(final Array<String> options, final Consumer<String> callback) {
        table = new Table();
        table.setColor(1, 1, 1, 0);
        table.setFillParent(true);

        screen = BlurUtils.getBlurredScreen();
        overlay = new Image(screen.region);
        overlay.setColor(1, 1, 1, 0);
        overlay.setOrigin(Align.center);
        overlay.setSize(GameStateManager.stage.getWidth(), GameStateManager.stage.getHeight());
        overlay.addAction(Actions.alpha(1, 0.25F));
        table.addAction(Actions.alpha(1, 0.25F));
        GameStateManager.stage.addActor(overlay);
        GameStateManager.stage.addActor(table);

        // Each option gets its own row, centred between two empty stretching cells. The padBottom
        // of -15 pulls each row 15 units closer to the next.
        for (int i = 0; i < options.size; i++) {
            final TextButton button = new TextButton(options.get(i), GameStateManager.skin);
            button.addListener(new SoundClickListener() {
                @Override
                public void click() {
                    // The callback receives the button's text, which is the option string, so two
                    // equal options cannot be told apart. It runs before the pop, while this state
                    // is still on top.
                    callback.accept(button.getText().toString());
                    GameStateManager.pop();
                }
            });
            table.row();
            table.add().expandX().fillX();
            table.add(button).height(90).width(240).padBottom(-15).expandX().fillX().align(Align.center);
            table.add().expandX().fillX();
        }
    }

    @Override
    public void obscuring() {

    }

    @Override
    public void goBack() {

    }

    @Override
    public void revealed() {

    }

    @Override
    public void leaving() {
        // The table fades in 0.15 s and the overlay in 0.25 s. Touch is disabled so that a second
        // click cannot fire the callback again. Cleanup waits 0.25 s, until both fades are done.
        table.addAction(Actions.alpha(0, 0.15F));
        table.setTouchable(Touchable.disabled);
        overlay.addAction(Actions.alpha(0, 0.25F));
        table.addAction(Actions.delay(0.25F, Actions.run(new Runnable() {
            @Override
            public void run() {
                table.remove();
                overlay.remove();
                screen.dispose();
            }
        })));
    }

    @Override
    public void entered() {

    }
}
