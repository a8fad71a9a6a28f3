/*
 * Maps a player number to a tint: 0 gets white, and players 1–4 get green, blue, red or orange
 * blended 80% toward white, so red becomes (1, 0.8, 0.8).
 */
package com.cydavik.space_part_two;

import com.badlogic.gdx.graphics.Color;

public class ColorProvider {

    private static Color[] teamColors = new Color[]{
            new Color(Color.GREEN).lerp(Color.WHITE, 0.8f),
            new Color(Color.BLUE).lerp(Color.WHITE, 0.8f),
            new Color(Color.RED).lerp(Color.WHITE, 0.8f),
            new Color(Color.ORANGE).lerp(Color.WHITE, 0.8f)};

    static Color getTeamColor(int player) {
        if (player == 0)
            return Color.WHITE;
        return teamColors[player - 1];
    }
}
