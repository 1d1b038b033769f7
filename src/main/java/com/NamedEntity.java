/*
 * Contract for objects that expose a name, which must not be null.
 */
package com;

import androidx.annotation.NonNull;

public interface NamedEntity {
    @NonNull
    String getName();
}
