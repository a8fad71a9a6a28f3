package com.cydavik.space_part_two.misc;

import q0.i_2;

import v0.a_2;

public class FileLogger {
	private static a_2 botLogFile;
	private static a_2 levelLogFile = i_2.e.d("logs/newLevelLog.txt");
	
	public static void logBot(String msg) {
	}
	
	public static void logLevelScore(String data) {
		// The leading newline puts each entry on its own line.
		levelLogFile.z("\n" + data, true);
	}
}
