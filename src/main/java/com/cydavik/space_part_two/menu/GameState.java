package com.cydavik.space_part_two.menu;

/**
 * This is a state of the game. This lets you separate different parts of the game
 */
public interface GameState {

    /**
     * An action performed on this gamestate when added.
     */
    void entered();

    /**
     * Called when an event that implies going back in the stack of states occurs.
     */
    void goBack();

    /**
     * Called when the state is removed from the current states stack.
     */
    void leaving();

    /**
     * Called when the state is obscured by a state above it in the stack of states.
     */
    void obscuring();

    /**
     * Called when the state is revealed by the state above it leaving the stack of states.
     */
    void revealed();
}
