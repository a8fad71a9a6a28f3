/*
 * Converts between the live level kept in LevelManager's static collections, the serializable
 * Level object and JSON text. getCurrentLevel snapshots the live bodies into Level arrays, and
 * serializeLevel turns a Level into JSON. createLevel parses JSON back into a Level, and loadLevel
 * rebuilds entities from it, adding them to LevelManager before running the level trigger and
 * sizing sun light rays. getLevelHash and isValidLevel read a Level that has no null arrays, which
 * createLevel and getCurrentLevel both guarantee. getLevelHash also reorders the Level's arrays in
 * place.
 */
package com.cydavik.space_part_two;

import game.LevelRegistry;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.cydavik.space_part_two.ai.RandomRadialLevelGenerator;
import com.cydavik.space_part_two.entities.Sun;
import com.cydavik.space_part_two.serializables.Asteroid;
import com.cydavik.space_part_two.serializables.Level;
import com.cydavik.space_part_two.serializables.Planet;
import com.cydavik.space_part_two.serializables.RadialAsteroid;
import com.cydavik.space_part_two.serializables.RadialPlanet;
import com.cydavik.space_part_two.serializables.RadialSun;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

public class LevelLoader {

	public static RandomRadialLevelGenerator.Elipse[] elipses;
	private static Json reader = new Json();

	public static int lastKnownLevel = 0;
	public static boolean lastKnownIsRadial = false;

	/**
	 * Every sun, plain or radial, gets the same ray count: four per body beyond one, plus five.
	 * The total counts planets, asteroids and suns of both kinds, but not ellipses. For example, 3
	 * planets, 2 asteroids and 1 sun give 6 - 1 = 5, so 5 * 4 + 5 = 25 rays. A lone sun gets 0 * 4
	 * + 5 = 5 rays.
	 */
	public static void adjustLightRayNum(){
		int obstaclesNr = LevelManager.planets.size + LevelManager.radialPlanets.size + LevelManager.asteroids.size + LevelManager.radialAsteroids.size + LevelManager.suns.size + LevelManager.radialSuns.size - 1;
		for (Sun sun : LevelManager.suns) {
			sun.getLight().setNumRays(obstaclesNr * 4 + 5);
		}

		for (Sun sun : LevelManager.radialSuns) {
			sun.getLight().setNumRays(obstaclesNr * 4 + 5);
		}
	}

	/**
	 * JSON that omits a key leaves that array null, so each null array is replaced by a
	 * zero-length one. This lets getLevelHash, isValidLevel and loadLevel loop over every array
	 * without null checks.
	 */
	public static Level createLevel(String serializedLevel){
		Level serializedLvlObj = new Json().fromJson(Level.class, serializedLevel);

		if(serializedLvlObj.planets == null) serializedLvlObj.planets = new Planet[0];
		if(serializedLvlObj.radialPlanets == null) serializedLvlObj.radialPlanets = new RadialPlanet[0];
		if(serializedLvlObj.asteroids == null) serializedLvlObj.asteroids = new Asteroid[0];
		if(serializedLvlObj.radialAsteroids == null) serializedLvlObj.radialAsteroids = new RadialAsteroid[0];
		if(serializedLvlObj.suns == null) serializedLvlObj.suns = new com.cydavik.space_part_two.serializables.Sun[0];
		if(serializedLvlObj.radialSuns == null) serializedLvlObj.radialSuns = new RadialSun[0];
		if(serializedLvlObj.elipses == null) serializedLvlObj.elipses = new RandomRadialLevelGenerator.Elipse[0];

		return serializedLvlObj;
	}

