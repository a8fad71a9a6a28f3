package com.cydavik.space_part_two.multiplayer.communication;

/** SyncRequest, usually sent from host to client */
public class SyncRequest {

	public int[] regularTeams, radialTeams;

	public float[] regularAmounts, radialAmounts, planetAlphas, asteroidAlphas,
			sunAlphas;

}
