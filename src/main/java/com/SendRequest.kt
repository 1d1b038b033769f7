/*
 * Pairs a country code string with a list of Android URIs, compared by value.
 */
package com

import android.net.Uri

data class SendRequest(
    val countryCode: String,
    val uris: List<Uri>,
)
