/*
 * Renders a button with the captured content callback, colors and enabled flag through
 * ButtonLayout. The label area is a remembered block that draws the captured shape and label text.
 * The composer comes in as the first argument and the change flags as the second. When the flag
 * check fails, nothing is rendered and the composer's G method is called instead.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonContentLambda implements Function2 {

    public final ShapeSpec shape;
    public final String label;
    public final Function0 content;
    public final ColorSet colors;
    public final boolean enabled;

    public ButtonContentLambda(Function0 content, ColorSet colors, boolean enabled, ShapeSpec shape, String label) {
        this.content = content;
        this.colors = colors;
        this.enabled = enabled;
        this.shape = shape;
        this.label = label;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
        int changed = ((Integer) obj2).intValue();
        // The check receives bit 0 of the flags and whether the low two bits differ from 2: flags
        // 2 give (0, false), while flags 3 give (1, true).
        if (composer.r(changed & 1, (changed & 3) != 2)) {
            // The two null arguments leave those layout slots empty, and the label block is built
            // from a fresh LabelContent holding this shape and label.
            ButtonLayout.render(this.content, this.colors, this.enabled, null, null, ComposableBlocks.rememberBlock(-1301085432, true, new LabelContent(this.shape, this.label), composer), composer, 1572864, 56);
        } else {
            composer.G();
        }
        return Unit.INSTANCE;
    }
}
