// Stand-in for the LiveChat chat window's configuration (not served).
package com.livechatinc.inappchat

data class ChatWindowConfiguration(
    val licenceNumber: String,
    val groupId: String? = null,
    val visitorName: String? = null,
    val visitorEmail: String? = null,
    val customParams: Map<String, String>? = null,
)
