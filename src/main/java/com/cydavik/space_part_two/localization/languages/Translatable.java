/*
 * Declares the two calls a language table offers: filling it, then looking up text.
 */
package com.cydavik.space_part_two.localization.languages;

public interface Translatable {
  public void buildTranslations();
  public String translate(String key);
}
