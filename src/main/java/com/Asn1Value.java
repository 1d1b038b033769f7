/*
 * Base for values read by Asn1Parser: decode turns bytes into a value, castTo narrows it to a
 * subclass, and fail always throws.
 */
package com;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

public abstract class Asn1Value implements Comparable {
    public abstract int getEncodedLength();

    public int getTagNumber() {
        return 0;
    }

    public static int tagClass(byte b) {
        // Shifting keeps three bits above bit 4; for byte 0xA0 (-96), -96 >> 5 is -3 and -3 & 7 is
        // 5, the mask clearing the sign extension.
        return (b >> 5) & 7;
    }

    public static Asn1Value decode(byte... buffer) throws Asn1ParseException {
        Asn1InputStream input = new Asn1InputStream(new ByteArrayInputStream(Arrays.copyOf(buffer, buffer.length)));

        Asn1Value value;
        try {
            value = Asn1Parser.parse(input);
        } finally {
            // A failure to close is swallowed so it never hides the parsed value or a parse
            // exception.
            try {
                input.close();
            } catch (IOException ignored) { }

        }

        return value;
    }

    public final Asn1Value castTo(Class clazz) throws Asn1TypeException {

        if (!clazz.isInstance(this)) {
            throw new Asn1TypeException(StringConcat.concat("Expected a ", clazz.getName(), " value, but got ", getClass().getName()));
        }

        return (Asn1Value) clazz.cast(this);
    }

    public static void fail(String exceptionMessage) {
        throw new Asn1FailureException(exceptionMessage);
    }
}
