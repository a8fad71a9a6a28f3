/*
 * Supplies Italian text for the game's English interface strings through the Translatable
 * contract. buildTranslations fills one ArrayMap whose keys are exact English strings and whose
 * values are their Italian replacements. translate then looks a key up in that same map. The map
 * is the only state and both methods share it, so buildTranslations has to run first; until then
 * every lookup yields null. Filling is skipped once the map holds any entry, so repeated build
 * calls cost almost nothing.
 */
package com.cydavik.space_part_two.localization.languages;

import com.badlogic.gdx.utils.ArrayMap;

/**
 * Implements Translatable with a hard-coded table that is not loaded from a file, so adding or
 * changing a string means editing buildTranslations.
 */
public class LanguageIT implements Translatable{

    /**
     * Maps each English source string to its Italian text. It has no access modifier, so other
     * classes in this package can reach it. The build guard only checks for a non-empty map, so an
     * entry added from outside before buildTranslations runs would stop the table from ever being
     * filled. ArrayMap searches its key array one entry at a time.
     */
    ArrayMap<String, String> languageMap = new ArrayMap<String, String>();

    /**
     * Fills languageMap on the first call; later calls return straight away and leave the existing
     * entries unchanged.
     */
    @Override
    public void buildTranslations(){

        //if size > 0 it's already done
        if(languageMap.size > 0)return;

        // A key must match the caller's text character for character, including case, punctuation,
        // spaces and embedded \n breaks, because ArrayMap compares keys with equals. A string that
        // differs by a single space gets null from translate.
        languageMap.put("Something went wrong. Please try again later.",
                "Qualcosa \u00e8 andato storto. Per favore riprova pi\u00f9 tardi.");
        languageMap.put("Something went wrong\ntry again in a few seconds",
                "Qualcosa \u00e8 andato storto,\nriprova tra qualche secondo");
        languageMap.put("Something went wrong\nmaybe no internet connection?",
                "Qualcosa \u00e8 andato storto forse\nnessuna connessione a Internet?");
        languageMap.put("Something went wrong. Try restarting the app and try again.",
                "Qualcosa \u00e8 andato storto. Prova a riavviare l'app e riprova.");
        languageMap.put("! No score submitted due to refill !", "! Nessun punteggio inviato a causa della ricarica!");
        languageMap.put("Select a planet to fill the population to the maximum",
                "Seleziona un pianeta per riempire la popolazione al massimo");
        languageMap.put("Be patient before releasing your ships.\nNotice that the more population the planet has the faster it grows.",
                "Sii paziente prima di rilasciare le tue navi.\nNota che pi\u00f9 popolazione ha il pianeta, pi\u00f9 velocemente cresce.");
        languageMap.put("Double click the middle planet to upgrade!\nPlanets can be upgraded once they reach half of their maximum population.",
                "Fare doppio clic sul pianeta centrale per aggiornare!\nI pianeti possono essere aggiornati una volta raggiunta la met\u00e0 della loro popolazione massima.");
        languageMap.put("MATCH IS STILL GOING\nExit match?",
                "LA PARTITA \u00c8 ANCORA IN CORSO\nUscire dalla partita?");
        languageMap.put("OUT OF FILLS :(\nYou will get a new fill in:",
                "ESAURITO :(\nRiceverai un nuovo riempimento:");
        languageMap.put("Remember: waiting for your population to reach maximum\ngives you an edge in this game. Don't attack too fast.",
                "Ricorda: aspettare che la tua popolazione raggiunga il massimo\nti d\u00e0 un vantaggio in questo gioco. Non attaccare troppo velocemente.");
        languageMap.put("(Available once per day)", "(Disponibile una volta al giorno)");
        // Multi-line tutorial messages are stored whole. The trailing "Notice that..." sentence
        // also has its own key further down, but an exact-match lookup of the combined string
        // finds only a combined entry, so each combination needs its own line.
        languageMap.put("That's it! Click the screen for your first battle!\nNotice that the more population the planet has the faster it grows.",
                "Questo \u00e8 tutto! Fai clic sullo schermo per la tua prima battaglia!\nNota che pi\u00f9 popolazione ha il pianeta, pi\u00f9 velocemente cresce.");
        languageMap.put("That's it! Click the screen to exit.\nNotice that the more population the planet has the faster it grows.",
                "Questo \u00e8 tutto! Fare clic sullo schermo per uscire.\nNota che pi\u00f9 popolazione ha il pianeta, pi\u00f9 velocemente cresce.");
        // A value may break lines in a different place than its key; translate returns the value
        // as written, so the Italian layout comes from the value alone.
        languageMap.put("YOU HAVE LOST\nBetter luck next time", "HAI PERSO Migliore\nfortuna la prossima volta");
        // The key starts with a space and the value does not, so the lookup must include that
        // leading space and the returned text drops it.
        languageMap.put(" YOU HAVE WON!\nGood job", "HAI VINTO!\nBuon lavoro");
        languageMap.put("\nWaiting for player to join.\n", "\nIn attesa che il giocatore si unisca.\n");
        languageMap.put("Refills left: ", "Ricariche rimaste: ");
        languageMap.put("Fill is only available for empty planets or planets without defence towers.",
                "Il riempimento \u00e8 disponibile solo per pianeti vuoti o senza torri di difesa.");
        languageMap.put(" - LOCKED", " - BLOCCATO");
        languageMap.put("ARE YOU SURE YOU DON'T LIKE THIS LEVEL?", "SEI SICURO CHE NON TI PIACE QUESTO LIVELLO?");
        languageMap.put("Are you sure you want to skip the tutorial?", "Sei sicuro di voler saltare il tutorial?");
        languageMap.put("ASTEROID", "ASTEROIDE");
        languageMap.put("BEST RATED", "MIGLIORE VOTO");
        languageMap.put("CREATE A NEW LEVEL", "CREA UN NUOVO LIVELLO");
        languageMap.put("CREATOR A-Z", "CREATORE A-Z");
        languageMap.put("CREATOR Z-A", "CREATORE Z-A");
        // The padding spaces at both ends are part of the key and are repeated in the value, so
        // the spaced layout survives translation.
        languageMap.put("      Delete this item?  ", "      Eliminare questo elemento?  ");
        languageMap.put("Delete this level? Can't be undone.",
                "Eliminare questo livello? Non pu\u00f2 essere annullato.");
        languageMap.put("Drag your finger across all the planets to attack the empty planet.",
                "Trascina il dito su tutti i pianeti per attaccare il pianeta vuoto.");
        languageMap.put("Drag your finger from the green planet to the gray planet to attack.",
                "Trascina il dito dal pianeta verde al pianeta grigio per attaccare.");
        languageMap.put("EDIT", "MODIFICARE");
        languageMap.put("EDITOR", "REDATTORE");
        languageMap.put("Enter public ip of your opponent", "Inserisci l'ip pubblico del tuo avversario");
        languageMap.put("ERROR. PLEASE TRY AGAIN.", "ERRORE. PER FAVORE RIPROVA.");
        languageMap.put("Error:", "Errore:");
        languageMap.put("EXIT", "USCITA");
        languageMap.put("GALAXIES", "GALASSIE");
        languageMap.put("Galaxy has been unlocked. Thank you for supporting the game.",
                "Galaxy \u00e8 stato sbloccato. Grazie per aver supportato il gioco.");
        languageMap.put("GALAXY SELECT", "SELEZIONE GALASSIA");
        languageMap.put("Good job! Lets proceed.", "Buon lavoro! Procediamo.");
        languageMap.put("Great! ... One last thing.", "Grande! ... Un'ultima cosa.");
        languageMap.put("Great! Let's move on!", "Grande! Andiamo avanti!");
        languageMap.put("Hold on...", "Aspettare...");
        languageMap.put("HOST NEW GAME", "OSPITA IL NUOVO GIOCO");
        languageMap.put("JOIN", "GIUNTURA");
        languageMap.put("JOIN IP", "UNISCITI a IP");
        languageMap.put("LANGUAGE", "LINGUAGGIO");
        languageMap.put("LEAVE THE GAME?", "LASCIARE IL GIOCO?");
        languageMap.put("LEVEL COMPLETE!", "LIVELLO COMPLETATO!");
        languageMap.put("Level published failed! Please try again later.",
                "Livello pubblicato fallito! Per favore riprova pi\u00f9 tardi.");
        languageMap.put("Level successfully published! You can view it in online levels section.",
                "Livello pubblicato con successo! Puoi vederlo nella sezione dei livelli online.");
        languageMap.put("LIGHTS", "LUCI");
        languageMap.put("loading...", "Caricamento in corso...");
        languageMap.put("Looking for local hosts", "Alla ricerca di host locali");
        languageMap.put("MORE GALAXIES COMING SOON!", "ALTRE GALASSIE IN ARRIVO!");
        languageMap.put("MULTIPLAYER", "MULTIGIOCATORE");
        languageMap.put("MUSIC", "MUSICA");
        languageMap.put("My best time:", "Il mio miglior tempo:");
        languageMap.put("My public ip: (loading...)", "Il mio ip pubblico: (caricando...)");
        languageMap.put("My public ip: ", "Il mio ip pubblico: ");
        languageMap.put("My rank ( ", "Il mio grado ( ");
        languageMap.put("NEWEST", "IL PI\u00d9 NUOVO");
        // This key is put again further down with the same value. ArrayMap.put replaces the value
        // of an existing key instead of adding a second entry, so the map holds one entry for it.
        languageMap.put("No time.", "Non c'\u00e8 tempo.");
        languageMap.put("Notice that the more population the planet has the faster it grows.",
                "Nota che pi\u00f9 popolazione ha il pianeta, pi\u00f9 velocemente cresce.");
        languageMap.put("OLDEST", "PI\u00d9 VECCHIO");
        languageMap.put("ONLINE", "IN LINEA");
        languageMap.put("ORBIT", "ORBITA");
        // This full page label has its own key, while "PAGE " and " OF " below keep their edge
        // spaces so a label built from pieces still translates piece by piece. For example, "PAGE
        // " + 3 + " OF " + 25 becomes "PAGINA " + 3 + " DI " + 25, which reads "PAGINA 3 DI 25".
        languageMap.put("PAGE 1 OF 25:", "PAGINA 1 DI 25:");
        languageMap.put("PAGE ", "PAGINA ");
        languageMap.put(" OF ", " DI ");
        languageMap.put("PAUSED", "IN PAUSA");
        languageMap.put("PICK A USERNAME:", "SCEGLI UN NOME UTENTE:");
        languageMap.put("PLANET", "PIANETA");
        languageMap.put("Planets can be upgraded once they reach half of their maximum population.",
                "I pianeti possono essere aggiornati una volta raggiunta la met\u00e0 della loro popolazione massima.");
        languageMap.put("PLAY", "GIOCARE A");
        languageMap.put("PLAY THIS LEVEL!", "GIOCA A QUESTO LIVELLO!");
        languageMap.put("PUBLISH", "PUBBLICARE");
        languageMap.put("Purchases restored", "Acquisti ripristinati");
        languageMap.put("RATE THIS LEVEL:", "VALUTA QUESTO LIVELLO:");
        languageMap.put("Rating:", "Valutazione:");
        languageMap.put("RESTORE PURCHASES", "RIPRISTINARE GLI ACQUISTI");
        languageMap.put("SAVE", "SALVA");
        languageMap.put("Save before exit?", "Salvare prima dell'uscita?");
        languageMap.put("Save level?", "Salva livello?");
        languageMap.put("SETTINGS", "IMPOSTAZIONI");
        languageMap.put("SHOWING BEST RATED FIRST", "MOSTRARE PRIMA IL MIGLIOR VOTO");
        languageMap.put("SHOWING CREATORS FROM A to Z", "MOSTRARE CREATORI DALLA A alla Z");
        languageMap.put("SHOWING CREATORS FROM Z to A", "MOSTRARE CREATORI DALLA Z alla A");
        languageMap.put("SHOWING NEWEST FIRST", "MOSTRARE IL PI\u00d9 NUOVO PRIMA");
        languageMap.put("SHOWING NEWEST FIRST:", "MOSTRARE PRIMA IL PI\u00d9 NUOVO:");
        languageMap.put("SHOWING OLDEST FIRST", "MOSTRARE PRIMA IL PI\u00d9 VECCHIO");
        languageMap.put("SHOWING WORST RATED FIRST", "CHE MOSTRA PER PRIMO IL PEGGIORE VOTO");
        languageMap.put("Something went wrong while publishing this level. Please try again later.",
                "Qualcosa \u00e8 andato storto durante la pubblicazione di questo livello. Per favore riprova pi\u00f9 tardi.");
        languageMap.put("SORT BY:", "ORDINA PER:");
        languageMap.put("SOUND", "SUONO");
        languageMap.put("SUN", "SOLE");
        languageMap.put("SYSTEM ", "SISTEMA ");
        languageMap.put("SYSTEM CREATION", "CREAZIONE DEL SISTEMA");
        languageMap.put("This galaxy is locked. In app purchase will be required to unlock. Proceed?",
                "Questa galassia \u00e8 bloccata. Per sbloccare sar\u00e0 necessario l'acquisto in app. Procedere?");
        languageMap.put("This is a short tutorial", "Questo \u00e8 un breve tutorial");
        languageMap.put("This will open tutorial. Continue?", "Questo aprir\u00e0 il tutorial. Continua?");
        languageMap.put("TOP 3 PLAYERS:", "PRIMI 3 GIOCATORI:");
        languageMap.put("Total ratings:", "Valutazioni totali:");
        languageMap.put("TUTORIAL", "TUTORIAL");
        languageMap.put("Unable to publish: level has to contain at least one enemy planet and at least one green planet.",
                "Impossibile pubblicare: il livello deve contenere almeno un pianeta nemico e almeno un pianeta verde.");
        languageMap.put("USER CREATED LEVELS", "LIVELLI CREATI DALL'UTENTE");
        languageMap.put("Want more fills?", "Vuoi pi\u00f9 riempimenti?");
        languageMap.put("Welcome back to the tutorial!", "Bentornato nel tutorial!");
        languageMap.put("WORST RATED", "PEGGIORE VOTO");
        languageMap.put("You are in control of the green planet.", "Hai il controllo del pianeta verde.");
        languageMap.put("You can also use multiple planets to attack.",
                "Puoi anche usare pi\u00f9 pianeti per attaccare.");
        languageMap.put("You have an already published version of this level. You can't republish the same level. Would you like to clone this level?",
                "Hai una versione gi\u00e0 pubblicata di questo livello. Non puoi ripubblicare lo stesso livello. Vuoi clonare questo livello?");
        languageMap.put("YOU HAVE LOST THE BATTLE", "HAI PERSO LA BATTAGLIA");
        languageMap.put("Your best time:", "Il tuo momento migliore:");
        languageMap.put("Your time:", "Il tuo tempo:");
        languageMap.put("YOU DIDN'T LIKE THIS LEVEL", "NON TI \u00c8 PIACIUTO QUESTO LIVELLO");
        languageMap.put("Now. Please close this window and open it again.",
                "Adesso. Per favore chiudi questa finestra e aprila di nuovo.");
        languageMap.put("Feature not available without internet.",
                "Funzionalit\u00e0 non disponibile senza Internet.");
        languageMap.put("Error.", "Errore.");
        // Repeats the earlier "No time." entry with an identical value, so the map's contents are
        // the same with or without this line.
        languageMap.put("No time.", "Non c'\u00e8 tempo.");
        languageMap.put("No rank.", "Nessun grado.");
        // The value adds a line break that the key lacks, so the Italian text appears on two
        // lines.
        languageMap.put("NEW BEST SCORE!", "NUOVO MIGLIOR\nPUNTEGGIO!");
        languageMap.put("YOU LIKED THIS LEVEL", "TI \u00c8 PIACIUTO QUESTO LIVELLO");
        // "LEVEL " and " COMPLETE!" are fragments with edge spaces, separate from the whole "LEVEL
        // COMPLETE!" key above. Joining the translated parts around a number, "LEVEL " + 4 + "
        // COMPLETE!" becomes "LIVELLO 4 COMPLETARE!".
        languageMap.put("LEVEL ", "LIVELLO ");
        languageMap.put(" COMPLETE!", " COMPLETARE!");

    }

    /**
     * Returns the Italian text for an exact English key. A missing key, or a call made before
     * buildTranslations, reaches the caller as null rather than as the English text.
     */
    @Override
    public String translate(String key) {
        return languageMap.get(key);
    }
}
