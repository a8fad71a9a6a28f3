/*
 * Runs one online level as a menu state, with the same enter, play and leave sequence as the local
 * level state. HUD and pause button appear and the camera zooms in. After a fixed delay, game
 * input and AI are enabled. Leaving stops AI, zooms out and destroys the level. One shared
 * instance is reused, and instance() only swaps the level ID, which feeds analytics and the won
 * screen. It always shows the power control, treats only team 1 winning as the player's win, and
 * tears the level down 2.5 s after leaving.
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

public class PlayOnlineLevelState implements GameState {
	private static PlayOnlineLevelState state;
	
	public static PlayOnlineLevelState instance(int levelID) {
		if(state == null) {
			state = new PlayOnlineLevelState();
		}
		
		// Set on every lookup, so an existing instance takes the latest ID.
		state.setLevelID(levelID);
		
		return state;
	}
	
	private Table table;
	private ImageButton pauseButton;
	private int levelID;

	@Override
	public void entered() {
		
		SpaceGamePartTwo.analyticsDriver.logEvent("level_start", levelID+"");
		
		ProfileAndBackState pabs = (ProfileAndBackState) GameStateManager.bottom();
		pabs.revealProfile();
		// The power control is shown whatever the level, here and in revealed().
		pabs.revealPower();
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
		
		table.add(pauseButton).height(144).width(144).pad(20).expand().align(Align.topRight);
		pauseButton.setColor(1, 1, 1, 0);
		// Drawing once lays out the table, so the offset below shifts the button from its laid-out
		// slot instead of being overwritten by a later layout.
		GameStateManager.stage.draw();
		// The button starts 120 up and right of its slot, so moving by -120,-120 slides it back in
		// while it fades in over 0.5 s; leaving() moves it out by the same amount.
		pauseButton.moveBy(120, 120);
		pauseButton.addAction(Actions.moveBy(-120,-120, 0.5f, Interpolation.pow3Out));
		pauseButton.addAction(Actions.fadeIn(0.5f));		
		
		
		
		LevelManager.fitPlanetsToCamera();
		BoxBounds camera = LevelManager.getBoundedCamera();
		camera.getPositionOffset().set(0,0);
		camera.setZoomOffset(10000f);
		// Cancels any camera tween still running, such as an earlier zoom-out, so it cannot fight
		// this zoom-in.
		TweenManagerUniversal.manager.killTarget(LevelManager.getBoundedCamera());
		Tween.to(LevelManager.getBoundedCamera(), BoundedCameraAccessor.TYPE_CINEMATIC, 1.5f).target(0,0,0)
			.start(TweenManagerUniversal.manager).ease(TweenEquations.easeOutSine);

		// Fixed 2 s delay, not scaled by SPEEDUP. Game input and AI start only when this runs;
		// it is the table's, so leaving() can cancel it.
		table.addAction(Actions.delay(2, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				((ProfileAndBackState) GameStateManager.bottom()).hideBack();
				GameStateManager.inputMultiplexer.addProcessor(0,GameInputProcessor.instance);
				initAI();
				
			}
		})));
		
		LevelManager.setEventListener(new GameEventListener(){
			@Override
			public void gameOver(int winner, int livesLeft, float playTime) {
				// Only team 1 counts as a win here, not LevelManager.currentPlayerTeam; any other
				// winner pushes the lost screen on top of this state.
				if(winner!=1)
					GameStateManager.push(LostMenuState.instance(LevelInfoState.instance()));
				else {
					GameStateManager.push(OnlineWonState.instance(levelID));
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
		ArtificialInteligenceManager.killAllAI();
		
		Tween.to(LevelManager.getBoundedCamera(), BoundedCameraAccessor.TYPE_CINEMATIC, 1f).target(0,0,10000)
		.start(TweenManagerUniversal.manager).ease(TweenEquations.easeInSine);
		
		// This is a stage action, so it outlives the table removed at 0.6 s; the 2.5 s delay keeps
		// the level in place well past the 1 s zoom-out.
		GameStateManager.stage.addAction(Actions.delay(2.5f, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				LevelManager.clearShips();
				LevelManager.destroyLevel();
			}
		})));
		
		// Cancels the delayed start if it has not fired, e.g. leaving within 2 s of entering, so
		// input and AI are not enabled afterwards.
		table.clearActions();
		GameStateManager.inputMultiplexer.removeProcessor(GameInputProcessor.instance);
		// Captures the current table so the delayed removal hits this one even if entered() has
		// replaced the field.
		final Table removableTable = table;
		ProfileAndBackState pabs = (ProfileAndBackState) GameStateManager.bottom();
		pabs.revealBack();
		pabs.hideProfile();
		pabs.hidePower();
		pauseButton.addAction(Actions.moveBy(120, 120, 0.5f, Interpolation.pow3In));
		pauseButton.addAction(Actions.fadeOut(0.5f));
		// 0.6 s lets the 0.5 s slide and fade of the pause button finish before the table is
		// removed.
		GameStateManager.stage.addAction(Actions.delay(0.6f, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				removableTable.remove();
				
			}
		})));
		
		// A no-op listener stops a later game over from pushing result screens after the level is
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
		// Clearing first keeps a running fade-in from overriding this fade-out; revealed() does
		// the reverse.
		pauseButton.clearActions();
		pauseButton.addAction(Actions.fadeOut(0.5f));
		
	}
	
	@Override
	public void revealed() {
		((ProfileAndBackState) GameStateManager.bottom()).revealProfile();
		((ProfileAndBackState) GameStateManager.bottom()).revealPower();
		pauseButton.clearActions();
		pauseButton.addAction(Actions.fadeIn(0.5f));
		
	}
	
	/**
	 * Private, so the ID is only set through instance().
	 */
	private void setLevelID(int level) {
		this.levelID = level;
		
	}

	@Override
	public void goBack() {
		// Does the same as the pause button.
		GameStateManager.push(PauseMenuState.instance(LevelInfoState.instance()));
	}
	
	//This method sets up the AI for the online level
	protected void initAI() {
		// No level ID is passed to the AI setup here.
		ArtificialInteligenceManager.initializeAI();
	}
}
