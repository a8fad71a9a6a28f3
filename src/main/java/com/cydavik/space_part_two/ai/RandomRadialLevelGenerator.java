/*
 * Builds levels of elliptical orbits nested around a star inside a square of side BOUNDS and keeps
 * them in static shared state. generateLevel(int) places the star, then accepts random ellipses
 * one at a time whose tolerance bands enclose the star and nest cleanly with earlier orbits. It
 * scores the finished set and writes it to a local JSON file. The lists elipses, polygonsMin,
 * polygonsMax and normalPolygon are kept in step, one entry per orbit at the same index. debugDraw
 * sets up rendering on first use and draws the current star and polygons, so star must already be
 * set.
 */
package com.cydavik.space_part_two.ai;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.files.FileHandle;

import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.MathUtils;

public class RandomRadialLevelGenerator {
	public static class Elipse {
		public Elipse() {}
		public Elipse(float x, float y, float a, float b) {this.x = x;this.y = y;this.a = a;this.b = b;}
		public float x;
		public float y;
		public float speed;
		// field names are read and written by Json
		public float a, b;
		public float rotation;
		/**
		 * Half-width of the orbit's band: polygonFromElipse shrinks or grows both semi-axes by
		 * this amount.
		 */
		public float tolerance;
	}
	public static Elipse star;
	public static Array<Elipse> elipses = new Array<Elipse>();
	public static Array<Polygon> polygonsMin = new Array<Polygon>(), polygonsMax = new Array<Polygon>(), normalPolygon = new Array<Polygon>();
	
	/**
	 * Side of the square play area; generateLevel(int) resets it to 40 per planet.
	 */
	private static float BOUNDS = 160;
	
	private static ShapeRenderer shaper;
	private static OrthographicCamera cam;
	private static Json json = new Json();
	
