/*
 * Builds a full-screen overlay with a speed button at the top-left, a power button and its
 * instruction text at the bottom-left, and a back button at the bottom-right, while the background
 * and current level are drawn beneath it each frame. One shared instance is used. entered() builds
 * fresh widgets, makes them fully transparent and calls hide(), so nothing shows until a caller
 * uses reveal(), revealPower() or a single-widget reveal. Three boolean flags record which widgets
 * are shown, and they make any repeated reveal or hide call return early instead of stacking
 * another slide and fade.
 */
package com.cydavik.space_part_two.menu.states;

import game.GameSettings;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.cydavik.space_part_two.AssetsProvider;
import com.cydavik.space_part_two.Background;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.DrawableState;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;
import com.cydavik.space_part_two.menu.listeners.PowerListener;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

public class ProfileAndBackState implements GameState, DrawableState {

    /**
     * Created lazily on the first instance() call and kept afterwards, so the reveal flags carry
     * over from one entry to the next.
     */
    private static ProfileAndBackState instance;

    public static ProfileAndBackState instance() {
        if (instance == null) {
            instance = new ProfileAndBackState();
        }
        return instance;
    }

    /**
     * Back and profile start as true so that the hide() at the end of the first entered() passes
     * the guards in hideBack() and hideProfile(), runs their actions and leaves both flags false.
     */
    private boolean backRevealed = true;
    private boolean profileRevealed = true;
    private boolean powerRevealed = false;
    private TextButton user;
    private ImageButton back;
    private Table table;
    private ImageButton power;

    @Override
    public void entered() {
        Stage stage = GameStateManager.stage;
        Skin skin = GameStateManager.skin;

        table = new Table();
        table.setFillParent(true);
        stage.addActor(table);
        // "X1" is the first of the three labels that the click handler below cycles through.
        user = new TextButton("X1", skin, "round");
        back = new ImageButton(skin, "back");
        power = new ImageButton(skin, "world_up");

        user.addListener(new SoundClickListener() {
            @Override
            public void click() {
                // The button's current label text is the only record of the speed step, and it is
                // compared without regard to case. From X1, three clicks give X2 (multiplier 2),
                // then X4 (4), then back to X1 (1). Any unexpected text falls to the else branch
                // and resets to X1.
                if (user.getLabel().getText().toString().equalsIgnoreCase("X1")) {
                    user.setText("X2");
                    SpaceGamePartTwo.deltaMultiplier = 2;
                } else if (user.getLabel().getText().toString().equalsIgnoreCase("X2")) {
                    user.setText("X4");
                    SpaceGamePartTwo.deltaMultiplier = 4;
                } else {
                    user.setText("X1");
                    SpaceGamePartTwo.deltaMultiplier = 1;
                }
            }
        });
        back.addListener(new SoundClickListener() {
            @Override
            public void click() {
                // Goes back through whichever state is on top of the stack, not through this
                // state, whose own goBack() does nothing.
                GameStateManager.peek().goBack();
            }
        });

        Label instructions = new Label(L.translate("Select a planet to fill the population to the maximum") + "\n" + L.translate("(Available once per day)") , skin);
        instructions.setFontScale(AssetsProvider.fontScale);
        instructions.setWrap(true);
        instructions.setAlignment(Align.left);

        power.addListener(new PowerListener(power, instructions));

        // Two rows of three columns. The empty expand() cell in the first row takes all spare
        // space, which pushes the speed button to the top-left corner and the second row to the
        // bottom. In the second row the instructions stretch between the power and back buttons.
        table.add(user).height(144).padLeft(20).padTop(20).width(144).align(Align.topLeft);
        table.add().expand();
        table.add();
        table.row();
        table.add(power).height(144).width(144).padLeft(20).padBottom(20).align(Align.bottomLeft);
        table.add(instructions).expandX().fillX().padBottom(20).align(Align.center);
        table.add(back).height(144).width(144).padRight(20).padBottom(20).align(Align.bottomRight);
        // All four widgets start at alpha 0, so the fade-in actions in the reveal methods are what
        // make them visible.
        user.setColor(1f, 1f, 1f, 0);
        power.setColor(1f, 1f, 1f, 0);
        instructions.setColor(1f, 1f, 1f,  0f);
        back.setColor(1f, 1f, 1f,  0f);
        // The new power button starts hidden, so revealPower() must fade it in even when an earlier
        // entry had revealed the old one.
        powerRevealed = false;
        hide();
    }

