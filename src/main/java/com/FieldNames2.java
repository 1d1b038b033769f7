/*
 * Precomputed JSON field-name options that a reader matches against the names nm, p, s, r and hd.
 */
package com;

public final class FieldNames2 {
   public static final JsonReader.Options FIELD_NAMES = JsonReader.Options.of("nm", "p", "s", "r", "hd");
}
