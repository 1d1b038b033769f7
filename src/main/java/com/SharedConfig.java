/*
 * Holds one ContentSlot, created at class load around a new SlotContent.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class SharedConfig {
    @NotNull
    public static final ContentSlot defaultConfig = new ContentSlot(false, -1207789023, new SlotContent());
}
