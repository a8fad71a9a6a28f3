/*
 * Builds random levels for AI-only matches and logs how quickly player 1 wins each one.
 * createRandomLevel picks 5 to 15 planets and gets a flat entity array from RandomLevelGenerator.
 * createLevel expands that array into a Level, mirroring it on a random axis choice, and loads it.
 * A random background is then set and AI is started for four sides. When a game ends or is
 * balanced, the listener logs player 1 wins with the level and its symmetry and then builds the
 * next level. Pressing G saves a PNG screenshot of the back buffer.
 */
package com.cydavik.space_part_two.menu.states.ai;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.AssetsProvider;
import com.cydavik.space_part_two.Background;
import com.cydavik.space_part_two.GameEventListener;
import com.cydavik.space_part_two.LevelLoader;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.ai.ArtificialInteligenceManager;
import com.cydavik.space_part_two.ai.RandomLevelGenerator;
import com.cydavik.space_part_two.menu.DrawableState;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.misc.FileLogger;
import com.cydavik.space_part_two.serializables.Asteroid;
import com.cydavik.space_part_two.serializables.Level;
import com.cydavik.space_part_two.serializables.Planet;
import com.cydavik.space_part_two.serializables.Sun;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.UUID;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import com.badlogic.gdx.math.MathUtils;

public class Generator implements GameState, DrawableState {
	/**
	 * Five floats per entity: x, y, size, owner, type roll. createLevel reads it in steps of 5, so
	 * its length must be a multiple of 5.
	 */
	private float[] currentLevel;
	final int SYMMETRY_GAP = 6;
	/**
	 * Set by createLevel and read by the win log, which runs before the next level is built, so
	 * the logged value matches the level just played.
	 */
	private int currentSymmetry;
	float crazyCounter = 0;

	/**
	 * Reads the whole back buffer, forces every pixel's alpha byte (offsets 3, 7, 11, …) to 255,
	 * and writes it to a UUID-named PNG in local storage. It uses default compression and flips
	 * rows, since framebuffer reads come out bottom-up.
	 */
	public static void takeScreenshot() {
		Pixmap pixmap = Pixmap.createFromFrameBuffer(0, 0,
				Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
		ByteBuffer pixels = pixmap.getPixels();

		// This loop makes sure the whole screenshot is opaque and looks exactly
		// like what the user is seeing
		int size = Gdx.graphics.getBackBufferWidth() * Gdx.graphics.getBackBufferHeight() * 4;
		for (int i = 3; i < size; i += 4) {
			pixels.put(i, (byte) 255);
		}

		UUID uuid = UUID.randomUUID();
		
		PixmapIO.writePNG(Gdx.files.local("sceenshot-"
				+ uuid.toString() + ".png"), pixmap, -1, true);
		pixmap.dispose();
	}

	/**
	 * The type roll picks the kind: above 0.9 an asteroid, above 0.8 a sun, otherwise a planet
	 * with the given owner. Asteroids and suns ignore owner and get size (size - 0.5) * 2, so size
	 * 1.5 gives 2.0. Each call copies the matching level array and appends one entry.
	 */
	public void createEntity(Level level, float x, float y, float size, int owner, float typeRoll) {
		if(typeRoll > 0.9d){
			Array<Asteroid> asteroids = new Array<Asteroid>(level.asteroids);
			Asteroid asteroid = new Asteroid(x-6, y-6, (size - 0.5f) * 2);
			asteroids.add(asteroid);
			level.asteroids = asteroids.toArray();
		} else if(typeRoll > 0.8d){
			Array<Sun> suns = new Array<Sun>(level.suns);
			Sun sun = new Sun(x-6, y-6, (size - 0.5f) * 2);
			suns.add(sun);
			level.suns = suns.toArray();
		} else {
			Array<Planet> planets = new Array<Planet>(level.planets);
			Planet planet = new Planet(x-6, y-6, size, owner);
			planets.add(planet);
			level.planets = planets.toArray();
		}
	}

	protected void createLevel(float[] entities) {
		// 0: no mirroring, 1: mirrored on x, 2: mirrored on y, 3: mirrored on both axes
		final int symmetry = currentSymmetry = MathUtils.random(0, 3);
		Level level = LevelLoader.createLevel("{}");
		// Each copy passes +6 and createEntity subtracts 6, so an entity at (3, 4) lands at (3,
		// 4). Its y mirror lands at (3, -16), its x mirror at (-15, 4) and the mirror on both axes
		// at (-15, -16). Mirrored copies reuse the same type roll, size and owner.
		for (int i = 0; i < entities.length; i += 5) {
				createEntity(level, entities[i]+6, entities[i+1]+6, entities[i+2], (int) entities[i+3], entities[i+4]);
		}
		
		if(symmetry == 2 || symmetry == 3){
			for (int i = 0; i < entities.length; i+=5) {
				createEntity(level, entities[i]+6, -entities[i+1]-6, entities[i+2], (int) entities[i+3], entities[i+4]);
			}
		}
		
		if(symmetry == 1 || symmetry == 3){
			for (int i = 0; i < entities.length; i+=5) {
				createEntity(level, -entities[i]-6, entities[i+1]+6, entities[i+2], (int) entities[i+3], entities[i+4]);
			}
		}
		if(symmetry == 3){
			for (int i = 0; i < entities.length; i+=5) {
				createEntity(level, -entities[i]-6, -entities[i+1]-6, entities[i+2], (int) entities[i+3], entities[i+4]);
			}
		}
		LevelLoader.loadLevel(level);
		LevelManager.fitPlanetsToCamera();
	}

	protected void createRandomLevel() {
		LevelManager.destroyLevel();
		// MathUtils.random(int, int) includes both ends.
		int planetCount = MathUtils.random(5, 15);
		currentLevel = RandomLevelGenerator.generateRandomLevel(planetCount);
		createLevel(currentLevel);
		// MathUtils.random(int) is inclusive, so length - 1 yields a valid index.
		Background.setBackground(AssetsProvider.backgroundsToLoad[MathUtils.random(AssetsProvider.backgroundsToLoad.length - 1)]);
		HashMap<Integer, Float> difficultyMap = new HashMap<Integer, Float>();
		difficultyMap.put(1, 1.0f);
		difficultyMap.put(2, 0.75f);
		difficultyMap.put(3, 0.75f);
		difficultyMap.put(4, 0.75f);
		LevelManager.gameOver = false;
		ArtificialInteligenceManager.initializeAI(difficultyMap);
	}

	@Override
	public void entered() {
		createRandomLevel();
		LevelManager.setEventListener(new GameEventListener() {

			@Override
			public void gameOver(final int winner, int gameOverType, final float time) {

				if (winner == 1) {
					Level level = LevelManager.currentLevel;
					// Only planets are counted, not suns or asteroids. The score is float
					// division, so a 120 s win with 8 planets logs 15.0, and zero planets logs
					// Infinity instead of throwing.
					int Npoints = level.planets.length;
					FileLogger.logBot("score: " + time / Npoints
							+ " | size: " + Npoints + " | level: "
							+ LevelLoader.serializeLevel(level)
							+ " | symmetry: " + currentSymmetry);
				}
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						createRandomLevel();
					}
				});
			}

			@Override
			public void gameBalanced() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						createRandomLevel();
					}
				});

			}
		});
	}

	@Override
	public void update(float delta) {
		// G takes a screenshot
		if (Gdx.input.isKeyJustPressed(Input.Keys.G)) {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					takeScreenshot();
				}
			});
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
	public void draw(SpriteBatch batch) {
	}

	protected void reasignPlanetOwners() {
		LevelManager.destroyLevel();
	}
}
