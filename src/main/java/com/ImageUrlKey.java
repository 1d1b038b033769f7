/*
 * Cache key that holds one non-null image URL string.
 */
package com;

import org.jetbrains.annotations.NotNull;

public final class ImageUrlKey implements CacheKey {
    @NotNull
    public final String url;

    public ImageUrlKey(@NotNull String url) {
        this.url = url;
    }
}
