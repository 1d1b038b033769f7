/*
 * Fans the signed-in user's identity out to analytics, Bloomreach and Sentry, and keeps their
 * email in sync while the session lasts. setCurrentUserId sets the id everywhere and starts an
 * email collector on a private IO scope. clearSession cancels those collectors and resets each
 * target's user.
 */
package com.dorledor.app.di

import com.pellaza.archBase.flow.mapState
import com.pellaza.authData.interactor.AuthInteractorContract
import com.pellaza.bloomreach.BloomreachManager
import com.dorledor.userData.repo.UserRepo
import com.dorledor.utils.analytics.Tracker
import dagger.Lazy
import io.sentry.Sentry
import io.sentry.protocol.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class AuthInteractorContractImpl(
    private val tracker: Tracker,
    private val bloomreachManager: BloomreachManager,
    private val lazyUserRepo: Lazy<UserRepo>,
) : AuthInteractorContract {

    private val job = Job()
    /**
     * One Job per instance backs this scope, so clearSession stops only the collectors this
     * instance launched.
     */
    private val scope = CoroutineScope(job + Dispatchers.IO)

    override fun setCurrentUserId(userId: Long) {
        tracker.setUserId(userId.toString())
        bloomreachManager.updateUserId(userId)

        val sentryUser = User().apply {
            // For userId 42, Sentry sees the id "prod-42".
            id = "prod-$userId"
        }
        Sentry.setUser(sentryUser)

        // Passes every non-empty e-mail of the current user on to the trackers
        scope.launch {
            // Each setCurrentUserId call launches another collector. Lazy defers obtaining the
            // repo until the collector actually starts on the IO dispatcher.
            lazyUserRepo.get().user.mapState { it.email }.collect { email ->
                if (email.isNotEmpty()) {
                    bloomreachManager.updateEmail(email)
                    // The same sentryUser object is mutated and set again, so the "prod-" id stays
                    // attached alongside the email.
                    sentryUser.email = email
                    Sentry.setUser(sentryUser)
                }
            }
        }
    }

    override fun clearSession() {
        // cancelChildren leaves the job itself active, so a later setCurrentUserId can still
        // launch new collectors.
        job.cancelChildren()
        tracker.setUserId(null)
        // Bloomreach receives 0, not null, as its cleared user id.
        bloomreachManager.updateUserId(0)
        Sentry.setUser(null)
    }
}
