package com.pellaza.documentUtils.utils

import kotlin.jvm.internal.Ref

/**
 * Lazily builds the log message about the final quality of a compressed document image.
 */
private class CompressedImageQualityLog(private val quality: Ref.IntRef) : Function0<Any?> {
    /**
     * quality.element is read when the message is built, so it shows the latest value set.
     */
    override fun invoke(): Any = "Compressed document image. Final quality = ${quality.element}"
}
