/*
 * Holds the Russian text for English interface strings as a lookup table in a libGDX ArrayMap,
 * keyed by the exact English string. buildTranslations fills the table, and translate reads it
 * back. Nothing fills the table on construction or lookup, so buildTranslations has to run before
 * translate can return anything other than null. The English key has to match the text the caller
 * passes character for character, including spaces and line breaks. Where the Russian value
 * changes the spacing or line breaks, the layout shown on screen changes with it.
 */
package com.cydavik.space_part_two.localization.languages;

import com.badlogic.gdx.utils.ArrayMap;

/**
 * Carries no state beyond languageMap, so an instance returns nothing useful until
 * buildTranslations has been called on that same instance.
 */
public class LanguageRU implements Translatable {
/**
 * Maps each English key to its Russian value. It is package-private and not final, so code in the
 * same package can read or replace it, and the guard in buildTranslations looks only at its size.
 * The default ArrayMap keeps insertion order and grows as entries are added.
 */
ArrayMap<String, String> languageMap = new ArrayMap();

    /**
     * Fills languageMap once. On any later call, languageMap.size is above zero, so the method
     * returns without adding anything.
     */
    @Override
    public void buildTranslations(){
        // translations are built only once
        if(languageMap.size>0)return;

        // The error messages come first. Two of them keep a line break in the same place in both
        // languages, although the break falls at a different word in the Russian.
        languageMap.put("Something went wrong. Please try again later.","Что-то пошло не так. Пожалуйста, попробуйте позже.");
        languageMap.put("Something went wrong\ntry again in a few seconds","Что-то пошло не так, повторите\nпопытку через несколько секунд.");
        languageMap.put("Something went wrong\nmaybe no internet connection?","Что-то пошло не так, может\nбыть, нет подключения к Интернету?");
        languageMap.put("Something went wrong. Try restarting the app and try again.","Что-то пошло не так. Попробуйте перезапустить приложение и повторить попытку.");

        // Each put adds the pair unless the key is already present. In that case ArrayMap replaces
        // the stored value, so the map keeps one entry per distinct key.
        languageMap.put("! No score submitted due to refill !","! Оценка не представлена из-за пополнения !");
        languageMap.put("Select a planet to fill the population to the maximum","Выберите планету, чтобы максимально заполнить население");
        languageMap.put("Be patient before releasing your ships.\nNotice that the more population the planet has the faster it grows.","Будьте терпеливы, прежде чем выпускать свои корабли.\nОбратите внимание, что чем больше население планеты, тем быстрее она растет.");

        // Two-line hints keep the English "\n" in the Russian so that each value stays on two
        // lines when drawn. The second line of this key is also stored as its own key further
        // down.
        languageMap.put("Double click the middle planet to upgrade!\nPlanets can be upgraded once they reach half of their maximum population.","Дважды щелкните среднюю планету, чтобы обновить ее!\nПланеты можно улучшать, как только они достигают половины своего максимального населения.");
        languageMap.put("MATCH IS STILL GOING\nExit match?","МАТЧ ПРОДОЛЖАЕТСЯ\nВыйти из матча?");
        languageMap.put("OUT OF FILLS :(\nYou will get a new fill in:","НЕТ ЗАПОЛНЕНИЙ :(\nВы получите новую заливку:");
        languageMap.put("Remember: waiting for your population to reach maximum\ngives you an edge in this game. Don't attack too fast.","Помните: ожидание, пока ваше население достигнет максимума,\nдает вам преимущество в этой игре. Не атакуйте слишком быстро.");
        languageMap.put("(Available once per day)","(Доступно один раз в день)");
        languageMap.put("That's it! Click the screen for your first battle!\nNotice that the more population the planet has the faster it grows.","Вот и все! Нажмите на экран для вашей первой битвы!\nОбратите внимание, что чем больше население планеты, тем быстрее она растет.");
        languageMap.put("That's it! Click the screen to exit.\nNotice that the more population the planet has the faster it grows.","Вот и все! Нажмите на экран, чтобы выйти.\nОбратите внимание, что чем больше население планеты, тем быстрее она растет.");
        languageMap.put("YOU HAVE LOST\nBetter luck next time","ВЫ ПРОИГРАЛИ\nУдачи в следующий раз");
        languageMap.put(" YOU HAVE WON!\nGood job"," ВЫ ВЫИГРАЛИ!\nОтличная работа");
        // The key begins and ends with a line break, and the value keeps both. A caller has to
        // pass the string with those newlines, or the lookup misses and returns null.
        languageMap.put("\nWaiting for player to join.\n","\nОжидание подключения игрока.\n");
        // Fragments such as this one end in a space, and the value keeps that trailing space. Text
        // appended after the translated fragment therefore stays separated from it.
        languageMap.put("Refills left: ","Осталось заправок: ");
        languageMap.put("Fill is only available for empty planets or planets without defence towers.","Заполнение доступно только для пустых планет или планет без защитных башен.");
        languageMap.put(" - LOCKED"," - ЗАКРЫТО");
        languageMap.put("ARE YOU SURE YOU DON'T LIKE THIS LEVEL?","ВЫ УВЕРЕНЫ, ЧТО ВАМ НЕ НРАВИТСЯ ЭТОТ УРОВЕНЬ?");
        languageMap.put("Are you sure you want to skip the tutorial?","Вы уверены, что хотите пропустить урок?");
        languageMap.put("ASTEROID","АСТЕРОИД");
        // The English key is one line, but the value splits it over two with "\n", so the Russian
        // label takes two lines where the English took one. The same holds for OLDEST and WORST
        // RATED.
        languageMap.put("BEST RATED","ЛУЧШИЙ\nРЕЙТИНГ");
        languageMap.put("CREATE A NEW LEVEL","СОЗДАТЬ НОВЫЙ УРОВЕНЬ");
        languageMap.put("CREATOR A-Z","СОЗДАТЕЛЬ А-Z");
        languageMap.put("CREATOR Z-A","СОЗДАТЕЛЬ Z-A");
        // The key has six leading spaces and two trailing ones, and the value copies that padding
        // exactly. A trimmed "Delete this item?" would not match.
        languageMap.put("      Delete this item?  ","      Удалить этот элемент?  ");
        languageMap.put("Delete this level? Can't be undone.","Удалить этот уровень? Не может быть отменено.");
        languageMap.put("Drag your finger across all the planets to attack the empty planet.","Проведите пальцем по всем планетам, чтобы атаковать пустую планету.");
        languageMap.put("Drag your finger from the green planet to the gray planet to attack.","Проведите пальцем от зеленой планеты к серой планете, чтобы атаковать.");
        languageMap.put("EDIT","РЕДАКТИРОВАТЬ");
        languageMap.put("EDITOR","РЕДАКТОР");
        languageMap.put("Enter public ip of your opponent","Введите публичный IP вашего оппонента");
        languageMap.put("ERROR. PLEASE TRY AGAIN.","ОШИБКА. ПОЖАЛУЙСТА, ПОПРОБУЙТЕ СНОВА.");
        languageMap.put("Error:","Ошибка:");
        languageMap.put("EXIT","ВЫХОД");
        languageMap.put("GALAXIES","ГАЛАКТИКА");
        languageMap.put("Galaxy has been unlocked. Thank you for supporting the game.","Галактика разблокирована. Спасибо за поддержку игры.");
        languageMap.put("GALAXY SELECT","ВЫБЕРИТЕ ГАЛАКТИКУ");
        languageMap.put("Good job! Lets proceed.","Отличная работа! Давайте продолжим.");
        languageMap.put("Great! ... One last thing.","Большой! ... Последняя вещь.");
        languageMap.put("Great! Let's move on!","Большой! Давайте двигаться дальше!");
        languageMap.put("Hold on...","Подожди...");
        languageMap.put("HOST NEW GAME","ПРОВЕДИТЕ НОВУЮ ИГРУ");
        languageMap.put("JOIN","ПРИСОЕДИНИТЬСЯ");
        languageMap.put("JOIN IP","ПРИСОЕДИНЯЙТЕСЬ к IP-адресу");
        languageMap.put("LANGUAGE","ЯЗЫК");
        languageMap.put("LEAVE THE GAME?","ПОКИНУТЬ ИГРУ?");
        languageMap.put("LEVEL COMPLETE!","УРОВЕНЬ ПРОЙДЕН!");
        languageMap.put("Level published failed! Please try again later.","Уровень опубликован не удалось! Пожалуйста, попробуйте позже.");
        languageMap.put("Level successfully published! You can view it in online levels section.","Уровень успешно опубликован! Вы можете просмотреть его в разделе онлайн уровни.");
        languageMap.put("LIGHTS","ОСВЕЩЕНИЕ");
        languageMap.put("loading...","загрузка...");
        languageMap.put("Looking for local hosts","Ищем местных хостов");
        languageMap.put("MORE GALAXIES COMING SOON!","БОЛЬШЕ ГАЛАКТИК СКОРО!");
        languageMap.put("MULTIPLAYER","МУЛЬТИПЛЕЕР");
        languageMap.put("MUSIC","МУЗЫКА");
        languageMap.put("My best time:","Мое лучшее время:");
        languageMap.put("My public ip: (loading...)","Мой публичный IP: (загружается...)");
        languageMap.put("My public ip: ","Мой публичный IP: ");
        languageMap.put("My rank ( ","Мой ранг ( ");
        languageMap.put("NEWEST","НОВЕЙШИЕ");
        // This key is put again later with the same value. The second put replaces the first in
        // place, so the result of a lookup does not change.
        languageMap.put("No time.","Нет времени.");
        languageMap.put("Notice that the more population the planet has the faster it grows.","Обратите внимание, что чем больше население планеты, тем быстрее она растет.");
        languageMap.put("OLDEST","САМЫЙ\nСТАРЫЙ");
        languageMap.put("ONLINE","ОНЛАЙН");
        languageMap.put("ORBIT","ОРБИТА");
        // A complete page string is stored here, next to the separate "PAGE " and " OF " fragments
        // below. A caller that passes "PAGE 1 OF 25:" whole gets this entry, while other page
        // numbers only match the fragments.
        languageMap.put("PAGE 1 OF 25:","СТРАНИЦА 1 ИЗ 25:");
        languageMap.put("PAGE ","СТРАНИЦА ");
        // The leading and trailing spaces are part of the key and are carried into the value, so
        // the fragment can sit between two numbers without extra spacing.
        languageMap.put(" OF ", " ИЗ ");
        languageMap.put("PAUSED","ПРИОСТАНОВЛЕНО");
        languageMap.put("PICK A USERNAME:","ВЫБЕРИТЕ НИКНЕЙМ:");
        languageMap.put("PLANET","ПЛАНЕТА");
        languageMap.put("Planets can be upgraded once they reach half of their maximum population.","Планеты можно улучшать, как только они достигают половины своего максимального населения.");
        languageMap.put("PLAY","ИГРАТЬ");
        languageMap.put("PLAY THIS LEVEL!","ИГРАТЬ НА ЭТОМ УРОВНЕ!");
        languageMap.put("PUBLISH","ПУБЛИКОВАТЬ");
        languageMap.put("Purchases restored","Покупки восстановлены");
        languageMap.put("RATE THIS LEVEL:","ОЦЕНИТЕ ЭТОТ УРОВЕНЬ:");
        languageMap.put("Rating:","Рейтинг:");
        languageMap.put("RESTORE PURCHASES","ВОССТАНОВИТЬ ПОКУПКИ");
        languageMap.put("SAVE","СПАСТИ");
        languageMap.put("Save before exit?","Сохранить перед выходом?");
        languageMap.put("Save level?","Сохранить уровень?");
        languageMap.put("SETTINGS","НАСТРОЙКИ");
        languageMap.put("SHOWING BEST RATED FIRST","ПОКАЗЫВАЕТСЯ ПЕРВЫМ С ЛУЧШИМ РЕЙТИНГОМ");
        languageMap.put("SHOWING CREATORS FROM A to Z","ПОКАЗЫВАЕМ СОЗДАТЕЛЕЙ ОТ А до Z");
        languageMap.put("SHOWING CREATORS FROM Z to A","ПОКАЗЫВАЕМ СОЗДАТЕЛЕЙ ОТ Z до А");
        languageMap.put("SHOWING NEWEST FIRST","ПОКАЗЫВАЕМ САМЫЕ НОВЫЕ СНАЧАЛА");
        languageMap.put("SHOWING NEWEST FIRST:","СНАЧАЛА ПОКАЗЫВАЮТСЯ НОВЕЙШИЕ:");
        languageMap.put("SHOWING OLDEST FIRST","СНАЧАЛА ПОКАЗЫВАЮТСЯ СТАРШИЕ");
        languageMap.put("SHOWING WORST RATED FIRST","ПОКАЗЫВАЕТ САМОЕ ХУДШЕЕ В ПЕРВУЮ ОЧЕРЕДЬ");
        languageMap.put("Something went wrong while publishing this level. Please try again later.","Что-то пошло не так при публикации этого уровня. Пожалуйста, попробуйте позже.");
        languageMap.put("SORT BY:","СОРТИРОВАТЬ ПО:");
        languageMap.put("SOUND","ЗВУК");
        languageMap.put("SUN","СОЛНЦЕ");
        languageMap.put("SYSTEM ","СИСТЕМА ");
        languageMap.put("SYSTEM CREATION","СОЗДАНИЕ СИСТЕМЫ");
        languageMap.put("This galaxy is locked. In app purchase will be required to unlock. Proceed?","Эта галактика заперта. При покупке приложения потребуется разблокировать. Продолжить?");
        languageMap.put("This is a short tutorial","Это краткое руководство");
        languageMap.put("This will open tutorial. Continue?","Это откроет учебник. Продолжать?");
        languageMap.put("TOP 3 PLAYERS:","ТОП-3 ИГРОКА:");
        languageMap.put("Total ratings:","Всего оценок:");
        languageMap.put("TUTORIAL","РУКОВОДСТВО");
        languageMap.put("Unable to publish: level has to contain at least one enemy planet and at least one green planet.","Невозможно опубликовать: уровень должен содержать хотя бы одну вражескую планету и хотя бы одну зеленую планету.");
        languageMap.put("USER CREATED LEVELS","СОЗДАННЫЕ ПОЛЬЗОВАТЕЛЕМ УРОВНИ");
        languageMap.put("Want more fills?","Хотите больше заливок?");
        languageMap.put("Welcome back to the tutorial!","Добро пожаловать обратно в учебник!");
        languageMap.put("WORST RATED","ХУДШИЙ\nРЕЙТИНГ");
        languageMap.put("You are in control of the green planet.","Вы управляете зеленой планетой.");
        languageMap.put("You can also use multiple planets to attack.","Вы также можете использовать несколько планет для атаки.");
        languageMap.put("You have an already published version of this level. You can't republish the same level. Would you like to clone this level?","У вас есть уже опубликованная версия этого уровня. Вы не можете повторно опубликовать один и тот же уровень. Хотите клонировать этот уровень?");
        languageMap.put("YOU HAVE LOST THE BATTLE","ВЫ ПРОИГРАЛИ БИТВУ");
        languageMap.put("Your best time:","Ваше лучшее время:");
        languageMap.put("Your time:","Твое время:");
        languageMap.put("YOU DIDN'T LIKE THIS LEVEL","ВАМ НЕ ПОНРАВИЛСЯ ЭТОТ УРОВЕНЬ");
        languageMap.put("Now. Please close this window and open it again.","В настоящее время. Пожалуйста, закройте это окно и откройте его снова.");
        languageMap.put("Feature not available without internet.","Функция недоступна без интернета.");
        languageMap.put("Error.","Ошибка.");
        // This is a repeat of an earlier key, so put overwrites that entry rather than adding a
        // new one, and the size stays the same.
        languageMap.put("No time.","Нет времени.");
        languageMap.put("No rank.","Без ранга.");

        // The value adds leading spaces and a line break that the key does not have. The Russian
        // therefore takes two lines, with the first line indented, whereas the English fits on
        // one.
        languageMap.put("NEW BEST SCORE!","           НОВЫЙ\nЛУЧШИЙ СЧЕТ!");
        languageMap.put("YOU LIKED THIS LEVEL","ВАМ ПОНРАВИЛСЯ ЭТОТ УРОВЕНЬ");
        languageMap.put("LEVEL ","УРОВЕНЬ ");
        // The key starts with a space, so a lookup for "COMPLETE!" without it, or for the full
        // "LEVEL COMPLETE!" stored earlier, finds a different entry or none.
        languageMap.put(" COMPLETE!"," ПОЛНЫЙ!");
    }

    /**
     * This method does not call buildTranslations, so none of the entries above are in languageMap
     * until buildTranslations has run. The key is passed to languageMap.get unchanged, with no
     * trimming or case folding.
     */
    @Override
    public String translate(String key) {
        // ArrayMap.get scans the stored keys in order and compares each one with equals, so the
        // cost of a lookup grows with the number of entries. A key that was never put gives null
        // rather than the English text, so the caller has to handle a null result.
        return languageMap.get(key);
    }
}
