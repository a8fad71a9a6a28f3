/*
 * Runs the last tutorial step, where the player watches planets grow and then taps to leave.
 * entered() rebuilds the level with planets whose update overrides tint and pulse a plus-sign
 * sprite by fill ratio, and it registers a touch processor at the front of the input multiplexer.
 * When the planet at x = 0 gets close to full population, it shows the closing message, sets
 * tutorialDone and marks the tutorial finished in GameSettings. The next tap then pans the camera
 * away and, after 1.5 s, either starts the first level or returns to the start menu. leaving()
 * unregisters the processor.
 */
package com.cydavik.space_part_two.menu.states.tutorials;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.cydavik.space_part_two.AssetsProvider;
import com.cydavik.space_part_two.Background;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.animation.TweenManagerUniversal;
import com.cydavik.space_part_two.animation.accessors.BoundedCameraAccessor;
import com.cydavik.space_part_two.animation.accessors.SpriteAccessor;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.BoxBounds;
import com.cydavik.space_part_two.menu.DrawableState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.states.StartMenuState;

import game.GameSettings;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.math.MathUtils;

public class FourthTutorialState extends TutorialState implements DrawableState{

	/**
	 * One shared instance, created lazily on the first call to instance(). entered() resets its
	 * per-run fields, so the same object is reused on every visit.
	 */
	private static FourthTutorialState instance;
	public static FourthTutorialState instance(){
		if(instance == null)
			instance = new FourthTutorialState();
		return instance;
	}
	
	@Override
	public void goBack() {

	}
	

	private Planet mainPlanet;
	private Planet leftPlanet;
	private Planet rightPlanet;
	
	private Sprite secondPlanetPlus;
	private Sprite thirdPlanetPlus;
	private Sprite firstPlanetPlus;
	
	/**
	 * Set by leftPlanet when its population comes within 2 of the maximum. The touch processor
	 * reads and clears it, so only the first tap after that starts the exit.
	 */
	private boolean tutorialDone = false;
	
	/**
	 * Captured in entered() before leftPlanet calls GameSettings.markTutorialFinished(). The exit
	 * tap therefore still knows whether this was the first run, whereas reading the setting at tap
	 * time would come after it has been marked.
	 */
	private boolean firstTimePlaying = false;
	/**
	 * Added at index 0 of the multiplexer so it sees touches before the other processors. Every
	 * handler returns false, so events still pass on to them.
	 */
	private InputProcessor lastTutorialInputProcessor = new InputProcessor(){

		@Override
		public boolean keyDown(int keycode) {
			return false;
		}

		@Override
		public boolean keyUp(int keycode) {
			return false;
		}

		@Override
		public boolean keyTyped(char character) {
			return false;
		}

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			// once the tutorial is finished, a tap leaves it
			if(tutorialDone){
				// Cleared first so that further taps during the 1.5 s exit delay schedule nothing
				// more.
				tutorialDone = false;
	    		// Stops camera tweens still running from entered(), such as the one delayed 5 s,
	    		// so they don't fight the exit pan.
	    		TweenManagerUniversal.manager.killTarget(LevelManager.getBoundedCamera());
				// Eases the camera toward (0, 30, 0), matching the (0, 30) offset that entered()
				// starts from.
				Tween.to(LevelManager.getBoundedCamera(), BoundedCameraAccessor.TYPE_CINEMATIC, 1.5f)
				.target(0, 30, 0).start(TweenManagerUniversal.manager).ease(TweenEquations.easeInOutSine);
				pushMessage("");
				disableSkip();
				// The 1.5 s delay equals the pan duration, so the level is torn down only after
				// the camera has moved away.
				GameStateManager.stage.addAction(Actions.delay(1.5f, Actions.run(new Runnable(){

					@Override
					public void run() {
						FirstTutorialState.skipTable.remove();
						LevelManager.destroyLevel();
						// A first run goes straight into the first level; a replay returns to the
						// start menu with the menu background.
						if(firstTimePlaying)
							playFirstLevel();
						else{
							Background.setMenuBackground();
							GameStateManager.popPush(StartMenuState.instance());
						}
					}}
				)));
			}
			return false;
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			return false;
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			return false;
		}

		@Override
		public boolean mouseMoved(int screenX, int screenY) {
			return false;
		}

