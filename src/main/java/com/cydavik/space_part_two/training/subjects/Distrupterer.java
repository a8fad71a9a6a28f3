/*
 * A variant of the Disruptor per-planet rule with a smaller activation margin, fewer upgrades, and
 * neutral targets ranked by population ratio. Own planets above Planet.SUPER_POPULATION_RATIO are
 * skipped as relay or reinforcement targets. The neighbour lists it reads are still filled by the
 * inherited activate.
 */
package com.cydavik.space_part_two.training.subjects;

import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.entities.Planet;

import java.util.Comparator;

import com.badlogic.gdx.math.MathUtils;

public class Distrupterer extends Disruptor{

	public Distrupterer(int teamNum, float ratio) {
		super(teamNum, ratio);

	}


	@Override
	protected void activateForSinglePlanet(Planet originalPlanet) {

		// The margin is 0.05 instead of 0.1, so with max 50 and ratio 0.8 the planet acts from
		// 39.95.
		if (originalPlanet.getPopulation() < originalPlanet.getMaxPopulation()*AIRatio - 0.05f)
			return;

		if (originalPlanet.getPopulationRation()>1.075f)
			return;

		Array<Planet> myPlanets = new Array<Planet>();
		Array<Planet> enemyPlanets = new Array<Planet>();
		Array<Planet> neutralPlanets = new Array<Planet>();

		populatePlanetInfo(myPlanets, neutralPlanets, enemyPlanets);
		
		if (neutralPlanets.size==0 && enemyPlanets.size==0){
			
			horizonMyPlanets.shuffle();
			getClosesTo(originalPlanet, enemyPlanets);
			// send ships to an own planet that can reach an enemy
			for(Planet myPlanet : horizonMyPlanets){
				// Relays already past the super-population ratio get no more ships.
				if (myPlanet.getPopulationRation() > Planet.SUPER_POPULATION_RATIO)
					continue;
					
				
				planetComparator.setOriginPlanet(myPlanet);
				currentEnemyPlanets.sort(planetComparator);
				int delayer =0;
				for(Planet enemyPlanet : currentEnemyPlanets){
					if (isTrajectoryValid(myPlanet, enemyPlanet)){
						originalPlanet.releaseSpaceShips(myPlanet);
						return;
					}
					if (delayer>5)
						break;
					delayer++;
				}
			}
				
			
			if (MathUtils.randomBoolean()){
				originalPlanet.upgrade();
			}
			else if (myPlanets.size>0){
				neutralPlanets.clear();
				for(Planet neutral :myPlanets)
					if (neutral.getRadius() > originalPlanet.getRadius() && neutral.getPopulationRation() < Planet.SUPER_POPULATION_RATIO)
						neutralPlanets.add(neutral);

				if (neutralPlanets.size>0){
					originalPlanet.releaseSpaceShips(neutralPlanets.random());
				}
				else
					originalPlanet.releaseSpaceShips(myPlanets.random());

			}

			return;
		}


		// The overall upgrade chance is 25% with no enemies, 12.5% when the first enemy has more
		// population, and 0 otherwise.
		if(
				MathUtils.randomBoolean(0.25f) &&
				(enemyPlanets.size ==0 || (MathUtils.randomBoolean() && enemyPlanets.first().getPopulation() > originalPlanet.getPopulation()))){
				originalPlanet.upgrade();
			return;
		}


		else if ((MathUtils.randomBoolean(0.2f) ||enemyPlanets.size == 0) && neutralPlanets.size>0){

			// prefer planets with the highest population ratio, own occupied ones last
			neutralPlanets.sort(new Comparator<Planet>() {
				
				@Override
				public int compare(Planet o1, Planet o2) {
					
					float pop1 = o1.getPopulationRation();
					float pop2 = o2.getPopulationRation();
					
					if (o1.getOcupierId() == TEAM_NUM)
						pop1*=-1;
						
						if (o2.getOcupierId() == TEAM_NUM)
							pop2*=-1;
						
						// Sorts in descending order: ratios 0.9, 0.5 and an own-occupied 1.2
						// (which becomes -1.2) end up as 0.9, 0.5, 1.2.
						return Float.compare(pop2, pop1);
				}
			});
			originalPlanet.releaseSpaceShips(neutralPlanets.first());
			return;

		}

		originalPlanet.releaseSpaceShips(enemyPlanets.get(MathUtils.random(Math.min(1, enemyPlanets.size-1))));


	}


}
