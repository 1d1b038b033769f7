/*
 * Closure that stores the attachment screen's model, layout direction, icon, action callback,
 * result kind and change flags, and when invoked with a composer forwards them all to
 * AttachmentViewsKt.AttachmentContent.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContent implements Function2 {
    public final AttachmentModel screenState;
    public final LayoutDirection layoutDirection;
    public final IconSource iconSource;
    public final Function0 onAction;
    public final ResultKind resultKind;
    /**
     * Change flags captured at creation; invoke uses these instead of the flags argument it
     * receives.
     */
    public final int flags;

    public ScreenContent(AttachmentModel screenState, LayoutDirection layoutDirection, IconSource iconSource, Function0 onAction, ResultKind resultKind, int flags) {
        this.screenState = screenState;
        this.layoutDirection = layoutDirection;
        this.iconSource = iconSource;
        this.onAction = onAction;
        this.resultKind = resultKind;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        androidx.compose.runtime.a function2 = (androidx.compose.runtime.a) composer;
        // The lowest bit is set before BitFlags.update; e.g. stored flags 6 become 7.
        int updatedChangedFlags = BitFlags.update(this.flags | 1);
        AttachmentViewsKt.AttachmentContent(this.screenState, this.layoutDirection, this.iconSource, this.onAction, this.resultKind, function2, updatedChangedFlags);
        return Unit.a;
    }
}
