/*
 * Keeps the latest fetched domain as a StateFlow that starts at a default DomainResponse().
 */
package com.pellaza.serviceData.repository

import com.pellaza.archBase.common.Result
import com.pellaza.serviceData.api.IServiceApi
import com.pellaza.serviceData.api.models.DomainResponse

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ServiceRepo(
    val api: IServiceApi
) {

    private val domainState = MutableStateFlow(DomainResponse())
    val domain: StateFlow<DomainResponse> = domainState

    /**
     * Only a Success updates the flow, so after a failure observers keep the previous domain. The
     * result is still returned either way, so callers can handle errors.
     */
    suspend fun fetchDomain(): Result<DomainResponse> {
        val result = api.getDomain()
        if (result is Result.Success) {
            domainState.value = result.value
        }
        return result
    }
}
