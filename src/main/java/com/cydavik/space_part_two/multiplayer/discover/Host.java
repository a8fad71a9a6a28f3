/*
 * Holds one found game's name, its host's user name and IP address.
 */
package com.cydavik.space_part_two.multiplayer.discover;

public class Host {

	public String gameName, userName, ip;

}
