/*
 * Shows a ChoicePopup whose items come from a ChoiceListItems built over the resolved choices, the
 * kind and onSelect. It then hands the composer's scope a ChoiceListRestart that holds the same
 * arguments.
 */
package com;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChoiceListContent {
    public static final void ChoiceListContent(boolean expanded, @NotNull Function0 onDismiss, @NotNull Function1 onSelect, @NotNull Choices.Kind kind, @Nullable List list, @Nullable androidx.compose.runtime.a composer, int changed) {
        androidx.compose.runtime.b composerImpl = composer.k(976_272_007);

        // dirty merges changed with one of two bits for each checked argument (expanded, onSelect
        // and the ordinal of kind) and always sets 8192. onDismiss adds no bit.
        final int dirty = changed | (composerImpl.b(expanded) ? 4 : 2) | (composerImpl.B(onSelect) ? 256 : 128) | (composerImpl.d(kind.ordinal()) ? 2048 : 1024) | 8192;
        List resolvedChoices2;
        if (composerImpl.r(dirty & 1, (dirty & 9363) != 9362)) {
            composerImpl.x0();
            int resolvedChoices;
            // A clear low bit in changed, or the default-argument path, takes the passed list,
            // falling back to the built-in DEFAULTS choices when no list is given.
            if ((changed & 1) == 0 || composerImpl.e0()) {
                resolvedChoices2 = list != null ? list : Choices.Kind.DEFAULTS;
                // Both branches clear the same bits of dirty before its low bits are passed on to
                // ChoicePopup.
                resolvedChoices = dirty & -57_345;
            } else {
                composerImpl.G();
                resolvedChoices = dirty & -57_345;
                resolvedChoices2 = list;
            }
            composerImpl.X();
            ChoicePopup.show(expanded, false, false, 0L, 0L, onDismiss, ComposableLambdas.create(146_129_207, true, new ChoiceListItems(resolvedChoices2, kind, onSelect), composerImpl), composerImpl, (resolvedChoices & 14) | 0xd80000, 62);
        } else {
            // When the check fails, the popup is not shown and the passed list, which may be null,
            // is kept for the restart.
            composerImpl.G();
            resolvedChoices2 = list;
        }

        androidx.compose.runtime.f scopeWrapper = composerImpl.Y();
        if (scopeWrapper != null) {
            scopeWrapper.d = new ChoiceListRestart(expanded, onDismiss, onSelect, kind, resolvedChoices2, changed);
        }
    }
}
