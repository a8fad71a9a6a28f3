/*
 * Shows a username form once, then sends the player to the tutorial or start menu. entered() skips
 * the form when a user_token is already saved. Otherwise it builds a centered table with a label,
 * a text field and a yes button, and attaches a capture listener to the stage root. The yes button
 * checks the length, then pushes a RequestState for "users/add". Its callbacks are posted to the
 * render thread, where they save token and name to preferences and replace this state. leaving()
 * fades the table out and detaches the root listener.
 */
package com.cydavik.space_part_two.menu.states;

import game.GameSettings;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.cydavik.space_part_two.AssetsProvider;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;
import com.cydavik.space_part_two.menu.states.tutorials.FirstTutorialState;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public class UserCreationState implements GameState {

    /**
     * Created on the first instance() call and reused afterwards, so fields keep their values
     * between visits.
     */
    private static UserCreationState state;

    public static UserCreationState instance() {
        if (state == null) {
            state = new UserCreationState();
        }
        return state;
    }

    TextField field;
    Table table, wrapTable;
    /**
     * The message label joins wrapTable only on the first pushMessage, so the form shows no empty
     * row until there is something to say.
     */
    private boolean messageAdded = false;
    private Label message;
    /**
     * Uses the same fade-out, set text, fade-in sequence as the upgrade screen, with a 0.25 s
     * delay between fading out and setting the text.
     */
    private void pushMessage(final String mess) {
        if (!messageAdded) {
            messageAdded = true;
            wrapTable.add(message).fillX().align(Align.center).pad(2.0f);
        }
        message.getActions().clear();
        message.addAction(Actions.fadeOut(0.25f));
        message.addAction(Actions.delay(0.25f, Actions.run(new Runnable() {
            @Override
            public void run() {
                UserCreationState.this.message.setText(mess);
                UserCreationState.this.message.addAction(Actions.fadeIn(0.25f));
            }
        })));
    }

    /**
     * The alignment of the cell holding wrapTable is switched between center and top to move the
     * form. table.layout() follows each switch so the move applies at once.
     */
    Cell wrapCell;

    @Override
    public void entered() {
        // Any saved token skips the form, including the "false" stored when a request failed.
        if (GameSettings.getPrefs().contains("user_token")) {
            if (GameSettings.isTutorialFinished()) {
                GameStateManager.popPush(StartMenuState.instance());
            } else {
                LevelManager.getBoundedCamera().setZoomingEnabled(false);
                GameStateManager.popPush(FirstTutorialState.instance());
            }
            return;
        }

        // A capture listener on the root sees each touch before the touched actor does; leaving()
        // removes it.
        GameStateManager.stage.getRoot().addCaptureListener(userCreationRootListener);
        table = new Table();
        table.setFillParent(true);

        GameStateManager.stage.addActor(table);

        Skin skin = GameStateManager.skin;
        wrapTable = new Table();

        Label label = new Label(L.translate("PICK A USERNAME:"), skin); label.setAlignment(Align.center);
        // The field starts with one space, which counts toward the 3-character minimum: typing
        // "ab" after it gives " ab", length 3, which is accepted.
        field = new TextField(" ", skin, "halo");
        message = new Label("", skin); message.setAlignment(Align.center); message.setFontScale(AssetsProvider.fontScale * 0.5f);
        field.setAlignment(Align.center);
        field.setMaxLength(14);

        Actor yesButton = new ImageButton(GameStateManager.skin, "yes");
        yesButton.addListener(new SoundClickListener() {

            // Only the length is checked; the text is not trimmed.
            private boolean isValidString(String text) {
                if (text.length() >= 3) {
                    return true;
                }
                pushMessage("Username must have at least 3 characters");
                return false;
            }

            @Override
            public void click() {
                if (!isValidString(field.getText())) {
                    return;
                }

                // Once RequestState is pushed on top, peek no longer returns this state, so
                // further clicks cannot send a second request.
                if (GameStateManager.peek() instanceof UserCreationState) {
                    message.addAction(Actions.fadeOut(0.25f));
                    ObjectMap<String, String> params = new ObjectMap<String, String>();
                    params.put("name", field.getText());

                    GameStateManager.push(RequestState.instance(new RequestState.RequestSuccessListener() {
                        @Override
                        public void failed() {
                            // On failure a "false" token and the typed name are saved, and the
                            // player always goes to the first tutorial.
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    GameSettings.getPrefs().putString("user_token", "false");
                                    GameSettings.getPrefs().putString("user_name", field.getText());
                                    GameSettings.getPrefs().flush();
                                    GameStateManager.popPush(FirstTutorialState.instance());
                                }
                            });
                        }

                        @Override
                        public void onSuccess(JsonValue value) {
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    // With no token in the reply, nothing is saved and the form
                                    // stays up with an error message.
                                    if (value.has("token")) {
                                        GameSettings.getPrefs().putString("user_token", value.getString("token"));
                                        GameSettings.getPrefs().putString("user_name", field.getText());
                                        GameSettings.getPrefs().flush();

                                        if (GameSettings.isTutorialFinished()) {
                                            GameStateManager.popPush(StartMenuState.instance());
                                        } else {
                                            GameStateManager.popPush(FirstTutorialState.instance());
                                        }
                                    } else {
                                        pushMessage(L.translate("Something went wrong. Please try again later."));
                                    }
                                }
                            });
                        }
                    }, "users/add", params));
                    // Re-centers the form after submitting, undoing the top alignment set when the
                    // field is tapped on non-desktop platforms.
                    wrapCell.align(Align.center);
                    table.layout();
                }
            }
        });

        field.addListener(new SoundClickListener() {
                @Override
                public void click() {
                    // move the form up so the on-screen keyboard does not cover it
                    if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
                        wrapCell.align(Align.top);
                        table.layout();
                    }
                }
        });

        // expand() lets the cell take the whole table, so center and top alignment place the form
        // in the middle or at the top of the screen.
        wrapCell = table.add(wrapTable).align(Align.center).expand().pad(4.0f);
        wrapTable.add(label).fillX().align(Align.center).pad(10.0f);
        wrapTable.row();
        wrapTable.add(field).height(90.0f).width(600.0f).pad(2.0f);
        wrapTable.row();
        wrapTable.add(yesButton).height(144.0f).width(144.0f).pad(2.0f);
        wrapTable.row();
    }

    InputListener userCreationRootListener = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Touches outside the field, buttons and images re-center the form. Returning false
            // leaves the touch to reach its target as usual.
            if (!(event.getTarget() instanceof TextField) && !(event.getTarget() instanceof ImageButton) && !(event.getTarget() instanceof Image)) {
                wrapCell.align(Align.center);
                table.layout();
            }
            return false;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            System.out.println(GameStateManager.stage.hit(x, y, false));
        }
    };

    @Override
    public void leaving() {
        // table is null when entered() skipped the form, so there is nothing to fade or detach.
        if (table != null) {
            table.addAction(Actions.fadeOut(0.5f));
            table.addAction(Actions.delay(0.5f, Actions.removeActor()));
            GameStateManager.stage.getRoot().removeCaptureListener(userCreationRootListener);
        }
    }

    @Override
    public void goBack() {

    }

    @Override
    public void revealed() {

    }

    @Override
    public void obscuring() {

    }
}
