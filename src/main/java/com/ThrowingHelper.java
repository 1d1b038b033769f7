/*
 * Parser factory that supplies one default stream parser, plus a static helper that appends two
 * values to a message and throws the result.
 */
package com;

public final class ThrowingHelper implements ParserFactory {
    public static void fail(StringBuilder message, Object expected, Object actual) {
        message.append(expected);
        message.append(actual);
        String msg = message.toString();
        // The helper never returns normally; it always throws IllegalArgumentException with the
        // built text.
        throw new IllegalArgumentException(msg.toString());
    }

    @Override
    public StreamParser[] createParsers() {
        return new StreamParser[] { new DefaultStreamParser() };
    }
}
