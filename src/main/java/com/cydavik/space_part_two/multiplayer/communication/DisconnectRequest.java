package com.cydavik.space_part_two.multiplayer.communication;

/** Sent to the other side before disconnecting */
public class DisconnectRequest {

}
