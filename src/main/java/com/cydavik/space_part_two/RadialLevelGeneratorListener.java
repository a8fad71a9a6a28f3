/*
 * Runs an automated level search: every finished game triggers a new generated level, and games
 * won by team 1 are scored. Levels come from the files listed under the local Elipses/ folder,
 * chosen by ONGOINGFILE. generateNewLevel regenerates until evaluateData beats the best score so
 * far, giving up after 10000 tries. A winning result replaces the best when both its score and its
 * play time exceed the stored ones. On the 30th win, or when generation gives up, the best
 * ellipses and planet data are written as JSON to numbered Level files and the search moves to the
 * next file. planetData is read in groups of four floats: the first, squared, is mass, and the
 * fourth is the owning team.
 */
package com.cydavik.space_part_two;

import com.badlogic.gdx.utils.Json;
import com.cydavik.space_part_two.ai.ArtificialInteligenceManager;
import com.cydavik.space_part_two.ai.RadialLevelGeneratorPartTwo;
import com.cydavik.space_part_two.ai.RandomRadialLevelGenerator;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.files.FileHandle;

public class RadialLevelGeneratorListener implements GameEventListener{

	/**
	 * TESTSDONE is raised before this check, so 29 wins are scored and the 30th saves.
	 */
	private final int TESTPERLEVEL=30;
	private int UPGRADES=0;
	/**
	 * Serves both as the index into handles and as the number in the saved file names.
	 */
	private int ONGOINGFILE=26;
	private float bestEvaluationYet=0;
	private float shortestTimeYet=0;
	private float[] bestPlanetDataYet=null;
	private RandomRadialLevelGenerator.Elipse[] bestElipsesYet=null;
	private FileHandle[] handles;
	private int TESTSDONE=0;
	Json json=new Json();
	boolean first=true;
	
