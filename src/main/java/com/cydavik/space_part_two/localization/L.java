/*
 * Maps a two-letter locale code to one of six language tables and sends every text lookup through
 * the chosen one. init fills the code-to-table map and two display-name maps that invert each
 * other. setLocale then picks a table, sets a font scale and has the table build its entries.
 * translate forwards to that table and returns the key unchanged when it gets back null or an
 * empty string. The calls must come in that order, because translate dereferences the table that
 * setLocale picked.
 */
package com.cydavik.space_part_two.localization;

import com.cydavik.space_part_two.AssetsProvider;
import com.cydavik.space_part_two.localization.languages.LanguageEN;
import com.cydavik.space_part_two.localization.languages.LanguageES;
import com.cydavik.space_part_two.localization.languages.LanguageIT;
import com.cydavik.space_part_two.localization.languages.LanguageJA;
import com.cydavik.space_part_two.localization.languages.LanguageLT;
import com.cydavik.space_part_two.localization.languages.LanguageRU;
import com.cydavik.space_part_two.localization.languages.Translatable;

import java.util.HashMap;

public class L {
    /**
     * Null until setLocale runs, so translate before setLocale throws.
     */
    private static Translatable localeTranslatable;
    public final static HashMap<String, String> SUPPORTED_LOCALES = new HashMap<String, String>();
    public final static HashMap<String, String> REVERSE_SUPPORTED_LOCALES = new HashMap<String, String>();
    private final static HashMap<String, Translatable> translatables = new HashMap<String, Translatable>();

    public L() {
    }

    /**
     * HashMap.put replaces on repeat calls, so a second init swaps in fresh, unbuilt table
     * instances under the same codes.
     */
    public static void init() {
        translatables.put("EN",new LanguageEN());
        translatables.put("ES",new LanguageES());
        translatables.put("IT",new LanguageIT());
        translatables.put("RU",new LanguageRU());
        translatables.put("JA",new LanguageJA());
        translatables.put("LT",new LanguageLT());

        SUPPORTED_LOCALES.put("EN","English");
        SUPPORTED_LOCALES.put("ES","Español");
        SUPPORTED_LOCALES.put("IT","Italiano");
        SUPPORTED_LOCALES.put("RU","Русский");
        SUPPORTED_LOCALES.put("JA","日本語");
        SUPPORTED_LOCALES.put("LT","Lietuvių");

        REVERSE_SUPPORTED_LOCALES.put("English", "EN");
        REVERSE_SUPPORTED_LOCALES.put("Español", "ES");
        REVERSE_SUPPORTED_LOCALES.put("Italiano","IT");
        REVERSE_SUPPORTED_LOCALES.put("Русский","RU");
        REVERSE_SUPPORTED_LOCALES.put("日本語","JA");
        REVERSE_SUPPORTED_LOCALES.put("Lietuvių","LT");
    }

    public static void setLocale(String localeKey){
        System.out.println("locale set: "+localeKey.toUpperCase());
        // Japanese gets scale 0.65 and every other code gets 0.5; the comparison ignores case, so
        // "ja" and "JA" behave alike.
        if (localeKey.equalsIgnoreCase("JA")){
            AssetsProvider.setFontScale(0.65f);
        } else {
            AssetsProvider.setFontScale(0.5f);
        }
        // The code is upper-cased to match the keys put in init, so the argument must be one of
        // those six codes in any case.
        localeTranslatable = translatables.get(localeKey.toUpperCase());
        localeTranslatable.buildTranslations();
    }

    public static String translate(String key) {
        String translated = localeTranslatable.translate(key);
        // fall back to the key itself when there is no translation
        if (translated==null || translated.equals("")) {
            return key;
        }
        return translated;
    }
}
