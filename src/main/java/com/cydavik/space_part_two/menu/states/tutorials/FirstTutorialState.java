/*
 * First tutorial step, built by hand from two planets instead of a loaded level. The start planet
 * at the origin belongs to player 1 and starts at population 85. As its population passes 90, 112
 * and 129, it pushes messages, pans the camera and starts a looping finger hint. The hint loop
 * stops once ships are first released, through the shared tutorialDone flag. When the planet at
 * (20, 0) becomes player 1's, the camera pans, skipping is blocked, and the state swaps itself for
 * SecondTutorialState. A confirmed skip marks the tutorial finished and plays the first level.
 */
package com.cydavik.space_part_two.menu.states.tutorials;

import game.GameSettings;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.cydavik.space_part_two.AssetsProvider;
import com.cydavik.space_part_two.GameEventListener;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.SpaceShip;
import com.cydavik.space_part_two.animation.TweenManagerUniversal;
import com.cydavik.space_part_two.animation.accessors.BoundedCameraAccessor;
import com.cydavik.space_part_two.animation.accessors.SpriteAccessor;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.BoxBounds;
import com.cydavik.space_part_two.menu.DrawableState;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.SoundClickListener;
import com.cydavik.space_part_two.menu.states.ConfirmState;

import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.Tween;

public class FirstTutorialState extends TutorialState implements DrawableState {

	private static GameState state;
	public static GameState instance(){
		if(state == null)
			state = new FirstTutorialState();
		return state;
	}
	public static Table skipTable;
	public static ImageButton skipButton;
	private Sprite hand, aura;
	/**
	 * Set by the start planet's first ship release and checked before each hint repeat; reset on
	 * every entry so the hint can run again.
	 */
	private boolean tutorialDone = false;

	// Shows a finger dragging from the green planet towards the gray one, repeating until ships are sent
	private void startHandGestures(){
		// The hand is made 5 units wide and keeps its texture's aspect ratio. Its center sits at x
		// = 0, over the start planet, just below y = 0.
		hand.setSize(5, 5 * hand.getHeight() / hand.getWidth());
		hand.setPosition(0 - hand.getWidth()/2, 0-hand.getHeight()/2-1);
		hand.setOriginCenter();
		hand.setScale(1.2f);
		hand.setAlpha(0.f);

		aura.setSize(hand.getWidth(), hand.getHeight());
		aura.setPosition(hand.getX(), hand.getY());
		aura.setAlpha(0f);
		aura.setOriginCenter();

		// Timeline in seconds: the hand fades in (0–0.5), shrinks from scale 1.2 to 1 (1–1.5) and
		// the aura fades in (1.25–1.75). The hand then slides right (2–4), grows back to 1.2 while
		// the aura fades (4.5–5), and drops 7 units while fading out (5–6).
		Tween.to(hand, SpriteAccessor.ALPHA, 0.5f).target(1).start(TweenManagerUniversal.manager);
		Tween.to(aura, SpriteAccessor.ALPHA, 0.5f).delay(1.25f).target(1).start(TweenManagerUniversal.manager);
		Tween.to(hand, SpriteAccessor.SCALE, 0.5f).delay(1).target(1f).start(TweenManagerUniversal.manager);
		// With width 5, the target x is 2.5 + 15 = 17.5, so the hand's center moves from x 0 to x
		// 20, the second planet.
		Tween.to(hand, SpriteAccessor.POSITION, 2).target(hand.getWidth()/2+20-5, 0-hand.getHeight()/2-1).ease(TweenEquations.easeInOutSine)
				.delay(2).start(TweenManagerUniversal.manager);
		Tween.to(hand, SpriteAccessor.SCALE, 0.5f).delay(4.5f).target(1.2f).start(TweenManagerUniversal.manager);
		Tween.to(hand, SpriteAccessor.POSITION, 1f).target(hand.getWidth()/2+20-5, 0-hand.getHeight()/2-8).ease(TweenEquations.easeInOutSine)
				.delay(5).start(TweenManagerUniversal.manager);
		Tween.to(hand, SpriteAccessor.ALPHA, 1).delay(5).target(0).start(TweenManagerUniversal.manager);
		Tween.to(aura, SpriteAccessor.ALPHA, 0.5f).delay(4.5f).target(0).start(TweenManagerUniversal.manager);

		// Repeats the whole 6-second gesture every 9 s until ships have been sent.
		GameStateManager.stage.addAction(Actions.delay(9f, Actions.run(new Runnable() {

			@Override
			public void run() {
				if(!tutorialDone)
					startHandGestures();
			}
		})));
	}

