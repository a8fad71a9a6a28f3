package com.cydavik.space_part_two.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.GameSettings;

import org.junit.Test;

import host.Game;

/** J27: a returning player (profile and tutorial done) starts on the start menu; back leaves. */
public class QuitJobTest extends Game {

    @Test
    public void backOnStartMenuLeavesTheGame() {
        GameSettings.getPrefs().putString("user_token", "t-1").putString("tutorial_finished", "true").flush();
        seconds(9);
        assertEquals("StartMenuState", stack().get(stack().size() - 1));
        assertFalse(device.activity.isFinishing());
        back();
        assertTrue(device.activity.isFinishing());
    }
}
