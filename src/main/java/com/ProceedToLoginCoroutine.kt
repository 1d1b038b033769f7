/*
 * Passes a token to the login manager's token handler on the main dispatcher, suspending until it
 * returns.
 */
package com

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

public suspend fun proceedToLogin(loginManager: AuthRepositoryType, token: String) {
	withContext(Dispatchers.Main) {
		loginManager.tokenHandler.value.handleToken(token)
	}
}
