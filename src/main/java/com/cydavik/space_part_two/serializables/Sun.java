/*
 * A sun's centre and radius as public fields; the empty constructor leaves zeros.
 */
package com.cydavik.space_part_two.serializables;

public class Sun{
	
	public Sun(float x2, float y2, float radius2) {
		x = x2;
		y = y2;
		radius = radius2;
	}
	
	public Sun() {}
	public float x;
	public float y;
	public float radius;
	
}