	public RadialLevelGeneratorListener() {
		handles=Gdx.files.local("Elipses/").list();
		for(FileHandle h:handles){
			System.out.println(h.name());
		}
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * Team 1's total mass is compared with the heaviest enemy team. Example: team 1 mass 10 and
	 * heaviest enemy 15 give a ratio of 1.5, |1-1.5|=0.5, halved to 0.25, so the score is 0.75.
	 * Equal masses score 1, and a ratio of 3 or more scores 0. Enemy ids are scanned only from 2
	 * to the number of teams present.
	 */
	private float evaluateData(float[] planetData){
		int teamsTotal=0;
		for(int i=1;i<5;i++){
			for(int j=0;j<planetData.length;j+=4){
				if(planetData[j+3]==i){
					teamsTotal++;
					break;
				}
			}
		}
		float cm=0;
		float enemy=0;
		for(int i=2;i<teamsTotal+1;i++){
			float thisteam=0;
			for(int j=0;j<planetData.length;j+=4){
				if(planetData[j+3]==i){
					thisteam+=SpaceGamePartTwo.square(planetData[j]);
				}
			}
			if(thisteam>enemy){
				enemy=thisteam;
			}
		}
		for(int i=0;i<planetData.length;i+=4){
			if(planetData[i+3]==1){
				cm+=SpaceGamePartTwo.square(planetData[i]);
			}
		}
		enemy/=cm;
		enemy=Math.abs(1-enemy);
		enemy=Math.min(2, enemy);
		enemy/=2;
		return 1.0f-enemy;
	}
	
	private int getOwnedPlanets(float[] data){
		int ownedPlanets=0;
		for(int i=0;i<data.length;i+=4){
			if(data[i+3]==1){
				ownedPlanets++;
			}
		}
		return ownedPlanets;
	}
	
	private float getTeamMass(float[] data){
		float cm=0;
		for(int i=0;i<data.length;i+=4){
			if(data[i+3]==1){
				cm+=SpaceGamePartTwo.square(data[i]);
			}
		}
		return cm;
	}
	
	/**
	 * Runs when 10000 attempts fail. It saves any upgrades, resets the best values to zero and
	 * starts again, so the next search accepts the first level with a positive score.
	 */
	private void terminate(){
		if(UPGRADES>0){
			System.out.println("terminated with upgrades :  "+UPGRADES);
			FileHandle elipsesFile=Gdx.files.local("Elipses/Level"+ONGOINGFILE+"Elipses.e");
			FileHandle dataFile=Gdx.files.local("Elipses/Level"+ONGOINGFILE+"Data.d");
			json.toJson(bestElipsesYet,elipsesFile);
			json.toJson(bestPlanetDataYet,dataFile);
			this.ONGOINGFILE++;
		}
		UPGRADES=0;
		bestEvaluationYet=0;
		shortestTimeYet=0;
		bestPlanetDataYet=null;
		bestElipsesYet=null;
		generateNewLevel();
		TESTSDONE=0;
	}
	
	public void gameOver(int winner, float[] planetData, RandomRadialLevelGenerator.Elipse[] elipses,float playTime) {
		// The first call only starts the search and ignores its result.
		if(first){
			generateNewLevel();
			first=false;
			return;
		}
		if(winner==1){
			TESTSDONE++;
			System.out.println("TEST NR "+TESTSDONE);
			if(TESTSDONE<TESTPERLEVEL){
			System.out.println("TIME ON TEST "+playTime);
			float eval=evaluateData(planetData);
			getTeamMass(planetData);
			getOwnedPlanets(planetData);
			// Both the score and the play time must beat the stored best for a result to count as
			// an upgrade.
			if(eval>bestEvaluationYet && playTime>shortestTimeYet){
				UPGRADES++;
				bestEvaluationYet = eval;
				shortestTimeYet=playTime;
				bestPlanetDataYet=planetData;
				bestElipsesYet=elipses;
				System.out.println("UPGRADED");
			}
			generateNewLevel();
			}else{
				if(UPGRADES>0){
				FileHandle elipsesFile=Gdx.files.local("Elipses/Level"+ONGOINGFILE+"Elipses.e");
				FileHandle dataFile=Gdx.files.local("Elipses/Level"+ONGOINGFILE+"Data.d");
				json.toJson(bestElipsesYet,elipsesFile);
				json.toJson(bestPlanetDataYet,dataFile);
				this.ONGOINGFILE++;
				System.out.println("Isaugota su upgrades + "+UPGRADES);
				}
				 UPGRADES=0;
					bestEvaluationYet=0;
					shortestTimeYet=0;
					bestPlanetDataYet=null;
					bestElipsesYet=null;
					generateNewLevel();
					TESTSDONE=0;
			}
			return;
		}else{
			generateNewLevel();
		}
	}
	
	/**
	 * Generate new level
	 */
	private void generateNewLevel(){
		LevelManager.destroyLevel();
		float eval=0;
		int i=0;
		// Loops until a generated level scores above the best so far; with the best at 0, any
		// positive score ends the loop.
		while(!(eval>bestEvaluationYet)){
		i++;
		float[] planetData=RadialLevelGeneratorPartTwo.generateLevel(handles[ONGOINGFILE]);
		getTeamMass(planetData);
		eval=evaluateData(planetData);
		getOwnedPlanets(planetData);
		if(i>10000)break;
		}
		// i passes 10000 only when the cap stopped the loop.
		if(i>10000){
			terminate();
		}else{
		ArtificialInteligenceManager.killAllAI();
		ArtificialInteligenceManager.initializeAI();
		}
	}
	
	
	/**
	 * Tears down the level and restarts the AI without generating anything.
	 */
	private void generateNewLevel(float[] planetData, RandomRadialLevelGenerator.Elipse[] elipses){
		LevelManager.destroyLevel();
		ArtificialInteligenceManager.killAllAI();
		ArtificialInteligenceManager.initializeAI();
	}

	@Override
	public void gameBalanced() {
		generateNewLevel();
	}

	@Override
	public void gameOver(int winnerID, int timesPlayed, float duration) {
		
	}
	
}
