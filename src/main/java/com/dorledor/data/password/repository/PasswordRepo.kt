/*
 * Puts the password-requirements request behind an in-memory cache, routing it through the
 * inherited helper under a single fixed key, so every caller shares one cached entry.
 */
package com.dorledor.data.password.repository

import com.pellaza.archBase.common.Result
import com.pellaza.repo.CachingRepo
import com.pellaza.repo.cache.CachePolicy
import com.pellaza.repo.cache.InMemoryCache
import com.dorledor.data.password.api.IPasswordApi
import com.dorledor.data.password.models.PasswordRequirementsResponse

class PasswordRepo(val api: IPasswordApi) : CachingRepo(InMemoryCache()) {

    suspend fun getPasswordRequirements(): Result<PasswordRequirementsResponse> = helper.getOrFetch(
        key = "getPasswordRequirements"
    ) {
        api.getPasswordRequirements()
    }
}
