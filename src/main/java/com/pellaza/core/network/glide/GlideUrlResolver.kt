package com.pellaza.core.network.glide

import com.pellaza.coreNetwork.staging.IApiEndpointProvider
import com.pellaza.serviceData.repository.ServiceRepo
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Hilt keeps one instance per SingletonComponent, shared by all injection points.
 */
@Singleton
class GlideUrlResolver @Inject constructor(
    val endpointProvider: IApiEndpointProvider,
    val serviceRepository: ServiceRepo
) {

    /**
     * A path without a host (e.g. "/logos/x.png") is resolved against the current domain; a full
     * URL is returned as it is.
     */
    fun convertIfNeeded(url: String): String =
        if (url.startsWith("/")) "https://${serviceRepository.domain.value.domain}$url" else url
}
