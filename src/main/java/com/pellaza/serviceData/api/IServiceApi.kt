/*
 * A Retrofit service with three suspending GET endpoints, each returning a Result wrapper.
 * ServiceModule creates it from the injected Retrofit instance, and ServiceRepo calls getDomain.
 */
package com.pellaza.serviceData.api

import com.pellaza.archBase.common.Result
import com.pellaza.serviceData.api.models.CheckVersionResponse
import com.pellaza.serviceData.api.models.DomainResponse
import com.pellaza.serviceData.api.models.MaintenanceResponse

import retrofit2.http.GET
import retrofit2.http.Path

interface IServiceApi {

    @GET("v1/maintenance")
    suspend fun fetchMaintenance(): Result<MaintenanceResponse>

    /**
     * Both ids are placed into the path, so 3 and 12 request v1/applications/3/version/12/status.
     */
    @GET("v1/applications/{applicationId}/version/{applicationVersionId}/status")
    suspend fun checkVersion(
        @Path("applicationId") applicationId: Int,
        @Path("applicationVersionId") applicationVersionId: Int
    ): Result<CheckVersionResponse>

    @GET("v1/domain")
    suspend fun getDomain(): Result<DomainResponse>

}
