/*
 * Passes demo-deposit calls straight to IDemoDepositApi and returns its Result unchanged, with no
 * caching, mapping or error handling of its own.
 */
package com.pellaza.demoDeposit.repo

import com.pellaza.archBase.common.Result
import com.pellaza.demoDeposit.api.IDemoDepositApi
import com.pellaza.demoDeposit.api.model.request.DemoDepositRequest

class DemoDepositRepo(
    private val api: IDemoDepositApi
) {
    suspend fun depositToDemo(userId: Long, accountId: Long, request: DemoDepositRequest): Result<Unit> =
        api.postDemoDeposit(userId, accountId, request)
}
