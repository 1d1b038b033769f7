/*
 * Event carrying a list of SourceItem; the constructor keeps the caller's own list, so later
 * changes to it show through.
 */
package com;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class StaticSourceList implements UiEvent {
    @NotNull
    public final List<SourceItem> items;

    public StaticSourceList(@NotNull List<? extends SourceItem> list) {
        this.items = (List<SourceItem>) list;
    }
}
