/*
 * Retrofit interface that sends a PATCH to v1/users/{userId}, substituting the user id into the
 * path and suspending until a Result<Unit> is returned.
 */
package com.pellaza.address.api

import com.pellaza.address.api.model.request.ChangeAddressRequest
import com.pellaza.archBase.common.Result
import retrofit2.http.Body
import retrofit2.http.PATCH
import retrofit2.http.Path

internal interface IAddressApi {
    @PATCH("v1/users/{userId}")
    suspend fun changeAddress(
        @Path("userId") userId: Long,
        @Body data: ChangeAddressRequest
    ): Result<Unit>
}
