/*
 * Renders ContentScreen from the captured state, theme and content slot, using the composer passed
 * as the first argument.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentRenderer implements Function2 {
    public final ContentSlot $content;
    public final ContentState $state;
    public final ContentTheme $theme;

    public ContentRenderer(ContentState state, ContentTheme theme, ContentSlot content, int i) {
        this.$state = state;
        this.$theme = theme;
        this.$content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
        ((Integer) obj2).intValue();
        // The flags passed on are always BitFlags.updateChanged(1), whatever integer arrives as
        // the second argument.
        ContentScreen.render(this.$state, this.$theme, this.$content, composer, BitFlags.updateChanged(1));
        return Unit.INSTANCE;
    }
}
