/*
 * Rule-based planet AI used as a training opponent. On each activate it visits every planet this
 * team owns, gathers the planets it can reach from there by a ray test, and lets
 * activateForSinglePlanet choose to upgrade, reinforce an own planet, or send ships to a neutral
 * or enemy planet. activate refills the shared neighbour lists just before each per-planet call,
 * so overrides of that call or of populatePlanetInfo see data valid only for the current planet.
 * The ray test reports through the hitCount field, so calls must not overlap.
 */
package com.cydavik.space_part_two.training.subjects;

import com.badlogic.gdx.physics.box2d.RayCastCallback;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.Box2DWorld;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.ai.ArtificialInteligence;
import com.cydavik.space_part_two.entities.Planet;

import neural.NeuralNetwork;
import trainer.TrainingSubject;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class Disruptor implements TrainingSubject{

	protected float rating;

	protected final int PLANET_BUFFER =8;
	
	
	/**
	 * Fraction of the maximum population a planet must reach before it acts; getDifficulty also
	 * returns it.
	 */
	protected float AIRatio =1.0f;
	public Array<Planet> myPlanets = new Array<Planet>();
	public Array<Planet> allPlanets;
	/**
	 * Nearest reachable planets of the current origin planet, rebuilt for each own planet.
	 */
	protected Array<Planet> currentClosestPlanets = new Array<Planet>();
	protected Array<Planet> horizonPlanets = new Array<Planet>();
	protected Array<Planet> horizonMyPlanets = new Array<Planet>();
	/**
	 * Reachable planets owned by another team (owner id above zero), used when looking for relay
	 * planets.
	 */
	protected Array<Planet> currentEnemyPlanets = new Array<Planet>();
	protected ArtificialInteligence.PlanetComparator planetComparator = new ArtificialInteligence.PlanetComparator();
	protected Vector2 tmpV2 = new Vector2();
	protected int hitCount=0;
	
	
	protected NeuralNetwork network;
	protected int TEAM_NUM;
	
	public Disruptor(int teamNum, float ratio) {
		TEAM_NUM = teamNum;
		// setTeam also copies the level's planet lists, so those must be loaded before
		// construction.
		setTeam(teamNum);
		AIRatio =ratio;
	}

	@Override
	public void activate() {
		myPlanets.clear();
		for(Planet planet :allPlanets){
			if (planet.getOwnerID() == TEAM_NUM)
				myPlanets.add(planet);

		}
		for(Planet self :myPlanets){
			planetComparator.setOriginPlanet(self);
			currentClosestPlanets.clear();
			horizonPlanets.clear();
			horizonMyPlanets.clear();
			currentEnemyPlanets.clear();
			// The shared list is re-sorted relative to each origin, so the neighbour lists are
			// filled in comparator order.
			allPlanets.sort(planetComparator);
			for (int i = 0; i<allPlanets.size;i++){

				Planet p = allPlanets.get(i);
				if (p == self)
					continue;
				if (isTrajectoryValid(self, p)==false)
					continue;
				// Planets are added while the size is 0 through 10, so the list holds at most
				// eleven.
				if (currentClosestPlanets.size<=10)
					currentClosestPlanets.add(p);
				// Own planets go to horizonMyPlanets and other teams' planets to
				// currentEnemyPlanets; neutral ones (owner 0) go only to horizonPlanets.
				if (p.getOwnerID() == TEAM_NUM)
					horizonMyPlanets.add(p);
				else if (p.getOwnerID() > 0 && p.getOwnerID() != TEAM_NUM)
					currentEnemyPlanets.add(p);
				horizonPlanets.add(p);
			}
			currentClosestPlanets.sort(planetComparator);
			activateForSinglePlanet(self);

		}


	}

	protected void activateForSinglePlanet(Planet originalPlanet) {

		// With max 50 and ratio 0.8 the limit is 39.9: a planet at 39 stays idle, and one at 39.9
		// acts.
		if (originalPlanet.getPopulation() < originalPlanet.getMaxPopulation()*AIRatio - 0.1f)
			return;

		if (originalPlanet.getPopulationRation()>1.075f)
			return;
		

		Array<Planet> myPlanets = new Array<Planet>();
		Array<Planet> enemyPlanets = new Array<Planet>();
		Array<Planet> neutralPlanets = new Array<Planet>();

		populatePlanetInfo(myPlanets, neutralPlanets, enemyPlanets);
		
		// Only own planets are nearby, so the planet tries to relay ships through an own planet
		// that has a clear ray to an enemy.
		if (neutralPlanets.size==0 && enemyPlanets.size==0){
			
			horizonMyPlanets.shuffle();
			getClosesTo(originalPlanet, enemyPlanets);
			// send ships to an own planet that can reach an enemy
			for(Planet myPlanet : horizonMyPlanets){
				planetComparator.setOriginPlanet(myPlanet);
				currentEnemyPlanets.sort(planetComparator);
				// The break comes after the seventh test, so at most seven enemies are ray-tested
				// per relay candidate.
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
				
			
			// When no relay is found, the planet upgrades half the time; otherwise it reinforces a
			// random own neighbour, preferring larger ones. If it has no own neighbours and the
			// coin flip fails, nothing happens.
			if (MathUtils.randomBoolean()){
				originalPlanet.upgrade();
			}
			else if (myPlanets.size>0){
				neutralPlanets.clear();
				for(Planet neutral :myPlanets)
					if (neutral.getRadius() > originalPlanet.getRadius())
						neutralPlanets.add(neutral);

				if (neutralPlanets.size>0){
					originalPlanet.releaseSpaceShips(neutralPlanets.random());
				}
				else
					originalPlanet.releaseSpaceShips(myPlanets.random());

			}

			return;
		}


		// Upgrades with a 1 in 4 chance, and only if there is no enemy or the first enemy in
		// comparator order has more population.
		if(
				MathUtils.randomBoolean() && MathUtils.randomBoolean() &&
				(enemyPlanets.size ==0 || enemyPlanets.first().getPopulation() > originalPlanet.getPopulation())){
				originalPlanet.upgrade();
			return;
		}

		// With no enemies, neutrals must exist here, since the case where both lists are empty
		// returned above.
		if (MathUtils.randomBoolean() || enemyPlanets.size == 0){
			if (neutralPlanets.size>0){
				// MathUtils.random(2) is inclusive, so one of the first three neutrals is picked.
				if (neutralPlanets.size>2)
					originalPlanet.releaseSpaceShips(neutralPlanets.get(MathUtils.random(2)));
				else
					originalPlanet.releaseSpaceShips(neutralPlanets.first());
				return;
			}
		}

		// enemyPlanets is never empty here: with one enemy the index is 0, and with more it is 0
		// or 1.
		originalPlanet.releaseSpaceShips(enemyPlanets.get(MathUtils.random(Math.min(1, enemyPlanets.size-1))));


	}

	/**
	 * Returns the entry with the smallest squared distance, or null when others is empty.
	 */
	protected Planet getClosesTo(Planet source, Array<Planet> others){
		float actDis = 1000000000f;
		Planet result = null;
		for (Planet other : others){

			float d = other.getPosition().dst2(source.getPosition());

			if (d<actDis){
				actDis = d;
				result = other;
			}

		}
		return result;
	}

	protected boolean isTrajectoryValid(Planet self, Planet other){

		hitCount = 0;
		
		Box2DWorld.world.rayCast(rayBack, self.getPosition(), other.getPosition());
		// Every String-tagged fixture on the segment is counted, and the move is allowed while
		// fewer than two are hit.
		return hitCount<2;
	}

	
	// counts fixtures tagged with a String along the ray
	protected RayCastCallback rayBack = new RayCastCallback() {
		
		@Override
		public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {

			Object data = fixture.getUserData();
			if (data instanceof String)
				hitCount++;
			
			// Returning -1 makes Box2D skip this fixture and keep reporting the rest of the ray.
			return -1;
		}
	};

	/**
	 * Sorts currentClosestPlanets by owner into this team, neutral (owner 0) and every other id as
	 * enemy. The given arrays are only appended to.
	 */
	protected void populatePlanetInfo(Array<Planet> myPlanets, Array<Planet> neutralPlanets, Array<Planet> enemyPlanets) {

		for(Planet p : currentClosestPlanets){
			if (p.getOwnerID() == TEAM_NUM)
				myPlanets.add(p);
			else if (p.getOwnerID() == 0)
				neutralPlanets.add(p);
			else
				enemyPlanets.add(p);
		}

	}

	public void setTeam(int num){
		TEAM_NUM = num;
		// Builds a new list with radialPlanets first, followed by planets.
		allPlanets = new Array<Planet>(LevelManager.radialPlanets);
		allPlanets.addAll(LevelManager.planets);
	}

	
	
	@Override
	public float getDifficulty() {

		return AIRatio;
	}

	@Override
	public NeuralNetwork getNeuralNetwork() {
		return network;
	}

	@Override
	public float getRating() {
		return rating;
	}

	@Override
	public int getTeam() {
		return TEAM_NUM;
	}

	@Override
	public void setNeuralNetwork(NeuralNetwork network) {
		this.network = network;
	}


	public void setRating(float rating){
		this.rating = rating;
	}
}
