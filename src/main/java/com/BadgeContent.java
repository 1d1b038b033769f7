/*
 * Composable body that draws a Surface with the shape, container color and elevation captured at
 * construction, on a modifier built from Dimensions.size and Dimensions.maxHeight. Inside that
 * surface, BadgeRowContent places the leading and trailing slots, wrapped through
 * ComposableLambdas.create.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BadgeContent implements Function2 {
    public final ContainerColors colors;
    public final float $elevation;
    public final ContentSlot $leading;
    public final ContentSlot $trailing;
    public final CornerShape shape;

    public BadgeContent(CornerShape cornerShape, ContainerColors containerColors, float elevation, ContentSlot leading, ContentSlot trailing) {
        this.shape = cornerShape;
        this.colors = containerColors;
        this.$elevation = elevation;
        this.$leading = leading;
        this.$trailing = trailing;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) o;
        int changed = (Integer) o1;
        // When r(...) on the low bits of the incoming change value returns false, nothing is drawn
        // and G() is called in the else branch instead.
        if (composer.r(changed & 1, (changed & 3) != 2)) {
            LayoutDirection modifier = androidx.compose.foundation.layout.b.g(androidx.compose.foundation.layout.b.l(Dimensions.size), 0.0F, Dimensions.maxHeight,
                    1);
            // Only containerColor is read from the colors object; the other color argument of the
            // surface is passed as 0L.
            long containerColor = this.colors.containerColor;
            ContentSlot content = ComposableLambdas.create(1782015378, true, new BadgeRowContent(this.$leading, this.$trailing), composer);
            Surfaces.surface(modifier, this.shape, containerColor, 0L, this.$elevation, 0.0F, content, composer, 12582918, 104);
        } else {
            composer.G();
        }
        return Unit.INSTANCE;
    }
}
