/*
 * Runs an unattended bot loop on galaxy level 80 and logs how long player 1 takes to win it.
 * Entering the state loads the level, starts AI for four sides and installs a listener. When a
 * game ends or is balanced, the listener reloads the same level, and on a player 1 win it first
 * logs the level number and time. Every frame, update retunes the global SPEEDUP from frame time
 * and reloads the level when G is pressed.
 */
package com.cydavik.space_part_two.menu.states.ai;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cydavik.space_part_two.GameEventListener;
import com.cydavik.space_part_two.GameInputProcessor;
import com.cydavik.space_part_two.LevelLoader;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.ai.ArtificialInteligenceManager;
import com.cydavik.space_part_two.menu.DrawableState;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.misc.FileLogger;

import game.LevelRegistry;

import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

public class Evaluator implements GameState, DrawableState {
	/**
	 * Level number passed to LevelRegistry and written into the win log; loadRandomLevel always
	 * sets it to 80.
	 */
	int currentLevel = 0;
	/**
	 * Seconds accumulated since the last SPEEDUP adjustment.
	 */
	float crazyCounter = 0;
	@Override
	public void entered() {
		loadRandomLevel();
		LevelManager.setEventListener(new GameEventListener() {
			
			@Override
			public void gameOver(int winner, int gameOverType, float time) {

				if(winner == 1){
					FileLogger.logBot("number: " + currentLevel + " | time: " + time);
				}
				// Gdx.app.postRunnable runs the reload on the render thread before the next frame,
				// not inside the listener callback.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						loadRandomLevel();
					}
				});
			}

			@Override
			public void gameBalanced() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						loadRandomLevel();
					}
				});
				
			}
		});
	}

	protected void loadRandomLevel() {
		LevelManager.destroyLevel();
		currentLevel = 80;
		System.out.println("creating level num: " + currentLevel);
		LevelLoader.loadLevel(LevelRegistry.createGalaxyLevel(currentLevel));
		LevelManager.fitPlanetsToCamera();
		// Key 1, the same id the win log checks, gets 1.0f; keys 2 to 4 get 0.75f.
		HashMap<Integer, Float> difficultyMap = new HashMap<Integer, Float>();
		difficultyMap.put(1, 1.0f);
		difficultyMap.put(2, 0.75f);
		difficultyMap.put(3, 0.75f);
		difficultyMap.put(4, 0.75f);
		LevelManager.gameOver = false;
		ArtificialInteligenceManager.initializeAI(difficultyMap);
	}

	@Override
	public void update(float delta) {

		// Periodically raise the simulation speed-up, lowering it again when frames get slow
		crazyCounter += Gdx.graphics.getDeltaTime();
		// About every third of a second, a frame slower than 0.05 s lowers SPEEDUP by 3, otherwise
		// it rises by 1. For example, a SPEEDUP of 2 with a slow frame becomes -1 and is clamped
		// back to 1.
		if(crazyCounter > 0.33f){
			if(Gdx.graphics.getDeltaTime() > 0.05f){
				GameInputProcessor.SPEEDUP -= 3;
			} else {
				GameInputProcessor.SPEEDUP++;
			}
			if(GameInputProcessor.SPEEDUP < 1)
				GameInputProcessor.SPEEDUP = 1;
			crazyCounter = 0;
		}
		// G reloads the level
		if(Gdx.input.isKeyJustPressed(Input.Keys.G)){
			loadRandomLevel();
		}
	}

	@Override
	public void goBack() {
	}

	@Override
	public void leaving() {
	}

	@Override
	public void obscuring() {
	}

	@Override
	public void revealed() {
	}

	@Override
	public void draw(SpriteBatch batch) {}

}
