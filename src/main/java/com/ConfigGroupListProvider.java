/*
 * Serves a fixed list of config groups given at construction; getItems returns that same list
 * object, not a copy.
 */
package com;

import java.util.List;

public final class ConfigGroupListProvider implements ConfigGroupSource {
    public final List<ConfigGroup> items;

    public ConfigGroupListProvider(List<ConfigGroup> list) {
        this.items = list;
    }

    @Override
    public final List<ConfigGroup> getItems() {
        return this.items;
    }
}
