/*
 * Value holder for a selection handle's kind, packed position, anchor and visibility, with
 * field-by-field equality, a matching hash and a readable toString.
 */
package com;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SelectionHandleInfo {
    @NotNull
    public final HandleKind handle;

    public final long position;

    @NotNull
    public final HandleAnchor anchor;

    public final boolean visible;

    public SelectionHandleInfo(HandleKind handleKind, long j, HandleAnchor handleAnchor, boolean z) {
        this.handle = handleKind;
        this.position = j;
        this.anchor = handleAnchor;
        this.visible = z;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectionHandleInfo)) {
            return false;
        }
        SelectionHandleInfo selectionHandleInfo = (SelectionHandleInfo) obj;
        // handle and anchor are compared by reference, and the packed position through
        // PackedOffsets.same.
        return this.handle == selectionHandleInfo.handle && PackedOffsets.same(this.position, selectionHandleInfo.position) && this.anchor == selectionHandleInfo.anchor && this.visible == selectionHandleInfo.visible;
    }

    @Override
    public final int hashCode() {
        // The hash is built in three steps: mix the position with the handle hash times 31, add
        // the anchor hash and multiply by 31, then add Boolean.hashCode(visible), which is 1231
        // for true and 1237 for false.
        return Boolean.hashCode(this.visible) + ((this.anchor.hashCode() + HashMixer.mix(this.position, this.handle.hashCode() * 31, 31)) * 31);
    }

    @Override
    @NotNull
    public final String toString() {
        // The output looks like SelectionHandleInfo(handle=…, position=…, anchor=…, visible=true).
        StringBuilder sb = new StringBuilder("SelectionHandleInfo(handle=");
        sb.append(this.handle);
        sb.append(", position=");
        sb.append((Object) PackedOffsets.describe(this.position));
        sb.append(", anchor=");
        sb.append(this.anchor);
        sb.append(", visible=");
        return StringBuilders.appendAndClose(sb, this.visible, ')');
    }
}
