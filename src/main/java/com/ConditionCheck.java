/*
 * Declares a single boolean query, isEnabled, for implementers to answer.
 */
package com;

public interface ConditionCheck {
    boolean isEnabled();
}
