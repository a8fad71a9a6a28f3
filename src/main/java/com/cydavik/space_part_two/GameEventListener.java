package com.cydavik.space_part_two;

/**
 * Callbacks for the end of a game (winner, times played, duration) and for balance events.
 */
public interface GameEventListener {
    void gameOver(int winnerID, int timesPlayed, float duration);

    void gameBalanced();
}
