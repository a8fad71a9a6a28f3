/*
 * Runs the main menu as a single shared state object. entered() builds a fill-parent table on the
 * shared stage holding three image buttons (settings, start, high scores) and hides the bottom
 * ProfileAndBackState bar. The buttons begin fully transparent; after 0.15s they slide up and fade
 * in. Start reveals the back control and moves on to PauseMenuState. leaving() fades and scales
 * the table, then removes it once the animation has finished.
 */
package com.cydavik.space_part_two.menu.states;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.math.Interpolation;

public class MainMenuState implements GameState {

	private static MainMenuState instance;

	/**
	 * Created lazily on first call and reused afterwards, so entered() must build a fresh table on
	 * every visit instead of doing it once in a constructor.
	 */
	public static GameState instance() {
		if (instance == null) {
			instance = new MainMenuState();
		}

		return instance;
	}

	Table table;

	@Override
	public void entered() {
		SpaceGamePartTwo.analyticsDriver.logEvent("screen_view_wtf", "main_menu");

		Gdx.input.setCursorCatched(true);
		final Stage stage = GameStateManager.stage;
		Skin skin = GameStateManager.skin;

		// Each visit gets its own table; leaving() captures the current one so the removal acts on
		// the table that was shown.
		table = new Table();
		table.setFillParent(true);
		stage.addActor(table);

		((ProfileAndBackState) GameStateManager.bottom()).hide();

		ImageButton start = new ImageButton(skin, "start");
		final ImageButton settings = new ImageButton(skin, "settings");
		final ImageButton highScores = new ImageButton(skin, "high_scores");

		start.addListener(new SoundClickListener() {
			@Override
			public void click() {
				((ProfileAndBackState) GameStateManager.bottom()).revealBack();
				// Hands this menu's shared instance to PauseMenuState.instance before switching
				// state with popPush.
				GameStateManager.popPush(PauseMenuState.instance(instance()));
			}
		});

		table.add(settings).height(180).width(180);
		table.add(start).height(360).width(360);
		table.add(highScores).height(180).width(180);

		// Alpha 0 keeps the buttons invisible until the delayed fadeIn actions raise them to full
		// opacity.
		settings.setColor(1, 1, 1, 0);
		highScores.setColor(1, 1, 1, 0);
		start.setColor(1, 1, 1, 0);

		table.layout();

		// Buttons start 80px lower and slide up while fading in
		table.addAction(delay(0.15f, run(new Runnable() {
			@Override
			public void run() {
				// Laid out first, so the shifts below are not undone by the layout.
				table.layout();
				settings.moveBy(0, -80);
				settings.addAction(moveBy(0, 80, 1.4f, Interpolation.smooth));
				settings.addAction(delay(0.15f, fadeIn(1.25f)));
				highScores.moveBy(0, -80);
				highScores.addAction(moveBy(0, 80, 1f, Interpolation.smooth));
				highScores.addAction(delay(0.15f, fadeIn(0.85f)));

				// Each fade ends when its slide ends: settings 0.15+1.25 = 1.4s, high scores
				// 0.15+0.85 = 1.0s, start 0.15+0.55 = 0.7s, so start settles first.
				start.moveBy(0, -80);
				start.addAction(moveBy(0, 80, 0.7f, Interpolation.smooth));
				start.addAction(delay(0.15f, fadeIn(0.55f)));
			}
		})));
	}

	@Override
	public void revealed() {
	}

	@Override
	public void leaving() {
		final Table removableTable = table;
		// Transform must be on for scaleBy to affect drawing; the origin is the centre, so
		// the table grows from its middle.
		removableTable.setTransform(true);
		table.setOrigin(Align.center);

		removableTable.addAction(fadeOut(0.5f));
		// scaleBy adds 2 to the scale, so the table grows to three times its size over the same
		// 0.5s as the fade.
		removableTable.addAction(scaleBy(2, 2, 0.5f, Interpolation.swing));
		// The 0.6s delay is longer than the 0.5s fade and scale, so the table leaves the stage
		// only after it is fully invisible.
		removableTable.addAction(delay(0.6f, run(new Runnable() {
			@Override
			public void run() {
				table.getParent().removeActor(removableTable);
			}
		})));
	}

	@Override
	public void goBack() {
	}

	@Override
	public void obscuring() {
	}

}
