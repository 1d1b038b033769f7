/*
 * Maps each session action to a flow of session outputs. Login and Refresh load the user once:
 * authorized users get an Email output from pollOrDefault, others are logged out and get an error,
 * and a failed load gives an unavailable state. Logout only runs the logout. Watch follows the
 * emailEnabled setting, ignoring repeated values; each new value cancels the previous email
 * collection, emits a content state, then relays email repository events. Each step is timed under
 * analyticsEvent when it is set, and outcome codes go to the event bus.
 */
package com

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

class SessionStateFlow(
    private val authRepository: AuthRepositoryType,
    private val userInfoFlow: UserInfoFlow,
    private val emailRepository: EmailRepository,
    private val resourceProvider: ResourceProvider,
    private val settings: Settings,
    private val pollable: Pollable,
    private val eventBus: EventBus,
) : AbstractCombinedFlow<SessionAction, SessionAction, SessionOutput>(SessionAction::class, false) {

    /**
     * Optional parent for the traces below; while it is null, no step is timed.
     */
    var analyticsEvent: AnalyticsEvent? = null
    /**
     * Resolved on first use, so the string is read only when a poll returns null or a user is
     * unauthorized.
     */
    private val invalidArgumentMessage by lazy {
        resourceProvider.getString(R.string.email_enabled_invalid_argument)
    }

    /**
     * The Logout flow emits nothing; it only performs the logout when collected.
     */
    override suspend fun process(action: SessionAction): Flow<SessionOutput> =
        when (action) {
            is SessionAction.Login -> flow { collectUser() }
            is SessionAction.Logout -> flow { logout(action.isForcedAction) }
            is SessionAction.Refresh -> flow { collectUser() }
            is SessionAction.Watch -> settings.emailEnabled
                .distinctUntilChanged()
                .flatMapLatest { isEnabled -> flow { collectEmail(isEnabled) } }
        }

    // The trace is optional; the user is loaded whether or not one is set.
    private suspend fun FlowCollector<SessionOutput>.collectUser() {
        val trace = analyticsEvent?.startTrace("getUser")
        val result = userInfoFlow.loadUser(true, true)
        trace?.stop()
        result.fold(
            onSuccess = { user ->
                if (user.isAuthorized) {
                    eventBus.post(StatusCode.OK)
                    emit(SessionOutput.Email(pollOrDefault()))
                } else {
                    val logoutTrace = analyticsEvent?.startTrace("loginManager.logout")
                    authRepository.logout(true)
                    logoutTrace?.stop()
                    eventBus.post(StatusCode.INVALID_ARGUMENT)
                    emit(SessionOutput.Error(invalidArgumentMessage))
                }
            },
            onFailure = {
                eventBus.post(StatusCode.INTERNAL_ERROR)
                emit(SessionOutput.State(ChartState2.Unavailable))
            }
        )
    }

    private suspend fun FlowCollector<SessionOutput>.collectEmail(isEnabled: Boolean) {
        val trace = analyticsEvent?.startTrace("getEmail")
        // A failed or empty email load becomes an empty string, and OK is still posted.
        val email = userInfoFlow.loadEmail().getOrNull()?.email.orEmpty()
        trace?.stop()
        eventBus.post(StatusCode.OK)
        emit(
            SessionOutput.State(
                ChartState2.Content(
                    ToggleStatus.Enabled,
                    null,
                    email,
                    null,
                    isEnabled,
                    pollable.isReady()
                )
            )
        )
        // This collect suspends for as long as the repository flow runs, so the watch stays active
        // until a new setting value or the collector cancels it.
        emailRepository.flow().collect {
            val output = when (it) {
                is EmailAction.Duplicate -> SessionOutput.Error(it.message)
                is EmailAction.Confirm -> SessionOutput.Email(it.email)
                // Disable is dropped, and nothing is emitted for it.
                EmailAction.Disable -> null
                // Passes the raw poll result, without the fallback that pollOrDefault applies.
                EmailAction.Enable -> SessionOutput.Confirm(pollable.poll())
            }
            if (output != null) {
                emit(output)
            }
        }
    }

    // Falls back to the default message when the poll yields nothing.
    suspend fun pollOrDefault(): String = pollable.poll() ?: invalidArgumentMessage

    /**
     * Used for explicit Logout actions, passing isForcedAction through unchanged.
     */
    private suspend fun logout(isForcedAction: Boolean) {
        val trace = analyticsEvent?.startTrace("loginManager.logout")
        authRepository.logout(isForcedAction)
        trace?.stop()
    }

    @GeneratedFactory
    class Factory(
        private val authRepository: Provider<AuthRepositoryType>,
        private val userInfo: Provider<UserInfoFlow>,
        private val email: Provider<EmailRepository>,
        private val resource: Provider<ResourceProvider>,
        private val settings: Provider<Settings>,
        private val pollableProvider: Provider<Pollable>,
        private val eventBus: Provider<EventBus>,
    ) : Provider<SessionStateFlow> {

        /**
         * Calls every provider on each invoke and passes the results positionally to the
         * constructor.
         */
        override fun invoke(): SessionStateFlow {
            return SessionStateFlow(
                authRepository.invoke(),
                userInfo.invoke(),
                email.invoke(),
                resource.invoke(),
                settings.invoke(),
                pollableProvider.invoke(),
                eventBus.invoke(),
            )
        }
    }
}
