/*
 * Fixes initialValue at zero; loading the class also calls RangeFactory.create once.
 */
package com;

public final class Defaults {

    public static final int initialValue;

    static {
        int i = 0;
        initialValue = 0;
        RangeFactory.create(0, i, 5);
    }
}
