/*
 * Runs one local level as a menu state: entering shows the pause button and HUD parts, zooms the
 * camera in, and after a delay hands input and AI control to the game; leaving reverses this and
 * tears the level down. One shared instance is reused, and instance() only swaps its level number.
 * entered() and the other hooks assume GameStateManager.bottom() is a ProfileAndBackState. A
 * game-over listener set on LevelManager pushes the lost or won screen, and leaving() replaces it
 * with a no-op.
 */
package com.cydavik.space_part_two.menu.states;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.cydavik.space_part_two.GameEventListener;
import com.cydavik.space_part_two.GameInputProcessor;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.ai.ArtificialInteligenceManager;
import com.cydavik.space_part_two.animation.TweenManagerUniversal;
import com.cydavik.space_part_two.animation.accessors.BoundedCameraAccessor;
import com.cydavik.space_part_two.menu.BoxBounds;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.math.Interpolation;

public class PlayLevelState implements GameState {
	/**
	 * Single shared instance, created on the first call; its table and pause button are rebuilt on
	 * each entered().
	 */
	private static PlayLevelState state;
	
	public static PlayLevelState instance(int levelNum) {
		if(state == null) {
			state = new PlayLevelState();
		}
		
		// Runs on every lookup, so even an existing instance takes whatever level number the
		// latest caller passed.
		state.setLevelNum(levelNum);
		
		return state;
	}
	
	private int levelNum;
	
	private Table table;
	private ImageButton pauseButton;

