/*
 * Keeps five character upgrade levels (attack, defence, speed, procreation, shoot) in the libGDX
 * Preferences store "levelPrefs". From each level it derives a multiplier, a percentage bonus and
 * the cost of the next upgrade. loadUpgrades, run from GameSettings.loadPreferences, opens the
 * store and reads the levels. Each upgrade method then checks the point balance held by
 * GameSettings, spends the cost there, raises the level, saves it and recomputes every multiplier.
 * Levels run from 1 to 11, and each multiplier is also copied into slot 0 of its public value
 * array.
 */
package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

//Static holder which stores/loads upgrades of the character
public class UpgradeLevels {

    /**
     * Levels range from 1 to 11 and are used as level-1 both to index levelCosts and in the
     * multiplier formula.
     */
    private static int attackLevel = 1;
    private static int defenceLevel = 1;
    private static int speedLevel = 1;
    private static int procreationLevel = 1;
    private static int shootLevel = 1;
    //Maximum upgrades are 1.5x ,10 levels

    static float attackMultiplier = 1.0f;
    static float defenceMultiplier = 1.0f;
    static float speedMultiplier = 1.0f;
    static float procreationMultiplier = 1.0f;
    static float shootMultiplier = 1.0f;

    private static Preferences prefs;

    /**
     * Only index 0 is written in this class, by updateMultipliers; indices 1 to 3 keep 1f here.
     */
    public static float[] attackValues = new float[]{1f,1f,1f,1f};
    public static float[] defenceValues = new float[]{1f,1f,1f,1f};
    public static float[] speedValues = new float[]{1f,1f,1f,1f};
    public static float[] procreationValues = new float[]{1f,1f,1f,1f};

    public static float[] shootValues = new float[]{1f,1f,1f,1f};




    //Cost of the next upgrade, indexed by current level - 1
    private static int[] levelCosts = new int[]{1,2,4,6,9,12,16,20,25,30,100000};

    public static boolean upgradeSpeed()
    {
        // Refuses at level 11 or when points fall short of the current level's cost. For example,
        // speed level 3 costs levelCosts[2] = 4; with 5 points, 4 are spent, 1 remains, and the
        // level becomes 4.
        if(speedLevel != 11 && GameSettings.getPoints()>= levelCosts[speedLevel-1]) {
            // spendPoints flushes the general store on its own, before this store is written and
            // flushed below.
            GameSettings.spendPoints(levelCosts[speedLevel-1]);
            speedLevel++;
            prefs.putInteger("SpeedLevel", speedLevel);
            updateMultipliers();
            prefs.flush();
            return true;
        }
        return false;
    }

    /**
     * Every load reads the five stored levels, 1 where none is stored yet, and recomputes the
     * multipliers from them.
     */
    static void loadUpgrades() {
        prefs = Gdx.app.getPreferences("levelPrefs");

        attackLevel = prefs.getInteger("AttackLevel", 1);
        defenceLevel = prefs.getInteger("DefenceLevel", 1);
        speedLevel = prefs.getInteger("SpeedLevel", 1);
        procreationLevel = prefs.getInteger("ProcreationLevel", 1);
        shootLevel = prefs.getInteger("ShootLevel", 1);

        updateMultipliers();
    }

    static void updateMultipliers(){
        // Each level above 1 adds 0.05: level 1 gives 1.0, level 4 gives 1.0 + 0.3*0.5 = 1.15, and
        // level 11 gives 1.5.
        attackMultiplier = 1.0f + (((float)(attackLevel-1))/10f)*0.5f;
        defenceMultiplier = 1.0f + (((float)(defenceLevel-1))/10f)*0.5f;
        speedMultiplier = 1.0f + (((float)(speedLevel-1))/10f)*0.5f;
        procreationMultiplier = 1.0f + (((float)(procreationLevel-1))/10f)*0.5f;
        shootMultiplier = 1.0f + (((float)(shootLevel-1))/10f)*0.5f;

        // Every upgrade path recomputes all five multipliers and copies them into the arrays, so a
        // single upgrade refreshes them all.
        attackValues[0] = attackMultiplier;
        defenceValues[0] = defenceMultiplier;
        speedValues[0] = speedMultiplier;

        procreationValues[0] = procreationMultiplier;
        shootValues[0] = shootMultiplier;
    }

