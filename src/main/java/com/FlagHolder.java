/*
 * Abstract flag type exposing a label, a value and a mask; loading the class constructs FlagEntry
 * objects for 1, 4 and 2.
 */
package com;

public abstract class FlagHolder {
    public static final int NONE = 0;

    static {
        new FlagEntry(1);
        new FlagEntry(4);
        new FlagEntry(2);
    }

    public abstract String label();

    public abstract int flagValue();

    public abstract int flagMask();
}
