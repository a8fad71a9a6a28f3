/*
 * Appends lines to two local log files, logs/botLog.txt for bot messages and logs/newLevelLog.txt
 * for level scores. Each call writes a newline, then the text. Both handles are created when the
 * class loads, so Gdx.files must be ready by then.
 */
package com.cydavik.space_part_two.misc;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.files.FileHandle;

public class FileLogger {
	private static FileHandle botLogFile = Gdx.files.local("logs/botLog.txt");
	private static FileHandle levelLogFile = Gdx.files.local("logs/newLevelLog.txt");
	
	public static void logBot(String msg) {
		botLogFile.writeString("\n" + msg, true);
	}
	
	public static void logLevelScore(String data) {
		levelLogFile.writeString("\n" + data, true);
	}
}
