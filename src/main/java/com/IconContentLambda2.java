/*
 * Composable body that calls SizedBox.draw with 24 when r gets true, and G otherwise. For example,
 * intValue 16 masked by 0x11 equals 16 and skips drawing.
 */
package com;

import kotlin.Unit;

public final class IconContentLambda2 implements ComposableLambda3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ItemScope scope = (ItemScope) obj;
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj2;
        int intValue = ((Integer) obj3).intValue();
        if (composer.r(intValue & 1, (intValue & 0x11) != 16)) {
            SizedBox.draw(24, composer);
        } else {
            composer.G();
        }
        return Unit.INSTANCE;
    }
}
