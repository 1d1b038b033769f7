/*
 * Wraps the injected storage with a prefix built from the current user id, so each user gets
 * separate express-verification form storage.
 */
package com.dorledor.verification.express.mvu.commandHandler.util

import com.pellaza.archBase.helpers.IStorage
import com.pellaza.archBase.helpers.withPrefix
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.authData.token.tokenHolder.getUserId

import javax.inject.Inject

class ExpressVerificationFormStorage @Inject constructor(
    private val storage: IStorage,
    private val tokenHolder: ITokenHolder
) {

    fun createStorage(): IStorage {
        // The user id is read on every call, so for user id 42 the prefix is "42_express_verify_".
        return storage.withPrefix(tokenHolder.getUserId().toString() + "_" + "express_verify_")
    }
}
