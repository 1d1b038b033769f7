/*
 * Tree node holding a list of entries and a list of child groups of the same kind, with a text
 * form covering both.
 */
package com;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class NodeGroup<Output> {
    @NotNull
    public final List<GroupEntry<Output>> items;
    @NotNull
    public final List<NodeGroup<Output>> subGroups;

    public NodeGroup(@NotNull List<? extends GroupEntry<? super Output>> items, @NotNull List<? extends NodeGroup<? super Output>> subGroups) {
        // The lists are cast, not copied, so this node shares them with the caller.
        this.items = (List<GroupEntry<Output>>) (List) items;
        this.subGroups = (List<NodeGroup<Output>>) (List) subGroups;
    }

    @Override // java.lang.Object
    @NotNull
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Entries go to CollectionsKt.P with ", " as separator. Child groups go with ";" and are
        // wrapped in parentheses after the entries.
        sb.append(CollectionsKt.P(this.items, ", ", null, null, null, 62));
        sb.append('(');
        sb.append(CollectionsKt.P(this.subGroups, ";", null, null, null, 62));
        sb.append(')');
        return sb.toString();
    }
}
