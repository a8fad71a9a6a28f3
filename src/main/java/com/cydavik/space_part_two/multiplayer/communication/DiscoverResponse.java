package com.cydavik.space_part_two.multiplayer.communication;

/**
 * Sent after receiving {@link DiscoverRequest}
 */
public class DiscoverResponse {

	public String gameName, userName;

}
