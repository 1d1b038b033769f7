/*
 * Supplies a serializer on demand. A switchingField of 0 returns NestedModel's companion
 * serializer; any other value builds a ContextualValueSerializer for the ContextualValue class
 * with an empty annotation array.
 */
package com;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

public final class LazySerializerProvider implements Function0 {
    public final int switchingField;

    public LazySerializerProvider(int switchingField) {
        this.switchingField = switchingField;
    }

    @Override
    public final Object invoke() {
        switch (this.switchingField) {
            case 0:
                OuterModel.Factory factory = OuterModel.Companion;
                return NestedModel.Companion.serializer();
            default:
                ContextualModel.Factory contextualFactory = ContextualModel.Companion;
                return new ContextualValueSerializer(KClasses.of(ContextualValue.class), new Annotation[0]);
        }
    }
}
