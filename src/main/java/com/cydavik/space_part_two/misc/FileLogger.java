package com.cydavik.space_part_two.misc;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.files.FileHandle;

public class FileLogger {
	private static FileHandle botLogFile;
	private static FileHandle levelLogFile = Gdx.files.local("logs/newLevelLog.txt");
	
	public static void logBot(String msg) {
	}
	
	public static void logLevelScore(String data) {
		// The leading newline puts each entry on its own line.
		levelLogFile.writeString("\n" + data, true);
	}
}
