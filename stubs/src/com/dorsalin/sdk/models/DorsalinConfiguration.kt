// Stand-in for the customer-engagement SDK's configuration (not served).
package com.dorsalin.sdk.models

class DorsalinConfiguration(
    val baseURL: String,
    val authorization: String?,
    val projectToken: String,
    val inAppContentBlockPlaceholdersAutoLoad: List<String>,
    val pushIcon: Int?,
    val httpLoggingLevel: HttpLoggingLevel,
    val tokenTrackFrequency: TokenFrequency,
    val manualSessionAutoClose: Boolean,
) {
    enum class HttpLoggingLevel { NONE }

    enum class TokenFrequency { EVERY_LAUNCH }
}
