/*
 * Holds the AIPlayer instances as static state and activates each one after more than a second of
 * accumulated time. The initializeAI overloads all lead to the HashMap version, which creates a
 * Distrupterer for each listed team that owns at least one planet. A class name given to replaceAI
 * is applied once, at the next initializeAI call, by rebuilding every player with that class's
 * constructor.
 */
package com.cydavik.space_part_two.ai;

import players.AIPlayer;

import com.badlogic.gdx.utils.Array;
import com.cydavik.space_part_two.LevelManager;
import com.cydavik.space_part_two.entities.Planet;
import com.cydavik.space_part_two.training.subjects.Distrupterer;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class ArtificialInteligenceManager {

    private static Array<AIPlayer> AI = new Array<AIPlayer>();

    private static String replaceClass;

    private static float timer = 0;

    public static void initializeAI() {
        initializeAI(0.7f);
    }

    public static void initializeForLevel(int level) {
        // Difficulty by level: above 80 gives 0.71, 61 to 80 gives 0.64, 60 gives 0.7, 59 gives
        // 0.55 and 58 or below gives 0.58.
        if(level > 80) {
            initializeAI(0.71f);
        }
        else if(level > 60) {
            initializeAI(0.64f);
        }
        else if(level > 58) {
            switch (level) {
                case 60:
                    initializeAI(0.7f);
                    break;
                case 59:
                default:
                    initializeAI(0.55f);
            }
        }
        else
            initializeAI(0.58f);
    }

    private static void replaceFullAI(String fullClassName) {
        try {
            // The first public constructor is called with (team, difficulty) for every existing
            // player. If a call throws, AI keeps the old players.
            Constructor constructor = Class.forName(fullClassName).getConstructors()[0];
            final Array<AIPlayer> oldAI = AI;
            Array<AIPlayer> newAI = new Array<AIPlayer>();

            for (AIPlayer player : oldAI) {
                newAI.add((AIPlayer) constructor.newInstance(player.getTeam(), player.getDifficulty()));
            }
            AI = newAI;
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void update(float delta) {
        timer += delta;
        // The timer resets to zero rather than subtracting 1, so extra time is dropped. For
        // example, with 0.3 second frames, activation happens at 1.2 seconds and the count
        // restarts from 0.
        if (timer > 1) {
            for (AIPlayer player : AI)
                player.activate();
            timer = 0;
        }
    }

    public static void initializeAI(float difficulty) {
        // Values above 1 are capped at 1. Teams 2 to 4 all get the same difficulty, and team 1 is
        // left out.
        if (difficulty > 1)
            difficulty = 1;

        HashMap<Integer, Float> aiList = new HashMap<Integer, Float>();
        aiList.put(2, difficulty);
        aiList.put(3, difficulty);
        aiList.put(4, difficulty);

        initializeAI(aiList);
    }

    public static void initializeAI(HashMap<Integer, Float> aiPlayers) {
        // Both radial and regular planets are searched. The break creates one player per team, and
        // a listed team with no planets gets no player.
        Array<Planet> planets = new Array<Planet>(LevelManager.radialPlanets);
        planets.addAll(LevelManager.planets);
        // Existing players are discarded before the new ones are built, so calling this again
        // replaces the AI rather than adding to it.
        AI.clear();
        for (Integer team : aiPlayers.keySet()) {
           for (Planet p : planets) {
              if (p.getOwnerID() == team) {
                  AI.add(new Distrupterer(team, aiPlayers.get(team)));
                  break;
              }
           }
        }
        if (replaceClass != null) {
            replaceFullAI(replaceClass);
            replaceClass = null;
        }
    }

    public static void killAllAI() {
        AI.clear();
    }

    public static void replaceAI(String fullClassName) {
        replaceClass = fullClassName;
    }
}
