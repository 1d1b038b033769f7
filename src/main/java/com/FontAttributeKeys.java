/*
 * Prebuilt JsonReader name options, so that font fields are matched by their index.
 */
package com;

public final class FontAttributeKeys {
   public static final JsonReader.Options FONT_KEYS = JsonReader.Options.of("fFamily", "fName", "fStyle", "ascent");
}