	/**
	 * Array lengths are taken from the LevelManager collection sizes before filling. Each loop
	 * then writes indexes 0 upward in iteration order, so the collections must not change while
	 * this runs. Plain bodies record x, y and radius, and radial ones record angle, ellipse and
	 * radius. Only planets of either kind carry an owner ID as team.
	 */
	public static Level getCurrentLevel(){
		Level newLevelObj = new Level();
		newLevelObj.planets = new Planet[LevelManager.planets.size];
		newLevelObj.radialPlanets = new RadialPlanet[LevelManager.radialPlanets.size];
		newLevelObj.asteroids = new Asteroid[LevelManager.asteroids.size];
		newLevelObj.radialAsteroids = new RadialAsteroid[LevelManager.radialAsteroids.size];
		newLevelObj.suns = new com.cydavik.space_part_two.serializables.Sun[LevelManager.suns.size];
		newLevelObj.radialSuns = new RadialSun[LevelManager.radialSuns.size];
		// Passing the element class makes the libGDX Array return a typed Elipse[] instead of
		// Object[].
		newLevelObj.elipses = LevelManager.elipses.toArray(RandomRadialLevelGenerator.Elipse.class);

		Iterator<com.cydavik.space_part_two.entities.Planet> planetsIterator = LevelManager.planets.iterator();
		// A single write index is shared by all the loops and reset to 0 before each one.
		int i = 0;
		while(planetsIterator.hasNext()){
			com.cydavik.space_part_two.entities.Planet planet = planetsIterator.next();
			newLevelObj.planets[i] = new com.cydavik.space_part_two.serializables.Planet();
			newLevelObj.planets[i].x = planet.getPosition().x;
			newLevelObj.planets[i].y = planet.getPosition().y;
			newLevelObj.planets[i].radius = planet.getRadius();
			newLevelObj.planets[i].team = planet.getOwnerID();
			i++;
		}

		Iterator<com.cydavik.space_part_two.entities.RadialPlanet> radialPlanetsIterator = LevelManager.radialPlanets.iterator();
		i = 0;
		while(radialPlanetsIterator.hasNext()){
			com.cydavik.space_part_two.entities.RadialPlanet planet = radialPlanetsIterator.next();
			newLevelObj.radialPlanets[i] = new com.cydavik.space_part_two.serializables.RadialPlanet();
			newLevelObj.radialPlanets[i].alphaAngle = planet.getAlphaAngle();
			newLevelObj.radialPlanets[i].elipse = planet.getElipse();
			newLevelObj.radialPlanets[i].radius = planet.getRadius();
			newLevelObj.radialPlanets[i].team = planet.getOwnerID();
			i++;
		}

		Iterator<com.cydavik.space_part_two.entities.Asteroid> asteroidsIterator = LevelManager.asteroids.iterator();
		i = 0;
		while(asteroidsIterator.hasNext()){
			com.cydavik.space_part_two.entities.Asteroid asteroid = asteroidsIterator.next();
			newLevelObj.asteroids[i] = new com.cydavik.space_part_two.serializables.Asteroid(asteroid.getPosition().x, asteroid.getPosition().y, asteroid.getRadius());
			i++;
		}

		Iterator<com.cydavik.space_part_two.entities.RadialAsteroid> radialAsteroidsIterator = LevelManager.radialAsteroids.iterator();
		i = 0;
		while(radialAsteroidsIterator.hasNext()){
			com.cydavik.space_part_two.entities.RadialAsteroid asteroid = radialAsteroidsIterator.next();
			newLevelObj.radialAsteroids[i] = new com.cydavik.space_part_two.serializables.RadialAsteroid();
			newLevelObj.radialAsteroids[i].alphaAngle = asteroid.getAlphaAngle();
			newLevelObj.radialAsteroids[i].elipse = asteroid.getElipse();
			newLevelObj.radialAsteroids[i].radius = asteroid.getRadius();
			i++;
		}

		Iterator<Sun> sunsIterator = LevelManager.suns.iterator();
		i = 0;
		while(sunsIterator.hasNext()){
			Sun sun = sunsIterator.next();
			newLevelObj.suns[i] = new com.cydavik.space_part_two.serializables.Sun(sun.getPosition().x, sun.getPosition().y, sun.getRadius());
			i++;
		}

		Iterator<com.cydavik.space_part_two.entities.RadialSun> radialSunsIterator = LevelManager.radialSuns.iterator();
		i = 0;
		while(radialSunsIterator.hasNext()){
			com.cydavik.space_part_two.entities.RadialSun sun = radialSunsIterator.next();
			newLevelObj.radialSuns[i] = new com.cydavik.space_part_two.serializables.RadialSun();
			newLevelObj.radialSuns[i].alphaAngle = sun.getAlphaAngle();
			newLevelObj.radialSuns[i].elipse = sun.getElipse();
			newLevelObj.radialSuns[i].radius = sun.getRadius();
			i++;
		}

		return newLevelObj;
	}


