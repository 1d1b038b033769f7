/*
 * Creates short random identifiers. The 128 bits of a random UUID go into a 17-byte buffer, fixed
 * version bits replace the high nibble of the first byte, and the bytes are Base64-encoded and cut
 * to 22 characters.
 */
package com;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class RandomBase64Id {
    public static final byte versionBits = Byte.parseByte("01110000", 2);
    public static final byte versionMask = Byte.parseByte("00001111", 2);

    @NonNull
    public static String randomBase64Id() {
        UUID uuid = UUID.randomUUID();
        ByteBuffer buffer = ByteBuffer.wrap(new byte[17]);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        byte[] bytes = buffer.array();
        // The original first byte moves to the end before the version bits replace its high nibble.
        bytes[16] = bytes[0];
        // For a first byte of 0xA5 this yields 0x05 | 0x70 = 0x75.
        bytes[0] = (byte) (bytes[0] & versionMask | versionBits);
        // Seventeen bytes encode to more than 22 characters, so the cut keeps the leading 22,
        // which carry 132 bits.
        return new String(Base64.encode(bytes, 11), Charset.defaultCharset()).substring(0, 22);
    }
}
