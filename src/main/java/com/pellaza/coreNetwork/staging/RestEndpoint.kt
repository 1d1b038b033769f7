/*
 * REST base URL settings, whose default values serve as the fallback for lookups that miss.
 */
package com.pellaza.coreNetwork.staging

data class RestEndpoint(
    val apiUrl: String = "",
    val isUnsafe: Boolean = false,
    val mtlsKeyIndex: Int? = null
)
