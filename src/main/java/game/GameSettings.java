/*
 * Keeps general player settings in the libGDX Preferences store "GeneralPrefs". Points, the lights
 * flag and the locale are cached in static fields and written through on change, while fills, the
 * refill timestamp and the tutorial flag are read from the store on each call. loadPreferences
 * must run first because it assigns prefs and then opens the upgrade and level stores. Every
 * setter flushes at once.
 */
package game;

import com.cydavik.space_part_two.localization.L;

import java.util.Locale;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import startup.StartupTasks;

//Static holder which stores/loads general settings
public class GameSettings {


    private static Preferences prefs;

    private static int points;
    private static boolean lightsOn;
    private static String locale;

    public static void addFills(int fills ) {
        // An absent "fills" key reads as 0 here, while getFills seeds 1 instead.
        int fillsToNow = prefs.getInteger("fills");

        prefs.putInteger("fills", fillsToNow+fills);
        prefs.flush();
    }

    public static void toggleLights()
    {
        lightsOn = !lightsOn;
        prefs.putBoolean("lights", lightsOn);
        prefs.flush();
    }

    public static void markTutorialFinished()
    {
        prefs.putString("tutorial_finished", "true");
        prefs.flush();
    }

    public static int getFills()
    {
        // On the first read the count is seeded to 1 and flushed, so a later addFills or useFill
        // starts from 1.
        if(!prefs.contains("fills"))
        {
            prefs.putInteger("fills", 1);
            prefs.flush();

        }
        return prefs.getInteger("fills");
    }

    public static void loadPreferences() {
        prefs = Gdx.app.getPreferences("GeneralPrefs");

        String googleOsLanguage = Locale.getDefault().getLanguage().toUpperCase();
        // The uppercased OS language code is kept only if SUPPORTED_LOCALES has an entry for it,
        // else "EN"; a stored "locale" overrides either.
        String defaultLocale =(L.SUPPORTED_LOCALES.get(googleOsLanguage) != null) ? googleOsLanguage : "EN";
        locale = prefs.getString("locale", defaultLocale);

         L.setLocale(locale);

        points = prefs.getInteger("points", 0);

        lightsOn = prefs.getBoolean("lights", true);

        // The upgrade and level stores open after locale and points are read, and StartupTasks
        // runs last, once all three stores are loaded.
        UpgradeLevels.loadUpgrades();
        LevelProgress.loadLevels();

        StartupTasks.run();
    }

    public static void setRefillTimestamp(long ts)
    {
        prefs.putLong("refill_timestamp", ts);
        prefs.flush();
    }

    public static void setLocale(String locale) {
        L.setLocale(locale);
        GameSettings.locale = locale;

        prefs.putString("locale", locale);
        prefs.flush();
    }

    public static void spendPoints(int p) {
        // The balance is not checked here; the UpgradeLevels upgrade methods compare points with
        // the cost before calling this.
        points -= p;

        prefs.putInteger("points", points);
        prefs.flush();
    }

    public static void useFill() {
        int fills = prefs.getInteger("fills");
        prefs.putInteger("fills", fills-1);
        prefs.flush();

    }

    public static int getPoints() { return points; }

    public static String getLocale() {
        return locale;
    }

    public static Preferences getPrefs() {
        return prefs;
    }

    public static long getRefillTimestamp(){ return prefs.getLong("refill_timestamp"); }

    public static boolean isTutorialFinished(){
        // Only the key's presence counts, so the stored "true" text is never read.
        return prefs.contains("tutorial_finished");
    }

    public static boolean isLightsOn(){ return lightsOn; }
}
