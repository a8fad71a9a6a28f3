/*
 * Holds a fixed table that maps English interface text to Spanish in a libGDX ArrayMap.
 * buildTranslations fills the table, and translate reads from it. The map starts empty, so
 * translate returns null for every text until buildTranslations has run. A lookup matches only the
 * full English key exactly, so case, punctuation, surrounding spaces and \n breaks must all agree
 * character for character. Some keys are whole messages, and others are short fragments with
 * spaces kept, such as "PAGE " and " OF ", which are looked up one at a time.
 */
package com.cydavik.space_part_two.localization.languages;

import com.badlogic.gdx.utils.ArrayMap;

public class LanguageES implements Translatable {

    /**
     * ArrayMap keeps keys and values in parallel arrays in insertion order and finds a key by
     * scanning them with equals. Each translate call is therefore a linear search over the roughly
     * 125 entries this table holds.
     */
    ArrayMap<String, String> languageMap = new ArrayMap<>();

    @Override
    public void buildTranslations() {
        // Skips the whole list when languageMap.size is already positive. Only a call made while size is
        // zero runs the put calls below, so buildTranslations can be called more than once.
        if (languageMap.size > 0) return;


        // Each put call passes the English text first and the Spanish text second. The English side
        // keeps its exact leading and trailing spaces and its \n line breaks.
        languageMap.put("Something went wrong. Please try again later.", "Algo salió mal. Por favor, inténtelo de nuevo más tarde.");
        // The Spanish value places its \n at a different point from the English key. The
        // translated text breaks where the value puts the break, not where the English did.
        languageMap.put("Something went wrong\ntry again in a few seconds", "Algo salió malvuelve a\nintentarlo en unos segundos");
        languageMap.put("Something went wrong\nmaybe no internet connection?", "Algo salió mal tal vez\nno hay conexión a internet?");
        languageMap.put("Something went wrong. Try restarting the app and try again.", "Algo salió mal. Intente reiniciar la aplicación y vuelva a intentarlo.");
        languageMap.put("! No score submitted due to refill !", "¡ No se envió ningún puntaje debido a la recarga !");
        languageMap.put("Select a planet to fill the population to the maximum", "Selecciona un planeta para llenar la población al máximo");
        // Long tutorial texts are stored as whole two-line messages. A lookup of only their second
        // line needs its own entry, such as the separate "Notice that the more population..." key
        // further down.
        languageMap.put("Be patient before releasing your ships.\nNotice that the more population the planet has the faster it grows.", "Ten paciencia antes de liberar tus naves.\nTenga en cuenta que cuanto más población tiene el planeta, más rápido crece.");
        languageMap.put("Double click the middle planet to upgrade!\nPlanets can be upgraded once they reach half of their maximum population.", "¡Haz doble clic en el planeta del medio para actualizar!\nLos planetas se pueden actualizar una vez que alcanzan la mitad de su población máxima.");
        languageMap.put("MATCH IS STILL GOING\nExit match?", "EL PARTIDO SIGUE\n¿Salir del partido?");
        languageMap.put("OUT OF FILLS :(\nYou will get a new fill in:", "FUERA DE RELLENOS :(\nObtendrá un nuevo relleno en:");
        languageMap.put("Remember: waiting for your population to reach maximum\ngives you an edge in this game. Don't attack too fast.", "Recuerda: esperar a que tu población alcance el máximo\nte da una ventaja en este juego. No ataques demasiado rápido.");
        languageMap.put("(Available once per day)", "(Disponible una vez al día)");
        languageMap.put("That's it! Click the screen for your first battle!\nNotice that the more population the planet has the faster it grows.", "¡Eso es todo! ¡Haz clic en la pantalla para tu primera batalla!\nTenga en cuenta que cuanto más población tiene el planeta, más rápido crece.");
        languageMap.put("That's it! Click the screen to exit.\nNotice that the more population the planet has the faster it grows.", "¡Eso es todo! Haga clic en la pantalla para salir.\nTenga en cuenta que cuanto más población tiene el planeta, más rápido crece.");
        languageMap.put("YOU HAVE LOST\nBetter luck next time", "USTED HA PERDIDO\nMejor suerte la próxima vez");
        // Both key and value begin with a space. The value has no \n, so the Spanish win message
        // shows on one line where the English showed two.
        languageMap.put(" YOU HAVE WON!\nGood job", " ¡USTED HA GANADO! Buen trabajo");
        languageMap.put("\nWaiting for player to join.\n", "\nEsperando a que el jugador se una.\n");
        languageMap.put("Refills left: ", "Recargas restantes: ");
        languageMap.put("Fill is only available for empty planets or planets without defence towers.", "El relleno solo está disponible para planetas vacíos o planetas sin torres de defensa.");
        languageMap.put(" - LOCKED", " - BLOQUEADO");
        languageMap.put("ARE YOU SURE YOU DON'T LIKE THIS LEVEL?", "¿ESTÁS SEGURO QUE NO TE GUSTA ESTE NIVEL?");
        languageMap.put("Are you sure you want to skip the tutorial?", "¿Seguro que quieres saltarte el tutorial?");
        languageMap.put("ASTEROID", "ASTEROIDE");
        // Here, and for "NEW BEST SCORE!", the value adds a \n that the key lacks, so the Spanish
        // label takes two lines.
        languageMap.put("BEST RATED", "MEJOR\nCLASIFICADA");
        languageMap.put("CREATE A NEW LEVEL", "CREAR UN NUEVO NIVEL");
        languageMap.put("CREATOR A-Z", "CREADOR A-Z");
        languageMap.put("CREATOR Z-A", "CREADOR Z-A");
        // The padding spaces at both ends belong to the key. A trimmed lookup of "Delete this
        // item?" finds no entry, and translate returns null for it.
        languageMap.put("      Delete this item?  ", "      ¿Eliminar este elemento?  ");
        languageMap.put("Delete this level? Can't be undone.", "¿Eliminar este nivel? No se puede deshacer.");
        languageMap.put("Drag your finger across all the planets to attack the empty planet.", "Arrastra tu dedo por todos los planetas para atacar el planeta vacío.");
        languageMap.put("Drag your finger from the green planet to the gray planet to attack.", "Arrastra tu dedo desde el planeta verde hasta el planeta gris para atacar.");
        languageMap.put("EDIT", "EDITAR");
        languageMap.put("EDITOR", "EDITOR");
        languageMap.put("Enter public ip of your opponent", "Ingresa la ip publica de tu oponente");
        languageMap.put("ERROR. PLEASE TRY AGAIN.", "ERROR. INTÉNTALO DE NUEVO.");
        languageMap.put("Error:", "Error:");
        languageMap.put("EXIT", "SALIDA");
        languageMap.put("GALAXIES", "GALAXIAS");
        languageMap.put("Galaxy has been unlocked. Thank you for supporting the game.", "Galaxy ha sido desbloqueado. Gracias por apoyar el juego.");
        languageMap.put("GALAXY SELECT", "SELECCIÓN DE GALAXIA");
        languageMap.put("Good job! Lets proceed.", "¡Buen trabajo! Procedamos.");
        languageMap.put("Great! ... One last thing.", "¡Excelente! ... Una última cosa.");
        languageMap.put("Great! Let's move on!", "¡Excelente! ¡Vamonos!");
        languageMap.put("Hold on...", "Esperar ...");
        // Here, and for the public ip and "Your time:" entries, the value starts with a space the
        // key does not have. Text placed right after the translation therefore gets one extra
        // leading space.
        languageMap.put("HOST NEW GAME", " HOST NUEVO JUEGO");
        languageMap.put("JOIN", "UNIRSE");
        languageMap.put("JOIN IP", "UNIRSE A IP");
        languageMap.put("LANGUAGE", "IDIOMA");
        languageMap.put("LEAVE THE GAME?", "¿ABANDONAR EL JUEGO?");
        languageMap.put("LEVEL COMPLETE!", "¡NIVEL COMPLETADO!");
        languageMap.put("Level published failed! Please try again later.", "¡Nivel publicado fallido! Por favor, inténtelo de nuevo más tarde.");
        languageMap.put("Level successfully published! You can view it in online levels section.", "¡Nivel publicado con éxito! Puedes verlo en la sección de niveles en línea.");
        languageMap.put("LIGHTS", "LUCES");
        languageMap.put("loading...", "cargando ...");
        languageMap.put("Looking for local hosts", "Buscando anfitriones locales");
        languageMap.put("MORE GALAXIES COMING SOON!", "¡MUY PRONTO MÁS GALAXIAS!");
        languageMap.put("MULTIPLAYER", "MULTIJUGADOR");
        languageMap.put("MUSIC", "MÚSICA");
        languageMap.put("My best time:", "Mi mejor momento:");
        languageMap.put("My public ip: (loading...)", " Mi ip pública: (cargando...)");
        languageMap.put("My public ip: ", " Mi ip pública: ");
        languageMap.put("My rank ( ", "Mi rango ( ");
        languageMap.put("NEWEST", "EL MÁS NUEVO");
        // "No time." is put again further down with the same value. ArrayMap.put on a key already
        // present replaces that value in place, so the map still holds a single entry for it.
        languageMap.put("No time.", "No hay tiempo.");
        languageMap.put("Notice that the more population the planet has the faster it grows.", "Tenga en cuenta que cuanto más población tiene el planeta, más rápido crece.");
        languageMap.put("OLDEST", "MÁS ANTIGUO");
        languageMap.put("ONLINE", "EN LÍNEA");
        languageMap.put("ORBIT", "ORBITA");
        // Only this exact page text is a key. "PAGE 2 OF 25:" is not one. The next two fragments
        // allow translating a page line piece by piece: "PAGE " becomes "PÁGINA " and " OF "
        // becomes " DE ", so joining them with 2 and 25 gives "PÁGINA 2 DE 25".
        languageMap.put("PAGE 1 OF 25:", "PÁGINA 1 DE 25:");
        languageMap.put("PAGE ", "PÁGINA ");
        languageMap.put(" OF ", " DE ");
        languageMap.put("PAUSED", "EN PAUSA");
        languageMap.put("PICK A USERNAME:", "ELIGE UN NOMBRE DE USUARIO:");
        languageMap.put("PLANET", "PLANETA");
        languageMap.put("Planets can be upgraded once they reach half of their maximum population.", "Los planetas se pueden actualizar una vez que alcanzan la mitad de su población máxima.");
        languageMap.put("PLAY", "DESEMPEÑAR");
        languageMap.put("PLAY THIS LEVEL!", "¡JUEGA ESTE NIVEL!");
        languageMap.put("PUBLISH", "PUBLICAR");
        languageMap.put("Purchases restored", "Compras restauradas");
        languageMap.put("RATE THIS LEVEL:", "CALIFIQUE ESTE NIVEL:");
        languageMap.put("Rating:", "Clasificación:");
        languageMap.put("RESTORE PURCHASES", "RESTAURAR LAS COMPRAS");
        languageMap.put("SAVE", "AHORRAR");
        languageMap.put("Save before exit?", "¿Guardar antes de salir?");
        languageMap.put("Save level?", "¿Guardar nivel?");
        languageMap.put("SETTINGS", "AJUSTES");
        languageMap.put("SHOWING BEST RATED FIRST", "MOSTRANDO MEJOR VALORADO PRIMERO");
        languageMap.put("SHOWING CREATORS FROM A to Z", "MOSTRANDO CREADORES DE LA A a Z");
        languageMap.put("SHOWING CREATORS FROM Z to A", "MOSTRANDO CREADORES DE Z a A");
        languageMap.put("SHOWING NEWEST FIRST", "MOSTRANDO LO MÁS NUEVO PRIMERO");
        languageMap.put("SHOWING NEWEST FIRST:", "MOSTRANDO LO MÁS NUEVO PRIMERO:");
        languageMap.put("SHOWING OLDEST FIRST", "MOSTRAR LOS MÁS ANTIGUOS PRIMERO");
        languageMap.put("SHOWING WORST RATED FIRST", "MOSTRAR LO PEOR VALORADO PRIMERO");
        languageMap.put("Something went wrong while publishing this level. Please try again later.", "Algo salió mal al publicar este nivel. Por favor, inténtelo de nuevo más tarde.");
        languageMap.put("SORT BY:", "ORDENAR POR:");
        languageMap.put("SOUND", "SONIDO");
        languageMap.put("SUN", "SOL");
        // The trailing space marks this key as a fragment that comes before a value added later. A
        // lookup of a joined string such as "SYSTEM 3" finds no entry.
        languageMap.put("SYSTEM ", "SISTEMA ");
        languageMap.put("SYSTEM CREATION", "CREACIÓN DEL SISTEMA");
        languageMap.put("This galaxy is locked. In app purchase will be required to unlock. Proceed?", "Esta galaxia está bloqueada. Se requerirá la compra en la aplicación para desbloquear. ¿Proceder?");
        languageMap.put("This is a short tutorial", "Este es un breve tutorial.");
        languageMap.put("This will open tutorial. Continue?", "Esto abrirá el tutorial. ¿Continuar?");
        languageMap.put("TOP 3 PLAYERS:", "LOS 3 MEJORES JUGADORES:");
        languageMap.put("Total ratings:", "Calificaciones totales:");
        languageMap.put("TUTORIAL", "TUTORIAL");
        languageMap.put("Unable to publish: level has to contain at least one enemy planet and at least one green planet.", "No se puede publicar: el nivel debe contener al menos un planeta enemigo y al menos un planeta verde.");
        languageMap.put("USER CREATED LEVELS", "NIVELES CREADOS POR EL USUARIO");
        languageMap.put("Want more fills?", "¿Quieres más rellenos?");
        languageMap.put("Welcome back to the tutorial!", "¡Bienvenido de nuevo al tutorial!");
        languageMap.put("WORST RATED", "PEOR VALORACIÓN");
        languageMap.put("You are in control of the green planet.", "Tienes el control del planeta verde.");
        languageMap.put("You can also use multiple planets to attack.", "También puedes usar múltiples planetas para atacar.");
        languageMap.put("You have an already published version of this level. You can't republish the same level. Would you like to clone this level?", "Tienes una versión ya publicada de este nivel. No puedes volver a publicar el mismo nivel. ¿Te gustaría clonar este nivel?");
        languageMap.put("YOU HAVE LOST THE BATTLE", "HAS PERDIDO LA BATALLA");
        languageMap.put("Your best time:", "Tu mejor momento:");
        languageMap.put("Your time:", " Su tiempo:");
        languageMap.put("YOU DIDN'T LIKE THIS LEVEL", "NO TE GUSTA ESTE NIVEL");
        languageMap.put("Now. Please close this window and open it again.", "Ahora. Cierra esta ventana y ábrela de nuevo.");
        languageMap.put("Feature not available without internet.", "Función no disponible sin Internet.");
        languageMap.put("Error.", "Error.");
        languageMap.put("No time.", "No hay tiempo.");
        languageMap.put("No rank.", "Sin rango");
        languageMap.put("NEW BEST SCORE!", "NUEVA MEJOR\nPUNTUACIÓN!");
        languageMap.put("YOU LIKED THIS LEVEL", "TE GUSTÓ ESTE NIVEL");
        // These two fragments go around a level number. "LEVEL " maps to "¡NIVEL " and "
        // COMPLETE!" maps to " COMPLETADO!", so placing 5 between the two results gives "¡NIVEL 5
        // COMPLETADO!". The opening ¡ is carried by the first fragment.
        languageMap.put("LEVEL ", "¡NIVEL ");
        languageMap.put(" COMPLETE!", " COMPLETADO!");
    }

    /**
     * The result is the value stored under a key equal to text, or null when no key matches. This
     * covers any call made before buildTranslations and any text that differs from a key only in
     * case, spacing or line breaks.
     */
    @Override
    public String translate(String text) {
        return languageMap.get(text);
    }
}
