package com.cydavik.space_part_two.localization.languages;

import com.badlogic.gdx.utils.b_2;

/**
 * English table. Each entry pairs an English string with an empty string, and L.translate returns
 * the key itself for an empty or null result, so English text is shown as written.
 */
public class LanguageEN implements Translatable {
    /**
     * One table per instance. Each L.init call creates a fresh LanguageEN, so after a re-init the
     * table starts unbuilt and is filled again on the next setLocale.
     */
    b_2<String, String> languageMap = new b_2<String, String>();

    @Override
    public void buildTranslations() {
        // L.setLocale calls buildTranslations on every switch, including a switch back to English
        // after another language. This check stops the entries from being added a second time.
        if (languageMap.l>0) return; //don't need to rebuild

        // L.translate and translate below pass keys through unchanged. Every character here is
        // part of the key, including newlines and leading or trailing spaces, and must match what
        // callers pass.
        languageMap.k("Something went wrong. Please try again later.", "");
        languageMap.k("Something went wrong\ntry again in a few seconds", "");
        languageMap.k("Something went wrong\nmaybe no internet connection?", "");
        languageMap.k("Something went wrong. Try restarting the app and try again.", "");
        languageMap.k("! No score submitted due to refill !", "");
        languageMap.k("Select a planet to fill the population to the maximum", "");
        languageMap.k("Be patient before releasing your ships.\nNotice that the more population the planet has the faster it grows.", "");
        languageMap.k("Double click the middle planet to upgrade!\nPlanets can be upgraded once they reach half of their maximum population.", "");
        languageMap.k("MATCH IS STILL GOING\nExit match?", "");
        languageMap.k("OUT OF FILLS :(\nYou will get a new fill in:", "");
        languageMap.k("Remember: waiting for your population to reach maximum\ngives you an edge in this game. Don't attack too fast.", "");
        languageMap.k("(Available once per day)", "");
        languageMap.k("That's it! Click the screen for your first battle!\nNotice that the more population the planet has the faster it grows.", "");
        languageMap.k("That's it! Click the screen to exit.\nNotice that the more population the planet has the faster it grows.", "");
        languageMap.k("YOU HAVE LOST\nBetter luck next time", "");
        // The leading space belongs to the key; a caller passing "YOU HAVE WON!\nGood job" without
        // it gives a different key.
        languageMap.k(" YOU HAVE WON!\nGood job", "");
        languageMap.k("\nWaiting for player to join.\n", "");
        languageMap.k("Refills left: ", "");
        languageMap.k("Fill is only available for empty planets or planets without defence towers.", "");
        languageMap.k(" - LOCKED", "");
        languageMap.k("ARE YOU SURE YOU DON'T LIKE THIS LEVEL?", "");
        languageMap.k("Are you sure you want to skip the tutorial?", "");
        languageMap.k("ASTEROID", "");
        languageMap.k("BEST RATED", "");
        languageMap.k("CREATE A NEW LEVEL", "");
        languageMap.k("CREATOR A-Z", "");
        languageMap.k("CREATOR Z-A", "");
        // The six leading and two trailing spaces are part of this key.
        languageMap.k("      Delete this item?  ", "");
        languageMap.k("Delete this level? Can't be undone.", "");
        languageMap.k("Drag your finger across all the planets to attack the empty planet.", "");
        languageMap.k("Drag your finger from the green planet to the gray planet to attack.", "");
        languageMap.k("EDIT", "");
        languageMap.k("EDITOR", "");
        languageMap.k("Enter public ip of your opponent", "");
        languageMap.k("ERROR. PLEASE TRY AGAIN.", "");
        languageMap.k("Error:", "");
        languageMap.k("EXIT", "");
        languageMap.k("GALAXIES", "");
        languageMap.k("Galaxy has been unlocked. Thank you for supporting the game.", "");
        languageMap.k("GALAXY SELECT", "");
        languageMap.k("Good job! Lets proceed.", "");
        languageMap.k("Great! ... One last thing.", "");
        languageMap.k("Great! Let's move on!", "");
        languageMap.k("Hold on...", "");
        languageMap.k("HOST NEW GAME", "");
        languageMap.k("JOIN", "");
        languageMap.k("JOIN IP", "");
        languageMap.k("LANGUAGE", "");
        languageMap.k("LEAVE THE GAME?", "");
        languageMap.k("LEVEL COMPLETE!", "");
        languageMap.k("Level published failed! Please try again later.", "");
        languageMap.k("Level successfully published! You can view it in online levels section.", "");
        languageMap.k("LIGHTS", "");
        languageMap.k("loading...", "");
        languageMap.k("Looking for local hosts", "");
        languageMap.k("MORE GALAXIES COMING SOON!", "");
        languageMap.k("MULTIPLAYER", "");
        languageMap.k("MUSIC", "");
        languageMap.k("My best time:", "");
        languageMap.k("My public ip: (loading...)", "");
        languageMap.k("My public ip: ", "");
        languageMap.k("My rank ( ", "");
        languageMap.k("NEWEST", "");
        languageMap.k("No time.", "");
        languageMap.k("Notice that the more population the planet has the faster it grows.", "");
        languageMap.k("OLDEST", "");
        languageMap.k("ONLINE", "");
        languageMap.k("ORBIT", "");
        // The whole heading and the pieces "PAGE " and " OF " are separate keys, each with its own
        // spacing.
        languageMap.k("PAGE 1 OF 25:", "");
        languageMap.k("PAGE ", "");
        languageMap.k(" OF ", "");
        languageMap.k("PAUSED", "");
        languageMap.k("PICK A USERNAME:", "");
        languageMap.k("PLANET", "");
        languageMap.k("Planets can be upgraded once they reach half of their maximum population.", "");
        languageMap.k("PLAY", "");
        languageMap.k("PLAY THIS LEVEL!", "");
        languageMap.k("PUBLISH", "");
        languageMap.k("Purchases restored", "");
        languageMap.k("RATE THIS LEVEL:", "");
        languageMap.k("Rating:", "");
        languageMap.k("RESTORE PURCHASES", "");
        languageMap.k("SAVE", "");
        languageMap.k("Save before exit?", "");
        languageMap.k("Save level?", "");
        languageMap.k("SETTINGS", "");
        languageMap.k("SHOWING BEST RATED FIRST", "");
        languageMap.k("SHOWING CREATORS FROM A to Z", "");
        languageMap.k("SHOWING CREATORS FROM Z to A", "");
        languageMap.k("SHOWING NEWEST FIRST", "");
        languageMap.k("SHOWING NEWEST FIRST:", "");
        languageMap.k("SHOWING OLDEST FIRST", "");
        languageMap.k("SHOWING WORST RATED FIRST", "");
        languageMap.k("Something went wrong while publishing this level. Please try again later.", "");
        languageMap.k("SORT BY:", "");
        languageMap.k("SOUND", "");
        languageMap.k("SUN", "");
        languageMap.k("SYSTEM ", "");
        languageMap.k("SYSTEM CREATION", "");
        languageMap.k("This galaxy is locked. In app purchase will be required to unlock. Proceed?", "");
        languageMap.k("This is a short tutorial", "");
        languageMap.k("This will open tutorial. Continue?", "");
        languageMap.k("TOP 3 PLAYERS:", "");
        languageMap.k("Total ratings:", "");
        languageMap.k("TUTORIAL", "");
        languageMap.k("Unable to publish: level has to contain at least one enemy planet and at least one green planet.", "");
        languageMap.k("USER CREATED LEVELS", "");
        languageMap.k("Want more fills?", "");
        languageMap.k("Welcome back to the tutorial!", "");
        languageMap.k("WORST RATED", "");
        languageMap.k("You are in control of the green planet.", "");
        languageMap.k("You can also use multiple planets to attack.", "");
        languageMap.k("You have an already published version of this level. You can't republish the same level. Would you like to clone this level?", "");
        languageMap.k("YOU HAVE LOST THE BATTLE", "");
        languageMap.k("Your best time:", "");
        languageMap.k("Your time:", "");
        languageMap.k("YOU DIDN'T LIKE THIS LEVEL", "");
        languageMap.k("Now. Please close this window and open it again.", "");
        languageMap.k("Feature not available without internet.", "");
        languageMap.k("Error.", "");
        languageMap.k("No time.", "");
        languageMap.k("No rank.", "");
        languageMap.k("NEW BEST SCORE!", "");
        languageMap.k("YOU LIKED THIS LEVEL", "");
        languageMap.k("LEVEL ", "");
        languageMap.k(" COMPLETE!", "");
    }

    /**
     * The key goes on without trimming or case change, so "EXIT" and "Exit" are different keys.
     */
    @Override
    public String translate(String key) {
        return  languageMap.g(key);
    }
}