    @Override
    public void draw(SpriteBatch batch) {
        // Draw order is background, then the lighting handler only when lights are enabled, then
        // the level on top.
        Background.draw(batch);
        if (GameSettings.isLightsOn()) {
            SpaceGamePartTwo.handler.updateAndRender();
        }
        LevelManager.drawLevel(batch);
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

    }

    @Override
    public void update(float delta) {
        LevelManager.update(delta);
        Background.update(delta);
    }

    /**
     * The button slides only when it is below the stage bottom: it moves by (-80, +80) over 1 s,
     * which undoes the (+80, -80) shift that hideBack() applies. A button already at or above the
     * bottom only fades. The fade waits 0.2 s and lasts 0.8 s, so it ends together with the 1 s
     * slide.
     */
    public void revealBack() {
        if (backRevealed) {
            return;
        }
        backRevealed = true;
        Vector2 stagePosition = new Vector2();
        back.localToStageCoordinates(stagePosition);
        if (stagePosition.y < 0) {
            back.addAction(Actions.moveBy(-80, 80, 1, Interpolation.pow3Out));
        }
        back.addAction(Actions.delay(0.2F, Actions.fadeIn(0.8F)));
    }

    /**
     * Mirrors hidePower(). If the button's stage x is negative, it moves by (+80, +80) to cancel
     * hidePower's (-80, -80), and then fades in over the same 0.2 s + 0.8 s timing.
     */
    public void revealPower() {
        if (powerRevealed) {
            return;
        }
        powerRevealed = true;
        Vector2 stagePosition = new Vector2();
        power.localToStageCoordinates(stagePosition);
        if (stagePosition.x < 0) {
            power.addAction(Actions.moveBy(80, 80, 1, Interpolation.pow3Out));
        }
        power.addAction(Actions.delay(0.2F, Actions.fadeIn(0.8F)));
    }

    /**
     * Slides in only when the stage x is negative, moving by (+80, -80) to undo hideProfile's
     * (-80, +80), then fades in.
     */
    public void revealProfile() {
        if (profileRevealed) {
            return;
        }
        profileRevealed = true;
        Vector2 stagePosition = new Vector2();
        user.localToStageCoordinates(stagePosition);
        if (stagePosition.x < 0) {
            user.addAction(Actions.moveBy(80, -80, 1, Interpolation.pow3Out));
        }
        user.addAction(Actions.delay(0.2F, Actions.fadeIn(0.8F)));
    }

    /**
     * Covers only back and profile. The power button is shown separately, through revealPower().
     */
    public void reveal() {
        revealBack();
        revealProfile();
    }

    /**
     * Slides out by (+80, -80) only while the button's stage y is above zero, then fades out after
     * 0.2 s over 0.8 s.
     */
    public void hideBack() {
        if (!backRevealed) {
            return;
        }
        backRevealed = false;
        Vector2 stagePosition = new Vector2();
        back.localToStageCoordinates(stagePosition);
        if (stagePosition.y > 0) {
            back.addAction(Actions.moveBy(80, -80, 1, Interpolation.pow3In));
        }
        back.addAction(Actions.delay(0.2F, Actions.fadeOut(0.8F)));
    }

    public void hidePower() {
        if (!powerRevealed) {
            return;
        }
        powerRevealed = false;
        Vector2 stagePosition = new Vector2();
        power.localToStageCoordinates(stagePosition);
        if (stagePosition.x > 0) {
            power.addAction(Actions.moveBy(-80, -80, 1, Interpolation.pow3In));
        }
        power.addAction(Actions.delay(0.2F, Actions.fadeOut(0.8F)));
    }

    public void hideProfile() {
        // The speed reset happens before the guard, so the multiplier returns to 1 and the label
        // to X1 on every call, even when the profile button is already hidden, for example on each
        // entered().
        SpaceGamePartTwo.deltaMultiplier = 1;
        user.setText("X1");
        if (!profileRevealed) {
            return;
        }
        profileRevealed = false;
        Vector2 stagePosition = new Vector2();
        user.localToStageCoordinates(stagePosition);
        if (stagePosition.x > 0) {
            user.addAction(Actions.moveBy(-80, 80, 1, Interpolation.pow3In));
        }
        user.addAction(Actions.delay(0.2F, Actions.fadeOut(0.8F)));
    }

    /**
     * Leaves the power button alone; hidePower() must be called on its own.
     */
    public void hide() {
        hideBack();
        hideProfile();
    }

}
