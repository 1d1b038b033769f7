/*
 * Static helpers that build a message and throw IllegalArgumentException, along with a Releasable
 * whose release does nothing.
 */
package com;

public final class ThrowHelpers implements ResourcePool.Releasable {

    public static void throwLengthTooLarge(int i, int j) {

        // The two numbers are joined with no separator, so 12 and 5 give "Length too large: 125".
        String msg = "Length too large: " + i + j;
        throw new IllegalArgumentException(msg);
    }


    public static void throwWithMessage(StringBuilder sb, Object msg) {
        sb.append(msg);
        String result = sb.toString();
        throw new IllegalArgumentException(result);
    }


    @Override
    public void release() {
    }
}
