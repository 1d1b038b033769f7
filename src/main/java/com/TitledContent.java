/*
 * A three-argument composable lambda that places a scoped item whose content is a remembered
 * lambda showing the stored title.
 */
package com;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class TitledContent implements ComposableContent {
    public final String title;

    public TitledContent(String string) {
        this.title = string;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        ContentScope scope = (ContentScope) o;
        Composer composer = (Composer) o2;
        int flags = (Integer) o3;
        // When the low two bits don't yet record whether the scope changed, it is checked now. The
        // check uses equality, or identity when the bit of value 8 is set, and then adds 4 if the
        // scope changed or 2 if not.
        if ((flags & 6) == 0) {
            flags |= ((flags & 8) == 0 ? composer.changed(scope) : composer.changedInstance(scope)) ? 4 : 2;
        }
        // Flags with the scope marked unchanged plus bit 16, for example 0x12, make the second
        // argument false, so the group is skipped.
        if (composer.r(flags & 1, (flags & 0x13) != 18)) {
            ScopedItem.item(scope, null, 0.0F, null, 0L, 0L, 0.0F, 0.0F,
                    ComposableLambdas.rememberLambda(1905952188, true, new TitleText(this.title), composer), composer,
                    flags & 0xe | 0x30000000);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
