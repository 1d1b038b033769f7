/*
 * A composable lambda that draws a pair of texts, primary then secondary, through TextPairViews.
 */
package com;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextPairContent implements Function2 {
    public final String primaryText;
    public final String secondaryText;

    public TextPairContent(String str, String str2, int changed) {
        this.primaryText = str;
        this.secondaryText = str2;

    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        // The flags are fixed by ChangedFlags.update(1). The caller's second argument is ignored,
        // and the constructor's int is not kept.
        int flags = ChangedFlags.update(1);
        TextPairViews.textPair(this.primaryText, this.secondaryText, composer, flags);
        return Unit.INSTANCE;
    }
}
