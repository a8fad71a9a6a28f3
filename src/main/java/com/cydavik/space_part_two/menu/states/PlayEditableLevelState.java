/*
 * Runs a level from the level editor. Entering reveals the profile on the bottom state and adds a
 * close button that slides into the top-right corner. It also puts the game input processor first
 * in the multiplexer and starts the AI. Leaving undoes these steps, clears the ships and removes
 * the table after the button animates out. Both the close button and goBack() return to the editor
 * state through popPush.
 */
package com.cydavik.space_part_two.menu.states;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.cydavik.space_part_two.GameInputProcessor;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.ai.ArtificialInteligenceManager;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;

import editor.LevelEditorState;

public class PlayEditableLevelState implements GameState {

	private static PlayEditableLevelState state;
	private Table table;
	private ImageButton pauseButton;

	public static GameState instance() {
		if (state == null) {
			state = new PlayEditableLevelState();
		}
		return state;
	}
	
	@Override
	public void entered() {
		((ProfileAndBackState) GameStateManager.bottom()).revealProfile();
			
		Stage stage = GameStateManager.stage;
		Skin skin = GameStateManager.skin;
		
		table = new Table();
		table.setFillParent(true);
		
		stage.addActor(table);
		
		pauseButton = new ImageButton(skin, "x");
		
		pauseButton.addListener(new SoundClickListener(){
			@Override
			public void click() {
				// Returns to the editor and passes along its input processor.
				GameStateManager.popPush(LevelEditorState.getInstance(),
						LevelEditorState.getInstance().inputProcessor);
			}
		});
		
		table.add(pauseButton).height(144).width(144).pad(20).expand().align(Align.topRight);
		
		pauseButton.setColor(1, 1, 1, 0);
		
		// Drawing the stage lays out the table first, so the 120-unit offset below is applied to
		// the button's final position and not undone by a later layout.
		GameStateManager.stage.draw();
		
		pauseButton.moveBy(120, 120);
		pauseButton.addAction(Actions.moveBy(-120,-120,0.5f, Interpolation.pow3Out));
		pauseButton.addAction(Actions.fadeIn(0.5f));
		
		// Index 0 lets the game processor receive input before any processor already registered.
		GameStateManager.inputMultiplexer.addProcessor(0,GameInputProcessor.instance);
		ArtificialInteligenceManager.initializeAI();
		
	}

	@Override
	public void leaving() {
		
		((ProfileAndBackState) GameStateManager.bottom()).hide();
		
		ArtificialInteligenceManager.killAllAI();
		
		LevelManager.clearShips();
		GameStateManager.inputMultiplexer.removeProcessor(GameInputProcessor.instance);
		
		final Table removableTable = table;
		pauseButton.addAction(Actions.moveBy(120,120,0.5f, Interpolation.pow3In));
		pauseButton.addAction(Actions.fadeOut(0.5f));
		// Removal waits 0.6 s, just after the 0.5 s slide-out and fade of the button.
		GameStateManager.stage.addAction(Actions.delay(0.6f, Actions.run(new Runnable() {
			@Override
			public void run() {
				removableTable.remove();
			}
		})));
	}

	@Override
	public void goBack() {
		GameStateManager.popPush(LevelEditorState.getInstance());
	}

	@Override
	public void obscuring() {
		
	}

	@Override
	public void revealed() {
		
	}

}
