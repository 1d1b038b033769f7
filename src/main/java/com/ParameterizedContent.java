/*
 * Captures every argument of one ItemLayout.draw call so it can be replayed later as a Function2
 * taking a composer and an Integer. Each invoke calls draw again with the stored values and the
 * composer it is given.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ParameterizedContent implements Function2 {

    public final LayoutDirection modifier;

    public final Function2 labelContent;

    public final Function2 leadingContent;

    public final Function2 trailingContent;

    public final Function2 supportingContent;

    public final int maxLines;

    public final long contentColor;

    public final long backgroundColor;

    public final ContentStyle textStyle;

    public final ContentSlot shape;

    /**
     * changed and defaultsFlags are bit masks passed through to draw.
     */
    public final int changed;

    public final int defaultsFlags;
    public ParameterizedContent(LayoutDirection modifier, Function2 labelContent, Function2 leadingContent, Function2 trailingContent, Function2 supportingContent, int maxLines, long contentColor, long backgroundColor, ContentStyle textStyle, ContentSlot shape, int changed, int defaultsFlags) {
        this.modifier = modifier;
        this.labelContent = labelContent;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.supportingContent = supportingContent;
        this.maxLines = maxLines;
        this.contentColor = contentColor;
        this.backgroundColor = backgroundColor;
        this.textStyle = textStyle;
        this.shape = shape;
        this.changed = changed;
        this.defaultsFlags = defaultsFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
        ((Integer) obj2).getClass();
        int changed2 = this.changed;
        // changed is ORed with 1 before BitFlags.update, so bit 0 is always set on its input; for
        // example 6 becomes 7.
        ItemLayout.draw(this.modifier, this.labelContent, this.leadingContent, this.trailingContent, this.supportingContent, this.maxLines, this.contentColor, this.backgroundColor, this.textStyle, this.shape, composer, BitFlags.update(changed2 | 1), this.defaultsFlags);
        return Unit.INSTANCE;
    }
}
