/*
 * A Compose host view whose shown content lives in a snapshot state that starts as
 * DefaultContent.EMPTY. Each time renderContent runs, it reads that state and invokes the stored
 * two-argument composable, so replacing the state's value changes what is drawn. Whether
 * composition is created on window attach is read from shouldCreateComposition.
 */
package com;

import android.content.Context;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ComposeHostView extends ComposeViewBase {
    @NotNull
    public final MutableValue contentState;
    public boolean shouldCreateComposition;

    public ComposeHostView(@NotNull Context context) {
        super(context);
        this.contentState = androidx.compose.runtime.l.f(DefaultContent.EMPTY);
    }

    @Override
    public final void renderContent(int i, @Nullable androidx.compose.runtime.a aVar) {
        androidx.compose.runtime.b composer = aVar.k(576708319);
        // Example: with i = 0, count2 is 2 when composer.B(this) is false and 4 when it is true.
        // For 2, (count2 & 3) != 2 is false; for 4, it is true.
        int count2 = (composer.B(this) ? 4 : 2) | i;
        if (composer.r(count2 & 1, (count2 & 3) != 2)) {
            ((Function2) ((SnapshotMutableValue) this.contentState).getValue()).invoke(composer, 0);
        } else {
            composer.G();
        }
        androidx.compose.runtime.f scope = composer.Y();
        // The restart is built from this view and the original i, not from count2.
        if (scope != null) {
            // Restarts this content when the scope is invalidated
            scope.d = new ConstantBackoff(this, i);
        }
    }

    @Override
    public final boolean getShouldCreateCompositionOnAttachedToWindow() {
        return this.shouldCreateComposition;
    }
}
