/*
 * Names one planet to upgrade by list type and index, with its tower start.
 */
package com.cydavik.space_part_two.multiplayer.communication;

public class UpgradeRequest {

	public static final int TYPE_REGULAR = 0, TYPE_RADIAL = 1;

	public float towerStart;
	public int type, index;
}
