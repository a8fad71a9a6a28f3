/*
 * Deserialized level layout: fixed and ellipse-bound planets, asteroids and suns, their ellipses,
 * a name, and an index that starts at -1.
 */
package com.cydavik.space_part_two.serializables;

import com.cydavik.space_part_two.ai.RandomRadialLevelGenerator;

public class Level{

	public Planet[] planets;
	public RadialPlanet[] radialPlanets;
	public Asteroid[] asteroids;
	public RadialAsteroid[] radialAsteroids;
	public Sun[] suns;
	public RadialSun[] radialSuns;
	public RandomRadialLevelGenerator.Elipse[] elipses;
	public String name;

	public int index = -1;
	
}
