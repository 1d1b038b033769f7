/*
 * Stateless singleton implementing EmptyMarker2, reached through INSTANCE; the class adds no
 * members.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class DefaultEmptyMarker implements EmptyMarker2 {
    @NotNull
    public static final DefaultEmptyMarker INSTANCE = new DefaultEmptyMarker();
}
