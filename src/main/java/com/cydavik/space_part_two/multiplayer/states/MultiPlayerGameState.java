/*
 * Runs the multiplayer match screen. On entry it builds a full-screen UI table holding an animated
 * pause button, zooms the camera in on the level, and after a delay hands input to the game. It
 * also installs a game-over listener that shows the result and shuts down the hub, and it swaps
 * every level planet for a MultiPlayerPlanet. Leaving undoes these steps in timed stages: the
 * camera zooms out, then the level is destroyed. While the local team is 1, each frame advances
 * MultiPlayerSync.
 */
package com.cydavik.space_part_two.multiplayer.states;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.cydavik.space_part_two.GameEventListener;
import com.cydavik.space_part_two.GameInputProcessor;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.SpaceGamePartTwo;
import com.cydavik.space_part_two.ai.ArtificialInteligenceManager;
import com.cydavik.space_part_two.animation.TweenManagerUniversal;
import com.cydavik.space_part_two.animation.accessors.BoundedCameraAccessor;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.BoxBounds;
import com.cydavik.space_part_two.menu.DrawableState;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;
import com.cydavik.space_part_two.menu.states.ConfirmState;
import com.cydavik.space_part_two.menu.states.ProfileAndBackState;
import com.cydavik.space_part_two.multiplayer.MultiPlayerHub;
import com.cydavik.space_part_two.multiplayer.MultiPlayerSync;
import com.cydavik.space_part_two.multiplayer.objects.MultiPlayerPlanet;

import aurelienribon.tweenengine.TweenEquations;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.math.Interpolation;

public class MultiPlayerGameState implements GameState, DrawableState {

	/**
	 * Lazily created single instance, so the same state and its fields are reused across every
	 * match.
	 */
	private static MultiPlayerGameState state;

	public static MultiPlayerGameState instance() {
		if (state == null) {
			state = new MultiPlayerGameState();
		}
		return state;
	}

	
	private Table table;

	private ImageButton pauseButton;

