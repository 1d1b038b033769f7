/*
 * Lists the two trace modes, MANUAL and TRACE, whose ordinals follow declaration order.
 */
package com;

public enum TraceMode {
    MANUAL,
    TRACE
}
