/*
 * An asteroid's centre and radius as public fields; the empty constructor leaves zeros.
 */
package com.cydavik.space_part_two.serializables;

public class Asteroid{
	
	public Asteroid(float x2, float y2, float radius2) {
		x = x2;
		y = y2;
		radius = radius2;
	}
	
	public Asteroid() {}
	public float x;
	public float y;
	public float radius;
	
}
