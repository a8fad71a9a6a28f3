/*
 * Holds shared menu layout constants and pale colours; each colour is a base colour blended toward
 * white, so 0.85 leaves 15% of the base colour.
 */
package com.cydavik.space_part_two.menu;

import com.badlogic.gdx.graphics.Color;

/**
 * Shared values used when building menus
 */
public class MPs {
	
	public static final int UIPADDING=2;
	public static final float wX = 900;
	public static final float wY = 120;
	public static final Color red = new Color(Color.RED).lerp(Color.WHITE, 0.85f);
	public static final Color green = new Color(Color.GREEN).lerp(Color.WHITE, 0.85f);
	public static final Color black = new Color(Color.BLACK).lerp(Color.WHITE, 0.45f);
	public static final Color blue = new Color(Color.BLUE).lerp(Color.WHITE, 0.60f);
	public static final Color blue2 = new Color(Color.BLUE).lerp(Color.WHITE, 0.90f);
	
	

}
