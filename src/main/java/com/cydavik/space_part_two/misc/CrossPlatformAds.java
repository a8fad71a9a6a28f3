/*
 * Single-method interface whose implementers show an advertisement when asked.
 */
package com.cydavik.space_part_two.misc;

public interface CrossPlatformAds {
	public void showAd();
}