	private static boolean isInitialized = false;
	static int counter = 0;
	public static void debugDraw() {
		if (!isInitialized) init();
		
		// The viewport is 1 unit high, so this zoom shows 1.5 * BOUNDS vertically, centred on the
		// square.
		cam.zoom = BOUNDS * 1.5f;
		cam.position.set(BOUNDS/2,BOUNDS/2,0);
		cam.update();
		shaper.setColor(Color.WHITE);
		shaper.setProjectionMatrix(cam.combined);
		shaper.begin(ShapeRenderer.ShapeType.Line);
		shaper.rect(0, 0, BOUNDS, BOUNDS);
		shaper.ellipse(star.x-star.a, star.y-star.b, star.a*2, star.b*2, 20);
		
		shaper.setColor(Color.GREEN);
		for (Polygon p : polygonsMin){
			shaper.polygon(p.getTransformedVertices());
		}
		shaper.setColor(Color.RED);
		for (Polygon p : polygonsMax) {
			shaper.polygon(p.getTransformedVertices());
		}
		shaper.setColor(Color.WHITE);
		for (Polygon p : normalPolygon)
			shaper.polygon(p.getTransformedVertices());
		Polygon star = polygonFromElipse(RandomRadialLevelGenerator.star, true, 15);
		shaper.polygon(star.getTransformedVertices());
		shaper.end();
		shaper.begin(ShapeRenderer.ShapeType.Point);
		shaper.point(RandomRadialLevelGenerator.star.x, RandomRadialLevelGenerator.star.y, 0);
		shaper.setColor(Color.RED);
		shaper.point(RandomRadialLevelGenerator.star.x, RandomRadialLevelGenerator.star.y+RandomRadialLevelGenerator.star.a, 0);
		shaper.end();
		// Each of the first four draws calls the no-argument generateLevel, which adds to the
		// lists without clearing them.
		if (++counter < 5) generateLevel();
	}
	public static void generateLevel() {
		Elipse[] p = json.fromJson(Elipse[].class, "[{class:com.cydavik.space_part_two.ai.RandomRadialLevelGenerator$Elipse,a:54.49358,b:43.539967,tolerance:1.3531004,x:146.65831,y:83.051476,rotation:138},{class:com.cydavik.space_part_two.ai.RandomRadialLevelGenerator$Elipse,a:90.3154,b:90.64896,tolerance:3.2228196,x:135.36307,y:105.71867,rotation:27},{class:com.cydavik.space_part_two.ai.RandomRadialLevelGenerator$Elipse,a:11.157951,b:30.739052,tolerance:2.740605,x:132.28108,y:77.84932,rotation:43},{class:com.cydavik.space_part_two.ai.RandomRadialLevelGenerator$Elipse,a:63.21829,b:67.9445,tolerance:1.0988817,x:150.23967,y:93.73774,rotation:4},{class:com.cydavik.space_part_two.ai.RandomRadialLevelGenerator$Elipse,a:45.189793,b:29.274683,tolerance:1.1837918,x:144.52802,y:77.65161,rotation:151},{class:com.cydavik.space_part_two.ai.RandomRadialLevelGenerator$Elipse,a:100.46609,b:102.882706,tolerance:1.3136636,x:131.75754,y:106.55737,rotation:294},{class:com.cydavik.space_part_two.ai.RandomRadialLevelGenerator$Elipse,a:7,b:7,x:127.54851,y:83.89169}]");
		// The embedded array keeps the star as its last entry, matching the order serialize
		// writes.
		star = p[p.length-1];
		for (int i = 0; i < p.length-1; ++i){
			Elipse e = p[i];
			polygonsMin.add(polygonFromElipse(e, false, 15));
			polygonsMax.add(polygonFromElipse(e, true, 15));
			float savedTolerance = e.tolerance;
			// Tolerance is zeroed for a moment so the white polygon traces the bare ellipse; it is
			// then restored for later use.
			e.tolerance = 0;
			normalPolygon.add(polygonFromElipse(e, true, 15));
			e.tolerance = savedTolerance;
		}
	}
	public static void init() {
		isInitialized = true;
		// Viewport width is the screen aspect ratio and height is 1, so zoom sets the visible
		// height directly in world units.
		cam = new OrthographicCamera(((float)Gdx.graphics.getWidth()/(float)Gdx.graphics.getHeight()), 1);
		cam.zoom = 10;
		cam.update();
		shaper = new ShapeRenderer();
	}
	public static boolean isPolygonInsidePolygon(Polygon e1, Polygon e2) {
		float[] elipse1Vertices = e1.getTransformedVertices();
		// Only the vertices of e1 are tested against e2, so "inside" means every corner of e1 lies
		// within e2.
		for (int i = 0; i < elipse1Vertices.length; i+=2){
			if (!e2.contains(elipse1Vertices[i], elipse1Vertices[i+1])) return false;
		}
		return true;
	}
	public static Polygon polygonFromElipse(Elipse e, boolean addTolerance, int verticesNumber) {
		Polygon p = new Polygon();
		p.setRotation(e.rotation);
		p.setPosition(e.x, e.y);
		float[] vertices = new float[2*verticesNumber];
		for (int i = 0; i < vertices.length; i+=2) {
			// Vertex k lies at angle k * 2π / verticesNumber, since i = 2k. With a = 10, b = 5 and
			// tolerance 1, addTolerance false gives semi-axes 9 and 4. Rotation and position are
			// applied later by getTransformedVertices.
			vertices[i]= (e.a + (addTolerance? e.tolerance:-e.tolerance)) * MathUtils.cos(((float)i/(float)vertices.length)*2*(float)Math.PI);
			vertices[i+1]= (e.b + (addTolerance? e.tolerance:-e.tolerance)) * MathUtils.sin(((float)i/(float)vertices.length)*2*(float)Math.PI);
		}
		p.setVertices(vertices);
		return p;
	}
	private static Elipse randomElipse() {
		// semias is the distance to the nearest edge; semi-axes below it keep the bare ellipse
		// inside the square at any rotation.
		float x = MathUtils.random(BOUNDS), y = MathUtils.random(BOUNDS), semias = Math.min(Math.min(x, BOUNDS-x), Math.min(y, BOUNDS-y));
		Elipse e = new Elipse();
		e.x = x;
		e.y = y;
		e.a = MathUtils.random(semias);
		e.b = MathUtils.random(semias);
		e.rotation = MathUtils.random(360);
		return e;
	}
	private static float rateLevelDiversity(Array<Elipse> orbits) {
		float dispersion = 0, tMid = 0, axisRatio = 0;
		for (Elipse e : orbits) tMid += e.tolerance;
		tMid/= orbits.size;
		for (Elipse e : orbits) dispersion += sqr(e.tolerance - tMid);
		dispersion /= orbits.size;
		dispersion = (float)Math.sqrt(dispersion);
		System.out.println("tolerancijos nuokrypis " + dispersion);
		
		for (Elipse e : orbits) {
			if (e.a > e.b) axisRatio += (e.a / e.b);
			else axisRatio += (e.b / e.a);
		}
		axisRatio/= orbits.size;
		System.out.println("orbitu ratio " + axisRatio);
		
		float starT = RandomRadialLevelGenerator.star.a / BOUNDS;
		System.out.println("star size: " + starT);
		System.out.println("galutinis idomumas " + ((dispersion+(axisRatio-1)+starT)/3));
		// Score is (standard deviation of tolerances + (mean major/minor ratio - 1) + star.a /
		// BOUNDS) / 3. For example, tolerances 1 and 3, ratios 2 and 1, a star of radius 8 and
		// BOUNDS 80 give (1 + 0.5 + 0.1) / 3 ≈ 0.533.
		return ((dispersion+(axisRatio-1)+starT)/3);
	}
	private static void serialize(Array<Elipse> orbits, float score, int numberOfPlanets) {
		Array<Elipse> saveArray = new Array<>(orbits);
		saveArray.add(star);
		// The score is scaled by 10000 and truncated, so 5 planets scoring 0.5333 are written to
		// Elipses/5-5333.
		FileHandle file = Gdx.files.local("Elipses/" + numberOfPlanets + "-" +((int) (score*10000)));
		json.toJson(saveArray, file);
	}
	/**
	 * Returns false after 1e5 failed candidates for one orbit, leaving earlier orbits in the
	 * lists.
	 * A finished set is rated and written, with the star last, to local Elipses/<planets>-<score>.
	 */
	public static boolean generateLevel(int planets) {
		elipses.clear();
		polygonsMin.clear();
		polygonsMax.clear();
		normalPolygon.clear();
		BOUNDS = 40f * planets;
		// mSize is an integer from 3 to 19; star.x and star.y both fall in [BOUNDS/4, 3*BOUNDS/4).
		float x = MathUtils.random(BOUNDS/2), y = MathUtils.random(BOUNDS/2)-BOUNDS/4, mSize = MathUtils.random(16)+3;
		star = new Elipse();
		star.x = (BOUNDS/2) + (x - (BOUNDS/4));
		star.y = (BOUNDS/2) + y;
		star.a = mSize;
		star.b = mSize;
		for (int i = 0; i < planets; i++) {
			Polygon starOutline = polygonFromElipse(star, true, 15);
			float scale = MathUtils.random(0.8f, 3.3f);
			boolean collision = true;
			Elipse candidate = null;
			Polygon p1 = null, p2 = null;
			int iterations = 0;
			while (collision) {
				candidate = randomElipse();
				candidate.tolerance = scale;
				ip: if (true) {
					// The counter restarts for each orbit, so the limit applies per orbit, not to
					// the whole level.
					if (iterations++ > 1e5) return false;
					p1 = polygonFromElipse(candidate, false, 15);
					// The candidate's inner polygon must contain the star outline, so every orbit
					// circles the star.
					if (!isPolygonInsidePolygon(starOutline, p1)) break ip;
					p2 = polygonFromElipse(candidate, true, 15);
					boolean insideOther =  false;
					for (int j = 0; j < polygonsMin.size; j++) {
						insideOther = doPolygonPairsCollide(p1, p2, polygonsMin.get(j), polygonsMax.get(j));
						if (insideOther) break;
					}
					// Each break ip skips setting collision to false, so the while loop draws a
					// new candidate.
					if (insideOther) break ip;
					collision = false;
				}
			}
			elipses.add(candidate);
			polygonsMin.add(p1);
			polygonsMax.add(p2);
			float savedTolerance = candidate.tolerance;
			candidate.tolerance = 0;
			normalPolygon.add(polygonFromElipse(candidate, false, 15));
			candidate.tolerance = savedTolerance;
		}
		serialize(elipses, rateLevelDiversity(elipses), planets);
		return true;
	}
	public static boolean doPolygonPairsCollide(Polygon c1, Polygon c2, Polygon elp1, Polygon elp2) {
		// The pair is clear when one band sits wholly inside the other's inner edge, judged by
		// vertices. Any other arrangement counts as a collision, so accepted orbits nest without
		// their tolerance bands overlapping.
		if (isPolygonInsidePolygon(elp2, c1)) return false;
		if (isPolygonInsidePolygon(c2, elp1)) return false;
		return true;
	}
	private static boolean doPolygonsCollide(Polygon c1, Polygon c2) {
		if (isPolygonInsidePolygon(c1, c2)) return false;
		if (isPolygonInsidePolygon(c2, c1)) return false;
		return true;
	}
	private static float sqr(float x) {return x*x;}
}
