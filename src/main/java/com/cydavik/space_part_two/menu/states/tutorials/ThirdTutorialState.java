/*
 * Builds a three-planet tutorial scene that teaches upgrading, then hands off to
 * FourthTutorialState. The middle planet starts at a third of its maximum population. Once it
 * passes half, a looping finger-and-aura tap animation and a message prompt the player to upgrade
 * it. Upgrading stops the loop through the shared tutorialDone flag, fades the sprites out, pans
 * the camera and switches state. The hand and aura sprites are created in entered(), so entered()
 * must run before update() or startHandGestures().
 */
package com.cydavik.space_part_two.menu.states.tutorials;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.cydavik.space_part_two.AssetsProvider;
import com.cydavik.space_part_two.GameEventListener;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.animation.TweenManagerUniversal;
import com.cydavik.space_part_two.animation.accessors.SpriteAccessor;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.BoxBounds;
import com.cydavik.space_part_two.menu.DrawableState;
import com.cydavik.space_part_two.menu.GameStateManager;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

/**
 * One shared instance, created on first request; tutorialDone is reset when the state is
 * entered again.
 */
public class ThirdTutorialState extends TutorialState implements DrawableState {
	private static ThirdTutorialState instance;
	private Sprite aura;
	private Sprite hand;
	private boolean tutorialDone = false;

	public static ThirdTutorialState instance() {
		if (instance == null) {
			instance = new ThirdTutorialState();
		}

		return instance;
	}

	@Override
	public void draw(SpriteBatch batch) {
	}

	@Override
	public void goBack() {
	}

	@Override
	public void obscuring() {
	}

	@Override
	public void revealed() {
	}

	@Override
	public void update(float delta) {
		// Keeps the aura glow aligned with the finger every frame.
		aura.setPosition(hand.getX(), hand.getY());
	}

	// Animates a finger tapping the middle planet twice; repeats every 8 seconds until the upgrade is done.
	private void startHandGestures() {
		// Width becomes 7 and height keeps the aspect ratio, so a 100x150 region gives 7x10.5; on
		// repeat calls the width is already 7, so the size stays the same.
		hand.setSize(7, hand.getHeight() * 7 / hand.getWidth());
		// Centres the finger on the origin, where the middle planet sits, shifted 1 right and 3
		// down.
		hand.setPosition(-hand.getWidth()/2 + 1, -hand.getHeight()/2 - 3);
		hand.setOriginCenter();
		hand.setScale(1.2f);
		hand.setAlpha(0);
		
		aura.setSize(hand.getWidth(), hand.getHeight());
		aura.setPosition(hand.getX(), hand.getY());
		aura.setAlpha(0);
		aura.setOriginCenter();

		// Timeline: fade in over 0.5s, then two taps (scale 1.2 to 1 at 1s, to 1.1 at 1.2s, to 1
		// at 1.4s, back to 1.2 at 1.6s), then fade out from 2.5s to 3.5s.
		Tween.to(hand, SpriteAccessor.ALPHA, .5f)
							.target(1)
							.start(TweenManagerUniversal.manager);

		Tween.to(hand, SpriteAccessor.SCALE, .2f)
							.delay(1)
							.target(1)
							.start(TweenManagerUniversal.manager);
		Tween.to(hand, SpriteAccessor.SCALE, .2f)
							.delay(1.2f)
							.target(1.1f)
							.start(TweenManagerUniversal.manager);
		Tween.to(hand, SpriteAccessor.SCALE, .2f)
							.delay(1.4f)
							.target(1)
							.start(TweenManagerUniversal.manager);
		Tween.to(hand, SpriteAccessor.SCALE, .2f)
							.delay(1.6f)
							.target(1.2f)
							.start(TweenManagerUniversal.manager);
		Tween.to(hand, SpriteAccessor.ALPHA, 1f)
							.delay(2.5f)
							.target(0)
							.start(TweenManagerUniversal.manager);

		// The aura flashes on during each press (1.0–1.2s and 1.4–1.6s) and off between them, in
		// step with the scale taps.
		Tween.to(aura, SpriteAccessor.ALPHA, .2f)
		.delay(1f)
		.target(1)
		.start(TweenManagerUniversal.manager);
		Tween.to(aura, SpriteAccessor.ALPHA, .2f)
		.delay(1.2f)
		.target(0)
		.start(TweenManagerUniversal.manager);
		Tween.to(aura, SpriteAccessor.ALPHA, .2f)
		.delay(1.4f)
		.target(1)
		.start(TweenManagerUniversal.manager);
		Tween.to(aura, SpriteAccessor.ALPHA, .2f)
		.delay(1.6f)
		.target(0)
		.start(TweenManagerUniversal.manager);
		
		// Reschedules the whole gesture 8 seconds after it starts; the tutorialDone check lets an
		// upgrade or leaving() end the loop.
		GameStateManager.stage.addAction(Actions.delay(8, Actions.run(new Runnable() {
			@Override
			public void run() {
				if(!tutorialDone) {
					startHandGestures();
				}
			}
		})));
	}
	
