/*
 * Plays a chosen level with the usual PlayLevelState setup and then hands every side to the AI.
 * One shared instance is reused, and each instance call sets the level number to rate.
 */
package com.cydavik.space_part_two.menu.states.ai;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.cydavik.space_part_two.ai.ArtificialInteligenceManager;
import com.cydavik.space_part_two.menu.DrawableState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.states.PlayLevelState;

import java.util.HashMap;

/**
 * update is overridden without calling super, so the parent's per-frame logic does not run here.
 */
public class LevelRatingState extends PlayLevelState implements DrawableState{

	private float crazyCounter = 0;
	private static LevelRatingState state;

	public static LevelRatingState instance(int levelToRate) {
		if(state == null){
			state = new LevelRatingState();
		}
		state.setLevelNum(levelToRate);
		return state;
	}

	@Override
	public void entered() {
		super.entered();
		final HashMap<Integer, Float> difficultyMap = new HashMap<Integer, Float>();
		difficultyMap.put(1, 1.0f);
		difficultyMap.put(2, 0.7f);
		difficultyMap.put(3, 0.7f);
		difficultyMap.put(4, 0.7f);
		
		// AI starts 2.1 s after entry; the map is final so the delayed runnable can capture it.
		// Key 1 gets 1.0f and keys 2 to 4 get 0.7f.
		GameStateManager.stage.addAction(Actions.delay(2.1f, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				ArtificialInteligenceManager.initializeAI(difficultyMap);
			}
		})));
	}

	@Override
	public void update(float delta) {
	}

	@Override
	public void draw(SpriteBatch batch) {}

}
