/*
 * Captures every argument of one ContentLayout.render call and replays them when it is invoked
 * with a composer, so the same layout can be run again from the stored inputs. The constructor
 * only stores values. Invoke reads them back into locals, passes them on together with the
 * composer and two flag words, and returns Unit.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentWrapper3 implements Function2 {
    public final Function2 title;
    public final Function2 subtitle;
    public final ComposableLambda3 actions;
    public final Function2 navigationIcon;
    public final Function2 leadingContent;
    public final Function2 trailingContent;
    public final Function2 bottomContent;
    public final boolean enabled;
    public final LayoutStyle.Spec style;
    public final TransitionState.Segment transition;
    public final ContentColors colors;
    public final Function2 overlay;
    public final ContentModifier modifier;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Stores each reference as given, with no checks.
     */
    public ContentWrapper3(Function2 title, Function2 subtitle, ComposableLambda3 actions, Function2 navigationIcon, Function2 leadingContent, Function2 trailingContent, Function2 bottomContent, boolean enabled, LayoutStyle.Spec style, TransitionState.Segment transition, ContentColors colors, Function2 overlay, ContentModifier modifier, int changedFlags, int defaultFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.actions = actions;
        this.navigationIcon = navigationIcon;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.bottomContent = bottomContent;
        this.enabled = enabled;
        this.style = style;
        this.transition = transition;
        this.colors = colors;
        this.overlay = overlay;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be the composer. The second must be a Number; its value is read
        // but not used, so any other type fails with a ClassCastException.
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
        ((Number) obj2).intValue();
        Function2 title = this.title;
        Function2 subtitle = this.subtitle;
        ComposableLambda3 actions = this.actions;
        Function2 navigationIcon = this.navigationIcon;
        Function2 leadingContent = this.leadingContent;
        Function2 trailingContent = this.trailingContent;
        Function2 bottomContent = this.bottomContent;
        boolean enabled = this.enabled;
        LayoutStyle.Spec style = this.style;
        TransitionState.Segment transition = this.transition;
        ContentColors colors = this.colors;
        Function2 overlay = this.overlay;
        ContentModifier modifier = this.modifier;
        // Bit 0 of changedFlags is forced on before it passes through BitFlags.updateChangedFlags,
        // so a stored 6 goes in as 7. defaultFlags goes through as stored.
        ContentLayout.render(title, subtitle, actions, navigationIcon, leadingContent, trailingContent, bottomContent, enabled, style, transition, colors, overlay, modifier, composer, BitFlags.updateChangedFlags(this.changedFlags | 1), BitFlags.updateChangedFlags(this.defaultFlags));
        return Unit.INSTANCE;
    }
}
