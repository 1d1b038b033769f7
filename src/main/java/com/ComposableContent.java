/*
 * Compose content lambda that converts the held composition through SlotConverter.shared and
 * renders it with the held parameters.
 */
package com;

import kotlin.Unit;

public final class ComposableContent implements ComposableLambda3 {
    public final ContentSlot composition;
    public final ContentParams content;

    public ComposableContent(ContentSlot composition, ContentParams content) {
        this.composition = composition;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        AppConfigSource appConfigSource = (AppConfigSource) obj;
        androidx.compose.runtime.a composer = (androidx.compose.runtime.a) obj2;
        int intValue = (Integer) obj3;
        // The third argument is an int of flag bits. Its lowest bit, and whether its 0x11 bits
        // differ from exactly 16, feed the composer check that picks a branch. For example, flags
        // 16 give 0 and false.
        if (composer.r(intValue & 1, (intValue & 0x11) != 16)) {
            SlotRenderer.render(SlotConverter.shared.convert(this.composition), this.content, composer, 8);
        } else {
            composer.G();
        }
        return Unit.INSTANCE;
    }
}
