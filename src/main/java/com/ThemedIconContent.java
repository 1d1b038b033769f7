/*
 * Draws an icon from IconDelegates, sized 8 through ModifierUtils.withSize and tinted with the
 * current theme's primary color, when the composer check on the changed flags passes; otherwise it
 * takes the composer's other branch.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemedIconContent implements Function2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changed = (Integer) obj2;
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj;
        // The check receives bit 0 of changed and whether the low two bits differ from 2; for
        // example, changed 2 gives (0, false) and changed 3 gives (1, true).
        if (composer.r(changed & 1, (changed & 3) != 2)) {
            // The icon factory is read through the delegated property at index 24.
            Object value = IconDelegates.iconFactory.getValue(AppContext.INSTANCE, IconDelegates.delegatedProperties[24]);
            LayoutDirection modifier = ModifierUtils.withSize(LayoutDirection.Companion.INSTANCE, 8);
            ((IconSource) value).render(6, 0, ThemeColors.current(composer).primary, composer, modifier);
        } else {
            composer.G();
        }
        return Unit.INSTANCE;
    }
}
