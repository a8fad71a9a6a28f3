package com.cydavik.space_part_two.multiplayer;

import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.multiplayer.communication.SyncRequest;

public class MultiPlayerSync {

	private static final float REFRESH_INTERVAL = .5f;
	private static float timer;

	public static void sync(SyncRequest request) {
		if (request.regularTeams == null || request.regularAmounts == null) {
			return;
		}
		int count = Math.min(request.regularTeams.length,
				request.regularAmounts.length);
		count = Math.min(count, LevelManager.planets.size);
		Planet a;
		for (int i = 0; i < count; i++) {
			a = LevelManager.planets.get(i);
			a.setPopulation(request.regularAmounts[i]);
			if (a.getOwnerID() != request.regularTeams[i]) {
				a.setPopulation(0);
				a.setOwnerID(request.regularTeams[i]);
				a.changePlanetOwner();
				if (a.getOwnerID() > 0) {
					a.setPopulation(a.getMaxPopulation() / 2);
				} else {
					a.setPopulation(-a.getMaxPopulation());
				}
			}
		}
	}

	public static void update(float deltaTime) {
		timer += deltaTime;
		if (timer > REFRESH_INTERVAL) {
			timer = 0;

			SyncRequest request = new SyncRequest();
			request.regularTeams = new int[LevelManager.planets.size];
			request.regularAmounts = new float[request.regularTeams.length];

			int i = 0;
			for (Planet a : LevelManager.planets) {
				request.regularAmounts[i] = a.getPopulation();
				request.regularTeams[i] = a.getOwnerID();
				i++;
			}

			MultiPlayerHub.server.sendToAllTCP(request);
		}
	}
}
