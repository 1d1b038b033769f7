/*
 * Composable lambda that renders PartialCloseVolumeField for a captured header state and content
 * state when invoked with a composer.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PageContentLambda implements Function2 {
    public final PartialCloseState.Field headerState;
    public final PositionCloseSheets.FunctionAdapter contentState;

    public PageContentLambda(PartialCloseState.Field headerState, PositionCloseSheets.FunctionAdapter contentState, int changed) {
        this.headerState = headerState;
        this.contentState = contentState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) composerArg;
        ((Integer) changedArg).getClass();
        // The changed argument is only checked for null; the flags passed on always come from
        // updateChangedFlags(1).
        int changedFlags = BitFlags.updateChangedFlags(1);
        PositionCloseSheets.PartialCloseVolumeField(headerState, contentState, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
