/*
 * Runs a menu on its own scene2d stage, where a table is filled by the current MenuState. The
 * public setMenuState maps an enum value to a MenuState instance. The private one scales the
 * stage, fades the buttons out one after another, and schedules this object as a Runnable after
 * fadeTime. run then refills the table through fillTable and fades the new buttons in while the
 * stage scales back to normal size from the opposite side. update must be called each frame for
 * these actions to move forward, and draw only renders.
 */
package com.cydavik.space_part_two.menu;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.SoundManager;
import com.cydavik.space_part_two.menu.states.UpgradeMenuState;
import com.cydavik.space_part_two.menu.states.VoidMenuState;

import com.badlogic.gdx.utils.viewport.ExtendViewport;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;

import com.badlogic.gdx.math.Interpolation;

/**
 * A system that controls Menus similar to the GameStateManager
 */

public class MenuManager implements Runnable {

    public static InputMultiplexer inputMultiplexer;
    /**
     * Holds the active MenuState; update, goBack and run call it, so a menu state must be set
     * before any of them.
     */
    MenuState newState;
    private MenuStates currentState = MenuStates.VoidMenu;
    public boolean isMessageShowing = false;
    public String message = null;
    public float lastMessageTime = 0.0F;
    private final float fadeTime = 0.75F;
    private final float singleFadeTime = 0.26F;
    private final Array<Actor> allButtons = new Array();
    public Stage stage = new Stage(new ExtendViewport(1000.0F, 1000.0F));
    /**
     * Read when the manager is built, so GameStateManager.uiAtlas must already be loaded; the skin
     * below uses it, which is why it is declared first.
     */
    private TextureAtlas atlas = GameStateManager.uiAtlas;
    Skin skin = new Skin(Gdx.files.internal("ui.json"), this.atlas);
    Table table;

    public MenuManager() {
        this.skin.getFont("default-font").getData().setScale(1.0F);
        this.table = new Table();
        this.table.setFillParent(true);
        this.stage.addActor(this.table);
    }

    /**
     * Runs as a delayed stage action in the middle of a transition. For any menu other than
     * VoidMenu it gives input back, which setMenuState turned off. It then rebuilds the table and
     * button list and starts the button fade-in.
     */
    public void run() {
        if (this.currentState != MenuStates.VoidMenu) {
            this.takeControl();
        }

        this.table.clear();
        this.allButtons.clear();
        this.newState.fillTable(this.table, this.skin, this, this.allButtons);
        this.initButtons();
    }

    /**
     * Hides every button at once, then fades each one in over 0.26 s after a staggered delay of
     * i/size*0.49 s; with 4 buttons the delays are 0, 0.1225, 0.245 and 0.3675 s.
     */
    private void initButtons() {
        for (int i = 0; i < this.allButtons.size; ++i) {
            this.allButtons.get(i).addAction(Actions.fadeOut(0.0F));
            this.allButtons.get(i).addAction(Actions.delay((float) i / (float) this.allButtons.size * 0.49F, Actions.fadeIn(singleFadeTime)));
        }

    }

    public void setMenuState(MenuStates newState, boolean forward) {


        if (newState != MenuStates.VoidMenu) {
            // Input is off from here until run calls takeControl.
            Gdx.input.setInputProcessor(null);
        }

        if (this.currentState != MenuStates.VoidMenu) {
            this.isMessageShowing = false;
        }

        this.currentState = newState;
        switch (newState) {
        case VoidMenu:
            this.setMenuState(new VoidMenuState(), forward);
            break;
        case UpgradeMenu:
        	this.setMenuState(new UpgradeMenuState(), forward);
            break;
        // Other enum values only change currentState and start no transition.
        default:
            break;
        }

    }

    /**
     * Marks the menu as VoidMenu and fades the table out over 0.35 s, then swaps in the message
     * with a 60-unit spacer row below it and fades it back in.
     */
    public void showMessage(final String message, final float msgTime) {
        this.currentState = MenuStates.VoidMenu;
        this.isMessageShowing = true;
        this.message = message;
        this.lastMessageTime = msgTime;
        final Label mess = new Label(message, this.skin);
        this.table.addAction(Actions.fadeOut(0.35F));
        this.table.addAction(Actions.delay(0.35F, Actions.run(new Runnable() {
            public void run() {
                MenuManager.this.table.clear();
                MenuManager.this.table.add(mess).expand().fill();
                MenuManager.this.table.row();
                MenuManager.this.table.add().height(60.0F);
                MenuManager.this.table.addAction(Actions.fadeIn(0.35F));
            }
        })));
        // The label's countdown only runs once it is in the table, so it fades that long after it
        // appears.
        if (this.lastMessageTime > 0.0F) {
            mess.addAction(Actions.delay(this.lastMessageTime, Actions.fadeOut(0.35F)));
        }

    }

