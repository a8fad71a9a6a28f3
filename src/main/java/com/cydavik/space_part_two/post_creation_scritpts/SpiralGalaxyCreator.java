/*
 * Builds a spiral galaxy from BRANCH_COUNT arms, each with PLANETS_IN_BREANCH planets. Each planet
 * starts on the y axis and is rotated by an angle that grows along the arm. Every arm is turned a
 * further BRANCH_SPACING degrees from the one before it. Near-duplicate positions are skipped, and
 * the camera is fitted to the planets at the end.
 */
package com.cydavik.space_part_two.post_creation_scritpts;

import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.entities.Planet;

import com.badlogic.gdx.math.Vector2;

public class SpiralGalaxyCreator implements Runnable {

	
	private final int PLANETS_IN_BREANCH;
	private final float BRANCH_CENTER_OFFSET;
	private final float BRANCH_CURVATURE;
	private final float PLANET_SPACING;
	
	private final float BRANCH_SPACING;
	private final int BRANCH_COUNT;
	private final float BRANCH_START_OFFSET;
	
	private final float START_PLANET_SIZE;
	private final float END_PLANET_SIZE;
	

	

	public SpiralGalaxyCreator(int planetsInBreanch, float branchCenterOffset, float branchCurvature, float planetSpacing,
			int branchCount, float branchSpacing, float branchStartOffset, float startPlanetSize, float endPlanetSize) {
		
		PLANETS_IN_BREANCH = planetsInBreanch;
		BRANCH_CENTER_OFFSET = branchCenterOffset;
		BRANCH_CURVATURE = branchCurvature;
		PLANET_SPACING = planetSpacing;
		
		BRANCH_SPACING = branchSpacing;
		BRANCH_COUNT = branchCount;
		BRANCH_START_OFFSET = branchStartOffset;
		
		START_PLANET_SIZE = startPlanetSize;
		END_PLANET_SIZE = endPlanetSize;
	}

	/**
	 * offset is the arm's base rotation in degrees, added to BRANCH_START_OFFSET.
	 */
	private void createBranch(float offset){
		
		for (int i = 0; i < PLANETS_IN_BREANCH; i++) {

			// The distance from the center grows linearly: planet i sits BRANCH_CENTER_OFFSET +
			// i·PLANET_SPACING out.
			Vector2 vector = new Vector2(0, BRANCH_CENTER_OFFSET + i * PLANET_SPACING);
			
			// Each planet turns BRANCH_CURVATURE more degrees than the one before it, which bends
			// the arm into a spiral.
			vector.rotate(offset + BRANCH_START_OFFSET + BRANCH_CURVATURE*i);
			
			boolean isAtSamePlace = false;

			for (Planet p : LevelManager.planets) {
				if (p.getPosition().dst2(vector) < 0.001f) {
					isAtSamePlace = true;
				}
			}

			if (!isAtSamePlace) {
				// Size is interpolated by i/n, which never reaches 1. With n = 10, a start size of
				// 2 and an end size of 6, the last planet (i = 9) gets 2 + 4·0.9 = 5.6.
				float newPlanetSize = START_PLANET_SIZE + (END_PLANET_SIZE - START_PLANET_SIZE) * (i / (float)PLANETS_IN_BREANCH);
				LevelManager.planets.add(new Planet(vector.x, vector.y, newPlanetSize));
			}
		}
		
	}
	
	@Override
	public void run() {

		// On an empty level, two owned starting planets are seeded outside the spiral before the
		// arms are built.
		if (LevelManager.planets.size == 0) {
			Planet center = new Planet(100, 0, 5);
			center.giveStartingPlanetOwner(1);
			Planet center2 = new Planet(100, 30, 5);
			center2.giveStartingPlanetOwner(3);
			LevelManager.planets.addAll(center, center2);
		}

		for(int i = 0; i < BRANCH_COUNT; i++){
			createBranch(i * BRANCH_SPACING);
		}

		// Fitting is done after every arm is built, so the camera bounds include all the planets.
		LevelManager.fitPlanetsToCamera();
		
	}

}
