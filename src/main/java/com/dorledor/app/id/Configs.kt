package com.dorledor.app.id

import com.pellaza.bloomreach.BloomreachManager
import com.pellaza.coreSecurity.xorToString

val bloomreachConfig = BloomreachManager.BloomreachConfig(
    projectToken = xorToString(byteArrayOf(), byteArrayOf()),
    authToken = xorToString(byteArrayOf(), byteArrayOf()),
    domain = xorToString(byteArrayOf(), byteArrayOf()),
    contentBlockNames = listOf(
        "trade_content_block",
        "funds_content_block",
        "more_content_block"
    )
)
val configValue = xorToString(byteArrayOf(), byteArrayOf())
