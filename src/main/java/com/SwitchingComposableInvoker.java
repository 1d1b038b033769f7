/*
 * A composable callback whose variant chooses the result. Variant 0 resolves the primary size
 * token and tints it with the theme accent color; any other variant returns the secondary token
 * resolved without a tint.
 */
package com;

import kotlin.jvm.functions.Function2;

public final class SwitchingComposableInvoker implements Function2 {

    public final int variant;

    public SwitchingComposableInvoker(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every value other than 0, such as 1 or -1, takes the default branch.
        switch (this.variant) {
            case 0: {
                androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
                ((Integer) obj2).getClass();
                composer.N(1200948580);
                Dimension dimension = com.pellaza.uikit.utils.PainterTint.tint(ColorResolver.resolve((SizeToken) Sizes.primary.getValue(), composer), 0L, AppTheme.colors(composer).accentColor, composer, 8, 29);
                composer.H();
                return dimension;
            }
            default: {
                androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
                ((Integer) obj2).getClass();
                composer.N(-1626404558);
                Dimension dimension = ColorResolver.resolve((SizeToken) Sizes.secondary.getValue(), composer);
                composer.H();
                return dimension;
            }
        }
    }
}
