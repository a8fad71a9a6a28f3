/*
 * Trains a population of Disruptor agents by playing them against each other two at a time on one
 * fixed level and rating them when a game ends. entered builds the level, creates the subjects,
 * installs populationListener and starts the first match. When a match ends, the listener scores
 * the pair; endMatch then advances the match counter and evolves the population after a full
 * round, and startMatch reloads the level with the next pair. update activates the two current
 * agents about once a second.
 */
package com.cydavik.space_part_two.training;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.GameEventListener;
import com.cydavik.space_part_two.LevelLoader;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.menu.DrawableState;
import com.cydavik.space_part_two.menu.GameState;
import com.cydavik.space_part_two.serializables.Level;
import com.cydavik.space_part_two.training.subjects.Disruptor;
import com.cydavik.space_part_two.training.subjects.PlanetLord;

import genetics.Evolution;
import com.badlogic.gdx.math.MathUtils;

public class TrainingGameState implements GameState, DrawableState{

	final int POPULATION = 64;
	
	final int NUM_LORDS_PER_MATCH = 2;
	/**
	 * 32 matches of 2 cover all 64 subjects exactly once, so each generation rates every subject;
	 * changing one constant without the others leaves subjects unrated or makes startMatch index
	 * past the array.
	 */
	final int NUM_MATCHES = 32;
	
	final Disruptor[] planetLords = new Disruptor[POPULATION];
	
	private int currentMatch = 0;

	private Array<Disruptor> currentLords = new Array<Disruptor>();
	private Level currentLevel;
	
	private GameEventListener populationListener = new GameEventListener() {
		
		@Override
		public void gameOver(int team, int playerInFocus, float timeFriendlyTeamFirst) {
			
			System.out.println("GAME WON");
			
			// Rating is the summed population of the planets each agent owns, tripled when the
			// game ends this way compared with gameBalanced; max is only logged.
			float max = 0;
			
			
			for (Disruptor pl : currentLords) {
				
				int pop = 0;
				
				for (Planet planet : pl.myPlanets) {
					
					pop+=planet.getPopulation();
					
				}
				
				pl.setRating(pop *3);
				
				if(max < pop){
					max = pop;
				}
			}
			
			System.out.println("max population: " + max);
			
			endMatch();
			
		}
		
		@Override
		public void gameBalanced() {
			
			float max = 0;
			
			for (Disruptor pl : currentLords) {
				
				int pop = 0;
				
				for (Planet planet : pl.myPlanets) {
					
					pop+=planet.getPopulation();
					
				}
				
				pl.setRating(pop);
				
				if(max < pop){
					max = pop;
				}
			}
			
			System.out.println("max population: " + max);
			
			endMatch();
		}
	};
	
	private GameEventListener numPlanetsListener = new GameEventListener() {
		
		@Override
		public void gameOver(int team, int playerInFocus, float timeFriendlyTeamFirst) {
			System.out.println("GAME WON!");
			
			for (Disruptor pl : currentLords) {
				pl.setRating(pl.myPlanets.size * 3);
			}
			
			endMatch();
		}
		
		@Override
		public void gameBalanced() {
			System.out.println("Game balanced.");
			
			for (Disruptor pl : currentLords) {
				pl.setRating(pl.myPlanets.size);
			}
			
			endMatch();
		}
	};


	private PlanetLord[] randomizeLords(PlanetLord[] lords){
		
		for (int i = 0; i < lords.length; i++) {
			int j;
			PlanetLord tmp;
			
			j = MathUtils.random(lords.length -1);
			tmp = lords[i];
			lords[i] = lords[j];
			lords[j] = tmp;
			
		}
		
		return lords;
		
	}
	
	public void createSubjects(){
		for (int i = 0; i < planetLords.length; i++) {
			// The second argument runs from 0 to 63/64 in steps of 1/64, one distinct value per
			// subject.
			planetLords[i] = new Disruptor(0, (float) i / POPULATION);
			
		}
	}

