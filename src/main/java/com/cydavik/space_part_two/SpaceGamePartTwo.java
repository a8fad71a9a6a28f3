/*
 * Application entry point. The constructor stores the platform analytics driver and ads in static
 * fields and creates the payment manager. create then initializes localization, blur, tweens,
 * sound, settings, menus and levels in that order before building the shared SpriteBatch and
 * RayHandler. render clears to black, clamps the frame time and runs the physics, state, AI and
 * tween updates SPEEDUP times before drawing once. Other classes reach these objects through
 * public static fields, which hold values only after create has run.
 */
package com.cydavik.space_part_two;

import box2dLight.RayHandler;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cydavik.space_part_two.ai.ArtificialInteligenceManager;
import com.cydavik.space_part_two.analytics.EventAnalyticsDriver;
import com.cydavik.space_part_two.animation.TweenManagerUniversal;
import com.cydavik.space_part_two.lib_extentions.BlurUtils;
import com.cydavik.space_part_two.localization.L;
import com.cydavik.space_part_two.menu.GameStateManager;
import com.cydavik.space_part_two.menu.states.LoadingMenuState;
import com.cydavik.space_part_two.misc.CrossPlatformAds;
import com.cydavik.space_part_two.misc.PlatformListener;
import com.cydavik.space_part_two.purchases.PaymentManager;

import game.GameSettings;
import game.LevelRegistry;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;

public class SpaceGamePartTwo extends ApplicationAdapter {
	
	public static enum Environments{
		development,
		production
	}
	
	public static SpriteBatch batch;
	public static RayHandler handler;
	public static GameInputProcessor inputProcessor;
	public static SpaceGamePartTwo instance;
	public static PaymentManager purchaseManager;
	public static PlatformListener platformListener; 
	public static EventAnalyticsDriver analyticsDriver;
	public static CrossPlatformAds ads;

	public static final Enum<Environments> ENVIRONMENT=Environments.production;
	
	/**
	 * Scales each frame's delta after clamping; 0.5 runs the game at half speed.
	 */
	public static float deltaMultiplier=1;
	
	public SpaceGamePartTwo(EventAnalyticsDriver driver, CrossPlatformAds ads) {
		instance=this;
		analyticsDriver = driver;
		SpaceGamePartTwo.ads = ads;
		purchaseManager=new PaymentManager();
	}
	
	@Override
	public void create () {
		Gdx.input.setCatchBackKey(true);
		L.init();
		BlurUtils.init();
		TweenManagerUniversal.init();
		SoundManager.init();
		GameSettings.loadPreferences();
		GameStateManager.init();
		LevelRegistry.registerLevels();
		batch= new SpriteBatch();
		// Lighting runs on the shared Box2DWorld.world with blur off and a 1024x1024 buffer;
		// ambient light 1.0 leaves the scene fully lit.
		handler=new RayHandler(Box2DWorld.world);
		handler.setBlur(false);
		handler.resizeFBO(1024, 1024);
		handler.setAmbientLight(1.0f);
		// An empty listener gives LevelManager something to call.
		LevelManager.setEventListener(new GameEventListener() {
			
			@Override
			public void gameOver(int winnerID, int timesPlayed, float duration) {
				
			}

			@Override
			public void gameBalanced() {
				
			}
			
		});
		// Switching to the loading menu comes last, after every subsystem is ready.
		GameStateManager.changeState(LoadingMenuState.instance());
	}

	@Override
	public void dispose () {
		batch.dispose();
		AssetsProvider.dispose();
		SoundManager.dispose();
		handler.dispose();
	}
	
	@Override
	public void pause() {
		
	}

	@Override
	public void render () {
		Gdx.gl20.glClearColor(0.0f, 0f, 0f, 1);
		// color buffer bit
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		float delta=Gdx.graphics.getDeltaTime();
		// Caps a long stall at 0.5 s; a 2.0 s gap becomes 0.5, and with a multiplier of 2 it
		// becomes 1.0.
		if(delta>0.5f) delta=0.5f;
		delta*=deltaMultiplier;

		// Each pass uses the full delta, so a SPEEDUP of 3 advances the game by three times delta
		// per frame while drawing only once.
		for(int i=0;i<GameInputProcessor.SPEEDUP;i++){
		Box2DWorld.update(delta);
		GameStateManager.update(delta);
		ArtificialInteligenceManager.update(delta);
		TweenManagerUniversal.update((delta));
		}
		GameStateManager.draw(batch);
		// Debug drawing happens only while D is held.
		if(Gdx.input.isKeyPressed(Input.Keys.D)) Box2DWorld.debugDraw(LevelManager.getCamera().combined);
	}
	
	/**
	 * Used by the level search as a planet's mass from its first data value.
	 */
	public static float square(float num){
		return num*num;
	}
}
