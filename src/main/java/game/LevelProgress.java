/*
 * Tracks level and galaxy lock flags, best completion times and first-saved ratings in the libGDX
 * Preferences store "levelCompletionPrefs". It turns a best time into a one-to-three star rating
 * through a per-level threshold table. loadLevels, called from GameSettings.loadPreferences, opens
 * the store and seeds the initial locks, and the other methods read or write keys through it
 * afterwards. Levels are 1-based and grouped twenty per galaxy, so level n falls in galaxy
 * (n-1)/20. Each write flushes at once.
 */
package game;

import com.cydavik.space_part_two.menu.states.GalaxySelectState;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class LevelProgress {

    private static Preferences prefs;

    //Keys: galaxy_locked_{0-4}, level_locked_{n}, level_{n}_rating, level_{n}_time

    public static void unlockLevel(int level) {
        // Unlocks the level after the given one: passing 5 clears "level_locked_6".
        prefs.putBoolean("level_locked_" + (level+1), false);
        prefs.flush();
    }

    //Star rating from the best time
    //If the level was never completed it is 0 stars
    public static int getLevelRating(int level) {
        // The rating is derived anew from the stored best time each call; the flag kept by
        // saveRating is not consulted.
        Float bestTime = getBestTime(level);
        if(bestTime == null) return 0;
        return computeRating(level, bestTime);
    }

    //Time thresholds for 3 and 2 stars, per level
    private static float[][] thresholds = new float[][] {
            {10,15,100},
            {20,40,100},
            {40,80,100},
            {65,90,100},
            {60,100,100},
            {40,80,100},
            {60,100,100},
            {100,140,100},

            {220,420,100},
            {110,340,100},
            {205,370,100},
            {160,240,100},
            {50,180,100},
            {175,280,100},
            {110,160,100},
            {30,90,100},
            {50,100,100},
            {90,220,100},
            {290,370,100},
            {260,440,100},
            {320,380,100},
            {40,130,100},
            {120,220,100},
            {130,200,100},
            {210,260,100},
            {140,200,100},

            {740,970, 100},
            {160,290,100},
            {335,430,100},
            {130,220,100},
            {290,340,100},
            {140,235,100},
            {170,230,100},
            {125,230,100},
            {90,130,100},
            {60,150,100},
            {150,200,100},

            {500,800, 100},
            {140,200,100},
            {340,420,100},
            {320,380,100},
            {40,130,100},
            {260,320,100},
            {60,220,100},
            {185,240,100},
            {175,240,100},
            {230,350,100},
            {190,310,100},

            {310,440,100},
            {260,330,100},
            {90,230,100},
            {370,510,100},
            {410,580,100},
            {280,370,100},
            {360,500,100},
            {380,560,100},
            {220,300,100},
            {560,690,100},
            {355,600,100},

            {359,499,100},
            {192.8f,243.5f,100},
            {365.6f,445.5f,100},
            {279,417.5f,100},
            {195,300,100},
            {276.8f,341.5f,100},
            {367,512.5f,100},
            {287.8f,444,100},
            {264.4f,355,100},
            {294.4f,331,100},
            {243,418,100},

            {397,675.5f,100},
            {223.8f,408,100},
            {258.4f,338.5f,100},
            {98.6f,201,100},
            {309.2f,459,100},
            {453.4f,649,100},
            {221,358.5f,100},
            {516.2f,580,100},
            {216.2f,514.5f,100},
            {321.6f,342,100},
            {204.6f,270,100},

            {256.8f,336,100},
            {272.2f,326.5f,100},
            {167.8f,270.5f,100},
            {244.6f,356.5f,100},
            {191,284,100},
            {423.2f,680,100},
            {289,383,100},
            {352.6f,396.5f,100},
            {332.6f,425,100},
            {182.2f,307.5f,100},
            {319.8f,342,100},

            {188.2f,264,100},
            {526.2f,862.5f,100},
            {431,531.5f,100},
            {218,318,100},
            {308.6f,511,100},
            {391.4f,586.5f,100},
            {383.8f,515.5f,100},
            {302.2f,492.5f,100},

            {10,15,100}, {10,15,100}, {10,15,100}, {10,15,100}, {10,15,100}, {10,15,100}, {10,15,100}, {10,15,100}, {10,15,100}, {10,15,100},
            {10,15,100}, {10,15,100}, {10,15,100}, {10,15,100}, {10,15,100}, {10,15,100},{10,15,100}, {10,15,100}, {10,15,100}, {10,15,100},
            {10,15,100}, {10,15,100}, {10,15,100}, {10,15,100}, {10,15,100}, {10,15,100},{10,15,100}, {10,15,100}, {10,15,100}, {10,15,100},
            {10,15,100}, {10,15,100}, {10,15,100}, {10,15,100}, {10,15,100}, {10,15,100},{10,15,100}, {10,15,100}, {10,15,100}, {10,15,100},
            {10,15,100}, {10,15,100}, {10,15,100}, {10,15,100}
    };

    /**
     * Row level-1 of thresholds holds the cut-offs, and only its first two columns are read. A
     * time strictly below column 0 earns 3 stars, strictly below column 1 earns 2, and anything
     * else earns 1. For level 1, with row {10,15}, 9.5 gives 3, 10 gives 2 and 15 gives 1. Level 0
     * or a level beyond the table's rows throws ArrayIndexOutOfBoundsException.
     */
    public static int computeRating(int level, float time) {
        if(time < thresholds[level-1][0]) return 3;
        if(time < thresholds[level-1][1]) return 2;
        return 1;
    }

    public static Boolean getSavedRating(int level) {
        // A missing key yields null, so callers can tell "never saved" apart from false.
        if(prefs.contains("level_"+level+"_rating"))
        {
            return prefs.getBoolean("level_"+level+"_rating");
        }
        else{
            return null;
        }
    }

    public static Float getBestTime(int level) {
        // null means no recorded time; getLevelRating turns that into 0 stars.
        if(prefs.contains("level_"+level+"_time"))
        {
            return prefs.getFloat("level_"+level+"_time");
        }
        else{
            return null;
        }
    }

    public static boolean isLevelBlocked(int level) {
        // Any level that is not a multiple of 20 returns true at once; only a galaxy's last level
        // reaches the checks below.
        if(level % 20 != 0) return true;

        // Level 20 gives (20-1)/20 = galaxy 0; level 40 gives galaxy 1.
        int galaxy = (level-1) /  20;

        // The galaxy's display position comes from GalaxySelectState's inverse mapping, and one is
        // added to look at the next position.
        int galaxyPosition = GalaxySelectState.inverseGalaxyPositions.get(galaxy)+1;

        // With no galaxy at that next position the result is false.
        if(galaxyPosition >= GalaxySelectState.galaxyPositions.size()) return false;

        int galaxyAboveIndex = GalaxySelectState.galaxyPositions.get(galaxyPosition);

        // A locked galaxy at the next position gives false; an unlocked one gives true.
        if(LevelProgress.isGalaxyLocked(galaxyAboveIndex)) return false;

        return true;
    }

    private static boolean isSpecialGalaxy(int galaxy){
        // Galaxies 2 and 4 start locked on a fresh store, and the others start open.
        final int[] ints = {2,4};

        for(int i: ints) if(galaxy == i) return true;

        return false;
    }

    static void loadLevels() {
        prefs = Gdx.app.getPreferences("levelCompletionPrefs");

        // Seeding happens only for a galaxy whose lock key is missing, so later loads keep earned
        // unlocks. The first level of each galaxy (1, 21, 41, 61, 81) is unlocked alongside it.
        for(int i=0;i<5;i++){
            if(!prefs.contains("galaxy_locked_"+i)){
                prefs.putBoolean("galaxy_locked_"+i, isSpecialGalaxy(i));
                prefs.putBoolean("level_locked_"+(i*20+1), false);
            }
        }

        prefs.flush();
    }

    public static void saveRating(int level, boolean rating) {
        // Only the first rating for a level is kept; later calls change nothing.
        if(!prefs.contains("level_"+level+"_rating")){
            prefs.putBoolean("level_"+level+"_rating", rating);
            prefs.flush();
        }
    }

    public static boolean saveBestTime(int level, float time) {
        // Returns true when the time was stored. An equal or slower time leaves the record alone
        // and returns false: with 42.0 stored, 40.5 is saved and returns true, while 42.0 returns
        // false.
        if(prefs.contains("level_"+level+"_time")){
            float storedTime = prefs.getFloat("level_"+level+"_time");
            if(time < storedTime){
                //If time is less(better score) save it as new best time
                prefs.putFloat("level_"+level+"_time", time);
                prefs.flush();
                return true;
            }
            else return false;
        }
        //First time for this level
        else{
            prefs.putFloat("level_"+level+"_time", time);
            prefs.flush();
            return true;
        }
    }

    public static void unlockAll() {
        // Clears the lock keys of galaxies 0 to 4 and levels 0 to 100, then flushes once.
        for(int i=0;i<5;i++){    prefs.putBoolean("galaxy_locked_"+i, false); }
        for(int i=0;i<101;i++){  prefs.putBoolean("level_locked_"+i, false); }
        prefs.flush();
    }

    public static void unlockGalaxy(int i) {
        prefs.putBoolean("galaxy_locked_"+i, false);
        prefs.flush();
    }

    public static boolean isGalaxyLocked(int i) {
        // A missing key reads as locked, so a galaxy counts as open only after false has been
        // stored for it.
        return prefs.getBoolean("galaxy_locked_"+i, true);
    }

    public static boolean isLevelLocked(int i) {
        // Levels share that default: a level stays locked until false is stored under its key.
        return prefs.getBoolean("level_locked_"+i, true);
    }
}
