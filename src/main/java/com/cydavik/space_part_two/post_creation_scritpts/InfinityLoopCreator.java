/*
 * Lays out two rings of planets, each shaped like an astroid (x = r·sin³t, y = r·cos³t) with 24
 * points. The inner ring has r = 40; the outer ring has r = 80 and is rotated 45 degrees. When the
 * level has no planets yet, two owned starting planets are added first. Before any planet is
 * added, its position is checked against every existing planet so that near-duplicates are
 * skipped.
 */
package com.cydavik.space_part_two.post_creation_scritpts;

import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.entities.Planet;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class InfinityLoopCreator implements Runnable {

	/**
	 * Points per ring; the loop counters are floats, so i / NUM_PLANETS is a float fraction of a
	 * full turn.
	 */
	int NUM_PLANETS = 24;

	final float RADIUS_A;
	final float RADIUS_B;


	public InfinityLoopCreator(int numPlayers, float RADIUS_A, float RADIUS_B) {
		this.RADIUS_A = RADIUS_A;
		this.RADIUS_B = RADIUS_B;
	}

	@Override
	public void run() {

		if (LevelManager.planets.size == 0) {
			// Starting planets for owners 1 and 3, each of radius 5, placed at (100, 0) and (100,
			// 30), outside the inner ring.
			Planet center = new Planet(100, 0, 5);
			center.giveStartingPlanetOwner(1);
			Planet center2 = new Planet(100, 30, 5);
			center2.giveStartingPlanetOwner(3);
			LevelManager.planets.addAll(center, center2);
		}

		for (float i = 0; i < NUM_PLANETS; i++) {

			// s runs between 0 and 1 four times per ring, so sizes run between 2 and 4. At i = 0,
			// s = 1 gives size 4; at i = 3 the angle is π, so s = 0 gives size 2.
			float s = MathUtils.cos(((i / NUM_PLANETS) * MathUtils.PI2 * 4)) * 0.5f + 0.5f;
			float size = 2f * s + 2f;

			Planet newPlanet = new Planet(40f * (float)Math.pow(MathUtils.sin(i / NUM_PLANETS * MathUtils.PI2 ), 3),
					40f * (float)Math.pow(MathUtils.cos(MathUtils.PI2 * (i / NUM_PLANETS) ), 3), size);
			Vector2 newPlanetPosition = newPlanet.getPosition();

			boolean isAtSamePlace = false;

			for (Planet p : LevelManager.planets) {
				// A squared distance under 0.001 means closer than about 0.032 units.
				if (p.getPosition().dst2(newPlanetPosition) < 0.001f) {
					isAtSamePlace = true;
				}
			}

			if (!isAtSamePlace) {
				LevelManager.planets.add(newPlanet);
			}
		}
		for (float i = 0; i < NUM_PLANETS; i++) {

			float s = MathUtils.cos(((i / NUM_PLANETS) * MathUtils.PI2 * 4)) * 0.5f + 0.5f;
			float size = 2f * s + 2f;

			Vector2 vector = new Vector2(80f *(float)Math.pow(MathUtils.sin(i / NUM_PLANETS * MathUtils.PI2 ), 3),
					80f * (float)Math.pow(MathUtils.cos(i / NUM_PLANETS * MathUtils.PI2 ), 3) );
			// The outer ring is rotated by 45 degrees, so its tips fall between the tips of the
			// inner ring.
			vector.rotate(45);
			Planet newPlanet = new Planet(vector.x, vector.y, size);
			Vector2 newPlanetPosition = newPlanet.getPosition();

			boolean isAtSamePlace = false;

			for (Planet p : LevelManager.planets) {
				if (p.getPosition().dst2(newPlanetPosition) < 0.001f) {
					isAtSamePlace = true;
				}
			}

			if (!isAtSamePlace) {
				LevelManager.planets.add(newPlanet);
			}
		}

	}

}
