/*
 * Holds the Lithuanian text for the game's interface, keyed by the English string it replaces.
 * buildTranslations fills one in-memory ArrayMap, and translate reads it, so buildTranslations has
 * to be called on an instance before any lookup can find anything. The map is the only state the
 * two methods share. Keys are whole sentences, short labels, or fragments with spaces around them
 * that callers join around numbers or names, and a lookup must match them character for character.
 */
package com.cydavik.space_part_two.localization.languages;

import com.badlogic.gdx.utils.ArrayMap;

/**
 * The Lithuanian implementation of Translatable. It has no constructor logic, so a new instance
 * stays empty until buildTranslations runs.
 */
public class LanguageLT implements Translatable {
    /**
     * An instance field, so each LanguageLT object fills and keeps its own copy of the table. Keys
     * are the English source strings and values are the Lithuanian strings shown in their place.
     */
    ArrayMap<String, String> languageMap = new ArrayMap<String, String>();

    /**
     * Adds every entry with one put call per pair. The guard below tests only the map's size, so a
     * map that already holds any entry is never topped up.
     */
    public void buildTranslations() {
        // Returns at once when languageMap.size is above zero, so calls after the first one add
        // nothing. The entries below run only while it is zero.
        if (languageMap.size > 0) return;

        // The line breaks are part of these keys. A caller that passes the same sentence with a
        // space in place of "\n" gets no match, even though two of these keys share one value.
        languageMap.put("Something went wrong. Please try again later.","Kažkas ne taip. Pabandykite vėliau.");
        languageMap.put("Something went wrong\ntry again in a few seconds","Kažkas ne taip.\nPabandykite vėliau.");
        languageMap.put("Something went wrong\nmaybe no internet connection?","Kažkas ne taip.\nPabandykite vėliau.");
        languageMap.put("Something went wrong. Try restarting the app and try again.","Kažkas ne taip. Pabandykite išjungti ir įjungti aplikaciją iš naujo.");
        languageMap.put("! No score submitted due to refill !","! Laikas neįrašytas del panaudoto papildymo !");
        languageMap.put("Select a planet to fill the population to the maximum","Pasirinkite planetą, kurios populiaciją norite užpildyti");
        languageMap.put("Be patient before releasing your ships.\nNotice that the more population the planet has the faster it grows.","Neskubėkite paleisti savo raketų.\nKuo ilgiau delsite, tuo greičiau didės jūsų populiacija.");
        languageMap.put("Double click the middle planet to upgrade!\nPlanets can be upgraded once they reach half of their maximum population.","Du kartus paspauskite vidurinę planetą!\nPlanetos gali buti patobulintos, kai jos pasiekia daugiau nei pusę imanomos populiacijos.");
        languageMap.put("MATCH IS STILL GOING\nExit match?","ŽAIDIMAS DAR VYKSTA\nIšeiti iš žaidimo?");
        languageMap.put("OUT OF FILLS :(\nYou will get a new fill in:","BAIGĖSI PAPILDYMAI :(\nNaują papildymą gausite po:");
        languageMap.put("Remember: waiting for your population to reach maximum\ngives you an edge in this game. Don't attack too fast.","Prisiminkite: kiekvieną kartą sulaukiant pilnos populiacijos\nprieš puolant - suteikia jums pranašumo šitam žaidime.");
        languageMap.put("(Available once per day)","(Galima kartą per dieną)");
        languageMap.put("That's it! Click the screen for your first battle!\nNotice that the more population the planet has the faster it grows.","Viskas! Paspauskite ekraną ir pradėkite kovą!\nPastebėkite, kad kuo daugiau planeta turi populiacijos, tuo greičiau ji didėja.");
        languageMap.put("That's it! Click the screen to exit.\nNotice that the more population the planet has the faster it grows.","Viskas! Paspauskite betkur, kad išeitumėte.\nPastebėkite, kad kuo daugiau planeta turi populiacijos, tuo greičiau ji didėja.");
        languageMap.put("YOU HAVE LOST\nBetter luck next time","JŪS PRALOŠĖTE\nBandykite dar kartą");
        // The leading space is part of the key, so "YOU HAVE WON!\nGood job" without it is a
        // different key with no entry.
        languageMap.put(" YOU HAVE WON!\nGood job"," JŪS LAIMĖJOTE\nPuiku!");
        // The key starts and ends with "\n", and the value keeps both, so the layout of the
        // surrounding text stays the same.
        languageMap.put("\nWaiting for player to join.\n","\nLaukiama kol prisijungs kiti žaidėjai.\n");
        // The trailing space lets a caller append a count straight after the translated label, for
        // example "Liko papildymų: " followed by "3".
        languageMap.put("Refills left: ","Liko papildymų: ");
        languageMap.put("Fill is only available for empty planets or planets without defence towers.","Papildymas galimas tik tuščiom planetom arba planetom be gynybinių bokštų.");
        // Stored as a suffix with its leading " - ", so it is meant to be joined to a name that
        // comes before it.
        languageMap.put(" - LOCKED"," - UŽRAKINTA");
        languageMap.put("ARE YOU SURE YOU DON'T LIKE THIS LEVEL?","AR JUM TIKRAI NEPATINKA ŠITAS LYGIS?");
        languageMap.put("Are you sure you want to skip the tutorial?","Ar tikrai norite praleisti pamoką?");
        languageMap.put("ASTEROID","ASTEROIDAS");
        // The value adds a "\n" that the key does not have, so the label is drawn on two lines in
        // Lithuanian only.
        languageMap.put("BEST RATED","GERIAUSIAI\nVERTINAMI");
        languageMap.put("CREATE A NEW LEVEL","SUKURTI NAUJĄ LYGĮ");
        languageMap.put("CREATOR A-Z","KURĖJAS A-Z");
        languageMap.put("CREATOR Z-A","KURĖJAS Z-A");
        // The spaces around the text are part of both the key and the value, so the padding a
        // caller uses for layout stays in place after translation.
        languageMap.put("      Delete this item?  ","      Ištrinti pasirinkimą?  ");
        languageMap.put("Delete this level? Can't be undone.","Ištrinti šitą lygį? Veiksmas nebesugrįžtamas.");
        languageMap.put("Drag your finger across all the planets to attack the empty planet.","Perbraukite pirštu per visas tris planetas ir užpulkite priešą.");
        languageMap.put("Drag your finger from the green planet to the gray planet to attack.","Temkite savo pirštą nuo žalios planetos iki tuščios planetos.");
        languageMap.put("EDIT","REDAGUOTI");
        languageMap.put("EDITOR","KURTI");
        languageMap.put("Enter public ip of your opponent","Iveskite viešą savo oponento ip adresą");
        languageMap.put("ERROR. PLEASE TRY AGAIN.","Klaida. Pabandykite dar kartą.");
        languageMap.put("Error:","Klaida:");
        languageMap.put("EXIT","IŠEITI");
        languageMap.put("GALAXIES","GALAKTIKOS");
        languageMap.put("Galaxy has been unlocked. Thank you for supporting the game.","Galaktika atrakinta. Ačiū už jūsų palaikymą.");
        languageMap.put("GALAXY SELECT","GALAKTIKOS PASIRINKIMAS");
        languageMap.put("Good job! Lets proceed.","Puiku! Teskime.");
        languageMap.put("Great! ... One last thing.","Puiku! ... Paskutinis dalykas.");
        languageMap.put("Great! Let's move on!","Puiku! Teskime!");
        languageMap.put("Hold on...","Palaukite...");
        languageMap.put("HOST NEW GAME","TALPINTI NAUJĄ ZAIDIMĄ");
        languageMap.put("JOIN","PRISIJUNGTI");
        languageMap.put("JOIN IP","PRISIJUGTI PRIE IP");
        languageMap.put("LANGUAGE","KALBA");
        languageMap.put("LEAVE THE GAME?","IŠEITI IŠ ŽAIDIMO?");
        languageMap.put("LEVEL COMPLETE!","LYGIS BAIGTAS!");
        languageMap.put("Level published failed! Please try again later.","Publikacija nepavyko! Pabandykite vėliau.");
        languageMap.put("Level successfully published! You can view it in online levels section.","Lygis sėkmingai publikuotas! Jį galite peržiurėti \"ONLINE\" sekcijoje.");
        languageMap.put("LIGHTS","ŠVIESOS");
        languageMap.put("loading...","laukiama...");
        languageMap.put("Looking for local hosts","Ieškoma vietiniu žaidimų");
        languageMap.put("MORE GALAXIES COMING SOON!","TUOJ BUS IR DAUGIAU!");
        // The value equals the key, so the label is stored here but reads the same in both
        // languages.
        languageMap.put("MULTIPLAYER","MULTIPLAYER");
        languageMap.put("MUSIC","MUZIKA");
        languageMap.put("My best time:","Mano geriausias laikas:");
        languageMap.put("My public ip: (loading...)","Mano viešasis ip: (laukiama...)");
        languageMap.put("My public ip: ","Mano viešasis ip: ");
        // A fragment that ends in "( ". A caller has to build the rest of the text, such as the
        // rank and the closing bracket, around the translated piece.
        languageMap.put("My rank ( ","Mano vieta ( ");
        languageMap.put("NEWEST","NAUJAUSI");
        // "No time." is passed again further down with a different value. Which Lithuanian text
        // results depends on ArrayMap, not on the order here.
        languageMap.put("No time.","Jokio laiko.");
        languageMap.put("Notice that the more population the planet has the faster it grows.","Pastebėkite, kad kuo daugiau populiacijos turi planeta, tuo greičiau ji auga.");
        languageMap.put("OLDEST","SENIAUSI");
        languageMap.put("ONLINE","ONLINE");
        languageMap.put("ORBIT","ORBITA");
        // This whole string is stored only for page 1 of 25. Any other page has to be built from
        // the "PAGE " and " OF " fragments on the next two lines, for example "PUSLAPIS " + 3 + "
        // IŠ " + 25.
        languageMap.put("PAGE 1 OF 25:","PUSLAPIS 1 IŠ 25:");
        languageMap.put("PAGE ","PUSLAPIS ");
        languageMap.put(" OF "," IŠ ");
        languageMap.put("PAUSED","PAUZĖ");
        languageMap.put("PICK A USERNAME:","IŠSIRINKITE VARTOTOJO VARDĄ:");
        languageMap.put("PLANET","PLANETA");
        languageMap.put("Planets can be upgraded once they reach half of their maximum population.","Planeta gali buti patobulinta, kai ji pasiekia daugiau nei puse savo maksimalios populiacijos.");
        languageMap.put("PLAY","ŽAISTI");
        languageMap.put("PLAY THIS LEVEL!","ŽAISTI");
        languageMap.put("PUBLISH","PUBLIKUOTI");
        languageMap.put("Purchases restored","Pirkimai atnaujinti");
        languageMap.put("RATE THIS LEVEL:","ĮVERTINKITE ŠITĄ LYGĮ:");
        languageMap.put("Rating:","Įvertinimas:");
        languageMap.put("RESTORE PURCHASES","ATNAUJINTI PIRKIMUS");
        languageMap.put("SAVE","IŠSAUGOTI");
        languageMap.put("Save before exit?","Išsaugoti prieš išeinant?");
        languageMap.put("Save level?","Išsaugoti lygį?");
        languageMap.put("SETTINGS","NUSTATYMAI");
        languageMap.put("SHOWING BEST RATED FIRST","RODOMI GERIAUSIAI IVERTINTI");
        languageMap.put("SHOWING CREATORS FROM A to Z","RODOMI KŪRĖJAI NUO A iki Z");
        languageMap.put("SHOWING CREATORS FROM Z to A","RODOMI KŪRĖJAI NUO Z iki A");
        languageMap.put("SHOWING NEWEST FIRST","RODOMI NAUJAUSI");
        languageMap.put("SHOWING NEWEST FIRST:","RODOM NAUJAUSI:");
        languageMap.put("SHOWING OLDEST FIRST","RODOMI SENIAUSI");
        languageMap.put("SHOWING WORST RATED FIRST","RODOMI PRAŠČIAUSIAI ĮVERTINTI");
        languageMap.put("Something went wrong while publishing this level. Please try again later.","Įvyko klaida publikuojant. Pabandykite vėliau");
        languageMap.put("SORT BY:","RŪŠIUOTI PAGAL:");
        languageMap.put("SOUND","GARSAS");
        languageMap.put("SUN","SAULĖ");
        // The trailing space lets a system number follow the word directly.
        languageMap.put("SYSTEM ","SISTEMA ");
        languageMap.put("SYSTEM CREATION","SISTEMOS SUKŪRIMAS");
        languageMap.put("This galaxy is locked. In app purchase will be required to unlock. Proceed?","Šita galaktika yra užrakinta. Ja galima nusipirkti");
        languageMap.put("This is a short tutorial","Trumpa pamokėlė");
        languageMap.put("This will open tutorial. Continue?","Išklausyti pamoką is naujo?");
        languageMap.put("TOP 3 PLAYERS:","TOP 3 ŽAIDĖJAI:");
        languageMap.put("Total ratings:","Viso įvertinimų:");
        languageMap.put("TUTORIAL","PAMOKA");
        languageMap.put("Unable to publish: level has to contain at least one enemy planet and at least one green planet.","Lygis nepublikuotas. Jis turi turėti bent vieną žalią planeta ir bent vieną priešū planetą.");
        languageMap.put("USER CREATED LEVELS","VARTOTOJŲ SUKURTI LYGIAI");
        languageMap.put("Want more fills?","Norite daugiau papildymų?");
        languageMap.put("Welcome back to the tutorial!","Sveiki sugrįžę į pamoką!");
        languageMap.put("WORST RATED","BLOGIAUSIAI\nVERTINAMI");
        languageMap.put("You are in control of the green planet.","Jūs kontroliuojate žaliąją planetą.");
        languageMap.put("You can also use multiple planets to attack.","Galite naudoti kelias planetas atakai vienu metu.");
        languageMap.put("You have an already published version of this level. You can't republish the same level. Would you like to clone this level?","Jūs jau turite publikuota šito lygio versija. Jos negalima republikuoti. Norite nuklonuoti šitą lygį?");
        languageMap.put("YOU HAVE LOST THE BATTLE","JŪS PRALAIMĖJOTE");
        languageMap.put("Your best time:","Jūsų geriausias laikas:");
        languageMap.put("Your time:","Jūsų laikas:");
        languageMap.put("YOU DIDN'T LIKE THIS LEVEL","JUMS NEPATIKO ŠITAS LYGIS");
        // From here the keys no longer follow alphabetical order. Lookup is by exact key, so the
        // position of an entry does not matter.
        languageMap.put("Now. Please close this window and open it again.","Dabar. Prašome uždaryti šitą langa ir atidaryti jį vėl.");
        languageMap.put("Feature not available without internet.","Veikimas negalimas be interneto.");
        languageMap.put("Error.","Klaida.");
        languageMap.put("No time.","Laiko nėra.");
        languageMap.put("No rank.","Vietos nėra.");
        // The value adds leading spaces and a line break that the key does not have, so its shape
        // on screen differs from the English text.
        languageMap.put("NEW BEST SCORE!","     NAUJAS\nREKORDAS!");
        languageMap.put("YOU LIKED THIS LEVEL","JUM PATIKO ŠITAS LYGIS");
        languageMap.put("LEVEL ","LYGIS ");
        languageMap.put(" COMPLETE!"," BAIGTAS! ");
    }

    public String translate(String key) {
        // Looks the key up by its exact text. What comes back for a key that was never added
        // depends on ArrayMap.get. This method does not call buildTranslations itself, so it relies on
        // that having run first.
        return languageMap.get(key);
    }
}
