/*
 * Neural-network planet AI used as a training subject: on each activate, every planet this team
 * owns scores every other planet and then acts once. activate records the distance, index and ray
 * visibility of each candidate, and activateForSinglePlanet feeds seven features per candidate
 * into the network. The OutputListener writes into fields: it sums the first output over all
 * candidates as an upgrade vote and keeps the second output as the current candidate's score.
 * Because of this, the per-planet reset in activate must run before scoring.
 */
package com.cydavik.space_part_two.training.subjects;

import com.badlogic.gdx.physics.box2d.RayCastCallback;

import neural.NetworkFactory;
import neural.NeuralNetwork;
import neural.OutputListener;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.Box2DWorld;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.ai.ArtificialInteligence;
import com.cydavik.space_part_two.entities.Planet;

import trainer.TrainingSubject;
import com.badlogic.gdx.math.Vector2;

public class KnightOfTheGalaxy implements TrainingSubject{

	private float rating;
	public Array<Planet> myPlanets = new Array<Planet>();
	public Array<Planet> allPlanets;
	/**
	 * Holds one entry for every other planet of the current origin, not only the closest ones.
	 */
	private Array<RatingObject> currentClosestPlanets = new Array<RatingObject>();
	private ArtificialInteligence.PlanetComparator planetComparator = new ArtificialInteligence.PlanetComparator();

	/**
	 * Score of the candidate just processed, overwritten on every network call.
	 */
	private float currentRatingValue;
	/**
	 * Sum of the first network output over all candidates of the current origin planet.
	 */
	private float currentUpgradeValue;
	private float currentMaxDistance;

	private boolean didHit = false;
	private int TEAM_NUM;
	private NeuralNetwork network;

	/**
	 * difficulty is ignored. setTeam copies the level's planet lists, so those lists must be filled
	 * before construction.
	 */
	public KnightOfTheGalaxy(int teamNumber, float difficulty) {
		setTeam(teamNumber);
		// The first layer of 7 matches the feature array, and the last layer of 2 matches the two
		// outputs read by processor.
		network = new NeuralNetwork(NetworkFactory.createRandom(new int[]{7,4,2,2}));
	}

	private OutputListener processor = new OutputListener() {

		@Override
		public void processOutput(float[] output) {

			currentUpgradeValue += output[0];
			currentRatingValue = output[1];


		}
	};

	private class RatingObject{
		public float distanceToPlanet;
		public boolean isTrajectoryValid;
		public int rating;
		/**
		 * Position of the candidate in allPlanets.
		 */
		public int planetIndex;
	}



	private void activateForSinglePlanet(Planet self){

		float[] data = new float[7];

		float bestRating = -1;
		RatingObject bestObject = null;
		for (int i =0; i<currentClosestPlanets.size;i++){

			// Ranges from 0 to 1, where 1 is the planet farthest from self.
			data[0] = currentClosestPlanets.get(i).distanceToPlanet/currentMaxDistance;

			data[1] = self.getPopulation()/self.getMaxPopulation();
			data[2] = self.getUpgradeLevel();

			float enemyRatio = allPlanets.get(currentClosestPlanets.get(i).planetIndex).getPopulation();
			// A population of 0, on either side, counts as 1 to avoid dividing by zero.
			if (enemyRatio == 0)
				enemyRatio = 1;
			// Signed strength ratio centred on 0: self 30 against 10 gives 3, mapped to 2; self 10
			// against 30 gives 1/3, mapped to -3; equal populations give 0.
			enemyRatio = Math.max(self.getPopulation(), 1)/enemyRatio;

			if (enemyRatio >= 1)
				enemyRatio -=1;
			else
				enemyRatio = -1/enemyRatio;
			data[3] = enemyRatio;

			data[4] = allPlanets.get(currentClosestPlanets.get(i).planetIndex).getPopulation()/allPlanets.get(currentClosestPlanets.get(i).planetIndex).getMaxPopulation();
			data[5] = allPlanets.get(currentClosestPlanets.get(i).planetIndex).getUpgradeLevel();

			// Relation to this team: 1 if the planet is owned or occupied by it, 0 if it is
			// unowned, -1 otherwise.
			if (allPlanets.get(currentClosestPlanets.get(i).planetIndex).getOwnerID() == TEAM_NUM || allPlanets.get(currentClosestPlanets.get(i).planetIndex).getOcupierId() == TEAM_NUM)
				data[6] = 1;
			else if (allPlanets.get(currentClosestPlanets.get(i).planetIndex).getOwnerID() == 0)
				data[6] = 0;
			else
				data[6] = -1;


			network.process(data, processor);
			// Only candidates with a clear ray can win, and bestRating starts at -1.
			if (currentRatingValue >bestRating){
				if (currentClosestPlanets.get(i).isTrajectoryValid){
					bestRating = currentRatingValue;
					bestObject = currentClosestPlanets.get(i);
				}
			}



		}

		// The upgrade vote overrides any move; ships leave only if the best score is positive,
		// which also guarantees bestObject was set.
		if (currentUpgradeValue>0){
			self.upgrade();
		}
		else if (bestRating>0)
			self.releaseSpaceShips(allPlanets.get(bestObject.planetIndex));


	}

	private boolean isTrajectoryValid(Planet self, Planet other){

		didHit = false;
		Box2DWorld.world.rayCast(rayBack, self.getPosition(), other.getPosition());
		// Unlike Disruptor, this reads the body's user data, and a single hit blocks the move.
		return !didHit;
	}

	// stops the ray at the first body tagged with a String
	private RayCastCallback rayBack = new RayCastCallback() {

		@Override
		public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {

			Object data = fixture.getBody().getUserData();
			if (data instanceof String ){
				didHit = true;
				// Returning 0 ends the ray cast at this fixture.
				return 0;
			}

			// Returning -1 skips the fixture and keeps searching.
			return -1;
		}
	};

	@Override
	public void activate() {
		myPlanets.clear();
		for(Planet planet :allPlanets){
			if (planet.getOwnerID() == TEAM_NUM)
				myPlanets.add(planet);

		}

		if (myPlanets.size==0)
			return;

		for(Planet self :myPlanets){

			currentClosestPlanets.clear();

			// Reset before scoring, so distance scaling and the upgrade sum cover only this origin
			// planet.
			currentMaxDistance = 0f;
			currentUpgradeValue = 0f;
			currentRatingValue = 0f;

			planetComparator.setOriginPlanet(self);

			for (int i = 0; i<allPlanets.size;i++){
				if (self != allPlanets.get(i)){

					RatingObject obj = new RatingObject();

					// Every other planet gets a ray test on each activation.
					obj.isTrajectoryValid =isTrajectoryValid(self,allPlanets.get(i));
					float d = self.getPosition().dst(allPlanets.get(i).getPosition());
					obj.distanceToPlanet =d;
					obj.planetIndex = i;
					if (d>currentMaxDistance)
						currentMaxDistance = d;
					currentClosestPlanets.add(obj);

				}
			}

			activateForSinglePlanet(self);

		}


	}

	public void setTeam(int num){
		TEAM_NUM = num;
		// Builds a new list with radialPlanets first, followed by planets; the indices stored in
		// RatingObject refer to this order.
		allPlanets = new Array<Planet>(LevelManager.radialPlanets);
		allPlanets.addAll(LevelManager.planets);
	}

	@Override
	public float getDifficulty() {
		return 0;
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
