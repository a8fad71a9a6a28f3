/*
 * Plain position, radius and team record; the empty constructor leaves every field zero.
 */
package com.cydavik.space_part_two.serializables;

public class Planet{
	
	public Planet(float x2, float y2, float radius2, int i) {
		x = x2;
		y = y2;
		radius = radius2;
		team = i;
	}
	
	public Planet() {}
	public float x;
	public float y;
	public float radius;
	public int team;
	
}
