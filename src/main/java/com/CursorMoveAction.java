/*
 * Semantics action that marks a cursor selection handle at the captured packed position, with a
 * middle anchor and the visible flag set to true.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CursorMoveAction implements Function1 {
    public final long $position;

    public CursorMoveAction(long position) {
        this.$position = position;
    }

    @Override
    public final Object invoke(Object obj) {
        SemanticsReceiver receiver = (SemanticsReceiver) obj;
        receiver.set(SelectionHandleKeys.handleInfo, new SelectionHandleInfo(HandleType.Cursor, this.$position, HandleAnchor.Middle, true));
        return Unit.INSTANCE;
    }
}
