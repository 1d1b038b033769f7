/*
 * Keeps a replaceable rnb value and a fixed androidx.compose.ui.node.g owner. The K0 check is
 * answered entirely by the owner, through owner.Q0().b().
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class NodeAttachmentCheck implements h1d {

    @NotNull
    public rnb tracker;

    @NotNull
    public final androidx.compose.ui.node.g owner;

    public NodeAttachmentCheck(@NotNull rnb rnbValue, @NotNull androidx.compose.ui.node.g node) {
        this.tracker = rnbValue;
        this.owner = node;
    }

    @Override
    public final boolean K0() {
        return this.owner.Q0().b();
    }
}
