package com.cydavik.space_part_two.multiplayer.communication;

/** Starts the game at a client */
public class GameStartRequest {

}