		@Override
		public boolean scrolled(float amountX, float amountY) {
			return false;
		}
		
	};
	
	@Override
	public void leaving() {
		// Removes the tap handler so it can't fire in later states, and turns camera zooming back
		// on.
		GameStateManager.inputMultiplexer.removeProcessor(lastTutorialInputProcessor);
		LevelManager.getBoundedCamera().setZoomingEnabled(true);
	}

	@Override
	public void update(float delta) {
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
	}

	@Override
	public void obscuring() {
	}

	@Override
	public void revealed() {
	}

	@Override
	public void entered() {
		// If the tutorial is not yet finished, this is the player's first time through.
		firstTimePlaying = !GameSettings.isTutorialFinished();
		tutorialDone = false;
		LevelManager.destroyLevel();
		GameStateManager.inputMultiplexer.addProcessor(0, lastTutorialInputProcessor);

		// Each planet override keeps its own tweened flag and timer. giveStartingPlanetOwner seeds
		// the population at a fixed fraction of max (here 1/12; left 1/3, right 1/1.62, about
		// 62%), so the planets start at different fill levels.
		mainPlanet = new Planet(-15, 0, 3.57f){
			private boolean tweened = false;
			private float timer = 0;
			@Override
			public void giveStartingPlanetOwner(int id) {
				super.giveStartingPlanetOwner(id);
				this.planetPopulation = this.maxPlanetPopulation / 12.0f;
			}
			@Override
			public void update(float delta) {
				super.update(delta);
				// Fill ratio from 0 to 1; it drives both the tint and the pulse speed below.
				float percentageFilled = (float) getPopulation() / (float) getMaxPopulation();
				// Once full, the plus sign fades to transparent over 1 s. tweened stops the fade
				// from starting again and freezes the tint from then on.
				if(getMaxPopulation() == getPopulation() && !tweened){
					Tween.to(thirdPlanetPlus, SpriteAccessor.ALPHA, 1.0f)
		    		.target(0.0f).start(TweenManagerUniversal.manager);
		    		tweened = true;
				}
				// tint the plus sign from red towards green as the planet fills
				if(!tweened){
					// Goes from red through white to green: at ratio 0 the color is (1, 0.5, 0.5),
					// at 0.5 both branches give (1, 1, 1), and at 1 it is (0.5, 1, 0.5).
					if(percentageFilled > 0.5f){
						thirdPlanetPlus.setColor(1.5f - percentageFilled, 1.0f, 1.5f - percentageFilled, 1.0f);
					}else{
						thirdPlanetPlus.setColor(1.0f, 0.5f + percentageFilled, 0.5f + percentageFilled, 1.0f);
					}
				}
				// pulse the plus sign faster the fuller the planet is
				timer+=delta * 0.357f * percentageFilled * 0.1f * this.maxPlanetPopulation;
				// The timer speed scales with ratio times maxPlanetPopulation; with ratio 0.5 and
				// max 200 it advances 0.357*0.5*0.1*200 = 3.57 per second. sin² repeats every 1
				// unit of timer, so that is about 3.57 pulses per second, with scale swinging
				// between 1 and 1.13.
				float wave = MathUtils.sin(timer * MathUtils.PI);
				thirdPlanetPlus.setScale(0.13f * wave * wave + 1);
			}
		};
		leftPlanet = new Planet(0, 0, 3.57f){
			private boolean tweened = false;
			private boolean messageShown2;
			private float timer = 0;
			private boolean messageShown = false;
			@Override
			public void giveStartingPlanetOwner(int id) {
				super.giveStartingPlanetOwner(id);
				this.planetPopulation = this.maxPlanetPopulation / 3.0f;
			}
			@Override
			public void update(float delta) {
				super.update(delta);
				// Shown once, when the population passes 150, to tell the player to keep waiting.
				if(this.planetPopulation > 150 && !messageShown2){
					messageShown2 = true;
					pushMessage(L.translate("Be patient before releasing your ships.\nNotice that the more population the planet has the faster it grows."));
				}
				// Being within 2 of max counts as full and ends the tutorial. The message either
				// asks the player to exit or promises the first battle, depending on whether the
				// tutorial was already finished before this run.
				if(this.planetPopulation > this.maxPlanetPopulation - 2 && !messageShown){
					messageShown = true;
					if(GameSettings.isTutorialFinished()){
						pushMessage(L.translate("That's it! Click the screen to exit.\nNotice that the more population the planet has the faster it grows."));
					}else{
						pushMessage(L.translate("That's it! Click the screen for your first battle!\nNotice that the more population the planet has the faster it grows."));
					}
					tutorialDone  = true;
		    		// Marked only after the check above, so that check still sees the value from
		    		// before this run.
		    		GameSettings.markTutorialFinished();
				}
				float percentageFilled = (float) getPopulation() / (float) getMaxPopulation();
				if(getMaxPopulation() == getPopulation() && !tweened){
					Tween.to(secondPlanetPlus, SpriteAccessor.ALPHA, 1.0f)
		    		.target(0.0f).start(TweenManagerUniversal.manager);
		    		tweened = true;
				}
				if(!tweened){
					if(percentageFilled > 0.5f){
						secondPlanetPlus.setColor(1.5f - percentageFilled, 1.0f, 1.5f - percentageFilled, 1.0f);
					}else{
						secondPlanetPlus.setColor(1.0f, 0.5f + percentageFilled, 0.5f + percentageFilled, 1.0f);
					}
				}
				timer+=delta * 0.357f * percentageFilled * 0.1f * this.maxPlanetPopulation;
				float wave = MathUtils.sin(timer * MathUtils.PI);
				secondPlanetPlus.setScale(0.13f * wave * wave + 1);
			}
		};
		rightPlanet = new Planet(15, 0, 3.57f){
			private boolean tweened = false;
			private float timer = 0;
			@Override
			public void giveStartingPlanetOwner(int id) {
				super.giveStartingPlanetOwner(id);
				this.planetPopulation = this.maxPlanetPopulation / 1.62f;
			}
			@Override
			public void update(float delta) {
				super.update(delta);
				float percentageFilled = (float) getPopulation() / (float) getMaxPopulation();
				if(getMaxPopulation() == getPopulation() && !tweened){
					Tween.to(firstPlanetPlus, SpriteAccessor.ALPHA, 1.0f)
		    		.target(0.0f).start(TweenManagerUniversal.manager);
		    		tweened = true;
				}
				if(!tweened){
					if(percentageFilled > 0.5f){
						firstPlanetPlus.setColor(1.5f - percentageFilled, 1.0f, 1.5f - percentageFilled, 1.0f);
					}else{
						firstPlanetPlus.setColor(1.0f, 0.5f + percentageFilled, 0.5f + percentageFilled, 1.0f);
					}
				}
				timer+=delta * 0.357f * percentageFilled * 0.1f * this.maxPlanetPopulation;
				float wave = MathUtils.sin(timer * MathUtils.PI);
				firstPlanetPlus.setScale(0.13f * wave * wave + 1);
			}
		};
		// All three planets go to owner 1; each override then replaces the starting population
		// with its own fraction.
		mainPlanet.giveStartingPlanetOwner(1);
		leftPlanet.giveStartingPlanetOwner(1);
		rightPlanet.giveStartingPlanetOwner(1);
		
		// Each plus sign is 4.5 units square, with its origin at the center for scaling. Its
		// lower-left corner is placed so it is centered on x = 15, 0 or -10, 4.5 units up.
		firstPlanetPlus = new Sprite(AssetsProvider.getPlusSign());
		firstPlanetPlus.setSize(4.5f, 4.5f);
		firstPlanetPlus.setOriginCenter();
		firstPlanetPlus.setPosition(15 - firstPlanetPlus.getWidth() / 2, 4.5f);
		secondPlanetPlus = new Sprite(AssetsProvider.getPlusSign());
		secondPlanetPlus.setSize(4.5f, 4.5f);
		secondPlanetPlus.setOriginCenter();
		secondPlanetPlus.setPosition(0 - secondPlanetPlus.getWidth() / 2, 4.5f);
		thirdPlanetPlus = new Sprite(AssetsProvider.getPlusSign());
		thirdPlanetPlus.setSize(4.5f, 4.5f);
		thirdPlanetPlus.setOriginCenter();
		thirdPlanetPlus.setPosition(-10 - thirdPlanetPlus.getWidth() / 2, 4.5f);

		LevelManager.elipseSprites.addAll(firstPlanetPlus, secondPlanetPlus);
		LevelManager.planets.addAll(rightPlanet, leftPlanet);
		BoxBounds cam = LevelManager.getBoundedCamera();
		// The camera starts offset to (0, 30) with no zoom offset. Two cinematic tweens follow:
		// toward (-7.5, 0, 0) from 0.1 s to 2.6 s, then toward (0, 0, 10) from 5 s to 7.5 s.
		cam.getPositionOffset().set(0, 30);
		cam.setZoomOffset(0);
		Tween.to(LevelManager.getBoundedCamera(), BoundedCameraAccessor.TYPE_CINEMATIC, 2.5f)
		.target(-7.5f, 0f, 0).delay(0.1f).start(TweenManagerUniversal.manager).ease(TweenEquations.easeInOutSine);
		Tween.to(LevelManager.getBoundedCamera(), BoundedCameraAccessor.TYPE_CINEMATIC, 2.5f)
		.target(0f, 0f, 10.0f).delay(5.0f).start(TweenManagerUniversal.manager).ease(TweenEquations.easeInOutSine);
		// Clears any message left from the previous step; the growth hint appears at 1.7 s, during
		// the first camera move.
		pushMessage("");
		LevelManager.fitPlanetsToCamera();
		GameStateManager.stage.addAction(Actions.delay(1.7f, Actions.run(new Runnable(){
			@Override
			public void run() {
				pushMessage(L.translate("Notice that the more population the planet has the faster it grows."));
			}			
		}
		)));
	}

}
