/*
 * Holds one static method that does nothing.
 */
package com;

public final class NoOpHolder2 {
    public static void noop() {
    }
}
