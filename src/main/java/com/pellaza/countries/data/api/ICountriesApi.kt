/*
 * Retrofit interface for the countries service: it lists countries, submits a request to change a
 * user's country, and fetches the status of that request. Each call suspends and returns the app's
 * Result wrapper, and the two country-changer endpoints take the user ID in their path.
 */
package com.pellaza.countries.data.api

import com.pellaza.archBase.common.Result
import com.pellaza.countries.data.api.models.ChangeCountryRequest
import com.pellaza.countries.data.api.models.CountriesResponse
import com.pellaza.countries.data.api.models.CountryUpdateStatusResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ICountriesApi {

    /**
     * Get a list of countries
     */
    @GET("v5/countries")
    suspend fun getCountries(
        @Query("includeDisabled") includeDisabled: Int
    ): Result<CountriesResponse>

    /**
     * Change country for current user
     */
    @POST("2/v1/country-changer/{userId}/request/create")
    suspend fun createCountryChangeRequest(
        @Path("userId") userId: Long,
        @Body data: ChangeCountryRequest
    ): Result<Unit>

    /**
     * Get the status of the country change request
     */
    @GET("2/v1/country-changer/{userId}/request/status")
    suspend fun getCountryUpdateStatus(@Path("userId") userId: Long): Result<CountryUpdateStatusResponse>

}
