/*
 * Builds the standard 64-character Base64 alphabet once, at class load, and publishes the
 * encodeTable that Base64Table derives from those bytes as a shared static array.
 */
package com;

import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;

public final class Base64Constants {
    @NotNull
    public static final byte[] BASE64_ALPHABET;

    static {
        Base64Table table = new Base64Table("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(Charsets.UTF_8));
        table.alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        BASE64_ALPHABET = table.encodeTable;

        // URL-safe alphabet; the resulting bytes are not kept.
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes(Charsets.UTF_8);
    }
}
