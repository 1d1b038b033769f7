/*
 * Holds one ContentSlot, built once at class load from a BannerContentLambda, a false flag and a
 * fixed int.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class DestinationSingletons {
    @NotNull
    public static final ContentSlot destination = new ContentSlot(false, -331478264, new BannerContentLambda());
}
