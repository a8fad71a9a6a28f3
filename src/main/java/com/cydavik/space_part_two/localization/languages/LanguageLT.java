package com.cydavik.space_part_two.localization.languages;

import com.badlogic.gdx.utils.b_2;

/**
 * Lithuanian table for the Translatable lookup. Keys are the English display strings exactly as
 * written, including their spaces and line breaks, so a key changed here must also change
 * everywhere the English text is passed in.
 */
public class LanguageLT implements Translatable {
    /**
     * Starts empty on each new LanguageLT; buildTranslations fills it on the first call.
     */
    b_2<String, String> languageMap = new b_2<String, String>();

    public void buildTranslations() {
        // Returns at once when languageMap.l is above zero, so calls after the first one add
        // nothing. The entries below run only while it is zero.
        if (languageMap.l > 0) return;

        languageMap.k("Something went wrong. Please try again later.","Kažkas ne taip. Pabandykite vėliau.");
        // These two keys differ only after the line break but share one Lithuanian value. Keep
        // both, because a lookup needs the exact string.
        languageMap.k("Something went wrong\ntry again in a few seconds","Kažkas ne taip.\nPabandykite vėliau.");
        languageMap.k("Something went wrong\nmaybe no internet connection?","Kažkas ne taip.\nPabandykite vėliau.");
        languageMap.k("Something went wrong. Try restarting the app and try again.","Kažkas ne taip. Pabandykite išjungti ir įjungti aplikaciją iš naujo.");
        languageMap.k("! No score submitted due to refill !","! Laikas neįrašytas del panaudoto papildymo !");
        languageMap.k("Select a planet to fill the population to the maximum","Pasirinkite planetą, kurios populiaciją norite užpildyti");
        languageMap.k("Be patient before releasing your ships.\nNotice that the more population the planet has the faster it grows.","Neskubėkite paleisti savo raketų.\nKuo ilgiau delsite, tuo greičiau didės jūsų populiacija.");
        languageMap.k("Double click the middle planet to upgrade!\nPlanets can be upgraded once they reach half of their maximum population.","Du kartus paspauskite vidurinę planetą!\nPlanetos gali buti patobulintos, kai jos pasiekia daugiau nei pusę imanomos populiacijos.");
        languageMap.k("MATCH IS STILL GOING\nExit match?","ŽAIDIMAS DAR VYKSTA\nIšeiti iš žaidimo?");
        languageMap.k("OUT OF FILLS :(\nYou will get a new fill in:","BAIGĖSI PAPILDYMAI :(\nNaują papildymą gausite po:");
        languageMap.k("Remember: waiting for your population to reach maximum\ngives you an edge in this game. Don't attack too fast.","Prisiminkite: kiekvieną kartą sulaukiant pilnos populiacijos\nprieš puolant - suteikia jums pranašumo šitam žaidime.");
        languageMap.k("(Available once per day)","(Galima kartą per dieną)");
        languageMap.k("That's it! Click the screen for your first battle!\nNotice that the more population the planet has the faster it grows.","Viskas! Paspauskite ekraną ir pradėkite kovą!\nPastebėkite, kad kuo daugiau planeta turi populiacijos, tuo greičiau ji didėja.");
        languageMap.k("That's it! Click the screen to exit.\nNotice that the more population the planet has the faster it grows.","Viskas! Paspauskite betkur, kad išeitumėte.\nPastebėkite, kad kuo daugiau planeta turi populiacijos, tuo greičiau ji didėja.");
        languageMap.k("YOU HAVE LOST\nBetter luck next time","JŪS PRALOŠĖTE\nBandykite dar kartą");
        // The leading space is part of both the key and the value, so callers that pass the padded
        // English still match.
        languageMap.k(" YOU HAVE WON!\nGood job"," JŪS LAIMĖJOTE\nPuiku!");
        languageMap.k("\nWaiting for player to join.\n","\nLaukiama kol prisijungs kiti žaidėjai.\n");
        languageMap.k("Refills left: ","Liko papildymų: ");
        languageMap.k("Fill is only available for empty planets or planets without defence towers.","Papildymas galimas tik tuščiom planetom arba planetom be gynybinių bokštų.");
        languageMap.k(" - LOCKED"," - UŽRAKINTA");
        languageMap.k("ARE YOU SURE YOU DON'T LIKE THIS LEVEL?","AR JUM TIKRAI NEPATINKA ŠITAS LYGIS?");
        languageMap.k("Are you sure you want to skip the tutorial?","Ar tikrai norite praleisti pamoką?");
        languageMap.k("ASTEROID","ASTEROIDAS");
        languageMap.k("BEST RATED","GERIAUSIAI\nVERTINAMI");
        languageMap.k("CREATE A NEW LEVEL","SUKURTI NAUJĄ LYGĮ");
        languageMap.k("CREATOR A-Z","KURĖJAS A-Z");
        languageMap.k("CREATOR Z-A","KURĖJAS Z-A");
        // The padding inside the quotes belongs to the key. A trimmed string will not match it.
        languageMap.k("      Delete this item?  ","      Ištrinti pasirinkimą?  ");
        languageMap.k("Delete this level? Can't be undone.","Ištrinti šitą lygį? Veiksmas nebesugrįžtamas.");
        languageMap.k("Drag your finger across all the planets to attack the empty planet.","Perbraukite pirštu per visas tris planetas ir užpulkite priešą.");
        languageMap.k("Drag your finger from the green planet to the gray planet to attack.","Temkite savo pirštą nuo žalios planetos iki tuščios planetos.");
        languageMap.k("EDIT","REDAGUOTI");
        languageMap.k("EDITOR","KURTI");
        languageMap.k("Enter public ip of your opponent","Iveskite viešą savo oponento ip adresą");
        languageMap.k("ERROR. PLEASE TRY AGAIN.","Klaida. Pabandykite dar kartą.");
        languageMap.k("Error:","Klaida:");
        languageMap.k("EXIT","IŠEITI");
        languageMap.k("GALAXIES","GALAKTIKOS");
        languageMap.k("Galaxy has been unlocked. Thank you for supporting the game.","Galaktika atrakinta. Ačiū už jūsų palaikymą.");
        languageMap.k("GALAXY SELECT","GALAKTIKOS PASIRINKIMAS");
        languageMap.k("Good job! Lets proceed.","Puiku! Teskime.");
        languageMap.k("Great! ... One last thing.","Puiku! ... Paskutinis dalykas.");
        languageMap.k("Great! Let's move on!","Puiku! Teskime!");
        languageMap.k("Hold on...","Palaukite...");
        languageMap.k("HOST NEW GAME","TALPINTI NAUJĄ ZAIDIMĄ");
        languageMap.k("JOIN","PRISIJUNGTI");
        languageMap.k("JOIN IP","PRISIJUGTI PRIE IP");
        languageMap.k("LANGUAGE","KALBA");
        languageMap.k("LEAVE THE GAME?","IŠEITI IŠ ŽAIDIMO?");
        languageMap.k("LEVEL COMPLETE!","LYGIS BAIGTAS!");
        languageMap.k("Level published failed! Please try again later.","Publikacija nepavyko! Pabandykite vėliau.");
        languageMap.k("Level successfully published! You can view it in online levels section.","Lygis sėkmingai publikuotas! Jį galite peržiurėti \"ONLINE\" sekcijoje.");
        languageMap.k("LIGHTS","ŠVIESOS");
        languageMap.k("loading...","laukiama...");
        languageMap.k("Looking for local hosts","Ieškoma vietiniu žaidimų");
        languageMap.k("MORE GALAXIES COMING SOON!","TUOJ BUS IR DAUGIAU!");
        // The key and value are identical, so this label reads the same in both languages.
        languageMap.k("MULTIPLAYER","MULTIPLAYER");
        languageMap.k("MUSIC","MUZIKA");
        languageMap.k("My best time:","Mano geriausias laikas:");
        languageMap.k("My public ip: (loading...)","Mano viešasis ip: (laukiama...)");
        languageMap.k("My public ip: ","Mano viešasis ip: ");
        languageMap.k("My rank ( ","Mano vieta ( ");
        languageMap.k("NEWEST","NAUJAUSI");
        // "No time." is passed again further down with a different value. Which Lithuanian text
        // results depends on b_2, not on the order here.
        languageMap.k("No time.","Jokio laiko.");
        languageMap.k("Notice that the more population the planet has the faster it grows.","Pastebėkite, kad kuo daugiau populiacijos turi planeta, tuo greičiau ji auga.");
        languageMap.k("OLDEST","SENIAUSI");
        languageMap.k("ONLINE","ONLINE");
        languageMap.k("ORBIT","ORBITA");
        // The page numbers are part of the literal key. Only this exact text matches, and other
        // page counts would need their own entries.
        languageMap.k("PAGE 1 OF 25:","PUSLAPIS 1 IŠ 25:");
        // "PAGE " and " OF " are fragments with their surrounding spaces kept, so a caller can
        // build a label such as "PAGE 3 OF 7" from separate lookups around the numbers.
        languageMap.k("PAGE ","PUSLAPIS ");
        languageMap.k(" OF "," IŠ ");
        languageMap.k("PAUSED","PAUZĖ");
        languageMap.k("PICK A USERNAME:","IŠSIRINKITE VARTOTOJO VARDĄ:");
        languageMap.k("PLANET","PLANETA");
        languageMap.k("Planets can be upgraded once they reach half of their maximum population.","Planeta gali buti patobulinta, kai ji pasiekia daugiau nei puse savo maksimalios populiacijos.");
        languageMap.k("PLAY","ŽAISTI");
        languageMap.k("PLAY THIS LEVEL!","ŽAISTI");
        languageMap.k("PUBLISH","PUBLIKUOTI");
        languageMap.k("Purchases restored","Pirkimai atnaujinti");
        languageMap.k("RATE THIS LEVEL:","ĮVERTINKITE ŠITĄ LYGĮ:");
        languageMap.k("Rating:","Įvertinimas:");
        languageMap.k("RESTORE PURCHASES","ATNAUJINTI PIRKIMUS");
        languageMap.k("SAVE","IŠSAUGOTI");
        languageMap.k("Save before exit?","Išsaugoti prieš išeinant?");
        languageMap.k("Save level?","Išsaugoti lygį?");
        languageMap.k("SETTINGS","NUSTATYMAI");
        languageMap.k("SHOWING BEST RATED FIRST","RODOMI GERIAUSIAI IVERTINTI");
        languageMap.k("SHOWING CREATORS FROM A to Z","RODOMI KŪRĖJAI NUO A iki Z");
        languageMap.k("SHOWING CREATORS FROM Z to A","RODOMI KŪRĖJAI NUO Z iki A");
        languageMap.k("SHOWING NEWEST FIRST","RODOMI NAUJAUSI");
        languageMap.k("SHOWING NEWEST FIRST:","RODOM NAUJAUSI:");
        languageMap.k("SHOWING OLDEST FIRST","RODOMI SENIAUSI");
        languageMap.k("SHOWING WORST RATED FIRST","RODOMI PRAŠČIAUSIAI ĮVERTINTI");
        languageMap.k("Something went wrong while publishing this level. Please try again later.","Įvyko klaida publikuojant. Pabandykite vėliau");
        languageMap.k("SORT BY:","RŪŠIUOTI PAGAL:");
        languageMap.k("SOUND","GARSAS");
        languageMap.k("SUN","SAULĖ");
        languageMap.k("SYSTEM ","SISTEMA ");
        languageMap.k("SYSTEM CREATION","SISTEMOS SUKŪRIMAS");
        languageMap.k("This galaxy is locked. In app purchase will be required to unlock. Proceed?","Šita galaktika yra užrakinta. Ja galima nusipirkti");
        languageMap.k("This is a short tutorial","Trumpa pamokėlė");
        languageMap.k("This will open tutorial. Continue?","Išklausyti pamoką is naujo?");
        languageMap.k("TOP 3 PLAYERS:","TOP 3 ŽAIDĖJAI:");
        languageMap.k("Total ratings:","Viso įvertinimų:");
        languageMap.k("TUTORIAL","PAMOKA");
        languageMap.k("Unable to publish: level has to contain at least one enemy planet and at least one green planet.","Lygis nepublikuotas. Jis turi turėti bent vieną žalią planeta ir bent vieną priešū planetą.");
        languageMap.k("USER CREATED LEVELS","VARTOTOJŲ SUKURTI LYGIAI");
        languageMap.k("Want more fills?","Norite daugiau papildymų?");
        languageMap.k("Welcome back to the tutorial!","Sveiki sugrįžę į pamoką!");
        languageMap.k("WORST RATED","BLOGIAUSIAI\nVERTINAMI");
        languageMap.k("You are in control of the green planet.","Jūs kontroliuojate žaliąją planetą.");
        languageMap.k("You can also use multiple planets to attack.","Galite naudoti kelias planetas atakai vienu metu.");
        languageMap.k("You have an already published version of this level. You can't republish the same level. Would you like to clone this level?","Jūs jau turite publikuota šito lygio versija. Jos negalima republikuoti. Norite nuklonuoti šitą lygį?");
        languageMap.k("YOU HAVE LOST THE BATTLE","JŪS PRALAIMĖJOTE");
        languageMap.k("Your best time:","Jūsų geriausias laikas:");
        languageMap.k("Your time:","Jūsų laikas:");
        languageMap.k("YOU DIDN'T LIKE THIS LEVEL","JUMS NEPATIKO ŠITAS LYGIS");
        languageMap.k("Now. Please close this window and open it again.","Dabar. Prašome uždaryti šitą langa ir atidaryti jį vėl.");
        languageMap.k("Feature not available without internet.","Veikimas negalimas be interneto.");
        languageMap.k("Error.","Klaida.");
        languageMap.k("No time.","Laiko nėra.");
        languageMap.k("No rank.","Vietos nėra.");
        // The value adds leading spaces and a line break that the key lacks, so the Lithuanian
        // label is laid out over two lines.
        languageMap.k("NEW BEST SCORE!","     NAUJAS\nREKORDAS!");
        languageMap.k("YOU LIKED THIS LEVEL","JUM PATIKO ŠITAS LYGIS");
        // "LEVEL " and " COMPLETE!" are fragments around a level number. The value for "
        // COMPLETE!" keeps a trailing space that its key does not have.
        languageMap.k("LEVEL ","LYGIS ");
        languageMap.k(" COMPLETE!"," BAIGTAS! ");
    }

    public String translate(String key) {
        // Looks the key up by its exact text. What comes back for a key that was never added
        // depends on b_2.g. This method does not call buildTranslations itself, so it relies on
        // that having run first.
        return languageMap.g(key);
    }
}
