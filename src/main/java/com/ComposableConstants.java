/*
 * Keeps one shared ContentSlot in a static field, built once in the static initializer when the
 * class loads and wrapping a DefaultSlotContent.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class ComposableConstants {

    @NotNull
    public static final ContentSlot defaultLambda;

    static {
        DefaultSlotContent defaultContent = new DefaultSlotContent();
        // defaultLambda is assigned only here, so every reader sees this same instance once class
        // initialization has finished.
        defaultLambda = new ContentSlot(false, -793211692, defaultContent);
        new ContentSlot(false, 2006518196, new SecondarySlotContent());
        new ContentSlot(false, 173949115, new TertiarySlotContent());
        new ContentSlot(false, -1985491895, new QuaternarySlotContent());
        new ContentSlot(false, 1437794263, new QuinarySlotContent());
        new ContentSlot(false, 740272231, new SenarySlotContent(0));
    }
}
