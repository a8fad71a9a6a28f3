/*
 * Runs the tutorial step that teaches attacking with several planets at once. entered() clears the
 * level and installs a listener that ignores balance and game-over events. It builds three
 * player-owned planets that release ships only while all three are highlighted, plus a target
 * planet at (0, 20) that gets no starting owner. A looping finger-and-aura animation demonstrates
 * the drag until tutorialDone is set, either by a successful release or by leaving(). When the
 * target becomes player 1's, the camera pulls away and after 4.1 s the state is replaced by
 * ThirdTutorialState.
 */
package com.cydavik.space_part_two.menu.states.tutorials;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.cydavik.space_part_two.AssetsProvider;
import com.cydavik.space_part_two.GameEventListener;
import com.cydavik.space_part_two.GameInputProcessor;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.animation.TweenManagerUniversal;
import com.cydavik.space_part_two.animation.accessors.BoundedCameraAccessor;
import com.cydavik.space_part_two.animation.accessors.SpriteAccessor;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.BoxBounds;
import com.cydavik.space_part_two.menu.DrawableState;
import com.cydavik.space_part_two.menu.GameStateManager;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

public class SecondTutorialState extends TutorialState implements DrawableState {
	
	private static SecondTutorialState instance;
	private Sprite hand;
	private Sprite aura;
	/**
	 * Set by the three-planet release or by leaving the state; it stops the hand animation from
	 * being restarted.
	 */
	private boolean tutorialDone = false;
	public static SecondTutorialState instance(){
		if(instance == null)
			instance = new SecondTutorialState();
		return instance;
	}
	
	@Override
	public void goBack() {

	}

	@Override
	public void entered() {
		super.entered();
		tutorialDone = false;
		
		LevelManager.destroyLevel();
		// Empty handlers, so balance and game-over events do nothing during this step.
		LevelManager.setEventListener(new GameEventListener(){
			@Override
			public void gameBalanced() {
			}
			@Override
			public void gameOver(int winningPlayer, int score1, float score2) {
			}
		});
		
		Planet firstTutorialPlanet = new SecondTutorialPlanet(0, 0, 3.57f);
		Planet secondTutorialPlanet = new SecondTutorialPlanet(-14.5f, 0, 2.53f);
		Planet thirdTutorialPlanet = new SecondTutorialPlanet(14.5f, 0, 2.53f);
		// The target planet. It gets no starting owner, and its changePlanetOwner override drives
		// the move to the next step.
		Planet fourthTutorialPlanet = new Planet(0, 20, 3.1f){
			@Override
			public void changePlanetOwner() {
				super.changePlanetOwner();
				// Only a capture by player 1 advances the tutorial.
				if(getOwnerID() == 1){
					pushMessage(L.translate("Great! Let's move on!"));
					// Starts after 2 s and lasts 2 s, so it finishes at 4 s, just before the state
					// switch at 4.1 s.
					Tween.to(LevelManager.getBoundedCamera(), BoundedCameraAccessor.TYPE_CINEMATIC, 2.0f)
					.target(0f, 5f, -100f).delay(2.0f).start(TweenManagerUniversal.manager).ease(TweenEquations.easeInSine);
					// Skip is disabled for the transition and re-enabled just before the state is
					// switched.
					disableSkip();
					// The message is cleared at 4.0 s, 0.1 s before the next state is pushed.
					GameStateManager.stage.addAction(Actions.delay(4.0f, Actions.run(new Runnable(){
						@Override
						public void run() {
							pushMessage("");
						}			
					}
					)));
					GameStateManager.stage.addAction(Actions.delay(4.1f, Actions.run(new Runnable(){
						@Override
						public void run() {
							enableSkip();
							GameStateManager.popPush(ThirdTutorialState.instance());
						}			
					}
					)));

				}
			}
			@Override
			public void giveStartingPlanetOwner(int id) {
				super.giveStartingPlanetOwner(id);
			}
		};
		firstTutorialPlanet.giveStartingPlanetOwner(1);
		secondTutorialPlanet.giveStartingPlanetOwner(1);
		thirdTutorialPlanet.giveStartingPlanetOwner(1);
		LevelManager.planets.addAll(firstTutorialPlanet, thirdTutorialPlanet, secondTutorialPlanet, fourthTutorialPlanet);
		BoxBounds cam = LevelManager.getBoundedCamera();
		// The camera starts offset to (0, -30) with zoom offset -15, then eases toward (0, -2, 10)
		// over 2 s.
		cam.getPositionOffset().set(0, -30);
		cam.setZoomOffset(-15);
		Tween.to(LevelManager.getBoundedCamera(), BoundedCameraAccessor.TYPE_CINEMATIC, 2.0f)
		.target(0, -2f, 10f).start(TweenManagerUniversal.manager).ease(TweenEquations.easeOutSine);
		LevelManager.fitPlanetsToCamera();
		pushMessage(L.translate("You can also use multiple planets to attack."));
		GameStateManager.stage.addAction(Actions.delay(3.0f, Actions.run(new Runnable(){
			@Override
			public void run() {
				pushMessage(L.translate("Drag your finger across all the planets to attack the empty planet."));
			}			
		}
		)));
		// The demonstration starts at 4 s, after the second message, unless the player has already
		// succeeded.
		GameStateManager.stage.addAction(Actions.delay(4.0f, Actions.run(new Runnable(){
			@Override
			public void run() {
				if(!tutorialDone)
					startHandGestures();
			}			
		}
		)));
		
		// Both sprites start fully transparent inside rogueSprites; startHandGestures sizes and
		// positions them before fading them in.
		aura = new Sprite(AssetsProvider.getFingerAura());
		aura.setAlpha(0.0f);
		hand = new Sprite(AssetsProvider.getFinger());
		hand.setAlpha(0.0f);
		LevelManager.rogueSprites.addAll(hand, aura);
	}

