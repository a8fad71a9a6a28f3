/*
 * Holds the game's static audio: looping main and editor music and a click sound, with on/off
 * switches kept in the "soundPrefs" preferences. init must run first, because it loads the
 * preferences, the click sound and the main music. The editor track is created lazily and released
 * in dispose. Each toggle flips its flag and flushes it at once, so the setting survives restarts.
 */
package com.cydavik.space_part_two;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import com.badlogic.gdx.math.MathUtils;

public class SoundManager {
	
	private static Music mainMusic;
	private static Music editorMusic;
	private static Sound clickSound;
	
	private static Preferences prefs;
	
	private static boolean isMusicOn;
	private static boolean isSoundOn;
	
	public static void changeMusicSettings(){
		isMusicOn=!isMusicOn;
		// Music starts or stops at once, while the sound toggle only affects later clicks.
		if(!isMusicOn)mainMusic.stop();
		if(isMusicOn) mainMusic.play();
		prefs.putBoolean("isMusicOn", isMusicOn);
		prefs.flush();
	}
	
	public static void changeSoundSettings(){
		isSoundOn=!isSoundOn;
		prefs.putBoolean("isSoundOn", isSoundOn);
		prefs.flush();
	}
	
	public static void dispose() {
		clickSound.dispose();
		mainMusic.dispose();
		if(editorMusic!=null){editorMusic.dispose();editorMusic=null;}
	}

	static void init(){
		prefs=Gdx.app.getPreferences("soundPrefs");
		isSoundOn=prefs.getBoolean("isSoundOn", true);
		isMusicOn=prefs.getBoolean("isMusicOn", true);
		clickSound=Gdx.audio.newSound(Gdx.files.internal("Click.mp3"));
		
		mainMusic=Gdx.audio.newMusic(Gdx.files.internal("Music.mp3"));
		mainMusic.setLooping(true);
		mainMusic.setVolume(0.14f);
		if(isMusicOn)mainMusic.play();
	}
	
	public static void playEditorMusic(){
		if(editorMusic==null){//can be null.
			editorMusic=Gdx.audio.newMusic(Gdx.files.internal("EditorMusic.mp3"));}
		// With music off, the editor track is loaded but not started, and stopEditorMusic does
		// nothing.
		if(isMusicOn){
		mainMusic.pause();
		editorMusic.setLooping(true);
		editorMusic.setVolume(0.14f);
		editorMusic.play();}
	}
	
	public static void stopEditorMusic(){
		if(isMusicOn){
		editorMusic.pause();
		mainMusic.play();}
	}
	
	public static boolean isMusicOn(){
		return isMusicOn;
	}
	
	public static boolean isSoundOn(){
		return isSoundOn;
	}
	
	public static void playClickSound(){
		// Volume is 0.2, with pitch random between 0.85 and 1.15 and pan between -0.2 and 0.2 on
		// every click.
		if(isSoundOn)clickSound.play(0.2f, 0.85f+MathUtils.random(0.3f), MathUtils.random(-0.2f,0.2f));
	}


}