	/**
	 * Sorting makes the result independent of the order in which bodies were added, provided their
	 * sort keys differ. Arrays.sort on objects is stable, so entries with equal keys keep their
	 * incoming order. The sorts act on the arrays of the Level passed in, so the caller's object
	 * is reordered.
	 */
	public static String getLevelHash(Level currentLevel){
		//sort it by added values
		Arrays.sort(currentLevel.planets, new Comparator<Planet>() {
			@Override
			public int compare(Planet o1, Planet o2) {
				return Float.compare(o1.x + o1.y, o2.x + o2.y);
			}
		});

		Arrays.sort(currentLevel.radialPlanets, new Comparator<RadialPlanet>() {
			@Override
			public int compare(RadialPlanet o1, RadialPlanet o2) {
				// Radial bodies have no x or y, so their key is angle plus radius instead.
				return Float.compare(o1.alphaAngle + o1.radius, o2.alphaAngle + o2.radius);
			}
		});

		Arrays.sort(currentLevel.asteroids, new Comparator<Asteroid>() {
			@Override
			public int compare(Asteroid o1, Asteroid o2) {
				return Float.compare(o1.x + o1.y, o2.x + o2.y);
			}
		});

		Arrays.sort(currentLevel.radialAsteroids, new Comparator<RadialAsteroid>() {
			@Override
			public int compare(RadialAsteroid o1, RadialAsteroid o2) {
				return Float.compare(o1.alphaAngle + o1.radius, o2.alphaAngle + o2.radius);
			}
		});

		Arrays.sort(currentLevel.suns, new Comparator<com.cydavik.space_part_two.serializables.Sun>() {
			@Override
			public int compare(com.cydavik.space_part_two.serializables.Sun o1, com.cydavik.space_part_two.serializables.Sun o2) {
				return Float.compare(o1.x + o1.y, o2.x + o2.y);
			}
		});

		Arrays.sort(currentLevel.radialSuns, new Comparator<RadialSun>() {
			@Override
			public int compare(RadialSun o1, RadialSun o2) {
				return Float.compare(o1.alphaAngle + o1.radius, o2.alphaAngle + o2.radius);
			}
		});

		// Ellipses are ordered by the sum of their centre coordinates, like the positioned bodies.
		Arrays.sort(currentLevel.elipses, new Comparator<RandomRadialLevelGenerator.Elipse>() {
			@Override
			public int compare(RandomRadialLevelGenerator.Elipse o1, RandomRadialLevelGenerator.Elipse o2) {
				return Float.compare(o1.x + o1.y, o2.x + o2.y);
			}
		});

		// Each float is multiplied by 100 and cast to int, which truncates toward zero, and the
		// pieces are joined with no separator. For an asteroid at x = 1.25, y = -0.5 with radius
		// 0.75 the pieces are 125, -50 and 75, giving "125-5075". Differences smaller than 0.01
		// are lost, and radial bodies contribute angle and radius but not their ellipse. Ellipses
		// contribute six fields but not tolerance.
		String hash = "";
		for (Planet planet : currentLevel.planets) {
			hash += (int) (planet.x * 100);
			hash += (int) (planet.y * 100);
			hash += (int) (planet.radius * 100);
			hash += planet.team;
		}

		for (RadialPlanet planet : currentLevel.radialPlanets) {
			hash += (int) (planet.alphaAngle * 100);
			hash += (int) (planet.radius * 100);
			hash += planet.team;
		}

		for (Asteroid asteroid : currentLevel.asteroids) {
			hash += (int) (asteroid.x * 100);
			hash += (int) (asteroid.y * 100);
			hash += (int) (asteroid.radius * 100);
		}

		for (RadialAsteroid asteroid : currentLevel.radialAsteroids) {
			hash += (int) (asteroid.alphaAngle * 100);
			hash += (int) (asteroid.radius * 100);
		}

		for (com.cydavik.space_part_two.serializables.Sun sun : currentLevel.suns) {
			hash += (int) (sun.x * 100);
			hash += (int) (sun.y * 100);
			hash += (int) (sun.radius * 100);
		}

		for (RadialSun sun : currentLevel.radialSuns) {
			hash += (int) (sun.alphaAngle * 100);
			hash += (int) (sun.radius * 100);
		}

		for (RandomRadialLevelGenerator.Elipse elipse : currentLevel.elipses) {
			hash += (int) (elipse.x * 100);
			hash += (int) (elipse.y * 100);
			hash += (int) (elipse.a * 100);
			hash += (int) (elipse.b * 100);
			hash += (int) (elipse.rotation * 100);
			hash += (int) (elipse.speed * 100);
		}

		return hash;
	}

