/*
 * Supplies a ResourceHandle, and the nested Releasable type declares only a release method.
 */
package com;

import org.jetbrains.annotations.NotNull;

public interface ReleasableProvider {
    @NotNull
    ResourceHandle getResource();

    public interface Releasable {
        void release();
    }
}
