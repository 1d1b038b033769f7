/*
 * Holds a fixed limit and weight with a mutable cursor and index; cursor starts at 0.
 */
package com;

public final class Slot {
    public final int limit;
    public final float weight;
    public int cursor;

    public int index;

    public Slot(int index, float weight, int limit) {
        this.index = index;
        this.limit = limit;
        this.weight = weight;
    }

    public final int getIndex() {
        return index;
    }
}
