/*
 * A z9a subtype shared through INSTANCE. Equality is by type alone, so every DefaultEmpty instance
 * equals every other.
 */
package com;

public final class DefaultEmpty extends z9a {
    public static final DefaultEmpty INSTANCE = new DefaultEmpty();

    @Deprecated
    public DefaultEmpty() {
    }

    public final boolean equals(Object obj) {
        return obj instanceof DefaultEmpty;
    }

    public final int hashCode() {
        // Uses the class hash so that all instances hash alike, as equals requires.
        return DefaultEmpty.class.hashCode();
    }
}
