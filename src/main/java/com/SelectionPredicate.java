/*
 * Filter contract: accepts tests a single item, and isActive reports a separate on or off state.
 */
package com;

import org.jetbrains.annotations.NotNull;

public interface SelectionPredicate {
    boolean accepts(@NotNull MatchTarget item);
    boolean isActive();
}
