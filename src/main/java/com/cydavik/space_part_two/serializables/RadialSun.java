/*
 * Sun positioned by an angle along an ellipse, with its own radius.
 */
package com.cydavik.space_part_two.serializables;

import com.cydavik.space_part_two.ai.RandomRadialLevelGenerator;

public class RadialSun{
	
	public float alphaAngle;
	public float radius;
	public RandomRadialLevelGenerator.Elipse elipse;
	
}
