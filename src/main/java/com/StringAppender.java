/*
 * Appends a long and a string to the given builder, returning its full contents.
 */
package com;

public final class StringAppender {
    public static String appendLongAndString(long value, String text, StringBuilder sb) {
        sb.append(value);
        sb.append(text);
        return sb.toString();
    }
}
