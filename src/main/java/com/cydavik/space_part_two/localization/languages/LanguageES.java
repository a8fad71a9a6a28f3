package com.cydavik.space_part_two.localization.languages;

import com.badlogic.gdx.utils.b_2;

/**
 * Spanish text table behind Translatable. Each entry pairs an English string with its Spanish
 * version.
 */
public class LanguageES implements Translatable {

    /**
     * An instance field, not static, so every LanguageES object works with its own languageMap.
     */
    b_2<String, String> languageMap = new b_2<>();

    @Override
    public void buildTranslations() {
        // Skips the whole list when languageMap.l is already positive. Only a call made while l is
        // zero runs the k calls below, so buildTranslations can be called more than once.
        if (languageMap.l > 0) return;


        // Each k call passes the English text first and the Spanish text second. The English side
        // keeps its exact leading and trailing spaces and its \n line breaks.
        languageMap.k("Something went wrong. Please try again later.", "Algo salió mal. Por favor, inténtelo de nuevo más tarde.");
        languageMap.k("Something went wrong\ntry again in a few seconds", "Algo salió malvuelve a\nintentarlo en unos segundos");
        languageMap.k("Something went wrong\nmaybe no internet connection?", "Algo salió mal tal vez\nno hay conexión a internet?");
        languageMap.k("Something went wrong. Try restarting the app and try again.", "Algo salió mal. Intente reiniciar la aplicación y vuelva a intentarlo.");
        languageMap.k("! No score submitted due to refill !", "¡ No se envió ningún puntaje debido a la recarga !");
        languageMap.k("Select a planet to fill the population to the maximum", "Selecciona un planeta para llenar la población al máximo");
        languageMap.k("Be patient before releasing your ships.\nNotice that the more population the planet has the faster it grows.", "Ten paciencia antes de liberar tus naves.\nTenga en cuenta que cuanto más población tiene el planeta, más rápido crece.");
        languageMap.k("Double click the middle planet to upgrade!\nPlanets can be upgraded once they reach half of their maximum population.", "¡Haz doble clic en el planeta del medio para actualizar!\nLos planetas se pueden actualizar una vez que alcanzan la mitad de su población máxima.");
        languageMap.k("MATCH IS STILL GOING\nExit match?", "EL PARTIDO SIGUE\n¿Salir del partido?");
        languageMap.k("OUT OF FILLS :(\nYou will get a new fill in:", "FUERA DE RELLENOS :(\nObtendrá un nuevo relleno en:");
        languageMap.k("Remember: waiting for your population to reach maximum\ngives you an edge in this game. Don't attack too fast.", "Recuerda: esperar a que tu población alcance el máximo\nte da una ventaja en este juego. No ataques demasiado rápido.");
        languageMap.k("(Available once per day)", "(Disponible una vez al día)");
        languageMap.k("That's it! Click the screen for your first battle!\nNotice that the more population the planet has the faster it grows.", "¡Eso es todo! ¡Haz clic en la pantalla para tu primera batalla!\nTenga en cuenta que cuanto más población tiene el planeta, más rápido crece.");
        languageMap.k("That's it! Click the screen to exit.\nNotice that the more population the planet has the faster it grows.", "¡Eso es todo! Haga clic en la pantalla para salir.\nTenga en cuenta que cuanto más población tiene el planeta, más rápido crece.");
        languageMap.k("YOU HAVE LOST\nBetter luck next time", "USTED HA PERDIDO\nMejor suerte la próxima vez");
        // The English value has a leading space and a line break. The Spanish value keeps only the
        // leading space and is a single line.
        languageMap.k(" YOU HAVE WON!\nGood job", " ¡USTED HA GANADO! Buen trabajo");
        languageMap.k("\nWaiting for player to join.\n", "\nEsperando a que el jugador se una.\n");
        languageMap.k("Refills left: ", "Recargas restantes: ");
        languageMap.k("Fill is only available for empty planets or planets without defence towers.", "El relleno solo está disponible para planetas vacíos o planetas sin torres de defensa.");
        languageMap.k(" - LOCKED", " - BLOQUEADO");
        languageMap.k("ARE YOU SURE YOU DON'T LIKE THIS LEVEL?", "¿ESTÁS SEGURO QUE NO TE GUSTA ESTE NIVEL?");
        languageMap.k("Are you sure you want to skip the tutorial?", "¿Seguro que quieres saltarte el tutorial?");
        languageMap.k("ASTEROID", "ASTEROIDE");
        languageMap.k("BEST RATED", "MEJOR\nCLASIFICADA");
        languageMap.k("CREATE A NEW LEVEL", "CREAR UN NUEVO NIVEL");
        languageMap.k("CREATOR A-Z", "CREADOR A-Z");
        languageMap.k("CREATOR Z-A", "CREADOR Z-A");
        // The padding spaces on both sides of this English text are part of the first argument and
        // go with it.
        languageMap.k("      Delete this item?  ", "      ¿Eliminar este elemento?  ");
        languageMap.k("Delete this level? Can't be undone.", "¿Eliminar este nivel? No se puede deshacer.");
        languageMap.k("Drag your finger across all the planets to attack the empty planet.", "Arrastra tu dedo por todos los planetas para atacar el planeta vacío.");
        languageMap.k("Drag your finger from the green planet to the gray planet to attack.", "Arrastra tu dedo desde el planeta verde hasta el planeta gris para atacar.");
        languageMap.k("EDIT", "EDITAR");
        languageMap.k("EDITOR", "EDITOR");
        languageMap.k("Enter public ip of your opponent", "Ingresa la ip publica de tu oponente");
        languageMap.k("ERROR. PLEASE TRY AGAIN.", "ERROR. INTÉNTALO DE NUEVO.");
        languageMap.k("Error:", "Error:");
        languageMap.k("EXIT", "SALIDA");
        languageMap.k("GALAXIES", "GALAXIAS");
        languageMap.k("Galaxy has been unlocked. Thank you for supporting the game.", "Galaxy ha sido desbloqueado. Gracias por apoyar el juego.");
        languageMap.k("GALAXY SELECT", "SELECCIÓN DE GALAXIA");
        languageMap.k("Good job! Lets proceed.", "¡Buen trabajo! Procedamos.");
        languageMap.k("Great! ... One last thing.", "¡Excelente! ... Una última cosa.");
        languageMap.k("Great! Let's move on!", "¡Excelente! ¡Vamonos!");
        languageMap.k("Hold on...", "Esperar ...");
        languageMap.k("HOST NEW GAME", " HOST NUEVO JUEGO");
        languageMap.k("JOIN", "UNIRSE");
        languageMap.k("JOIN IP", "UNIRSE A IP");
        languageMap.k("LANGUAGE", "IDIOMA");
        languageMap.k("LEAVE THE GAME?", "¿ABANDONAR EL JUEGO?");
        languageMap.k("LEVEL COMPLETE!", "¡NIVEL COMPLETADO!");
        languageMap.k("Level published failed! Please try again later.", "¡Nivel publicado fallido! Por favor, inténtelo de nuevo más tarde.");
        languageMap.k("Level successfully published! You can view it in online levels section.", "¡Nivel publicado con éxito! Puedes verlo en la sección de niveles en línea.");
        languageMap.k("LIGHTS", "LUCES");
        languageMap.k("loading...", "cargando ...");
        languageMap.k("Looking for local hosts", "Buscando anfitriones locales");
        languageMap.k("MORE GALAXIES COMING SOON!", "¡MUY PRONTO MÁS GALAXIAS!");
        languageMap.k("MULTIPLAYER", "MULTIJUGADOR");
        languageMap.k("MUSIC", "MÚSICA");
        languageMap.k("My best time:", "Mi mejor momento:");
        languageMap.k("My public ip: (loading...)", " Mi ip pública: (cargando...)");
        languageMap.k("My public ip: ", " Mi ip pública: ");
        languageMap.k("My rank ( ", "Mi rango ( ");
        languageMap.k("NEWEST", "EL MÁS NUEVO");
        // The same English and Spanish pair appears again further down. If the Spanish wording
        // changes, change both entries the same way.
        languageMap.k("No time.", "No hay tiempo.");
        languageMap.k("Notice that the more population the planet has the faster it grows.", "Tenga en cuenta que cuanto más población tiene el planeta, más rápido crece.");
        languageMap.k("OLDEST", "MÁS ANTIGUO");
        languageMap.k("ONLINE", "EN LÍNEA");
        languageMap.k("ORBIT", "ORBITA");
        languageMap.k("PAGE 1 OF 25:", "PÁGINA 1 DE 25:");
        // "PAGE " and " OF " are fragments, not whole sentences. Their edge spaces belong to the
        // English text.
        languageMap.k("PAGE ", "PÁGINA ");
        languageMap.k(" OF ", " DE");
        languageMap.k("PAUSED", "EN PAUSA");
        languageMap.k("PICK A USERNAME:", "ELIGE UN NOMBRE DE USUARIO:");
        languageMap.k("PLANET", "PLANETA");
        languageMap.k("Planets can be upgraded once they reach half of their maximum population.", "Los planetas se pueden actualizar una vez que alcanzan la mitad de su población máxima.");
        languageMap.k("PLAY", "DESEMPEÑAR");
        languageMap.k("PLAY THIS LEVEL!", "¡JUEGA ESTE NIVEL!");
        languageMap.k("PUBLISH", "PUBLICAR");
        languageMap.k("Purchases restored", "Compras restauradas");
        languageMap.k("RATE THIS LEVEL:", "CALIFIQUE ESTE NIVEL:");
        languageMap.k("Rating:", "Clasificación:");
        languageMap.k("RESTORE PURCHASES", "RESTAURAR LAS COMPRAS");
        languageMap.k("SAVE", "AHORRAR");
        languageMap.k("Save before exit?", "¿Guardar antes de salir?");
        languageMap.k("Save level?", "¿Guardar nivel?");
        languageMap.k("SETTINGS", "AJUSTES");
        languageMap.k("SHOWING BEST RATED FIRST", "MOSTRANDO MEJOR VALORADO PRIMERO");
        languageMap.k("SHOWING CREATORS FROM A to Z", "MOSTRANDO CREADORES DE LA A a Z");
        languageMap.k("SHOWING CREATORS FROM Z to A", "MOSTRANDO CREADORES DE Z a A");
        languageMap.k("SHOWING NEWEST FIRST", "MOSTRANDO LO MÁS NUEVO PRIMERO");
        languageMap.k("SHOWING NEWEST FIRST:", "MOSTRANDO LO MÁS NUEVO PRIMERO:");
        languageMap.k("SHOWING OLDEST FIRST", "MOSTRAR LOS MÁS ANTIGUOS PRIMERO");
        languageMap.k("SHOWING WORST RATED FIRST", "MOSTRAR LO PEOR VALORADO PRIMERO");
        languageMap.k("Something went wrong while publishing this level. Please try again later.", "Algo salió mal al publicar este nivel. Por favor, inténtelo de nuevo más tarde.");
        languageMap.k("SORT BY:", "ORDENAR POR:");
        languageMap.k("SOUND", "SONIDO");
        languageMap.k("SUN", "SOL");
        languageMap.k("SYSTEM ", "SISTEMA");
        languageMap.k("SYSTEM CREATION", "CREACIÓN DEL SISTEMA");
        languageMap.k("This galaxy is locked. In app purchase will be required to unlock. Proceed?", "Esta galaxia está bloqueada. Se requerirá la compra en la aplicación para desbloquear. ¿Proceder?");
        languageMap.k("This is a short tutorial", "Este es un breve tutorial.");
        languageMap.k("This will open tutorial. Continue?", "Esto abrirá el tutorial. ¿Continuar?");
        languageMap.k("TOP 3 PLAYERS:", "LOS 3 MEJORES JUGADORES:");
        languageMap.k("Total ratings:", "Calificaciones totales:");
        languageMap.k("TUTORIAL", "TUTORIAL");
        languageMap.k("Unable to publish: level has to contain at least one enemy planet and at least one green planet.", "No se puede publicar: el nivel debe contener al menos un planeta enemigo y al menos un planeta verde.");
        languageMap.k("USER CREATED LEVELS", "NIVELES CREADOS POR EL USUARIO");
        languageMap.k("Want more fills?", "¿Quieres más rellenos?");
        languageMap.k("Welcome back to the tutorial!", "¡Bienvenido de nuevo al tutorial!");
        languageMap.k("WORST RATED", "PEOR VALORACIÓN");
        languageMap.k("You are in control of the green planet.", "Tienes el control del planeta verde.");
        languageMap.k("You can also use multiple planets to attack.", "También puedes usar múltiples planetas para atacar.");
        languageMap.k("You have an already published version of this level. You can't republish the same level. Would you like to clone this level?", "Tienes una versión ya publicada de este nivel. No puedes volver a publicar el mismo nivel. ¿Te gustaría clonar este nivel?");
        languageMap.k("YOU HAVE LOST THE BATTLE", "HAS PERDIDO LA BATALLA");
        languageMap.k("Your best time:", "Tu mejor momento:");
        languageMap.k("Your time:", " Su tiempo:");
        languageMap.k("YOU DIDN'T LIKE THIS LEVEL", "NO TE GUSTA ESTE NIVEL");
        languageMap.k("Now. Please close this window and open it again.", "Ahora. Cierra esta ventana y ábrela de nuevo.");
        languageMap.k("Feature not available without internet.", "Función no disponible sin Internet.");
        languageMap.k("Error.", "Error.");
        // Repeats the "No time." entry above with the same Spanish text.
        languageMap.k("No time.", "No hay tiempo.");
        languageMap.k("No rank.", "Sin rango");
        languageMap.k("NEW BEST SCORE!", "NUEVA MEJOR\nPUNTUACIÓN!");
        languageMap.k("YOU LIKED THIS LEVEL", "TE GUSTÓ ESTE NIVEL");
        // "LEVEL " and " COMPLETE!" are fragments. Their edge spaces belong to the English text.
        languageMap.k("LEVEL ", "¡NIVEL ");
        languageMap.k(" COMPLETE!", " COMPLETADO!");
    }

    @Override
    public String translate(String text) {
        // Does not call buildTranslations itself. The table is only set up once a caller has run
        // buildTranslations on this same instance.
        return languageMap.g(text);
    }
}
