package com.cydavik.space_part_two;

/**
 * Callbacks for the end of a game (loser, times played, duration) and for balance events.
 */
public interface GameEventListener {
    void gameOver(int looserID, int timesPlayed, float duration);

    void gameBalanced();
}
