/*
 * Retrofit declaration of the user registration endpoint.
 */
package com.pellaza.registrationData.api

import com.pellaza.archBase.common.Result
import com.pellaza.registrationData.api.models.RegistrationRequest
import com.pellaza.registrationData.api.models.RegistrationResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface IRegistrationApi {

  /**
   * Sends the request as a POST body to v5/users with the X-User-Location header. The call
   * suspends and returns a Result wrapping a RegistrationResponse.
   */
  @POST("v5/users")
  suspend fun register(
    @Body data: RegistrationRequest,
    @Header("X-User-Location") userLocation: String
  ): Result<RegistrationResponse>
}