	@Override
	public void leaving() {
		super.leaving();
		// Keeps the scheduled gesture loop from restarting after the state is gone.
		tutorialDone = true;
	}
	
	private class SecondTutorialPlanet extends Planet{

		public SecondTutorialPlanet(float x, float y, float radius) {
			super(x, y, radius);
		}
		// ships are only released once all three planets are selected
		@Override
		public void releaseSpaceShips(Planet planet) {
			// Ships are released only with exactly three highlighted planets; otherwise nothing is
			// sent and the hint is shown again.
			if(GameInputProcessor.highlightedPlanets.size == 3){
				tutorialDone = true;
				// Kills the demo tweens so a running fade-in can't override the fade-out below.
				TweenManagerUniversal.manager.killTarget(aura);
				TweenManagerUniversal.manager.killTarget(hand);
				Tween.to(hand, SpriteAccessor.ALPHA, 0.5f).target(0.0f).start(TweenManagerUniversal.manager);
				Tween.to(aura, SpriteAccessor.ALPHA, 0.5f).target(0.0f).start(TweenManagerUniversal.manager);
				super.releaseSpaceShips(planet);
			}else{
				pushMessage("Select all three planets!\nDrag your finger across all the planets to attack the empty planet.");
			}
		}
	}
	@Override
	public void obscuring() {
	}

	@Override
	public void revealed() {

	}

	@Override
	public void update(float delta) {
		// Only the hand has position tweens, so the aura is snapped to it every frame.
		aura.setPosition(hand.getX(), hand.getY());
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
	}

	// animates the finger dragging across the three planets to the empty one, repeating until the tutorial is done
	private void startHandGestures(){
		// The hand is 8 units wide with its height kept in proportion. Positions are lower-left
		// corners, so subtracting half the size centers it; with width 8 the start x is -14.5 - 4
		// - 1 = -19.5, just left of the planet at -14.5.
		hand.setSize(8, 8 * hand.getHeight() / hand.getWidth());
		hand.setPosition(-14.5f - hand.getWidth() / 2 - 1, 0 - hand.getHeight() / 2 - 1);
		hand.setOriginCenter();
		hand.setScale(1.2f);
		hand.setAlpha(0.0f);
		aura.setSize(hand.getWidth(), hand.getHeight());
		aura.setPosition(hand.getX(), hand.getY());
		aura.setAlpha(0);
		aura.setOriginCenter();
		
		// Timeline from the call: fade in over 0.5 s, shrink from 1.2 to 1.0 at 1 s as a press,
		// and the aura appears at 1.25 s. The hand drags right to the planet at 14.5 from 2 to 4
		// s, then up to the target at y = 20 from 4.1 to 6.1 s.
		Tween.to(hand, SpriteAccessor.ALPHA, 0.5f).target(1.0f).start(TweenManagerUniversal.manager);
		Tween.to(aura, SpriteAccessor.ALPHA, 0.5f).delay(1.25f).target(1.0f).start(TweenManagerUniversal.manager);
		Tween.to(hand, SpriteAccessor.SCALE, 0.5f).delay(1f).target(1.0f).start(TweenManagerUniversal.manager);
		
		Tween.to(hand, SpriteAccessor.POSITION, 2f)
		.target(14.5f + hand.getWidth() / 2, 0 - hand.getHeight() / 2 - 1).ease(TweenEquations.easeInOutSine).delay(2.0f).start(TweenManagerUniversal.manager);
		
		Tween.to(hand, SpriteAccessor.POSITION, 2f)
		.target(0f - hand.getWidth() / 2 + 1, 20 - hand.getHeight() / 2 - 2).ease(TweenEquations.easeInOutSine).delay(4.1f).start(TweenManagerUniversal.manager);
		
		// At 6.5 s the hand grows back to 1.2 as a release and the aura fades. From 7 s it drifts
		// 6 units down while fading out over 1 s.
		Tween.to(hand, SpriteAccessor.SCALE, 0.5f).delay(6.5f).target(1.2f).start(TweenManagerUniversal.manager);
		
		Tween.to(hand, SpriteAccessor.POSITION, 1f)
		.target(0f - hand.getWidth() / 2 + 1, 20 - hand.getHeight() / 2 - 8).ease(TweenEquations.easeInOutSine).delay(7.0f).start(TweenManagerUniversal.manager);
		Tween.to(hand, SpriteAccessor.ALPHA, 1.0f).delay(7.0f).target(0.0f).start(TweenManagerUniversal.manager);
		Tween.to(aura, SpriteAccessor.ALPHA, 0.5f).delay(6.5f).target(0.0f).start(TweenManagerUniversal.manager);
		
		// Repeats every 9 s, after the last fade ends at 8 s, until tutorialDone is set.
		GameStateManager.stage.addAction(Actions.delay(9.0f, Actions.run(new Runnable(){
			@Override
			public void run() {
				if(!tutorialDone)
					startHandGestures();
			}
		})));
	}

}
