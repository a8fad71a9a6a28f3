/*
 * Turns seconds into hh:mm:ss, padding each part to two digits and dropping fractions; 3725.9
 * gives 01:02:05.
 */
package com.cydavik.space_part_two.misc;

public class Formatter {
	public static String formatSeconds(float seconds) {
		int hours = (int) seconds / 3600;
		seconds -= hours * 3600;
		int minutes = (int) seconds / 60;
		seconds -= minutes * 60;
		
		String hh = "" + hours;
		if(hh.length() < 2) hh = "0" + hh;
		String mm = "" + minutes;
		if(mm.length() < 2) mm = "0" + mm;
		String ss = "" + (int) seconds;
		if(ss.length() < 2) ss = "0" + ss;
		
		return hh + ":" + mm + ":" + ss;
	}
}
