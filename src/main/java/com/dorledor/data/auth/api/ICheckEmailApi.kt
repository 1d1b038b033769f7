/*
 * Retrofit endpoint that posts an email-availability request. Its Result carries no body, only
 * success or failure.
 */
package com.dorledor.data.auth.api

import com.pellaza.archBase.common.Result
import com.dorledor.data.auth.models.CheckEmailAvailabilityRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface ICheckEmailApi {
    @POST("v1/users/check-email-availability")
    suspend fun checkEmailAvailability(@Body request: CheckEmailAvailabilityRequest): Result<Unit>
}
