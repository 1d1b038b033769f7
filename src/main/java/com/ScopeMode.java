package com;

/**
 * Declaration order sets ordinal(), so reordering changes those values.
 */
public enum ScopeMode {
    CURRENT,
    ISOLATION,
    GLOBAL,
    COMBINED
}
