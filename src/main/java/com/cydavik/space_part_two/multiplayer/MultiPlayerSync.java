/*
 * Keeps regular planets consistent between host and clients. update is called with elapsed seconds
 * and, about every half second, sends every regular planet's population and owner to all clients
 * through MultiPlayerHub.server. sync writes such a snapshot into LevelManager.planets by index.
 * Only the regular arrays are filled or read.
 */
package com.cydavik.space_part_two.multiplayer;

import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.multiplayer.communication.SyncRequest;

public class MultiPlayerSync {

	private static final float REFRESH_INTERVAL = .5f;
	/**
	 * Seconds since the last snapshot was sent.
	 */
	private static float timer;

	public static void sync(SyncRequest request) {
		if (request.regularTeams == null || request.regularAmounts == null) {
			return;
		}
		// For example, 10 teams, 9 amounts and 8 local planets give count 8, so no index goes out
		// of range.
		int count = Math.min(request.regularTeams.length,
				request.regularAmounts.length);
		count = Math.min(count, LevelManager.planets.size);
		Planet planet;
		for (int i = 0; i < count; i++) {
			planet = LevelManager.planets.get(i);
			planet.setPopulation(request.regularAmounts[i]);
			// On an owner change the synced amount is replaced: a max of 100 gives 50 for an owner
			// above 0, and -100 otherwise.
			if (planet.getOwnerID() != request.regularTeams[i]) {
				planet.setPopulation(0);
				planet.setOwnerID(request.regularTeams[i]);
				planet.changePlanetOwner();
				if (planet.getOwnerID() > 0) {
					planet.setPopulation(planet.getMaxPopulation() / 2);
				} else {
					planet.setPopulation(-planet.getMaxPopulation());
				}
			}
		}
	}

	public static void update(float deltaTime) {
		timer += deltaTime;
		if (timer > REFRESH_INTERVAL) {
			// Resetting to 0 rather than subtracting drops any overshoot past the interval.
			timer = 0;

			SyncRequest request = new SyncRequest();
			request.regularTeams = new int[LevelManager.planets.size];
			request.regularAmounts = new float[request.regularTeams.length];

			int i = 0;
			for (Planet planet : LevelManager.planets) {
				request.regularAmounts[i] = planet.getPopulation();
				request.regularTeams[i] = planet.getOwnerID();
				i++;
			}

			MultiPlayerHub.server.sendToAllTCP(request);
		}
	}
}