    /**
     * Each call builds a new multiplexer with the stage first and a BACK handler after it, and
     * makes that multiplexer the input processor.
     */
    public void takeControl() {
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this.stage);
        final MenuManager MANAGER = this;
        inputMultiplexer.addProcessor(new InputProcessor() {
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK) {
                    MenuManager.this.newState.goBack(MANAGER);
                    // Checked after goBack, so the click plays only if the menu after going back
                    // is not VoidMenu.
                    if (MenuManager.this.currentState != MenuStates.VoidMenu) {
                        SoundManager.playClickSound();
                    }

                    return true;
                } else {
                    return false;
                }
            }

            public boolean keyTyped(char character) {
                return false;
            }

            public boolean keyUp(int keycode) {
                return false;
            }

            public boolean mouseMoved(int screenX, int screenY) {
                return false;
            }

            public boolean scrolled(float amountX, float amountY) {
                return false;
            }

            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            public boolean touchDragged(int screenX, int screenY, int pointer) {
                return false;
            }

            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                return false;
            }
        });
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    public void update(float delta) {
        this.stage.act(delta);
        this.newState.update(delta);
    }

    private void setMenuState(MenuState newState, boolean forward) {
        if (this.isMessageShowing) {
            // When a message is on screen, the whole stage fades out and then back in, each over
            // fadeTime.
            this.stage.addAction(Actions.fadeOut(fadeTime));
            this.stage.addAction(Actions.delay(fadeTime, Actions.fadeIn(fadeTime)));
        }

        this.newState = newState;
        // Setting the root's origin to the stage centre makes the scaling grow or shrink around
        // the middle.
        this.stage.getRoot().setOrigin(this.stage.getWidth() / 2.0F, this.stage.getHeight() / 2.0F);
        TemporalAction action = Actions.scaleTo(forward ?1.2F:0.83F, forward ? 1.2F : 0.83F, fadeTime);
        action.setInterpolation(Interpolation.pow3In);
        this.stage.addAction(action);

        
        TemporalAction action2;

        for (int i = 0; i < this.allButtons.size; ++i) {
            // Earlier fade actions are cleared so the staggered fade-out cannot be undone by an
            // unfinished fade-in.
            this.allButtons.get(i).getActions().clear();
            this.allButtons.get(i).addAction(Actions.delay((float) i / (float) this.allButtons.size * 0.49F, Actions.fadeOut(singleFadeTime)));
        }

        this.stage.addAction(Actions.delay(fadeTime, Actions.run(this)));
        action2 = Actions.scaleTo(1.0F, 1.0F, fadeTime);
        action2.setInterpolation(Interpolation.pow3Out);
        
        // After fadeTime the root jumps to the opposite scale, then action2 (added after it) moves
        // it to 1.0. Going forward, the old menu grows to 1.2 and the new one grows from 0.83;
        // going back, these are reversed.
        this.stage.addAction(Actions.delay(fadeTime,Actions.scaleTo(forward?0.83F:1.2F, forward?0.83F:1.2F)));
        this.stage.addAction(Actions.delay(fadeTime,action2));
    }

    /**
     * Draws without acting; update advances the actions.
     */
    public void draw() {
        this.stage.draw();
    }

    public MenuStates getCurrentState() {
        return this.currentState;
    }

    public BitmapFont getFont() {
        return this.skin.getFont("default-font");
    }

    public TextureAtlas getTextureAtlas() {
        return this.atlas;
    }

    public void goBack() {
        this.newState.goBack(this);
    }

    /**
     * setMenuState maps only VoidMenu and UpgradeMenu to menu screens.
     */
    public static enum MenuStates {
        VoidMenu, UpgradeMenu, HighScoreMenu, RegularHighScoresMenu, RadialHighScoresMenu;

        private MenuStates() {
        }
    }
}
