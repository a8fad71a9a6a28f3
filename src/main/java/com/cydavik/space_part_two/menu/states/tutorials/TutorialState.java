/*
 * Base for the tutorial steps. entered() puts GameInputProcessor first in the input multiplexer,
 * and leaving() removes it along with any message table. pushMessage shows one fading caption at
 * the bottom of the stage, replacing the previous one. The skip helpers dim the static skip button
 * owned by FirstTutorialState, and playFirstLevel leaves the tutorial for galaxy level 1.
 */
package com.cydavik.space_part_two.menu.states.tutorials;

import game.LevelRegistry;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.cydavik.space_part_two.Background;
import com.cydavik.space_part_two.GameInputProcessor;
import com.cydavik.space_part_two.LevelLoader;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.states.LevelInfoState;
import com.cydavik.space_part_two.menu.states.PlayLevelState;
import com.cydavik.space_part_two.menu.states.SystemSelectState;

public abstract class TutorialState implements GameState {
	/**
	 * Makes the skip button 40% opaque and ignore touches; enableSkip restores both.
	 */
	public void disableSkip() {
		FirstTutorialState.skipButton.setTouchable(Touchable.disabled);
		FirstTutorialState.skipButton.setColor(1, 1, 1, 0.4f);
	}
	
	public void enableSkip() {
		FirstTutorialState.skipButton.setTouchable(Touchable.enabled);
		FirstTutorialState.skipButton.setColor(1, 1, 1, 1f);
	}
	
	@Override
	public void leaving() {
		removeCurrentTable();
		GameStateManager.inputMultiplexer.removeProcessor(GameInputProcessor.instance);
	}

	/**
	 * Fills the info map LevelInfoState reads for level 1, marked local with rating 5, sets
	 * SystemSelectState(0) as its back target, loads the level and replaces this state.
	 */
	public void playFirstLevel() {
		Background.setBackground(LevelRegistry.lookupSlot(1));

		ObjectMap<String, String> levelInfo = new ObjectMap<String, String>();

		levelInfo.put("id", "1");
		levelInfo.put("user", "CORE");
		levelInfo.put("name", "LEVEL 1");
		levelInfo.put("isLocal", "true");
		levelInfo.put("data", LevelLoader.serializeLevel(LevelRegistry.createGalaxyLevel(1)));
		levelInfo.put("rating", "" + 5f);

		LevelInfoState.instance().setGoBackState(SystemSelectState.instance(0));
		LevelInfoState.instance().setLevelData(levelInfo);
		LevelLoader.loadLevel(LevelRegistry.createGalaxyLevel(1));

		GameStateManager.popPush(PlayLevelState.instance(1));
	}

	protected void pushMessage(String message) {
		Stage stage = GameStateManager.stage;
		Skin skin = GameStateManager.skin;

		// The old caption fades out over 1s while the new one fades in, so the two overlap
		// briefly.
		removeCurrentTable();

		if (message == "")
			return;

		final Table table = new Table();
		table.setFillParent(true);
		table.setWidth(300);
		// Marker that removeCurrentTable uses to find caption tables among the stage's children.
		table.setUserObject("tutorial_remove");
		
		stage.addActor(table);

		Label label = new Label(message, skin);
		label.setWrap(true);
		label.setAlignment(Align.center);
		// Starts fully transparent so fadeIn can bring it up over 1 second.
		label.setColor(1, 1, 1, 0);
		table.add(label).fillX().expandX().expandY().align(Align.bottom)
				.padBottom(50).padLeft(100).padRight(100);

		label.addAction(Actions.fadeIn(1f));
	}

	protected void removeCurrentTable() {
		Stage stage = GameStateManager.stage;
		
		Group root = stage.getRoot();
		// Every marked table fades for 1s and is removed later by a stage action, so the children
		// list is not changed while this loop walks it.
		for (Actor obj : root.getChildren()) {
			if(obj.getUserObject() != "tutorial_remove") continue;
			
			final Table tableToRemove = (Table) obj;
			
			tableToRemove.addAction(Actions.fadeOut(1f));
			stage.addAction(Actions.delay(1f, Actions.run(new Runnable() {
				@Override
				public void run() {
					tableToRemove.remove();
				}
			})));
		}
	}
	
	@Override
	public void entered() {
		// Index 0 gives the game input processor the first chance at each event.
		GameStateManager.inputMultiplexer.addProcessor(0, GameInputProcessor.instance);
	}
}
