/*
 * Keeps analytics, auth notification and roles in step with the authenticated user id. A userId of
 * 0 is treated as signed out. For any other id, it also follows that user's info stream. start
 * must be called once to launch the collection in the app scope.
 */
package com

import io.sentry.protocol.User
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AuthListenerInit(
    private val listener: AppAuthListener,
) {
    fun start() {
        listener.apply {
            // flatMapLatest cancels the previous user's info subscription whenever a new id
            // arrives, so stale email updates cannot overwrite the new user.
            authRepository.authenticatedUserId.flatMapLatest { userId ->
                fileLogger.log(LogCurrentUserId(userId))

                when {
                    userId != 0L -> {
                        val user = User()
                        // For example, userId 42 is reported as "prod-42".
                        user.id = "prod-$userId"
                        Analytics.setUser(user)
                        accountAuthNotifier.notifyAuthFinished(userId.toString())
                        rolesRepository.refreshRoles(userId)

                        // The same User object is mutated and set again, so the id stays when
                        // email and username are added; updates with an empty email are only
                        // logged.
                        userRepository.value.userInfo
                            .onEach {
                                fileLogger.log(LogEmailChanged(it))
                                if (it.email.isNotEmpty()) {
                                    user.email = it.email
                                    user.username = it.username
                                    Analytics.setUser(user)
                                }
                            }

                    }

                    else -> {
                        accountAuthNotifier.notifyAuthFinished(null)
                        // Roles are refreshed with the id 0 as well.
                        rolesRepository.refreshRoles(userId)
                        Analytics.setUser(null)
                        // No inner flow is followed until the next id arrives.
                        emptyFlow()
                    }
                }
            }.launchIn(appCoroutineScope)
        }
    }

    private class LogCurrentUserId(
        private val userId: Long,
    ) : (() -> String) {
        override fun invoke(): String = "CurrentUserId -> $userId"
    }

    private class LogEmailChanged(
        private val user: UserInfo,
    ) : (() -> String) {
        override fun invoke(): String = "User email changed to ${user.email}"
    }


}
