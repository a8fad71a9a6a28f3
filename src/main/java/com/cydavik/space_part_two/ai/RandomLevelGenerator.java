/*
 * Places randomly sized planet circles in an 80 by 40 area, assigns starting teams, and returns
 * everything packed as five floats per planet. generateRandomLevel redraws all circles until
 * isValid accepts the spacing, then reruns putTeamsIn until validateTeams passes. putTeamsIn gives
 * each team its own map side and calls teamPlanet for it. teamPlanet reads the static NUMPLANETS
 * and NUMTEAMS, so putTeamsIn must set NUMTEAMS before calling it.
 */
package com.cydavik.space_part_two.ai;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class RandomLevelGenerator {
	static int NUMPLANETS;
	static int NUMTEAMS;
	private static final float MAX_WIDTH = 80;
	private static final float MAX_HEIGHT = MAX_WIDTH / 2;
	
	
	//center oriented circles
	private static class LittleCircle implements Comparable<LittleCircle>{
		float x;
		float y;
		float radius;
		/**
		 * Squared distance to the circle last passed to setOriginCircle; compareTo sorts on it, so
		 * nearer circles come first.
		 */
		float distanceToOrigin;
		/**
		 * Offset of this planet's first float in the packed values array (a multiple of 5), not
		 * its planet number.
		 */
		int inedx = 0;
		
		LittleCircle(float x, float y, float r) {
			this.x = x;
			this.y = y;
			this.radius = r;
		}
		@Override
		public int compareTo(LittleCircle o) {
			return Float.compare(distanceToOrigin, o.distanceToOrigin);
		}
		
		private float sqr(float x) {return x*x;}
		public void setOriginCircle(LittleCircle c){
			distanceToOrigin = sqr(c.x-x)+sqr(c.y-y);
		}
		
	}
	
	
	public static float[] generateRandomLevel(int numberOfPlanets) {
		Array<LittleCircle> circles = new Array<LittleCircle>();
		boolean isNotValid = true;
		NUMPLANETS = numberOfPlanets;
		while(isNotValid) {
			circles.clear();
			for (int i = 0; i < NUMPLANETS; i++) {
				circles.add(new LittleCircle(MathUtils.random(MAX_WIDTH), MathUtils.random(MAX_HEIGHT), MathUtils.random(1.27f, 4)));
			}
			if (isValid(circles)) {
				isNotValid = false;
			}
		}
		// five values per planet: x, y, radius, team, random value
		float[] values = new float[circles.size*5];
		for (int i = 0; i < values.length; i+=5) {
			LittleCircle circle = circles.get(i/5);
			values[i] = circle.x;
			values[i+1] = circle.y;
			values[i+2] = circle.radius;
			values[i+3] = 0;
			values[i+4] = MathUtils.random();
		}
		
		while (true) {
			putTeamsIn(values);
			if (validateTeams(values)) break;
			// Each failed team check clears every team back to 0 and draws new random values, but
			// keeps positions and radii.
			for (int i = 0; i < values.length; i+=5) {
				LittleCircle circle = circles.get(i/5);
				values[i] = circle.x;
				values[i+1] = circle.y;
				values[i+2] = circle.radius;
				values[i+3] = 0;
				values[i+4] = MathUtils.random();
			}
		}
		return values;
	}
	private static boolean isValid(Array<LittleCircle> circles) {
		Vector2 dst = new Vector2();
		for (int i = 0; i < circles.size; i++) {
			LittleCircle current = circles.get(i);
			int encounters = 0;
			// j also covers the circle itself, which always counts once (distance 0 is below 4r),
			// so any second encounter is a real clash.
			for (int j = 0; j < circles.size; j++)
				if (
					dst.set(current.x, current.y).
					dst(circles.get(j).x, circles.get(j).y) <
						current.radius*2  + circles.get(j).radius*2
					)
					encounters++;
			// Circles clash when their centre distance is below twice their summed radii; radii 2
			// and 3 with centres 9 apart give 9 < 10, so the whole layout is redrawn.
			if (encounters > 1) return false;
		}
		return true;
	}
	private static void putTeamsIn(float[] values) {
		// MathUtils.random(int) includes its bound, so this gives 2 to 4 teams.
		NUMTEAMS = 2+MathUtils.random(2);
		int teamPos[] = new int[NUMTEAMS];
		for (int i = 0; i < NUMTEAMS; i++) {
			teamPos[i] = -1;
		}
		for (int i = 0; i < NUMTEAMS; i++) {
			teamPos[i] = MathUtils.random(3);
			int encounters = 0;
			for (int j = 0; j < NUMTEAMS; j++) if (teamPos[j] == teamPos[i]) encounters++;
			// A repeated side makes i-- redo this slot; the -1 fill keeps slots not yet drawn from
			// matching.
			if (encounters > 1) i--;
		}
		for (int i = 1; i <= NUMTEAMS; i++) {
			teamPlanet(i, values, teamPos[i-1] == 0, teamPos[i-1] == 1, teamPos[i-1] == 2, teamPos[i-1] == 3);
		}
	}
	private static void teamPlanet(int team, float[] values, boolean right, boolean up, boolean left, boolean down) {
		// Extra planets beyond the first, from 0 up to min(planets per team - 1, 2); 10 planets
		// and 3 teams give 0 to 2.
		int teamSize = MathUtils.random(Math.min(NUMPLANETS/NUMTEAMS - 1, 2));
		int stp = 0, index = 0;
		for (int i = 0; i < values.length; i+=5) {
			if (right) {
				if (values[i] > values[index]) index = i;
			}
			if (left) {
				if (values[i] < values[index]) index = i;
			}
			if (up) {
				if (values[i+1] > values[index+1]) index = i;
			}
			if (down) {
				if (values[i+1] < values[index+1]) index = i;
			}
			
		}
		// The outermost planet on this side may already belong to an earlier team, and then this
		// team gets no planets.
		if (values[index+3] == 0){
			float teamValue = values[index+3] = (float)team;
			if (teamSize > 0) {
				LittleCircle me = new LittleCircle(values[index], values[index+1], values[index+2]);
				Array<LittleCircle> sortThem = new Array<LittleCircle>();
				for (int i = 0; i < values.length; i+=5) {
					if(i == index) continue;
					LittleCircle item = new LittleCircle(values[i], values[i+1], values[i+2]);
					item.inedx = i;
					item.setOriginCircle(me);
					sortThem.add(item);
				}
				sortThem.sort();
				// Walks outward by distance and skips owned planets until teamSize more are
				// claimed.
				while (teamSize > 0) {
					if (values[sortThem.get(stp).inedx+3] == 0) {
						values[sortThem.get(stp).inedx+3] = teamValue;
						teamSize--;
					}
					stp++;
				}
			}
		}
		
	}
	private static boolean validateTeams(float[] values) {
		boolean hasWeak = false, hasStrong = false;
		// team 1 and at least one other team each need a planet whose random value is below 0.8
		for (int i = 0; i < values.length; i+=5) {
			if (!hasWeak) if (values[i+3] == 1 && values[i+4] < 0.8) hasWeak = true;
		}
		for (int i = 0; i < values.length; i+=5) {
			if (!hasStrong) if (values[i+3] > 1 && values[i+4] < 0.8) hasStrong = true;
		}
		return hasWeak && hasStrong;
	}
}
