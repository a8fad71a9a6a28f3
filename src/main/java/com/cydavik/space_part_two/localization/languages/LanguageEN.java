/*
 * Holds the English table, in which each entry maps an English UI string to an empty value.
 * L.translate treats an empty result as missing and returns the key, so English output is the key
 * text itself. buildTranslations fills a libGDX ArrayMap once per instance, and translate looks
 * keys up by exact match.
 */
package com.cydavik.space_part_two.localization.languages;

import com.badlogic.gdx.utils.ArrayMap;

public class LanguageEN implements Translatable {
    /**
     * libGDX ArrayMap keeps keys in insertion order in parallel arrays, and get scans them one by
     * one with equals. Lookup cost therefore grows with the 125 distinct keys put below.
     */
    ArrayMap<String, String> languageMap = new ArrayMap<String, String>();

    @Override
    public void buildTranslations() {
        // L.setLocale calls this on every switch, and L keeps one instance per code. Returning to
        // English finds the map already filled, and this size check skips all the puts.
        if (languageMap.size>0) return; //don't need to rebuild

        // Each key must match the caller's text exactly, including embedded newlines and leading
        // or trailing spaces. Any difference misses the map and yields null.
        languageMap.put("Something went wrong. Please try again later.", "");
        languageMap.put("Something went wrong\ntry again in a few seconds", "");
        languageMap.put("Something went wrong\nmaybe no internet connection?", "");
        languageMap.put("Something went wrong. Try restarting the app and try again.", "");
        languageMap.put("! No score submitted due to refill !", "");
        languageMap.put("Select a planet to fill the population to the maximum", "");
        languageMap.put("Be patient before releasing your ships.\nNotice that the more population the planet has the faster it grows.", "");
        languageMap.put("Double click the middle planet to upgrade!\nPlanets can be upgraded once they reach half of their maximum population.", "");
        languageMap.put("MATCH IS STILL GOING\nExit match?", "");
        languageMap.put("OUT OF FILLS :(\nYou will get a new fill in:", "");
        languageMap.put("Remember: waiting for your population to reach maximum\ngives you an edge in this game. Don't attack too fast.", "");
        languageMap.put("(Available once per day)", "");
        languageMap.put("That's it! Click the screen for your first battle!\nNotice that the more population the planet has the faster it grows.", "");
        languageMap.put("That's it! Click the screen to exit.\nNotice that the more population the planet has the faster it grows.", "");
        languageMap.put("YOU HAVE LOST\nBetter luck next time", "");
        // The leading space is part of the key, so "YOU HAVE WON!\nGood job" without it would be a
        // different lookup and would miss.
        languageMap.put(" YOU HAVE WON!\nGood job", "");
        // The newlines at both ends belong to the key, so the text looked up must carry them too.
        languageMap.put("\nWaiting for player to join.\n", "");
        // The trailing space is kept in the key, so "Refills left:" without it is a separate
        // string that is not in the map.
        languageMap.put("Refills left: ", "");
        languageMap.put("Fill is only available for empty planets or planets without defence towers.", "");
        languageMap.put(" - LOCKED", "");
        languageMap.put("ARE YOU SURE YOU DON'T LIKE THIS LEVEL?", "");
        languageMap.put("Are you sure you want to skip the tutorial?", "");
        languageMap.put("ASTEROID", "");
        languageMap.put("BEST RATED", "");
        languageMap.put("CREATE A NEW LEVEL", "");
        languageMap.put("CREATOR A-Z", "");
        languageMap.put("CREATOR Z-A", "");
        // The padding spaces on both sides are part of the key. A trimmed version of this text
        // would come back null from translate, which L.translate also turns into the key.
        languageMap.put("      Delete this item?  ", "");
        languageMap.put("Delete this level? Can't be undone.", "");
        languageMap.put("Drag your finger across all the planets to attack the empty planet.", "");
        languageMap.put("Drag your finger from the green planet to the gray planet to attack.", "");
        languageMap.put("EDIT", "");
        languageMap.put("EDITOR", "");
        languageMap.put("Enter public ip of your opponent", "");
        languageMap.put("ERROR. PLEASE TRY AGAIN.", "");
        languageMap.put("Error:", "");
        languageMap.put("EXIT", "");
        languageMap.put("GALAXIES", "");
        languageMap.put("Galaxy has been unlocked. Thank you for supporting the game.", "");
        languageMap.put("GALAXY SELECT", "");
        languageMap.put("Good job! Lets proceed.", "");
        languageMap.put("Great! ... One last thing.", "");
        languageMap.put("Great! Let's move on!", "");
        languageMap.put("Hold on...", "");
        languageMap.put("HOST NEW GAME", "");
        languageMap.put("JOIN", "");
        languageMap.put("JOIN IP", "");
        languageMap.put("LANGUAGE", "");
        languageMap.put("LEAVE THE GAME?", "");
        languageMap.put("LEVEL COMPLETE!", "");
        languageMap.put("Level published failed! Please try again later.", "");
        languageMap.put("Level successfully published! You can view it in online levels section.", "");
        languageMap.put("LIGHTS", "");
        languageMap.put("loading...", "");
        languageMap.put("Looking for local hosts", "");
        languageMap.put("MORE GALAXIES COMING SOON!", "");
        languageMap.put("MULTIPLAYER", "");
        languageMap.put("MUSIC", "");
        languageMap.put("My best time:", "");
        languageMap.put("My public ip: (loading...)", "");
        languageMap.put("My public ip: ", "");
        languageMap.put("My rank ( ", "");
        languageMap.put("NEWEST", "");
        languageMap.put("No time.", "");
        languageMap.put("Notice that the more population the planet has the faster it grows.", "");
        languageMap.put("OLDEST", "");
        languageMap.put("ONLINE", "");
        languageMap.put("ORBIT", "");
        // This key holds fixed numbers, so it matches only this exact page text. "PAGE " and " OF
        // " below are separate keys that keep their spaces.
        languageMap.put("PAGE 1 OF 25:", "");
        languageMap.put("PAGE ", "");
        languageMap.put(" OF ", "");
        languageMap.put("PAUSED", "");
        languageMap.put("PICK A USERNAME:", "");
        languageMap.put("PLANET", "");
        languageMap.put("Planets can be upgraded once they reach half of their maximum population.", "");
        languageMap.put("PLAY", "");
        languageMap.put("PLAY THIS LEVEL!", "");
        languageMap.put("PUBLISH", "");
        languageMap.put("Purchases restored", "");
        languageMap.put("RATE THIS LEVEL:", "");
        languageMap.put("Rating:", "");
        languageMap.put("RESTORE PURCHASES", "");
        languageMap.put("SAVE", "");
        languageMap.put("Save before exit?", "");
        languageMap.put("Save level?", "");
        languageMap.put("SETTINGS", "");
        languageMap.put("SHOWING BEST RATED FIRST", "");
        languageMap.put("SHOWING CREATORS FROM A to Z", "");
        languageMap.put("SHOWING CREATORS FROM Z to A", "");
        languageMap.put("SHOWING NEWEST FIRST", "");
        languageMap.put("SHOWING NEWEST FIRST:", "");
        languageMap.put("SHOWING OLDEST FIRST", "");
        languageMap.put("SHOWING WORST RATED FIRST", "");
        languageMap.put("Something went wrong while publishing this level. Please try again later.", "");
        languageMap.put("SORT BY:", "");
        languageMap.put("SOUND", "");
        languageMap.put("SUN", "");
        languageMap.put("SYSTEM ", "");
        languageMap.put("SYSTEM CREATION", "");
        languageMap.put("This galaxy is locked. In app purchase will be required to unlock. Proceed?", "");
        languageMap.put("This is a short tutorial", "");
        languageMap.put("This will open tutorial. Continue?", "");
        languageMap.put("TOP 3 PLAYERS:", "");
        languageMap.put("Total ratings:", "");
        languageMap.put("TUTORIAL", "");
        languageMap.put("Unable to publish: level has to contain at least one enemy planet and at least one green planet.", "");
        languageMap.put("USER CREATED LEVELS", "");
        languageMap.put("Want more fills?", "");
        languageMap.put("Welcome back to the tutorial!", "");
        languageMap.put("WORST RATED", "");
        languageMap.put("You are in control of the green planet.", "");
        languageMap.put("You can also use multiple planets to attack.", "");
        languageMap.put("You have an already published version of this level. You can't republish the same level. Would you like to clone this level?", "");
        languageMap.put("YOU HAVE LOST THE BATTLE", "");
        languageMap.put("Your best time:", "");
        languageMap.put("Your time:", "");
        languageMap.put("YOU DIDN'T LIKE THIS LEVEL", "");
        languageMap.put("Now. Please close this window and open it again.", "");
        languageMap.put("Feature not available without internet.", "");
        languageMap.put("Error.", "");
        // This key was already put earlier with the same empty value. ArrayMap.put finds the
        // existing key and overwrites its value in place, so the map keeps one entry and size does
        // not grow.
        languageMap.put("No time.", "");
        languageMap.put("No rank.", "");
        languageMap.put("NEW BEST SCORE!", "");
        languageMap.put("YOU LIKED THIS LEVEL", "");
        // The trailing space here and the leading space in " COMPLETE!" are kept. Both keys differ
        // from the "LEVEL COMPLETE!" entry above.
        languageMap.put("LEVEL ", "");
        languageMap.put(" COMPLETE!", "");
    }

    @Override
    public String translate(String key) {
        // Returns the stored value, or null when the key is absent. In this table each hit is an
        // empty string, and L.translate maps both null and empty to the key, so a missing English
        // key displays the same as a present one.
        return  languageMap.get(key);
    }
}
