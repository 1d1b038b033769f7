/*
 * Holds a chain config and an item list that starts with exactly one ChainEntry, built from that
 * config and the array {1}.
 */
package com;

import java.util.ArrayList;

public final class CarouselChain {
    public final ChainConfig config;

    public final ArrayList items;

    public CarouselChain(final ChainConfig config) {
        this.config = config;

        final ArrayList list = new ArrayList<>();
        this.items = list;
        list.add(new ChainEntry(config, new int[]{1}));
    }
}
