/*
 * Serializable enum that maps each logging level to the LogDetail value of the same name.
 */
package com

import kotlinx.serialization.Serializable

@Serializable
enum class LoggingLevel(val level: LogDetail) {
    ALL(LogDetail.ALL),
    HEADERS(LogDetail.HEADERS),
    BODY(LogDetail.BODY),
    INFO(LogDetail.INFO),
    NONE(LogDetail.NONE);
}
