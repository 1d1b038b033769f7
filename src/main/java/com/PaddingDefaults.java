/*
 * Holds the default spacing value and two prebuilt modifiers, one for start padding and one for
 * end padding. Each one decorates the base modifier, adds semantics, and then pads by
 * DefaultSpacing on one side.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class PaddingDefaults {

    public static final float DefaultPadding = 10;
    /**
     * DefaultSpacing is a constant, so it is set before the static block below reads it.
     */
    public static final float DefaultSpacing = DefaultPadding;

    @NotNull
    public static final UiModifier startPadding;
    @NotNull
    public static final UiModifier endPadding;

    static {
        LeadingDecoration leading = new LeadingDecoration();
        UiModifier.Companion companion = UiModifier.Companion.INSTANCE;
        // DefaultSpacing goes in the first padding position with 0 in the second, and the last
        // argument is 2. endPadding below swaps the two positions and passes 1.
        startPadding = PaddingModifiers.padding(SemanticsModifiers.semantics(ModifierDecorations.decorate(companion, leading), true, new LeadingSemantics(0)), DefaultSpacing, 0.0F, 2);

        endPadding = PaddingModifiers.padding(SemanticsModifiers.semantics(ModifierDecorations.decorate(companion, new TrailingDecoration()), true, new TrailingSemantics(0)), 0.0F, DefaultSpacing, 1);
    }
}
