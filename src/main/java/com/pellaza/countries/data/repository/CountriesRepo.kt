/*
 * Wraps the countries API with an in-memory cache inherited from CachingRepo. getCountries chooses
 * per CachePolicy whether to bypass, refresh or reuse the cached list. getCountryByLocation and
 * isCountryAllowed build on it with the default Always policy, so repeated lookups share one
 * cached list. getCountryUpdateStatus always calls the API directly. selectedCountry is shared
 * state that this class never writes.
 */
package com.pellaza.countries.data.repository

import com.pellaza.archBase.common.Result
import com.pellaza.archBase.extensions.successValueOrNull
import com.pellaza.coreNetwork.error.CoreNetworkError
import com.pellaza.countries.data.api.ICountriesApi
import com.pellaza.countries.data.api.models.CountriesResponse
import com.pellaza.countries.data.api.models.Country
import com.pellaza.countries.data.api.models.CountryUpdateStatusResponse
import com.pellaza.repo.CachingRepo
import com.pellaza.repo.cache.CachePolicy
import com.pellaza.repo.cache.InMemoryCache
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.withLock

class CountriesRepo(
    val api: ICountriesApi
) : CachingRepo(cache = InMemoryCache()) {

    /**
     * Starts as null and is only changed by callers.
     */
    val selectedCountry: MutableStateFlow<Country?> = MutableStateFlow(null)

    internal suspend fun getCountries(
        includeDisabled: Boolean = false,
        policy: CachePolicy = CachePolicy.Always,
    ): Result<CountriesResponse> {
        // The flag is part of the key, so lists with and without disabled countries are cached
        // apart, e.g. "getCountries,includeDisabled:true".
        val key = "getCountries,includeDisabled:${includeDisabled}"
        return when (policy) {
            // Bypasses the cache entirely, neither reading nor storing.
            CachePolicy.Never -> api.getCountries(if (includeDisabled) 1 else 0)
            // Always fetches under the key's lock but stores only successes, so a failed refresh
            // keeps any older cached list.
            CachePolicy.Refresh -> helper.getMutex(key).withLock {
                api.getCountries(if (includeDisabled) 1 else 0).also {
                    if (it is Result.Success) helper.cache.put(key, it.value)
                }
            }
            // One fetch per key at a time, so concurrent misses reuse the first fetch.
            CachePolicy.Always -> helper.getOrFetch(key) { api.getCountries(if (includeDisabled) 1 else 0) }
        }
    }

    /**
     * Gets a country from the country list whose code matches the given location.
     */
    suspend fun getCountryByLocation(
        location: String,
    ): Result<Country?> = when (val countries = getCountries()) {
        is Result.Success -> Result.Success(
            countries.value.items.firstOrNull {
                it.code == location // Get a country by exact location match
            }
        )

        is Result.Fail -> countries
    }

    suspend fun getCountryUpdateStatus(
        id: Long,
    ): Result<CountryUpdateStatusResponse> {
        // A logic error with code 30006 (no request yet) is reported as a response without status
        var result = api.getCountryUpdateStatus(id)
        if (result is Result.Fail) {
            val error = (result.cause as? CoreNetworkError.LogicError)?.error
            // Any other failure, including non-logic errors, is returned unchanged.
            if (error?.gRPCErrorCode == 30006) {
                result = Result.Success(
                    CountryUpdateStatusResponse()
                )
            }
        }
        return result
    }

    suspend fun isCountryAllowed(
        location: String,
    ): Boolean {
        // An empty location is rejected without fetching.
        if (location.isEmpty()) return false
        // Both a failed fetch and a missing match yield false.
        return getCountryByLocation(location).successValueOrNull() != null
    }

    companion object
}
