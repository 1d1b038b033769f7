/*
 * Contract for a set of anchors of type T placed at float positions between a minimum and a
 * maximum, with nullable anchor lookups by position.
 */
package com;

import org.jetbrains.annotations.Nullable;

public interface AnchorSet<T> {
    @Nullable
    T anchorAt(float currentPosition, boolean forward);

    @Nullable
    T closestAnchor(float position);

    boolean hasAnchor(T anchor);

    float maxPosition();

    float minPosition();

    float positionOf(T anchor);
}
