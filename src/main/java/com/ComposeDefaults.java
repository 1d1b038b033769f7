/*
 * Exposes one shared default content slot, built once when the class loads, around an empty
 * content lambda.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class ComposeDefaults {
    @NotNull
    public static final ContentSlot DEFAULT;

    static {
        EmptyContentLambda emptyComposable = new EmptyContentLambda();
        DEFAULT = new ContentSlot(false, -1231505325, emptyComposable);
    }
}