	public void endMatch(){
		
		
		// Pre-increment: after the match with index 31 ends, the counter reaches 32, the
		// population evolves, and counting restarts at 0 before the next match starts.
		if(++currentMatch >= NUM_MATCHES){
			
			Evolution.evolve(planetLords, 16);
			
			currentMatch = 0;
			
			System.out.println("new generation started: " + Evolution.getGeneration());
			
		}
		
	
		startMatch();
		
		
	}

	@Override
	public void entered() {
		
		// Inline level text with team 1 and team 2 planets, matching the teams startMatch hands
		// out.
		currentLevel = LevelLoader.createLevel("{planets:[{y:-0.31824112,radius:3.1003},{x:44.531105,y:-0.17413142,radius:4,team:1},{x:-43.237457,y:0.20661822,radius:4,team:2},{x:11.979675,y:-9.320781,radius:2.2612},{x:-11.709683,y:-8.580646,radius:2.2672},{x:-12.195072,y:7.1157193,radius:2.2612},{x:11.43052,y:6.852033,radius:2.2672},{x:22.02732,y:29.21664,radius:2.5309},{x:11.601796,y:19.301275,radius:2.2612},{x:-12.721949,y:20.410648,radius:2.2672},{x:24.040937,y:-31.179977,radius:2.5249},{x:12.50868,y:-21.327879,radius:2.2612},{x:-11.333287,y:-21.187252,radius:2.2672},{x:-20.226402,y:-31.318121,radius:2.5309},{x:-23.315157,y:29.461014,radius:2.5249},{x:1.9253213,y:-37.541573,radius:2.8846},{x:0.34466562,y:34.03113,radius:2.8846}],radialPlanets:[],asteroids:[{x:0.29030278,y:-12.77269,radius:2.8288},{x:0.09473552,y:11.869359,radius:2.7648}],radialAsteroids:[],suns:[{x:27.130703,y:-0.024750171,radius:6.4568},{x:-24.643656,y:0.39837763,radius:5.7535996}],radialSuns:[],elipses:[],name:\" Ocupation trn\"}");
		
		LevelLoader.loadLevel(currentLevel);
		
		LevelManager.fitPlanetsToCamera();
		
		// Runs on every entry, replacing any agents left from an earlier visit.
		createSubjects();
		
		System.out.println("TRAINING DELETE");
		
		LevelManager.setEventListener(populationListener);
		
		startMatch();

	}
	
	public void startMatch(){
		
		// The level is destroyed and reloaded so each match begins from the same layout.
		LevelManager.destroyLevel();
		
		LevelLoader.loadLevel(currentLevel);
		
		currentLords.clear();
		
		for (int i = 0; i < NUM_LORDS_PER_MATCH; i++){
			// Match n takes the consecutive pair at indices 2n and 2n+1, e.g. match 5 uses agents
			// 10 and 11 as teams 1 and 2.
			currentLords.add(planetLords[(currentMatch*NUM_LORDS_PER_MATCH) + i]);
			planetLords[(currentMatch*NUM_LORDS_PER_MATCH) + i].setTeam(i +1);
		}
		
	}

	@Override
	public void leaving() {

		
	}

	@Override
	public void goBack() {
		
		
	}

	float timer = 1;

	@Override
	public void update(float deltaTime) {
		
		// Counts down one second, then activates every current agent and resets to exactly 1, so
		// the time left past zero is dropped and intervals run slightly over a second.
		timer-=deltaTime;
		
		if(timer < 0){
			
			for (Disruptor pl : currentLords) {
				pl.activate();
			}
			
			timer = 1;
		}
		
		
	}

	@Override
	public void draw(SpriteBatch batch) {
		
	}

	@Override
	public void obscuring() {
		
	}

	@Override
	public void revealed() {
		
	}

	
	
	
}
