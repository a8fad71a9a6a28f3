package com.cydavik.space_part_two.localization.languages;

import com.badlogic.gdx.utils.b_2;

/**
 * Russian texts for Translatable. Each entry pairs the English text, exactly as the game passes it
 * to translate, with its Russian version.
 */
public class LanguageRU implements Translatable {
b_2<String, String> languageMap = new b_2();

    /**
     * Fills languageMap once. On any later call, languageMap.l is above zero, so the method
     * returns without adding anything.
     */
    @Override
    public void buildTranslations(){
        // translations are built only once
        if(languageMap.l>0)return;

        // The first argument is the key and has to match the English text character for character.
        // Leading and trailing spaces and embedded "\n" are part of the key, so trimming or
        // rewrapping one here disconnects it from the text that is looked up.
        languageMap.k("Something went wrong. Please try again later.","Что-то пошло не так. Пожалуйста, попробуйте позже.");
        languageMap.k("Something went wrong\ntry again in a few seconds","Что-то пошло не так, повторите\nпопытку через несколько секунд.");
        languageMap.k("Something went wrong\nmaybe no internet connection?","Что-то пошло не так, может\nбыть, нет подключения к Интернету?");
        languageMap.k("Something went wrong. Try restarting the app and try again.","Что-то пошло не так. Попробуйте перезапустить приложение и повторить попытку.");

        languageMap.k("! No score submitted due to refill !","! Оценка не представлена из-за пополнения !");
        languageMap.k("Select a planet to fill the population to the maximum","Выберите планету, чтобы максимально заполнить население");
        languageMap.k("Be patient before releasing your ships.\nNotice that the more population the planet has the faster it grows.","Будьте терпеливы, прежде чем выпускать свои корабли.\nОбратите внимание, что чем больше население планеты, тем быстрее она растет.");

        languageMap.k("Double click the middle planet to upgrade!\nPlanets can be upgraded once they reach half of their maximum population.","Дважды щелкните среднюю планету, чтобы обновить ее!\nПланеты можно улучшать, как только они достигают половины своего максимального населения.");
        languageMap.k("MATCH IS STILL GOING\nExit match?","МАТЧ ПРОДОЛЖАЕТСЯ\nВыйти из матча?");
        languageMap.k("OUT OF FILLS :(\nYou will get a new fill in:","НЕТ ЗАПОЛНЕНИЙ :(\nВы получите новую заливку:");
        languageMap.k("Remember: waiting for your population to reach maximum\ngives you an edge in this game. Don't attack too fast.","Помните: ожидание, пока ваше население достигнет максимума,\nдает вам преимущество в этой игре. Не атакуйте слишком быстро.");
        languageMap.k("(Available once per day)","(Доступно один раз в день)");
        languageMap.k("That's it! Click the screen for your first battle!\nNotice that the more population the planet has the faster it grows.","Вот и все! Нажмите на экран для вашей первой битвы!\nОбратите внимание, что чем больше население планеты, тем быстрее она растет.");
        languageMap.k("That's it! Click the screen to exit.\nNotice that the more population the planet has the faster it grows.","Вот и все! Нажмите на экран, чтобы выйти.\nОбратите внимание, что чем больше население планеты, тем быстрее она растет.");
        languageMap.k("YOU HAVE LOST\nBetter luck next time","ВЫ ПРОИГРАЛИ\nУдачи в следующий раз");
        // The leading space belongs to the key and is kept in the Russian value as well.
        languageMap.k(" YOU HAVE WON!\nGood job"," ВЫ ВЫИГРАЛИ!\nОтличная работа");
        languageMap.k("\nWaiting for player to join.\n","\nОжидание подключения игрока.\n");
        languageMap.k("Refills left: ","Осталось заправок: ");
        languageMap.k("Fill is only available for empty planets or planets without defence towers.","Заполнение доступно только для пустых планет или планет без защитных башен.");
        languageMap.k(" - LOCKED"," - ЗАКРЫТО");
        languageMap.k("ARE YOU SURE YOU DON'T LIKE THIS LEVEL?","ВЫ УВЕРЕНЫ, ЧТО ВАМ НЕ НРАВИТСЯ ЭТОТ УРОВЕНЬ?");
        languageMap.k("Are you sure you want to skip the tutorial?","Вы уверены, что хотите пропустить урок?");
        languageMap.k("ASTEROID","АСТЕРОИД");
        // A value may break onto more lines than its key, as "ЛУЧШИЙ\nРЕЙТИНГ" does here. The key
        // stays on one line.
        languageMap.k("BEST RATED","ЛУЧШИЙ\nРЕЙТИНГ");
        languageMap.k("CREATE A NEW LEVEL","СОЗДАТЬ НОВЫЙ УРОВЕНЬ");
        languageMap.k("CREATOR A-Z","СОЗДАТЕЛЬ А-Z");
        languageMap.k("CREATOR Z-A","СОЗДАТЕЛЬ Z-A");
        // The padding spaces on both sides are part of the key and are repeated in the value.
        languageMap.k("      Delete this item?  ","      Удалить этот элемент?  ");
        languageMap.k("Delete this level? Can't be undone.","Удалить этот уровень? Не может быть отменено.");
        languageMap.k("Drag your finger across all the planets to attack the empty planet.","Проведите пальцем по всем планетам, чтобы атаковать пустую планету.");
        languageMap.k("Drag your finger from the green planet to the gray planet to attack.","Проведите пальцем от зеленой планеты к серой планете, чтобы атаковать.");
        languageMap.k("EDIT","РЕДАКТИРОВАТЬ");
        languageMap.k("EDITOR","РЕДАКТОР");
        languageMap.k("Enter public ip of your opponent","Введите публичный IP вашего оппонента");
        languageMap.k("ERROR. PLEASE TRY AGAIN.","ОШИБКА. ПОЖАЛУЙСТА, ПОПРОБУЙТЕ СНОВА.");
        languageMap.k("Error:","Ошибка:");
        languageMap.k("EXIT","ВЫХОД");
        languageMap.k("GALAXIES","ГАЛАКТИКА");
        languageMap.k("Galaxy has been unlocked. Thank you for supporting the game.","Галактика разблокирована. Спасибо за поддержку игры.");
        languageMap.k("GALAXY SELECT","ВЫБЕРИТЕ ГАЛАКТИКУ");
        languageMap.k("Good job! Lets proceed.","Отличная работа! Давайте продолжим.");
        languageMap.k("Great! ... One last thing.","Большой! ... Последняя вещь.");
        languageMap.k("Great! Let's move on!","Большой! Давайте двигаться дальше!");
        languageMap.k("Hold on...","Подожди...");
        languageMap.k("HOST NEW GAME","ПРОВЕДИТЕ НОВУЮ ИГРУ");
        languageMap.k("JOIN","ПРИСОЕДИНИТЬСЯ");
        languageMap.k("JOIN IP","ПРИСОЕДИНЯЙТЕСЬ к IP-адресу");
        languageMap.k("LANGUAGE","ЯЗЫК");
        languageMap.k("LEAVE THE GAME?","ПОКИНУТЬ ИГРУ?");
        languageMap.k("LEVEL COMPLETE!","УРОВЕНЬ ПРОЙДЕН!");
        languageMap.k("Level published failed! Please try again later.","Уровень опубликован не удалось! Пожалуйста, попробуйте позже.");
        languageMap.k("Level successfully published! You can view it in online levels section.","Уровень успешно опубликован! Вы можете просмотреть его в разделе онлайн уровни.");
        languageMap.k("LIGHTS","ОСВЕЩЕНИЕ");
        languageMap.k("loading...","загрузка...");
        languageMap.k("Looking for local hosts","Ищем местных хостов");
        languageMap.k("MORE GALAXIES COMING SOON!","БОЛЬШЕ ГАЛАКТИК СКОРО!");
        languageMap.k("MULTIPLAYER","МУЛЬТИПЛЕЕР");
        languageMap.k("MUSIC","МУЗЫКА");
        languageMap.k("My best time:","Мое лучшее время:");
        languageMap.k("My public ip: (loading...)","Мой публичный IP: (загружается...)");
        languageMap.k("My public ip: ","Мой публичный IP:");
        languageMap.k("My rank ( ","Мой ранг ( ");
        languageMap.k("NEWEST","НОВЕЙШИЕ");
        // "No time." is added again further down with the same Russian text, so the result is the
        // same whichever entry is kept.
        languageMap.k("No time.","Нет времени.");
        languageMap.k("Notice that the more population the planet has the faster it grows.","Обратите внимание, что чем больше население планеты, тем быстрее она растет.");
        languageMap.k("OLDEST","САМЫЙ\nСТАРЫЙ");
        languageMap.k("ONLINE","ОНЛАЙН");
        languageMap.k("ORBIT","ОРБИТА");
        // The full phrase and the separate pieces "PAGE " and " OF " are all entries of their own.
        // Changing the spacing of a piece changes which text it matches.
        languageMap.k("PAGE 1 OF 25:","СТРАНИЦА 1 ИЗ 25:");
        languageMap.k("PAGE ","СТРАНИЦА ");
        languageMap.k(" OF ", " ИЗ ");
        languageMap.k("PAUSED","ПРИОСТАНОВЛЕНО");
        languageMap.k("PICK A USERNAME:","ВЫБЕРИТЕ НИКНЕЙМ:");
        languageMap.k("PLANET","ПЛАНЕТА");
        languageMap.k("Planets can be upgraded once they reach half of their maximum population.","Планеты можно улучшать, как только они достигают половины своего максимального населения.");
        languageMap.k("PLAY","ИГРАТЬ");
        languageMap.k("PLAY THIS LEVEL!","ИГРАТЬ НА ЭТОМ УРОВНЕ!");
        languageMap.k("PUBLISH","ПУБЛИКОВАТЬ");
        languageMap.k("Purchases restored","Покупки восстановлены");
        languageMap.k("RATE THIS LEVEL:","ОЦЕНИТЕ ЭТОТ УРОВЕНЬ:");
        languageMap.k("Rating:","Рейтинг:");
        languageMap.k("RESTORE PURCHASES","ВОССТАНОВИТЬ ПОКУПКИ");
        languageMap.k("SAVE","СПАСТИ");
        languageMap.k("Save before exit?","Сохранить перед выходом?");
        languageMap.k("Save level?","Сохранить уровень?");
        languageMap.k("SETTINGS","НАСТРОЙКИ");
        languageMap.k("SHOWING BEST RATED FIRST","ПОКАЗЫВАЕТСЯ ПЕРВЫМ С ЛУЧШИМ РЕЙТИНГОМ");
        languageMap.k("SHOWING CREATORS FROM A to Z","ПОКАЗЫВАЕМ СОЗДАТЕЛЕЙ ОТ А до Z");
        languageMap.k("SHOWING CREATORS FROM Z to A","ПОКАЗЫВАЕМ СОЗДАТЕЛЕЙ ОТ Z до А");
        languageMap.k("SHOWING NEWEST FIRST","ПОКАЗЫВАЕМ САМЫЕ НОВЫЕ СНАЧАЛА");
        languageMap.k("SHOWING NEWEST FIRST:","СНАЧАЛА ПОКАЗЫВАЮТСЯ НОВЕЙШИЕ:");
        languageMap.k("SHOWING OLDEST FIRST","СНАЧАЛА ПОКАЗЫВАЮТСЯ СТАРШИЕ");
        languageMap.k("SHOWING WORST RATED FIRST","ПОКАЗЫВАЕТ САМОЕ ХУДШЕЕ В ПЕРВУЮ ОЧЕРЕДЬ");
        languageMap.k("Something went wrong while publishing this level. Please try again later.","Что-то пошло не так при публикации этого уровня. Пожалуйста, попробуйте позже.");
        languageMap.k("SORT BY:","СОРТИРОВАТЬ ПО:");
        languageMap.k("SOUND","ЗВУК");
        languageMap.k("SUN","СОЛНЦЕ");
        languageMap.k("SYSTEM ","СИСТЕМА");
        languageMap.k("SYSTEM CREATION","СОЗДАНИЕ СИСТЕМЫ");
        languageMap.k("This galaxy is locked. In app purchase will be required to unlock. Proceed?","Эта галактика заперта. При покупке приложения потребуется разблокировать. Продолжить?");
        languageMap.k("This is a short tutorial","Это краткое руководство");
        languageMap.k("This will open tutorial. Continue?","Это откроет учебник. Продолжать?");
        languageMap.k("TOP 3 PLAYERS:","ТОП-3 ИГРОКА:");
        languageMap.k("Total ratings:","Всего оценок:");
        languageMap.k("TUTORIAL","РУКОВОДСТВО");
        languageMap.k("Unable to publish: level has to contain at least one enemy planet and at least one green planet.","Невозможно опубликовать: уровень должен содержать хотя бы одну вражескую планету и хотя бы одну зеленую планету.");
        languageMap.k("USER CREATED LEVELS","СОЗДАННЫЕ ПОЛЬЗОВАТЕЛЕМ УРОВНИ");
        languageMap.k("Want more fills?","Хотите больше заливок?");
        languageMap.k("Welcome back to the tutorial!","Добро пожаловать обратно в учебник!");
        languageMap.k("WORST RATED","ХУДШИЙ\nРЕЙТИНГ");
        languageMap.k("You are in control of the green planet.","Вы управляете зеленой планетой.");
        languageMap.k("You can also use multiple planets to attack.","Вы также можете использовать несколько планет для атаки.");
        languageMap.k("You have an already published version of this level. You can't republish the same level. Would you like to clone this level?","У вас есть уже опубликованная версия этого уровня. Вы не можете повторно опубликовать один и тот же уровень. Хотите клонировать этот уровень?");
        languageMap.k("YOU HAVE LOST THE BATTLE","ВЫ ПРОИГРАЛИ БИТВУ");
        languageMap.k("Your best time:","Ваше лучшее время:");
        languageMap.k("Your time:","Твое время:");
        languageMap.k("YOU DIDN'T LIKE THIS LEVEL","ВАМ НЕ ПОНРАВИЛСЯ ЭТОТ УРОВЕНЬ");
        languageMap.k("Now. Please close this window and open it again.","В настоящее время. Пожалуйста, закройте это окно и откройте его снова.");
        languageMap.k("Feature not available without internet.","Функция недоступна без интернета.");
        languageMap.k("Error.","Ошибка.");
        languageMap.k("No time.","Нет времени.");
        languageMap.k("No rank.","Без ранга.");

        // The value adds leading spaces and a line break that the key does not have. Only the
        // Russian side carries that layout.
        languageMap.k("NEW BEST SCORE!","           НОВЫЙ\nЛУЧШИЙ СЧЕТ!");
        languageMap.k("YOU LIKED THIS LEVEL","ВАМ ПОНРАВИЛСЯ ЭТОТ УРОВЕНЬ");
        languageMap.k("LEVEL ","УРОВЕНЬ");
        languageMap.k(" COMPLETE!"," ПОЛНЫЙ!");
    }

    /**
     * This method does not call buildTranslations, so none of the entries above are in languageMap
     * until buildTranslations has run. The key is passed to languageMap.g unchanged, with no
     * trimming or case folding.
     */
    @Override
    public String translate(String key) {
        return languageMap.g(key);
    }
}