	@Override
	public void entered() {
		tutorialDone = false;

		Stage stage = GameStateManager.stage;
		Skin skin = GameStateManager.skin;
		skipTable = new Table();
		skipTable.setFillParent(true);
		stage.addActor(skipTable);

		skipButton = new ImageButton(skin , "x");
		skipButton.addListener(new SoundClickListener() {

			@Override
			public void click() {
				GameStateManager.push(ConfirmState.instance(L.translate("Are you sure you want to skip the tutorial?"), new ConfirmState.ConfirmListener() {

					@Override
					public void onComfirm() {
						// A confirmation that arrives while the skip button is not touchable is
						// ignored.
						if(!skipButton.isTouchable())
							return;
						LevelManager.getBoundedCamera().setZoomingEnabled(true);
						skipTable.remove();
						removeCurrentTable();
						LevelManager.destroyLevel();
						GameSettings.markTutorialFinished();
						playFirstLevel();
					}

					@Override
					public void onDeny() {}
				}));
			}

		});
		skipTable.add(skipButton).height(144).width(144).pad(20).expand().align(Align.topRight);

		LevelManager.gameOver = true;
		super.entered();
		LevelManager.destroyLevel();

		// The listener does nothing on game end or balance, so no restart or log happens during
		// the tutorial.
		LevelManager.setEventListener(new GameEventListener() {

			@Override
			public void gameOver(int winnerId, int reason, float time) {
			}

			@Override
			public void gameBalanced() {}
		});
		final FirstTutorialState tutorialState = this;
		final Planet startPlanet = new Planet(0, 0, 3.1f){
			boolean animationOccured = false;
			boolean firstMessageOccured = false;
			boolean secondMessageOccured = false;
			boolean shipsReleased = false;

			@Override
			public void giveStartingPlanetOwner(int newOwnerId) {
				super.giveStartingPlanetOwner(newOwnerId);
				// Population starts at 85, just under the first message threshold of 90.
				planetPopulation = 85;
			}

			@Override
			public void releaseSpaceShips(Planet Start) {
				super.releaseSpaceShips(Start);
				// super always runs; the flag only makes sure the hint shutdown happens once.
				if(shipsReleased)
					return;

				shipsReleased = true;
				tutorialDone = true;
				TweenManagerUniversal.manager.killTarget(aura);
				TweenManagerUniversal.manager.killTarget(hand);
				Tween.to(hand, SpriteAccessor.ALPHA, 0.5f).target(0).start(TweenManagerUniversal.manager);
				Tween.to(aura, SpriteAccessor.ALPHA, 0.5f).target(0).start(TweenManagerUniversal.manager);
			}

			@Override
			public void update(float delta) {
				super.update(delta);
				// Each message fires once, in rising order, as the population grows past 90, 112
				// and 129.
				if(getPopulation() > 90 && !firstMessageOccured){
					firstMessageOccured = true;
					if(GameSettings.isTutorialFinished())
						tutorialState.pushMessage(L.translate("Welcome back to the tutorial!"));
					else
						tutorialState.pushMessage(L.translate("This is a short tutorial"));
				}
				if(getPopulation() > 112 && !secondMessageOccured){
					secondMessageOccured = true;
					tutorialState.pushMessage(L.translate("You are in control of the green planet."));

					Tween.to(LevelManager.getBoundedCamera(), BoundedCameraAccessor.TYPE_CINEMATIC, 3).target(0, 0, 0)
					.start(TweenManagerUniversal.manager).ease(TweenEquations.easeInOutSine);
				}
				if(getPopulation() > 129 && !animationOccured){
					animationOccured = true;
					tutorialState.pushMessage(L.translate("Drag your finger from the green planet to the gray planet to attack."));

					GameStateManager.stage.addAction(Actions.delay(3f, Actions.run(new Runnable() {

						@Override
						public void run() {
							if(!tutorialDone)
								startHandGestures();
						}
					})));
				}
			}

			// Empty override without super, so this planet never upgrades.
			@Override
			public void upgrade() {}

			@Override
			public void attackPlanet(SpaceShip spaceShip) {
				super.attackPlanet(spaceShip);
			}
		};
		startPlanet.giveStartingPlanetOwner(1);

		final Planet secondPlanet = new Planet(20, 0, 1.67f){

			@Override
			public void changePlanetOwner() {
				super.changePlanetOwner();
				// Only a capture by player 1 moves on. The camera pans to (0, 20, 0) from 3 s to
				// 4.5 s, the message is cleared at 3.5 s, and at 4.6 s this state is swapped for
				// the next tutorial. Skip is disabled during the hand-off and enabled again after
				// the swap.
				if(getOwnerID() == 1){
					tutorialState.pushMessage(L.translate("Good job! Lets proceed."));
					Tween.to(LevelManager.getBoundedCamera(), BoundedCameraAccessor.TYPE_CINEMATIC, 1.5f).delay(3).target(0, 20, 0)
					.start(TweenManagerUniversal.manager).ease(TweenEquations.easeInSine);
					tutorialState.disableSkip();
					GameStateManager.stage.addAction(Actions.delay(3.5f, Actions.run(new Runnable() {

						@Override
						public void run() {
							tutorialState.pushMessage("");
						}
					})));
					GameStateManager.stage.addAction(Actions.delay(4.6f, Actions.run(new Runnable() {

						@Override
						public void run() {
							GameStateManager.popPush(SecondTutorialState.instance());
							tutorialState.enableSkip();
						}
					})));
				}
			}
		};

		LevelManager.planets.addAll(new Planet[]{startPlanet, secondPlanet});

		BoxBounds boundedCamera = LevelManager.getBoundedCamera();
		// Starts from these offsets and eases over 3 s to the cinematic target (-10, 0, -10).
		boundedCamera.getPositionOffset().set(-8.3f, -20);
		boundedCamera.setZoomOffset(-15);
		Tween.to(LevelManager.getBoundedCamera(), BoundedCameraAccessor.TYPE_CINEMATIC, 3).target(-10, 0, -10)
		.start(TweenManagerUniversal.manager).ease(TweenEquations.easeOutSine);

		LevelManager.fitPlanetsToCamera();


		aura = new Sprite(AssetsProvider.getFingerAura());
		aura.setAlpha(0f);
		hand = new Sprite(AssetsProvider.getFinger());
		hand.setAlpha(0.f);
		// Both sprites start fully transparent, so nothing shows until startHandGestures fades
		// them in.
		LevelManager.rogueSprites.addAll(new Sprite[]{hand, aura});
	}

	@Override
	public void update(float delta) {
		// Keeps the aura under the hand every frame, since only the hand's position is tweened.
		// hand and aura are created in entered, so this needs entered to have run first.
		aura.setPosition(hand.getX(), hand.getY());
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
	public void draw(SpriteBatch batch) {
	}
}
