package com.pellaza.documentUtils.utils

/**
 * Lazily builds the log message about the source size of a scaled document image.
 */
private class ScaledImageSourceSizeLog(private val width: Float, private val height: Float) : Function0<Any?> {
    /**
     * The sizes are floats, so they print with a decimal, for example 1080.0 x 1920.0.
     */
    override fun invoke(): Any = "Scaled document image: source size: $width x $height"
}