    public static boolean upgradeAttack()
    {
        if(attackLevel != 11 && GameSettings.getPoints()>= levelCosts[attackLevel-1]) {
            GameSettings.spendPoints(levelCosts[attackLevel-1]);
            // Runs after spending but before the level rises, so the printed amount is the price
            // just paid.
            System.out.println("upgraded for "+levelCosts[attackLevel-1]);
            attackLevel++;
            prefs.putInteger("AttackLevel", attackLevel);
            updateMultipliers();
            prefs.flush();
            return true;
        }
        return false;
    }

    public static boolean upgradeDefence()
    {
        if(defenceLevel != 11 && GameSettings.getPoints()>= levelCosts[defenceLevel-1]) {
            GameSettings.spendPoints(levelCosts[defenceLevel-1]);
            defenceLevel++;
            prefs.putInteger("DefenceLevel", defenceLevel);
            updateMultipliers();
            prefs.flush();
            return true;
        }
        return false;
    }

    public static boolean upgradeProcreation()
    {
        if(procreationLevel != 11 && GameSettings.getPoints()>= levelCosts[procreationLevel-1]) {
            GameSettings.spendPoints(levelCosts[procreationLevel-1]);
            procreationLevel++;
            prefs.putInteger("ProcreationLevel", procreationLevel);
            updateMultipliers();
            prefs.flush();
            return true;
        }
        return false;
    }

    public static boolean upgradeShoot()
    {
        if(shootLevel != 11 && GameSettings.getPoints()>= levelCosts[shootLevel-1]) {
            GameSettings.spendPoints(levelCosts[shootLevel-1]);
            shootLevel++;
            prefs.putInteger("ShootLevel", shootLevel);
            updateMultipliers();
            prefs.flush();
            return true;
        }
        return false;
    }

    /**
     * Gives the multiplier as a whole percentage above 100, with the int cast truncating: 1.5
     * gives 50 and 1.0 gives 0.
     */
    public static int getAttackBonus()
    {
        return (int)(attackMultiplier*100f)-100;
    }

    public static int getAttackLevel(){return attackLevel;}

    public static int getDefenceBonus()
    {
        return (int)(defenceMultiplier*100f)-100;
    }

    public static int getDefenceLevel(){return defenceLevel;}

    public static int getProcreationBonus()
    {
        return (int)(procreationMultiplier*100f)-100;
    }

    public static int getProcreationLevel(){return procreationLevel;}

    public static int getShootBonus()
    {
        return (int)(shootMultiplier*100f)-100;
    }

    public static int getShootLevel(){return shootLevel;}

    public static int getSpeedBonus()
    {
        return (int)(speedMultiplier*100f)-100;
    }

    public static int getSpeedLevel(){return speedLevel;}


    public static boolean canAffordAttack()
    {
        // At level 11 this compares against the 100000 entry, while upgradeAttack refuses at level
        // 11 whatever the balance.
        return (GameSettings.getPoints()>= levelCosts[attackLevel-1]);
    }

    public static boolean canAffordDefence()
    {
        return (GameSettings.getPoints()>= levelCosts[defenceLevel-1]);
    }

    public static boolean canAffordProcreation()
    {
        return (GameSettings.getPoints()>= levelCosts[procreationLevel-1]);
    }

    public static boolean canAffordShoot()
    {
        return (GameSettings.getPoints()>= levelCosts[shootLevel-1]);
    }

    public static boolean canAffordSpeed()
    {
        return (GameSettings.getPoints()>= levelCosts[speedLevel-1]);
    }

    public static int getAttackCost() {
        // At level 11 this returns the 100000 entry of levelCosts.
        return levelCosts[attackLevel-1];
    }

    public static int getDefenceCost() {
        return levelCosts[defenceLevel-1];
    }

    public static int getProcreationCost() {
        return levelCosts[procreationLevel-1];
    }

    public static int getShootCost() {
        return levelCosts[shootLevel-1];
    }

    public static int getSpeedCost() {
        return levelCosts[speedLevel-1];
    }
}
