/*
 * List type descriptor built over a given element descriptor, whose serial name is reported as the
 * Kotlin ArrayList name.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class ArrayListDescriptor extends ListTypeDescriptor {
    @Override
    @NotNull
    public final String getSerialName() {
        return "kotlin.collections.ArrayList";
    }

    public ArrayListDescriptor(TypeDescriptor elementDescriptor) {
        super(elementDescriptor);
    }
}
