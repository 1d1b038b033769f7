/*
 * Renders a themed icon from IconCatalog when composer.r returns true, and otherwise calls
 * composer.G.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemedContentLambda implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
        int intValue = ((Integer) obj2).intValue();
        // r gets the low bit of the Integer and whether its two low bits differ from 2, e.g. 2
        // passes 0 and false, and 3 passes 1 and true.
        if (composer.r(intValue & 1, (intValue & 3) != 2)) {
            IconCatalog icons = IconCatalog.INSTANCE;
            ((ThemedIcon) IconProperties.themeIcon.getValue(icons, IconProperties.$$delegatedProperties[24])).render(6, 2, 0L, composer, Modifier.Companion.INSTANCE);
        } else {
            composer.G();
        }
        return Unit.INSTANCE;
    }
}
