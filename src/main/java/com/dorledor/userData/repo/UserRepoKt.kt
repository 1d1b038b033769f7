/*
 * Returns the cached user if one is loaded, otherwise forces a fresh fetch.
 */
package com.dorledor.userData.repo

import com.pellaza.archBase.common.Result

suspend fun UserRepo.getUserOrFetch() = if(user.value.id != 0L) {
    Result.Success(user.value)
} else fetchUser(true)
