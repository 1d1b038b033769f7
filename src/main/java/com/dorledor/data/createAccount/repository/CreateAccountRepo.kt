package com.dorledor.data.createAccount.repository

import com.pellaza.repo.CachingRepo
import com.pellaza.repo.cache.InMemoryCache
import com.dorledor.data.createAccount.api.ICreateAccountApi

/**
 * Each repo instance builds its own InMemoryCache, so no cache is shared.
 */
class CreateAccountRepo(
    val api: ICreateAccountApi,
) : CachingRepo(
    cache = InMemoryCache(),
)
