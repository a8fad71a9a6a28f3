package com.cydavik.space_part_two.multiplayer.communication;

/**Request to send a {@link DiscoverResponse}*/
public class DiscoverRequest {

}