	@Override
	public void entered() {		
		
		SpaceGamePartTwo.analyticsDriver.logEvent("level_start", levelNum+"");
		
		ProfileAndBackState pabs = (ProfileAndBackState) GameStateManager.bottom();
		pabs.revealProfile();
		// The power control shows only for level indexes above 5, e.g. index 6 shows it and index
		// 5 does not; revealed() repeats this check.
		if(LevelManager.currentLevel.index>5)pabs.revealPower();
		// Both flags are static on LevelManager and would carry over from the previous level, so
		// they are cleared before play starts.
		LevelManager.gameOver = false;
		LevelManager.powerUsed = false;
		
		Stage stage = GameStateManager.stage;
		final Skin skin = GameStateManager.skin;
		
		table = new Table();
		table.setFillParent(true);
		stage.addActor(table);
		
		pauseButton = new ImageButton(skin, "pause");
		pauseButton.addListener(new SoundClickListener(){
			@Override
			public void click() {
				GameStateManager.push(PauseMenuState.instance(LevelInfoState.instance()));
			}
		});
		
		table.add(pauseButton).height(144).width(144).padRight(20).padTop(20).expand().align(Align.topRight);
		// Alpha starts at 0 so the fade-in below runs from invisible to opaque over 0.5 s.
		pauseButton.setColor(1, 1, 1, 0);
		pauseButton.addAction(Actions.fadeIn(0.5f));		
		
		LevelManager.fitPlanetsToCamera();
		BoxBounds camera = LevelManager.getBoundedCamera();
		// The camera starts at zero position offset and a zoom offset of 10000, the same zoom
		// value the exit tweens aim for, and the tween below brings it back over 1.5 s.
		camera.getPositionOffset().set(0,0);
		camera.setZoomOffset(10000f);
		// Cancels any tween still running on the camera, such as a zoom-out from an earlier
		// leaving(), so it cannot fight the zoom-in.
		TweenManagerUniversal.manager.killTarget(LevelManager.getBoundedCamera());
		Tween.to(LevelManager.getBoundedCamera(), BoundedCameraAccessor.TYPE_CINEMATIC, 1.5f).target(0,0,0)
			.start(TweenManagerUniversal.manager).ease(TweenEquations.easeOutSine);

		// The delay scales inversely with SPEEDUP, e.g. SPEEDUP 2 gives 1 s. Game input and AI
		// start only when this runs; it is the table's, so leaving() can cancel it.
		table.addAction(Actions.delay(2f/GameInputProcessor.SPEEDUP, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				((ProfileAndBackState) GameStateManager.bottom()).hideBack();
				GameStateManager.inputMultiplexer.addProcessor(0,GameInputProcessor.instance);
				initializeAI();
				
			}
		})));
		
		LevelManager.setEventListener(new GameEventListener(){
			@Override
			public void gameOver(int winner, int livesLeft, float playTime) {
				// Any winner other than the current player's team counts as a loss; the result
				// screen is pushed on top, so this state is obscured rather than left.
				if(winner!=LevelManager.currentPlayerTeam)
					GameStateManager.push(LostMenuState.instance(LevelInfoState.instance()));
				else {
					GameStateManager.push(LocalWonState.instance(levelNum));
				}
				
				Tween.to(LevelManager.getBoundedCamera(), BoundedCameraAccessor.TYPE_CINEMATIC, 3f).target(0,0,10000)
				.start(TweenManagerUniversal.manager).ease(TweenEquations.easeInSine);
			}

			@Override
			public void gameBalanced() {
			}
		});
		
	}
	
	@Override
	public void leaving() {
		// AI is stopped first so nothing keeps acting while the level is torn down.
		ArtificialInteligenceManager.killAllAI();
		
		Tween.to(LevelManager.getBoundedCamera(), BoundedCameraAccessor.TYPE_CINEMATIC, 1f).target(0,0,10000)
		.start(TweenManagerUniversal.manager).ease(TweenEquations.easeInSine);
		
		// This is a stage action, not a table action, so it still fires after the table is removed
		// at 0.6 s; the 1 s delay matches the 1 s zoom-out, so ships and level are cleared once
		// the camera is out.
		GameStateManager.stage.addAction(Actions.delay(1, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				LevelManager.clearShips();
				LevelManager.destroyLevel();
			}
		})));
		
		// Drops the delayed start if it has not fired yet, e.g. when leaving within 2 s of
		// entering, so input and AI are not enabled after the state is gone.
		table.clearActions();
		GameStateManager.inputMultiplexer.removeProcessor(GameInputProcessor.instance);
		// Captures the current table so the delayed removal targets this one, even if a new
		// entered() has already replaced the field.
		final Table removableTable = table;
		ProfileAndBackState pabs = (ProfileAndBackState) GameStateManager.bottom();
		pabs.revealBack();
		pabs.hideProfile();
		pabs.hidePower();
		pauseButton.addAction(Actions.moveBy(120, 120, 0.5f, Interpolation.pow3In));
		pauseButton.addAction(Actions.fadeOut(0.5f));
		// 0.6 s lets the 0.5 s slide and fade of the pause button finish before its table leaves
		// the stage.
		GameStateManager.stage.addAction(Actions.delay(0.6f, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				removableTable.remove();
				
			}
		})));
		
		// A no-op listener stops a later game over from pushing result screens once the level is
		// gone.
		LevelManager.setEventListener(new GameEventListener(){
			@Override
			public void gameOver(int winner, int livesLeft, float playTime) {
			}

			@Override
			public void gameBalanced() {
			}
		});
	}
	@Override
	public void obscuring() {
		((ProfileAndBackState) GameStateManager.bottom()).hideProfile();
		((ProfileAndBackState) GameStateManager.bottom()).hidePower();
		// Clearing first stops a fade-in still running from entered() or revealed() from
		// overriding this fade-out; revealed() does the same in reverse.
		pauseButton.clearActions();
		pauseButton.addAction(Actions.fadeOut(0.5f));
	}
	@Override
	public void revealed() {
		((ProfileAndBackState) GameStateManager.bottom()).revealProfile();
		if(LevelManager.currentLevel.index>5)((ProfileAndBackState) GameStateManager.bottom()).revealPower();
		pauseButton.clearActions();
		pauseButton.addAction(Actions.fadeIn(0.5f));
	}

	public int getLevelNum() {
		return levelNum;
	}

	public void setLevelNum(int levelNum) {
		this.levelNum = levelNum;
	}

	@Override
	public void goBack() {
		// Does the same as the pause button.
		GameStateManager.push(PauseMenuState.instance(LevelInfoState.instance()));
	}
	
	//This method sets up the AI for the current level
	protected void initializeAI() {	
		ArtificialInteligenceManager.initializeForLevel(levelNum);
	}
}
