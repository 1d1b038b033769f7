/*
 * Lazily created shared instance whose listener list is the immutable empty list. getInstance is
 * synchronized, so concurrent first calls through it create only one instance.
 */
package com;

import java.util.Collections;
import java.util.List;

public final class Registry {
    public static Registry instance;
    public final List<RegistryEntry> listeners;

    public Registry() {
        this.listeners = Collections.emptyList();
    }

    public static synchronized Registry getInstance() {
        if (instance == null) {
            instance = new Registry();
        }
        return instance;
    }
}
