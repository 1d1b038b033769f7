/*
 * Installs a transform on an entry builder by wrapping it in an EntryModifierAction and composing
 * that with the builder's current modifierWrapper.
 */
package com;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InterceptorWrapper implements Function1 {
    public final EntryTransform $transform;

    public InterceptorWrapper(EntryTransform transform) {
        this.$transform = transform;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be an EntryContentBuilder. Each call adds one more layer, so calling
        // twice applies the transform twice.
        EntryContentBuilder builder = (EntryContentBuilder) (EntryContentScope) obj;
        EntryModifierAction transformAction = new EntryModifierAction(this.$transform, 2);
        // Chain the new transform after the one already installed
        Function1 previous = builder.modifierWrapper;
        builder.modifierWrapper = new ComposedModifierFunction(previous, transformAction);
        return Unit.INSTANCE;
    }
}
