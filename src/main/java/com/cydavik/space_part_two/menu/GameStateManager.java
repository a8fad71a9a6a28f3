/*
 * Holds a static stack of game states together with a parallel list of the ones that implement
 * DrawableState, plus a shared scene2d stage and input multiplexer. init must run first because
 * every other method uses the arrays and stage it creates. push, pop, popPush and changeState keep
 * both lists in step and call the states' lifecycle callbacks. draw and update go through the
 * drawables from the bottom of the stack to the top; draw then acts and draws the stage.
 * Transitions turn input off for a pause, and a delayed stage action turns it back on, so it only
 * returns while the stage keeps being acted each frame.
 */
package com.cydavik.space_part_two.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.SoundManager;
import com.cydavik.space_part_two.SpaceGamePartTwo;

import java.util.Iterator;

import com.badlogic.gdx.utils.viewport.ExtendViewport;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;

import com.badlogic.gdx.math.MathUtils;

public class GameStateManager {

    private static final float fadeTime = 0.75F;
    public static InputMultiplexer inputMultiplexer;
    public static Stage stage;
    /**
     * Also checked by BoxBounds.zoom, so camera zooming is ignored during a transition pause.
     */
    public static boolean waitingForEnable = false;
    private static Array<DrawableState> currentDrawables;
    private static Array<GameState> currentStates;
    private static final float singleFadeTime = 0.26F;
    public static TextureAtlas uiAtlas;
    public static Skin skin;

    public static void changeState(GameState gameState, boolean fadeContent) {
        GameStateManager.changeState(gameState);
    }

    /**
     * Calls leaving on every state from bottom to top, then replaces the whole stack with the one
     * given; unlike push and pop, this does not pause input.
     */
    public static void changeState(GameState gameState) {
        Iterator<GameState> stateIterator = currentStates.iterator();

        while (stateIterator.hasNext()) {
            GameState state = stateIterator.next();
            state.leaving();
        }

        currentStates.clear();
        currentDrawables.clear();
        currentStates.add(gameState);
        if (gameState instanceof DrawableState) {
            currentDrawables.add((DrawableState) gameState);
        }

        gameState.entered();
    }

    public static void disableInput(float pause) {
        disableInput(pause, null);
    }

    /**
     * Only the first call during a pause has any effect, so later calls cannot replace the
     * processor that gets restored. The given processor (or none when null) is active for pause
     * seconds, then the processor saved here comes back. popPush depends on this: its own call
     * installs the given processor, and the calls made by pop and push are ignored.
     */
    public static void disableInput(float pause, final InputProcessor postPauseInputProcessor) {
        if (!waitingForEnable) {
            waitingForEnable = true;
            final InputProcessor currentProcessor = Gdx.input.getInputProcessor();
            Gdx.input.setInputProcessor(postPauseInputProcessor);
            stage.addAction(Actions.delay(pause, Actions.run(new Runnable() {

                public void run() {
                    GameStateManager.waitingForEnable = false;
                    Gdx.input.setInputProcessor(currentProcessor);
                }
            })));
        }
    }

    public static void draw(SpriteBatch spriteBatch) {
        // Goes from bottom to top, so the top state draws last and over the others.
        Iterator<DrawableState> drawableIterator = currentDrawables.iterator();

        while (drawableIterator.hasNext()) {
            DrawableState drawable = drawableIterator.next();
            drawable.draw(spriteBatch);
        }

        stage.act(Gdx.graphics.getDeltaTime());
        // holding S hides the stage outside production
        if (!Gdx.input.isKeyPressed(Input.Keys.S) || SpaceGamePartTwo.Environments.production == SpaceGamePartTwo.ENVIRONMENT) {
            stage.draw();
        }

        if (Gdx.input.isKeyJustPressed(Input.Keys.D)) {
            if (SpaceGamePartTwo.Environments.development == SpaceGamePartTwo.ENVIRONMENT) {
                // Turns stage debug outlines on or off at random each time D is pressed, in
                // development only.
                GameStateManager.stage.setDebugAll(MathUtils.randomBoolean());
            }
        }

    }

    /**
     * Expects at least one state on the stack.
     */
    public static GameState bottom() {
        return currentStates.first();
    }

    public static void init() {
        // ExtendViewport keeps at least 800x800 world units visible and extends one axis to fit
        // the screen's aspect.
        stage = new Stage(new ExtendViewport(800.0F, 800.0F));
        // A touch on anything other than a text field drops keyboard focus and hides the on-screen
        // keyboard; returning false lets the event go on to its target.
        stage.getRoot().addCaptureListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!(event.getTarget() instanceof TextField)) {
                    GameStateManager.stage.setKeyboardFocus(null);
                    Gdx.input.setOnscreenKeyboardVisible(false);
                }

                return false;
            }
        });
        currentStates = new Array();
        currentDrawables = new Array();
        inputMultiplexer = new InputMultiplexer();
        // The stage is added first, so its actors get input before the BACK handler below.
        inputMultiplexer.addProcessor(stage);
        inputMultiplexer.addProcessor(new InputProcessor() {
            public boolean keyDown(int keycode) {
                // BACK is consumed and passed to the top state's goBack; other keys pass through.
                if (keycode == Input.Keys.BACK) {
                    SoundManager.playClickSound();
                    GameStateManager.peek().goBack();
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

    public static GameState peek() {
        return currentStates.peek();
    }

    public static GameState pop() {
        // The last remaining state is never popped, and null is returned instead.
        if (currentStates.size == 1) {
            return null;
        } else {
            disableInput(1.0F);
            GameState gameState = currentStates.pop();
            gameState.leaving();
            if (gameState instanceof DrawableState) {
                // Removes by identity, matching the exact instance that push or changeState added.
                currentDrawables.removeValue((DrawableState) gameState, true);
            }

            // The new top is told it is visible again only after the old top has left.
            currentStates.peek().revealed();
            return gameState;
        }
    }

    public static void popPush(GameState gameState) {
        popPush(gameState, null);
    }

    /**
     * When the stack holds one state, pop leaves it where it is and the new state is pushed above
     * it.
     */
    public static void popPush(GameState gameState, InputProcessor postPauseInputProcessor) {
        disableInput(1.0F, postPauseInputProcessor);
        pop();
        push(gameState);
    }

    /**
     * The stack must be non-empty, because the current top is told it is being covered before the
     * new state is added.
     */
    public static void push(GameState gameState) {
        disableInput(1.0F);
        currentStates.peek().obscuring();
        currentStates.add(gameState);
        if (gameState instanceof DrawableState) {
            currentDrawables.add((DrawableState) gameState);
        }

        gameState.entered();
    }

    /**
     * Only states that implement DrawableState are updated.
     */
    public static void update(float delta) {
        Iterator<DrawableState> drawableIterator = currentDrawables.iterator();

        while (drawableIterator.hasNext()) {
            DrawableState drawable = drawableIterator.next();
            drawable.update(delta);
        }

    }

}
