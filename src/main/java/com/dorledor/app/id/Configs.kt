/*
 * Builds a content client configuration and a separate configValue, with each string produced by
 * keyToString from byte arrays.
 */
package com.dorledor.app.id

import com.pellaza.bloomreach.BloomreachManager
import com.pellaza.coreSecurity.keyToString

val bloomreachConfig = BloomreachManager.BloomreachConfig(
    projectId = byteArrayOf().keyToString(byteArrayOf()),
    authToken = byteArrayOf().keyToString(byteArrayOf()),
    baseUrl = byteArrayOf().keyToString(byteArrayOf()),
    categories = listOf(
        "trade_content_block",
        "funds_content_block",
        "more_content_block"
    )
)
val configValue = byteArrayOf().keyToString(byteArrayOf())
