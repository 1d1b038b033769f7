/*
 * Two-argument function that renders ComposeSectionKt.Section with the title, texts, start and end
 * ints and style captured at construction.
 */
package com;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final ChartState2 text;
    public final String content;
    public final String action;
    public final int start;
    public final int end;
    public final ComposeSectionKt.SectionStyle any;

    /**
     * The trailing changed argument is not stored; only the first eight values are captured.
     */
    public ComposeContentLambda(String title, String subtitle, ChartState2 text, String content, String action, int start, int end, ComposeSectionKt.SectionStyle any, int changed) {
        this.title = title;
        this.subtitle = subtitle;
        this.text = text;
        this.content = content;
        this.action = action;
        this.start = start;
        this.end = end;
        this.any = any;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be a Composer or the cast throws ClassCastException; the second
        // argument is not read.
        Composer composer = (Composer) p1;
        // Flags for Section come from ChangedFlags.update(1) on every invoke.
        int changedFlags = ChangedFlags.update(1);
        ComposeSectionKt.Section(this.title, this.subtitle, this.text, this.content, this.action, this.start, this.end, this.any, composer, changedFlags);

        return Unit.INSTANCE;
    }
}
