/*
 * Exposes one shared content slot, created once when the class loads, from fixed arguments.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class ConfigHolder {
    @NotNull
    public static final ContentSlot content = new ContentSlot(false, -1939904647, new SlotContent());
}