	@Override
	public void entered() {
		SpaceGamePartTwo.analyticsDriver.logEvent("level_start", "multi");
		
		// Cleared on each entry so a flag left set by the previous match does not carry into this
		// one.
		LevelManager.gameOver = false;
		Stage stage = GameStateManager.stage;
		Skin skin = GameStateManager.skin;

		table = new Table();
		table.setFillParent(true);
		stage.addActor(table);

		pauseButton = new ImageButton(skin, "pause");
		pauseButton.addListener(new SoundClickListener() {
			@Override
			public void click() {
				// Exiting mid-match needs confirmation; denying only closes the dialog.
				GameStateManager.push(ConfirmState.instance(L.translate("MATCH IS STILL GOING\nExit match?"), new ConfirmState.ConfirmListener() {
					public void onDeny() {}

					public void onComfirm() {
						// The screen switches to the entrance state first, and then the hub is
						// shut down.
						GameStateManager.popPush(MultiPlayerEntranceState.instance());
						MultiPlayerHub.crash();
					}
				}));
			}
		});
		table.add(pauseButton).height(144).width(144).pad(20).expand().align(Align.topRight);

		//animate in pause button
		pauseButton.setColor(1, 1, 1, 0);
		// Drawing once lets the table lay out the button at its top-right cell, so the offset
		// below is applied to that final position and is not overwritten by a later layout.
		stage.draw();
		pauseButton.moveBy(120, 120);

		// Starting 120 units up and right and invisible, the button slides back to its cell and
		// fades in over half a second.
		pauseButton.addAction(Actions.moveBy(-120, -120, .5f, Interpolation.pow3Out));
		pauseButton.addAction(Actions.fadeIn(.5f));

		//animate in planets
		LevelManager.fitPlanetsToCamera();
		BoxBounds cam = LevelManager.getBoundedCamera();
		cam.getPositionOffset().set(0, 0);
		// A huge zoom offset puts the camera far out, so the tween below can zoom in to offset 0
		// as an entrance effect.
		cam.setZoomOffset(10000);
		// Stops any camera tween still running, for example the zoom-out from leaving(), so two
		// tweens do not fight over the same camera.
		TweenManagerUniversal.manager.killTarget(LevelManager.getBoundedCamera());

		Tween.to(LevelManager.getBoundedCamera(), BoundedCameraAccessor.TYPE_CINEMATIC, 1.5f).target(0, 0, 0).start(TweenManagerUniversal.manager).ease(TweenEquations.easeOutSine);

		//hide back button and enable game input
		stage.addAction(Actions.delay(2f / GameInputProcessor.SPEEDUP, Actions.run(new Runnable() {
			@Override
			public void run() {
				((ProfileAndBackState) GameStateManager.bottom()).hideBack();
				// Index 0 puts the game processor ahead of the existing processors, so it receives
				// input events first.
				GameStateManager.inputMultiplexer.addProcessor(0, GameInputProcessor.instance);
			}
		})));

		LevelManager.setEventListener(new GameEventListener() {
			@Override
			public void gameOver(int winTeam, int loseTeam, float newGameTime) {
				String message;
				// The result is judged from the local player's team, so a shared game-over event
				// shows different text on each side.
				if (winTeam == LevelManager.currentPlayerTeam) {
					message = L.translate("YOU HAVE WON!\nGood job");
				} else {
					message = L.translate("YOU HAVE LOST\nBetter luck next time");
				}
				// The hub is shut down two seconds after the match ends, which leaves a short gap
				// before the connection closes.
				GameStateManager.stage.addAction(Actions.delay(2, Actions.run(new Runnable() {
					@Override
					public void run() {
						MultiPlayerHub.crash();
					}
				})));

				// The dialog is posted to the render thread, so it is pushed between frames rather
				// than from inside the callback.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						GameStateManager.push(ConfirmState.instance(message, new ConfirmState.ConfirmListener() {
							public void onDeny() {}

							public void onComfirm() {
								GameStateManager.popPush(MultiPlayerEntranceState.instance());
							}
						}).hideDeny());
					}
				});
			}

			public void gameBalanced() {}
		});

		// Runs last, after the camera and listeners are set up, and replaces the planets the level
		// already built.
		overridePlanets();
	}

	@Override
	public void leaving() {
		// Team 1 is the default restored for later screens; update() also checks this value.
		LevelManager.currentPlayerTeam = 1;
		ArtificialInteligenceManager.killAllAI();
		// Mirrors the entry tween: over one second the camera zooms back out to offset 10000.
		Tween.to(LevelManager.getBoundedCamera(), BoundedCameraAccessor.TYPE_CINEMATIC, 1).target(0, 0, 10000).start(TweenManagerUniversal.manager).ease(TweenEquations.easeInSine);

		// Ships and level are torn down only after the one-second zoom-out, so the level stays
		// visible while the camera leaves.
		GameStateManager.stage.addAction(Actions.delay(1f, Actions.run(new Runnable() {
			@Override
			public void run() {
				LevelManager.clearShips();
				LevelManager.destroyLevel();
			}
		})));
		
		pauseButton.setColor(1, 1, 1, 0);

		GameStateManager.inputMultiplexer.removeProcessor(GameInputProcessor.instance);
		// A local copy is needed because a new entered() may replace the table field before the
		// 0.6 s removal runs.
		final Table removableTable = table;
		GameStateManager.stage.addAction(Actions.delay(0.6f, Actions.run(new Runnable() {
			@Override
			public void run() {
				removableTable.remove();
			}
		})));

		// A no-op listener means a late gameOver after leaving no longer pushes a dialog or shuts
		// down the hub.
		LevelManager.setEventListener(new GameEventListener() {
			@Override
			public void gameOver(int winTeam, int loseTeam, float newGameTime) {}

			@Override
			public void gameBalanced() {}
		});
	}

	/**
	 * Each planet is rebuilt with the same position and radius as a MultiPlayerPlanet, and the old
	 * one is destroyed.
	 */
	public void overridePlanets() {
		Array<Planet> newPlanets = new Array<Planet>();
		for (Planet planet : LevelManager.planets) {
			MultiPlayerPlanet newPlanet = new MultiPlayerPlanet(planet.getPosition().x, planet.getPosition().y, planet.getRadius());
			// Owner 0 is treated as unowned, so only owned planets pass their owner on.
			if (planet.getOwnerID() != 0) {
				newPlanet.giveStartingPlanetOwner(planet.getOwnerID());
			}
			planet.destroy();
			newPlanets.add(newPlanet);
		}
		// The replacements are gathered in a separate array and swapped in afterwards, so the list
		// is not changed while it is being iterated.
		LevelManager.planets.clear();
		LevelManager.planets.addAll(newPlanets);
	}

	@Override
	public void update(float delta) {
		// Only while the local team is 1 does this state advance the sync each frame.
		if (LevelManager.currentPlayerTeam == 1) {
			MultiPlayerSync.update(delta);
		}
	}

	@Override
	public void draw(SpriteBatch batch) {}

	@Override
	public void goBack() {
		LevelManager.currentPlayerTeam = 1;
	}

	@Override
	public void obscuring() {}

	@Override
	public void revealed() {}

}
