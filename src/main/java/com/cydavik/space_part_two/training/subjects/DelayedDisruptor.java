/*
 * Makes the Distrupterer behaviour ignore enemy planets for its first twelve activate calls, then
 * act exactly like its parent. During that phase, planets owned by other teams are left out when
 * nearby planets are sorted, and the enemy list used to pick relay planets is emptied before each
 * planet decides.
 */
package com.cydavik.space_part_two.training.subjects;

import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.entities.Planet;

public class DelayedDisruptor extends Distrupterer {

	protected Array<Planet> emptyPlaceHolder = new Array<Planet>();
	/**
	 * Incremented before the parent's pass, so the first call counts as 1 and the thirteenth call
	 * is the first to see enemies.
	 */
	private int activationCount =0;
	private final int ACTIVATIONS_BEFORE_DEAD =12;

	public DelayedDisruptor(int teamNum, float ratio) {
		super(teamNum, ratio);
	}


	@Override
	public void activate(){
		activationCount++;
		super.activate();
	}

	@Override
	protected void activateForSinglePlanet(Planet originalPlanet) {

		// enemies are ignored until enough activations have passed
		if (activationCount<=ACTIVATIONS_BEFORE_DEAD){
			// With this list empty, the parent's relay search finds no enemy, so the planet falls
			// through to upgrading or reinforcing its own planets.
			currentEnemyPlanets.clear();
		}
		super.activateForSinglePlanet(originalPlanet);

	}

	@Override
	protected void populatePlanetInfo(Array<Planet> myPlanets, Array<Planet> neutralPlanets, Array<Planet> enemyPlanets) {

		for(Planet p : currentClosestPlanets){
			if (p.getOwnerID() == TEAM_NUM)
				myPlanets.add(p);
			else if (p.getOwnerID() == 0)
				neutralPlanets.add(p);
			else if (activationCount>ACTIVATIONS_BEFORE_DEAD)
				enemyPlanets.add(p);
		}

	}

}
