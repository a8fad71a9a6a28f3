/*
 * Pools and animates short-lived effect sprites (explosions, ripple auras and laser beams) and
 * keeps one pool of ship sprites per ship type. aura and explode take a sprite from the explosions
 * pool, add it to explosionsArray, and start alpha and scale tweens on
 * TweenManagerUniversal.manager. The scale tween's callback then returns a faded sprite to its
 * pool. lazer does the same with the lasers pool and the lazers array. draw renders only what
 * those two arrays hold, so an effect is visible from the moment it is added until its callback
 * removes it. All state is static and shared.
 */
package com.cydavik.space_part_two;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.cydavik.space_part_two.animation.TweenManagerUniversal;
import com.cydavik.space_part_two.animation.accessors.SpriteAccessor;
import com.cydavik.space_part_two.lib_extentions.AtmosphericSprite;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class PooledAssetProvider {

	/**
	 * Initial capacity 16, keeping up to 10240 free sprites. Each ship pool copies one entry of
	 * AssetsProvider.getShips().
	 */
	private static Pool<Sprite> ships1=new Pool<Sprite>(16,10240){
		@Override
		protected Sprite newObject() {
			return new AtmosphericSprite(AssetsProvider.getShips()[0]);
		}
	};

	private static Pool<Sprite> ships2=new Pool<Sprite>(16,10240){
		@Override
		protected Sprite newObject() {
			return new AtmosphericSprite(AssetsProvider.getShips()[1]);
		}
	};

	private static Pool<Sprite> ships3=new Pool<Sprite>(16,10240){
		@Override
		protected Sprite newObject() {
			return new AtmosphericSprite(AssetsProvider.getShips()[2]);
		}
	};
	
	/**
	 * The position in this array is the ship type used by getShip and releaseShip, so only types 0
	 * to 2 exist.
	 */
	private static Array<Pool<Sprite>> shipPools = new Array<Pool<Sprite>>();
	
	static {
		shipPools.add(ships1);
		shipPools.add(ships2);
		shipPools.add(ships3);
	}
	
	/**
	 * Scratch vector that lazer reuses for its distance and angle.
	 */
	private static Vector2 temp=new Vector2();

	/**
	 * Each pooled object is its own copy, 1.4 by 1.4 with the origin at its centre, so scale
	 * tweens grow it about its middle.
	 */
	private static Pool<Sprite> explosions=new Pool<Sprite>(16,256){
		@Override
		protected Sprite newObject() {
			Sprite explosion=AssetsProvider.getExplosion();
			explosion.setSize(1.4f, 1.4f);
			explosion.setOrigin(0.7f, 0.7f);
			return new Sprite(explosion);
		}
	};

	private static Pool<AtmosphericSprite> lasers=new Pool<AtmosphericSprite>(){
		@Override
		protected AtmosphericSprite newObject() {
			return new AtmosphericSprite(AssetsProvider.getLazer());
		}
	};

	private static Array<Sprite> explosionsArray=new Array<Sprite>();

	// Frees the first explosion that has fully faded out
	private static TweenCallback explosionCallback=new TweenCallback(){
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			// Looks for a sprite at exactly zero alpha. Both tweens of an effect run for the same
			// time, so the sprite whose scale tween just ended is expected to have faded fully.
			// Only one sprite is freed per callback.
			for(int i=0;i<explosionsArray.size;i++){
				if(explosionsArray.get(i).getColor().a==0){
					releaseExplosion(explosionsArray.removeIndex(i));
					return;
				}
			}
		}
	};
	
	public static Array<AtmosphericSprite> lazers = new Array<AtmosphericSprite>();
	
	// Lasers all fade for the same time, so the oldest one is done first
	private static TweenCallback lazerCallback=new TweenCallback(){
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			releaseLazers(lazers.removeIndex(0));
		}
	};
	
	 
	/**
	 * Ripple effect.
	 * @param scale maxScale
	 */
	public static void aura(float x,float y,float scale){
		Sprite sprite = getExplosion();
		sprite.setAlpha(0.85f);
		// Starts at a third of the final scale, then grows to scale over one second with
		// easeOutCirc while alpha falls from 0.85 to 0.
		sprite.setScale(scale/3.0f);
		// The unscaled size is enough for centring, because scaling happens about the central
		// origin.
		sprite.setPosition(x-sprite.getWidth()/2.0f, y-sprite.getHeight()/2.0f);
		explosionsArray.add(sprite);
		Tween.to(sprite, SpriteAccessor.ALPHA, 1.0f).target(0.0f).start(TweenManagerUniversal.manager);
		Tween.to(sprite, SpriteAccessor.SCALE, 1.0f).target(scale).ease(TweenEquations.easeOutCirc).setCallback(explosionCallback).start(TweenManagerUniversal.manager);
	}
	
	/**
	 * Draws the active explosions and lasers
	 */
	public static void draw(SpriteBatch batch){
		for(Sprite exp:explosionsArray){
			exp.draw(batch);
		}
		for(Sprite laz:lazers){
			laz.draw(batch);
		}
	}
	
	/**
	 * Ripple effect :P
	 * @param scale starting scale
	 */
	public static void explode(float x,float y,float scale){
		Sprite sprite = getExplosion();
		// Starting alpha is random between 0.4 and 0.7. The fade and growth share a random
		// duration of 0.5 to 1 s, ending at a random scale of 2 to 6.
		sprite.setAlpha(MathUtils.random(0.3f)+0.4f);
		sprite.setScale(scale);
		sprite.setPosition(x-sprite.getWidth()/2.0f, y-sprite.getHeight()/2.0f);
		explosionsArray.add(sprite);
		float time=MathUtils.random(0.5f)+0.5f;
		Tween.to(sprite, SpriteAccessor.ALPHA, time).target(0.0f).start(TweenManagerUniversal.manager);
		Tween.to(sprite, SpriteAccessor.SCALE, time).target(MathUtils.random(2.0f, 6.0f)).ease(TweenEquations.easeOutCirc).setCallback(explosionCallback).start(TweenManagerUniversal.manager);
	}
	
	/**
	 * Laser beam from the first point to the second one
	 */
	public static void lazer(float xcoord,float ycoord,float xcoord2,float ycoord2,Color color){
		AtmosphericSprite sprite = getLazer();
		// The length is 1.1 times the distance, so the beam reaches slightly past the target.
		// Vector2.angle gives degrees counterclockwise from the x axis, and 90 is subtracted
		// because the beam's length runs along its local y axis. For a target straight to the
		// right, the angle is 0 and the rotation is -90.
		float dst=temp.set(xcoord,ycoord).dst(xcoord2, ycoord2)*1.1f;
		float ang=temp.set(xcoord2-xcoord,ycoord2-ycoord).angle()-90;
		sprite.setPosition(xcoord-0.1f,ycoord);
		sprite.setSize(0.6f, dst);
		// Origin at the bottom middle makes the beam pivot about its starting end.
		sprite.setOrigin(sprite.getWidth()/2.0f, 0);
		sprite.setRotation(ang);
		sprite.setAlpha(1.0f);
		// setColor also sets alpha, so the beam starts at the given colour's alpha before fading
		// to 0 over 0.5 s.
		sprite.setColor(color);
		Tween.to(sprite, SpriteAccessor.ALPHA, 0.5f).target(0.0f).start(TweenManagerUniversal.manager).setCallback(lazerCallback);
		lazers.add(sprite);
	}
	
	/**
	 * Clears the ship and explosion pools
	 */
	public static void releaseAll(){
		// Pool.clear drops only free objects, so sprites still in use are unaffected; the laser
		// pool is left as it is.
		for (int i = 0; i < shipPools.size; i++) {
			shipPools.get(i).clear();
		}
		explosions.clear();
	}
	
	/**
	 * Ripple effect :P
	 */
	public static void explode(float x,float y){
		explode(x, y, 0.5f);
	}
	
	/**
	 * @return explosion sprite
	 */
	private static Sprite getExplosion(){
		return explosions.obtain();
	}

	/**
	 * @return laser
	 */
	private static AtmosphericSprite getLazer(){
		return lasers.obtain();
	}
	
	/**
	 * @return ship
	 */
	static Sprite getShip(int type){
		// A ship sprite must go back through releaseShip with the same type, so it returns to the
		// pool for its own texture.
		return shipPools.get(type).obtain();
	}

	/**
	 * Remove explosion
	 */
	private static void releaseExplosion(Sprite obj){
		explosions.free(obj);
	}
	
	/**
	 * remove laser.
	 */
	private static void releaseLazers(AtmosphericSprite obj){
		lasers.free(obj);
	}
	
	/**
	 * removes ship
	 */
	static void releaseShip(Sprite ship, int type){
		shipPools.get(type).free(ship);
	}
}
