/*
 * Names a source and target planet by list type and index.
 */
package com.cydavik.space_part_two.multiplayer.communication;

public class AttackRequest {

	public static final int TYPE_REGULAR = 0, TYPE_RADIAL = 1;

	public int indexFrom, indexTo, typeFrom, typeTo;

}