	@Override
	public void entered() {
		super.entered();
		// The instance is reused, so the flag from a previous run must be cleared.
		tutorialDone = false;
		
		LevelManager.destroyLevel();
		// No-op listener, so the tutorial level cannot end through a game-over or balance event.
		LevelManager.setEventListener(new GameEventListener() {	
			@Override
			public void gameOver(int winnerId, int loserId, float time) { }
			
			@Override
			public void gameBalanced() { }
		});

		final TutorialState tutorialState = this;
		Planet p2 = new Planet(0, 0, 3.57f) {
			private boolean messageShown = false;

			@Override
			public void giveStartingPlanetOwner(int playerId) {
				super.giveStartingPlanetOwner(playerId);
				// Overrides the starting population, e.g. max 90 gives 30, so the prompt at more
				// than 45 appears only after some growth.
				planetPopulation = maxPlanetPopulation / 3f;
			}

			@Override
			public void update(float delta) {
				super.update(delta);

				// messageShown makes the prompt and gesture loop start only once.
				if (planetPopulation > maxPlanetPopulation / 2f && !messageShown) {
					messageShown = true;
					
					startHandGestures();
					tutorialState.pushMessage(L.translate("Double click the middle planet to upgrade!\nPlanets can be upgraded once they reach half of their maximum population."));
				}
			}

			@Override
			public void upgrade() {
				super.upgrade();

				tutorialDone = true;

				// Kills the pending tap tweens so they cannot fight the 0.5s fade-out below.
				TweenManagerUniversal.manager.killTarget(aura);
				TweenManagerUniversal.manager.killTarget(hand);

				Tween.to(hand, SpriteAccessor.ALPHA, .5f)
									.target(0)
									.start(TweenManagerUniversal.manager);
				Tween.to(aura, SpriteAccessor.ALPHA, .5f)
									.target(0)
									.start(TweenManagerUniversal.manager);
									
				// Skip stays disabled until the camera pan finishes and the state switch is done.
				disableSkip();
				GameStateManager.stage.addAction(Actions.delay(.5f, Actions.run(new Runnable() {
					@Override
					public void run() {
						tutorialState.pushMessage(L.translate("Great! ... One last thing."));
						// After 3.5s, tweens the bounded camera's type-1 values to (0, -30, 0)
						// over 1.7s, then switches to the fourth tutorial.
						Tween
								.to(LevelManager.getBoundedCamera(), 1, 1.7f)
								.delay(3.5f)
								.target(0, -30, 0)
								.start(TweenManagerUniversal.manager)
								.ease(TweenEquations.easeInSine)
								.setCallback(new TweenCallback() {
									@Override
									public void onEvent(int type, BaseTween<?> source) {
										GameStateManager.popPush(FourthTutorialState.instance());
										enableSkip();
									}
								});
					}
				})));
			}

			// Left empty so the player cannot send ships in this step.
			@Override
			public void releaseSpaceShips(Planet clickedPlanet) {
			}
		};
		Planet p1 = new ThirdTutorialPlanet(-14.5f, 0, 2.53f);
		Planet p3 = new ThirdTutorialPlanet(14.5f, 0, 2.53f);

		p2.giveStartingPlanetOwner(1);
		p1.giveStartingPlanetOwner(1);
		p3.giveStartingPlanetOwner(1);

		// Each upgrade of a ThirdTutorialPlanet also refills its population to the maximum.
		p1.upgrade();
		p1.upgrade();
		p1.upgrade();

		p3.upgrade();
		p3.upgrade();
		p3.upgrade();
		
		LevelManager.planets.addAll(new Planet[]{p2, p3, p1});
		
		BoxBounds boundedCamera = LevelManager.getBoundedCamera();
		// Starts with zoom offset 5000 and tweens to 0 over 1.7s with ease-out, giving an opening
		// camera move.
		boundedCamera.getPositionOffset().set(0, 0);
		boundedCamera.setZoomOffset(5000);
		Tween
				.to(LevelManager.getBoundedCamera(), 1, 1.7f)
				.target(0, 0, 0)
				.start(TweenManagerUniversal.manager)
				.ease(TweenEquations.easeOutSine);

		LevelManager.fitPlanetsToCamera();

		GameStateManager.stage.addAction(Actions.delay(2.5f, Actions.run(new Runnable() {
			@Override
			public void run() {
				tutorialState.pushMessage(L.translate("Planets can be upgraded once they reach half of their maximum population."));
			}
		})));
		
		// Both sprites start invisible; startHandGestures sizes and shows them later.
		aura = new Sprite(AssetsProvider.getFingerAura());
		aura.setAlpha(0);
		
		hand = new Sprite(AssetsProvider.getFinger());
		hand.setAlpha(0);
		
		// draw() is empty; the sprites are handed to LevelManager.rogueSprites instead.
		LevelManager.rogueSprites.addAll(new Sprite[]{hand, aura});
	}

	@Override
	public void leaving() {
		super.leaving();

		// Stops a pending 8-second gesture callback from restarting the animation after the state
		// is left.
		tutorialDone = true;
	}

	/**
	 * Side planet that refills to full population on every upgrade and never releases ships.
	 */
	private class ThirdTutorialPlanet extends Planet {
		public ThirdTutorialPlanet(float x, float y, float radius) {
			super(x, y, radius);
		}

		@Override
		public void upgrade() {
			super.upgrade();

			planetPopulation = maxPlanetPopulation;
		}

		@Override
		public void releaseSpaceShips(Planet clickedPlanet) {
		}
	}
}
