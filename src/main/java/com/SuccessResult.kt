/*
 * Carries a successful image load: the image, its request, where it came from, its cache keys and
 * its sampling flags.
 */
package com

public data class SuccessResult(
    val image: Image,
    override val request: ImageRequest,
    public val dataSource: DataSource,
    public val memoryCacheKey: MemoryCacheKey?,
    public val diskCacheKey: String?,
    public val isSampled: Boolean,
    public val isPlaceholderCached: Boolean
) : ImageResult
