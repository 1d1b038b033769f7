/*
 * Subclasses must handle each non-null update, and onReset does nothing unless overridden.
 */
package com;

import androidx.annotation.NonNull;

public abstract class ValueObserver<S> {
    public abstract void onUpdate(@NonNull S value);

    public void onReset() {
    }
}
