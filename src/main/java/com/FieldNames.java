/*
 * Holds a prebuilt JSON reader option set for three field names.
 */
package com;

public final class FieldNames {
    public static final JsonTokenReader.Options NAMES = JsonTokenReader.Options.of("nm", "hd", "it");
}
