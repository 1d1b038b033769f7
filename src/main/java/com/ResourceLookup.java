/*
 * Lookup of InstrumentId2 by string id: find returns one nullable result, while observe returns a
 * pw7 of it.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ResourceLookup {

    @Nullable
    InstrumentId2 find(@NotNull String id);

    @NotNull
    pw7<InstrumentId2> observe(@NotNull String id);
}
