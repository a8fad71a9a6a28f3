package com.cydavik.space_part_two.localization.languages;

import com.badlogic.gdx.utils.b_2;

public class LanguageIT implements Translatable{

    /**
     * Starts empty. Only buildTranslations adds entries to it.
     */
    b_2<String, String> languageMap = new b_2<String, String>();

    @Override
    public void buildTranslations(){

        //if size > 0 it's already done
        if(languageMap.l > 0)return;

        languageMap.k("Something went wrong. Please try again later.",
                "Qualcosa \u00e8 andato storto. Per favore riprova pi\u00f9 tardi.");
        // Keys containing \n match only if the caller passes the same line break in the same
        // place. A version joined with a space would be a different key.
        languageMap.k("Something went wrong\ntry again in a few seconds",
                "Qualcosa \u00e8 andato storto,\nriprova tra qualche secondo");
        languageMap.k("Something went wrong\nmaybe no internet connection?",
                "Qualcosa \u00e8 andato storto forse\nnessuna connessione a Internet?");
        languageMap.k("Something went wrong. Try restarting the app and try again.",
                "Qualcosa \u00e8 andato storto. Prova a riavviare l'app e riprova.");
        languageMap.k("! No score submitted due to refill !", "! Nessun punteggio inviato a causa della ricarica!");
        languageMap.k("Select a planet to fill the population to the maximum",
                "Seleziona un pianeta per riempire la popolazione al massimo");
        languageMap.k("Be patient before releasing your ships.\nNotice that the more population the planet has the faster it grows.",
                "Sii paziente prima di rilasciare le tue navi.\nNota che pi\u00f9 popolazione ha il pianeta, pi\u00f9 velocemente cresce.");
        languageMap.k("Double click the middle planet to upgrade!\nPlanets can be upgraded once they reach half of their maximum population.",
                "Fare doppio clic sul pianeta centrale per aggiornare!\nI pianeti possono essere aggiornati una volta raggiunta la met\u00e0 della loro popolazione massima.");
        languageMap.k("MATCH IS STILL GOING\nExit match?",
                "LA PARTITA \u00c8 ANCORA IN CORSO\nUscire dalla partita?");
        languageMap.k("OUT OF FILLS :(\nYou will get a new fill in:",
                "ESAURITO :(\nRiceverai un nuovo riempimento:");
        languageMap.k("Remember: waiting for your population to reach maximum\ngives you an edge in this game. Don't attack too fast.",
                "Ricorda: aspettare che la tua popolazione raggiunga il massimo\nti d\u00e0 un vantaggio in questo gioco. Non attaccare troppo velocemente.");
        languageMap.k("(Available once per day)", "(Disponibile una volta al giorno)");
        languageMap.k("That's it! Click the screen for your first battle!\nNotice that the more population the planet has the faster it grows.",
                "Questo \u00e8 tutto! Fai clic sullo schermo per la tua prima battaglia!\nNota che pi\u00f9 popolazione ha il pianeta, pi\u00f9 velocemente cresce.");
        languageMap.k("That's it! Click the screen to exit.\nNotice that the more population the planet has the faster it grows.",
                "Questo \u00e8 tutto! Fare clic sullo schermo per uscire.\nNota che pi\u00f9 popolazione ha il pianeta, pi\u00f9 velocemente cresce.");
        languageMap.k("YOU HAVE LOST\nBetter luck next time", "HAI PERSO Migliore\nfortuna la prossima volta");
        // The key starts with a space. A lookup of "YOU HAVE WON!\nGood job" without that space is
        // a different string.
        languageMap.k(" YOU HAVE WON!\nGood job", "HAI VINTO!\nBuon lavoro");
        languageMap.k("\nWaiting for player to join.\n", "\nIn attesa che il giocatore si unisca.\n");
        languageMap.k("Refills left: ", "Ricariche rimaste: ");
        languageMap.k("Fill is only available for empty planets or planets without defence towers.",
                "Il riempimento \u00e8 disponibile solo per pianeti vuoti o senza torri di difesa.");
        languageMap.k(" - LOCKED", " - BLOCCATO");
        languageMap.k("ARE YOU SURE YOU DON'T LIKE THIS LEVEL?", "SEI SICURO CHE NON TI PIACE QUESTO LIVELLO?");
        languageMap.k("Are you sure you want to skip the tutorial?", "Sei sicuro di voler saltare il tutorial?");
        languageMap.k("ASTEROID", "ASTEROIDE");
        languageMap.k("BEST RATED", "MIGLIORE VOTO");
        languageMap.k("CREATE A NEW LEVEL", "CREA UN NUOVO LIVELLO");
        languageMap.k("CREATOR A-Z", "CREATORE A-Z");
        languageMap.k("CREATOR Z-A", "CREATORE Z-A");
        // The key has padding on both sides, and the Italian text keeps the same padding so the
        // layout around it is unchanged.
        languageMap.k("      Delete this item?  ", "      Eliminare questo elemento?  ");
        languageMap.k("Delete this level? Can't be undone.",
                "Eliminare questo livello? Non pu\u00f2 essere annullato.");
        languageMap.k("Drag your finger across all the planets to attack the empty planet.",
                "Trascina il dito su tutti i pianeti per attaccare il pianeta vuoto.");
        languageMap.k("Drag your finger from the green planet to the gray planet to attack.",
                "Trascina il dito dal pianeta verde al pianeta grigio per attaccare.");
        languageMap.k("EDIT", "MODIFICARE");
        languageMap.k("EDITOR", "REDATTORE");
        languageMap.k("Enter public ip of your opponent", "Inserisci l'ip pubblico del tuo avversario");
        languageMap.k("ERROR. PLEASE TRY AGAIN.", "ERRORE. PER FAVORE RIPROVA.");
        languageMap.k("Error:", "Errore:");
        languageMap.k("EXIT", "USCITA");
        languageMap.k("GALAXIES", "GALASSIE");
        languageMap.k("Galaxy has been unlocked. Thank you for supporting the game.",
                "Galaxy \u00e8 stato sbloccato. Grazie per aver supportato il gioco.");
        languageMap.k("GALAXY SELECT", "SELEZIONE GALASSIA");
        languageMap.k("Good job! Lets proceed.", "Buon lavoro! Procediamo.");
        languageMap.k("Great! ... One last thing.", "Grande! ... Un'ultima cosa.");
        languageMap.k("Great! Let's move on!", "Grande! Andiamo avanti!");
        languageMap.k("Hold on...", "Aspettare...");
        languageMap.k("HOST NEW GAME", "OSPITA IL NUOVO GIOCO");
        languageMap.k("JOIN", "GIUNTURA");
        languageMap.k("JOIN IP", "UNISCITI a IP");
        languageMap.k("LANGUAGE", "LINGUAGGIO");
        languageMap.k("LEAVE THE GAME?", "LASCIARE IL GIOCO?");
        languageMap.k("LEVEL COMPLETE!", "LIVELLO COMPLETATO!");
        languageMap.k("Level published failed! Please try again later.",
                "Livello pubblicato fallito! Per favore riprova pi\u00f9 tardi.");
        languageMap.k("Level successfully published! You can view it in online levels section.",
                "Livello pubblicato con successo! Puoi vederlo nella sezione dei livelli online.");
        languageMap.k("LIGHTS", "LUCI");
        languageMap.k("loading...", "Caricamento in corso...");
        languageMap.k("Looking for local hosts", "Alla ricerca di host locali");
        languageMap.k("MORE GALAXIES COMING SOON!", "ALTRE GALASSIE IN ARRIVO!");
        languageMap.k("MULTIPLAYER", "MULTIGIOCATORE");
        languageMap.k("MUSIC", "MUSICA");
        languageMap.k("My best time:", "Il mio miglior tempo:");
        // These two keys differ only by the "(loading...)" suffix. Because lookups compare whole
        // strings, each form needs its own entry.
        languageMap.k("My public ip: (loading...)", "Il mio ip pubblico: (caricando...)");
        languageMap.k("My public ip: ", "Il mio ip pubblico: ");
        languageMap.k("My rank ( ", "Il mio grado ( ");
        languageMap.k("NEWEST", "IL PI\u00d9 NUOVO");
        languageMap.k("No time.", "Non c'\u00e8 tempo.");
        languageMap.k("Notice that the more population the planet has the faster it grows.",
                "Nota che pi\u00f9 popolazione ha il pianeta, pi\u00f9 velocemente cresce.");
        languageMap.k("OLDEST", "PI\u00d9 VECCHIO");
        languageMap.k("ONLINE", "IN LINEA");
        languageMap.k("ORBIT", "ORBITA");
        // This complete header is a separate key from the "PAGE " and " OF " fragments below. Text
        // built from the fragments does not match it unless the numbers are exactly 1 and 25 and
        // the colon follows.
        languageMap.k("PAGE 1 OF 25:", "PAGINA 1 DI 25:");
        // These fragments keep their surrounding spaces, so translated pieces joined together keep
        // the same spacing as the English.
        languageMap.k("PAGE ", "PAGINA ");
        languageMap.k(" OF ", " DI ");
        languageMap.k("PAUSED", "IN PAUSA");
        languageMap.k("PICK A USERNAME:", "SCEGLI UN NOME UTENTE:");
        languageMap.k("PLANET", "PIANETA");
        languageMap.k("Planets can be upgraded once they reach half of their maximum population.",
                "I pianeti possono essere aggiornati una volta raggiunta la met\u00e0 della loro popolazione massima.");
        languageMap.k("PLAY", "GIOCARE A");
        languageMap.k("PLAY THIS LEVEL!", "GIOCA A QUESTO LIVELLO!");
        languageMap.k("PUBLISH", "PUBBLICARE");
        languageMap.k("Purchases restored", "Acquisti ripristinati");
        languageMap.k("RATE THIS LEVEL:", "VALUTA QUESTO LIVELLO:");
        languageMap.k("Rating:", "Valutazione:");
        languageMap.k("RESTORE PURCHASES", "RIPRISTINARE GLI ACQUISTI");
        languageMap.k("SAVE", "SALVA");
        languageMap.k("Save before exit?", "Salvare prima dell'uscita?");
        languageMap.k("Save level?", "Salva livello?");
        languageMap.k("SETTINGS", "IMPOSTAZIONI");
        languageMap.k("SHOWING BEST RATED FIRST", "MOSTRARE PRIMA IL MIGLIOR VOTO");
        languageMap.k("SHOWING CREATORS FROM A to Z", "MOSTRARE CREATORI DALLA A alla Z");
        languageMap.k("SHOWING CREATORS FROM Z to A", "MOSTRARE CREATORI DALLA Z alla A");
        languageMap.k("SHOWING NEWEST FIRST", "MOSTRARE IL PI\u00d9 NUOVO PRIMA");
        // This key differs from the one above only by the trailing colon, so both forms need an
        // entry.
        languageMap.k("SHOWING NEWEST FIRST:", "MOSTRARE PRIMA IL PI\u00d9 NUOVO:");
        languageMap.k("SHOWING OLDEST FIRST", "MOSTRARE PRIMA IL PI\u00d9 VECCHIO");
        languageMap.k("SHOWING WORST RATED FIRST", "CHE MOSTRA PER PRIMO IL PEGGIORE VOTO");
        languageMap.k("Something went wrong while publishing this level. Please try again later.",
                "Qualcosa \u00e8 andato storto durante la pubblicazione di questo livello. Per favore riprova pi\u00f9 tardi.");
        languageMap.k("SORT BY:", "ORDINA PER:");
        languageMap.k("SOUND", "SUONO");
        languageMap.k("SUN", "SOLE");
        languageMap.k("SYSTEM ", "SISTEMA");
        languageMap.k("SYSTEM CREATION", "CREAZIONE DEL SISTEMA");
        languageMap.k("This galaxy is locked. In app purchase will be required to unlock. Proceed?",
                "Questa galassia \u00e8 bloccata. Per sbloccare sar\u00e0 necessario l'acquisto in app. Procedere?");
        languageMap.k("This is a short tutorial", "Questo \u00e8 un breve tutorial");
        languageMap.k("This will open tutorial. Continue?", "Questo aprir\u00e0 il tutorial. Continua?");
        languageMap.k("TOP 3 PLAYERS:", "PRIMI 3 GIOCATORI:");
        languageMap.k("Total ratings:", "Valutazioni totali:");
        languageMap.k("TUTORIAL", "TUTORIAL");
        languageMap.k("Unable to publish: level has to contain at least one enemy planet and at least one green planet.",
                "Impossibile pubblicare: il livello deve contenere almeno un pianeta nemico e almeno un pianeta verde.");
        languageMap.k("USER CREATED LEVELS", "LIVELLI CREATI DALL'UTENTE");
        languageMap.k("Want more fills?", "Vuoi pi\u00f9 riempimenti?");
        languageMap.k("Welcome back to the tutorial!", "Bentornato nel tutorial!");
        languageMap.k("WORST RATED", "PEGGIORE VOTO");
        languageMap.k("You are in control of the green planet.", "Hai il controllo del pianeta verde.");
        languageMap.k("You can also use multiple planets to attack.",
                "Puoi anche usare pi\u00f9 pianeti per attaccare.");
        languageMap.k("You have an already published version of this level. You can't republish the same level. Would you like to clone this level?",
                "Hai una versione gi\u00e0 pubblicata di questo livello. Non puoi ripubblicare lo stesso livello. Vuoi clonare questo livello?");
        languageMap.k("YOU HAVE LOST THE BATTLE", "HAI PERSO LA BATTAGLIA");
        languageMap.k("Your best time:", "Il tuo momento migliore:");
        languageMap.k("Your time:", "Il tuo tempo:");
        languageMap.k("YOU DIDN'T LIKE THIS LEVEL", "NON TI \u00c8 PIACIUTO QUESTO LIVELLO");
        languageMap.k("Now. Please close this window and open it again.",
                "Adesso. Per favore chiudi questa finestra e aprila di nuovo.");
        languageMap.k("Feature not available without internet.",
                "Funzionalit\u00e0 non disponibile senza Internet.");
        languageMap.k("Error.", "Errore.");
        languageMap.k("No time.", "Non c'\u00e8 tempo.");
        languageMap.k("No rank.", "Nessun grado.");
        // The Italian text adds a line break that the English key does not have.
        languageMap.k("NEW BEST SCORE!", "NUOVO MIGLIOR\nPUNTEGGIO!");
        languageMap.k("YOU LIKED THIS LEVEL", "TI \u00c8 PIACIUTO QUESTO LIVELLO");
        languageMap.k("LEVEL ", "LIVELLO");
        languageMap.k(" COMPLETE!", " COMPLETARE!");

    }

    @Override
    public String translate(String key) {
        return languageMap.g(key);
    }
}
