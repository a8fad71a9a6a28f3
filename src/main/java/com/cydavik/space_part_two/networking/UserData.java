/*
 * Holds a shared libGDX Preferences store named "userData", which init must load first.
 */
package com.cydavik.space_part_two.networking;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class UserData {
	public static Preferences preferences;
	
	public static void init(){
		preferences = Gdx.app.getPreferences("userData");
	}
	
}