	/**
	 * Only planets and radial planets are examined, and the two arrays are pooled. Team 1 marks a
	 * player planet, any team above 1 an AI planet, and team 0 or below neither. For example, one
	 * planet with team 1 plus one radial planet with team 3 returns true. Two planets with team 1
	 * return false.
	 */
	public static boolean isValidLevel(Level currentLevel){
		boolean oneHasPlayerPlanet = false, hasAiPlanet = false;
		for (Planet planet : currentLevel.planets) {
			if(planet.team == 1){
				oneHasPlayerPlanet = true;
			}

			if(planet.team > 1){
				hasAiPlanet = true;
			}
		}

		for (RadialPlanet planet : currentLevel.radialPlanets) {
			if(planet.team == 1){
				oneHasPlayerPlanet = true;
			}

			if(planet.team > 1){
				hasAiPlanet = true;
			}
		}

		return oneHasPlayerPlanet && hasAiPlanet;
	}

	/**
	 * Bodies are appended to LevelManager's collections, and nothing here empties them first. A
	 * caller wanting only this level's bodies must clear them beforehand. Any entry with a NaN or
	 * infinite number is skipped silently, so fewer bodies than entries may be created.
	 */
	public static void loadLevel(Level level){
		LevelManager.powerUsed = false;
		LevelManager.currentLevel = level;
		LevelManager.matchTime = 0;

		for (Planet planet : level.planets) {

			//avoid crashes from invalid data
			if(Float.isNaN(planet.x) || Float.isNaN(planet.y) || Float.isNaN(planet.radius) ||
					Float.isInfinite(planet.x) || Float.isInfinite(planet.y) || Float.isInfinite(planet.radius))
				continue;

			com.cydavik.space_part_two.entities.Planet p = new com.cydavik.space_part_two.entities.Planet(planet.x, planet.y, planet.radius);
			// Team is cast to int for ownership, and a team of 0 or below leaves the planet
			// unowned.
			if(planet.team > 0) p.giveStartingPlanetOwner((int) planet.team);
			LevelManager.planets.add(p);
		}

		for (RadialPlanet planet : level.radialPlanets) {

			//avoid crashes from invalid data
			if(Float.isNaN(planet.alphaAngle) || Float.isNaN(planet.radius) || Float.isInfinite(planet.alphaAngle) || Float.isInfinite(planet.radius))
				continue;

			// Held as the base Planet type so giveStartingPlanetOwner can be called, which is why
			// the add below goes through a raw Array cast.
			com.cydavik.space_part_two.entities.Planet p = new com.cydavik.space_part_two.entities.RadialPlanet(planet.radius, planet.elipse, planet.alphaAngle);
			if(planet.team > 0) p.giveStartingPlanetOwner((int) planet.team);
			((Array) LevelManager.radialPlanets).add(p);
		}

		for (Asteroid asteroid : level.asteroids) {

			//avoid crashes from invalid data
			if(Float.isNaN(asteroid.x) || Float.isNaN(asteroid.y) || Float.isNaN(asteroid.radius) ||
					Float.isInfinite(asteroid.x) || Float.isInfinite(asteroid.y) || Float.isInfinite(asteroid.radius))
				continue;

			com.cydavik.space_part_two.entities.Asteroid a = new com.cydavik.space_part_two.entities.Asteroid(asteroid.x, asteroid.y, asteroid.radius);
			LevelManager.asteroids.add(a);
		}

		for (RadialAsteroid asteroid : level.radialAsteroids) {

			//avoid crashes from invalid data
			if(Float.isNaN(asteroid.alphaAngle) || Float.isNaN(asteroid.radius) || Float.isInfinite(asteroid.alphaAngle) || Float.isInfinite(asteroid.radius))
				continue;

			com.cydavik.space_part_two.entities.RadialAsteroid a = new com.cydavik.space_part_two.entities.RadialAsteroid(asteroid.radius, asteroid.elipse, asteroid.alphaAngle);
			LevelManager.radialAsteroids.add(a);
		}

		for (com.cydavik.space_part_two.serializables.Sun sun : level.suns) {

			//avoid crashes from invalid data
			if(Float.isNaN(sun.x) || Float.isNaN(sun.y) || Float.isNaN(sun.radius) ||
					Float.isInfinite(sun.x) || Float.isInfinite(sun.y) || Float.isInfinite(sun.radius))
				continue;

			Sun s = new Sun(sun.x, sun.y, sun.radius);
			LevelManager.suns.add(s);
		}

		for (RadialSun sun : level.radialSuns) {

			//avoid crashes from invalid data
			if(Float.isNaN(sun.alphaAngle) || Float.isNaN(sun.radius) || Float.isInfinite(sun.alphaAngle) || Float.isInfinite(sun.radius))
				continue;

			com.cydavik.space_part_two.entities.RadialSun s = new com.cydavik.space_part_two.entities.RadialSun(sun.radius, sun.elipse, sun.alphaAngle);
			LevelManager.radialSuns.add(s);
		}

		// Ellipses are checked on every numeric field, tolerance included, and are registered
		// through LevelManager.addElipse rather than a direct list add.
		for (RandomRadialLevelGenerator.Elipse elipse : level.elipses) {
			//avoid crashes from invalid data
			if(Float.isNaN(elipse.x) || Float.isNaN(elipse.y) || Float.isNaN(elipse.a) || Float.isNaN(elipse.b) ||
					Float.isNaN(elipse.rotation) || Float.isNaN(elipse.speed) || Float.isNaN(elipse.tolerance) ||
					Float.isInfinite(elipse.x) || Float.isInfinite(elipse.y) || Float.isInfinite(elipse.a) || Float.isInfinite(elipse.b) ||
					Float.isInfinite(elipse.rotation) || Float.isInfinite(elipse.speed) || Float.isInfinite(elipse.tolerance))
				continue;

			LevelManager.addElipse(elipse);
		 }

		// Runs only after every valid body and ellipse has been added to LevelManager.
		LevelRegistry.runTrigger(level.index);

		// Called last so the ray count reflects the bodies actually loaded, excluding skipped
		// invalid entries.
		adjustLightRayNum();
	}

	/**
	 * Output from here can be passed to createLevel to get back an equivalent Level.
	 */
	public static String serializeCurrentLevel(){
		return serializeLevel(getCurrentLevel());
	}

	/**
	 * A new Json instance is made on each call, as in createLevel.
	 */
	public static String serializeLevel(Level lvl){
		return new Json().toJson(lvl);
	}
}
