/*
 * Handles a social sign-in command by calling authorizeSocial and turning the result into one
 * Auth2Event. On failure, the server error code picks the outcome: already registered, a country
 * or registration step from handleRequirement, an OTP screen with the retry timer started first,
 * or a generic error. On success the user profile is refreshed and returned as Authorized. One
 * analytics transaction spans the call, with child spans around both requests, and each return
 * path finishes it.
 */
package com

import com.pellaza.pa.id.R

import kotlin.text.Regex
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

class Auth2SocialAuthCommandHandler(
    private val countryChecker: RegistrationDataStore,
    private val authService: RegistrationApi,
    private val stringProvider: ResourceProvider,
    private val analytics: EventBus,
    private val retryTimer: RefreshOtpTimerScope,
    private val userRepository: UserInfoFlow,
) : UseCase<Auth2Command.SocialAuth, Auth2Command, Auth2Event>(Auth2Command.SocialAuth::class, false) {

    /**
     * Matches a run of digits; find returns the leftmost run, so a message such as "try again in
     * 45 s" yields 45.
     */
    private val digitsRegex = Regex("\\d+")

    /**
     * Maps the stored country state to the next step and records it as the outcome on the caller's
     * event. The when has no else branch, so it must cover every CountryState value; a new state
     * needs its own branch.
     */
    suspend fun handleRequirement(
        command: SocialAccount.Profile,
        analyticsEvent: AnalyticsEvent,
    ): Auth2Event = when (countryChecker.countryState()) {
        RegistrationDataStore.CountryState.IP_DENIED -> {
            analyticsEvent.setOutcome("CountryNotAllowed")
            Auth2Event.CountryNotAllowed(command.email, command.displayName)
        }
        RegistrationDataStore.CountryState.ADDITIONAL_DATA_NEEDED -> {
            analyticsEvent.setOutcome("DataCorrectionNeeded")
            Auth2Event.DataCorrectionNeeded(command)
        }
        RegistrationDataStore.CountryState.COUNTRY_SET_REQUIRED -> {
            analyticsEvent.setOutcome("NeedToRegister")
            Auth2Event.NeedToRegister(command)
        }
    }

    override suspend fun handleCommand(command: Auth2Command.SocialAuth): Auth2Event {
        // Each return below finishes this transaction, with INTERNAL_ERROR on any failure and OK
        // only after the user refresh succeeds.
        val logEvent = analytics.startTransaction(Auth2Tracking::class, "authorizeSocial")

        logEvent.setTag("socialType", command.socialType.name)
        logEvent.setTag("authMethod", command.authMethod.value)

        // Finished in also, before onFailure runs, so the span closes whether sign-in succeeds or
        // fails.
        val call = logEvent.startChild("authorizeSocial")
        authService.authorizeSocial(
            command.socialType,
            command.account,
            command.authMethod,
            null,
        ).also {
            call.finish()
        }.onFailure { exception ->
            logEvent.setOutcome("AuthError")
            logEvent.setData(exception.message, "error")
            // Finished as an error before the codes are checked, so even the OTP and
            // already-registered outcomes count as failed transactions.
            analytics.finishTransaction(ErrorCode.INTERNAL_ERROR)
            if (exception is ApiError.Response && (exception.error.code == 34010 || exception.error.code == 30007)) {
                logEvent.setTag("error", "AlreadyRegistered")
                return Auth2Event.AlreadyRegistered(command.account.email)
            }
            if (exception is ApiError.Response && exception.error.code == 30006) {
                return handleRequirement(command.account, logEvent)
            }
            if (exception is ApiError.Response && exception.error.code == 140004) {
                // With the early countdown on, the timer starts with the parsed wait and the toast
                // names that duration; otherwise the server's error text is shown and the timer is
                // not started. Example: 45 gives 45.seconds, while no digits, or a number too long
                // for a Long, falls back to 60 seconds.
                val otpWaitTimer = if (countryChecker.isEarlyCodeCountdownEnabled()) {
                    // the wait time in seconds is taken from the first number in the server message
                    val secondsLeft = digitsRegex.find(exception.error.details.message)?.value?.toLongOrNull() ?: 60L
                    val nextRetryAt = secondsLeft.seconds
                    retryTimer.start(nextRetryAt)
                    stringProvider.getFormattedString(
                        R.string.app_two_factor_auth_enable_screen_input_toast_early_code,
                        NumberFormatter.formatDuration(3, nextRetryAt)
                    )
                } else {
                    ErrorUtils.messageOf(exception)
                }
                return Auth2Event.OpenOtp(
                    OtpScreenArgs.Social(
                        command.socialType,
                        command.account,
                        command.authMethod,
                    ),
                    otpWaitTimer
                )
            }
            if (exception is ApiError.ValidationFailure && exception.error.code == 140001) {
                // Only the pair's second element is used, as the timer duration; the OTP screen
                // gets no toast text.
                val retryInfo = ErrorUtils.retryInfo(
                    exception
                )
                retryTimer.start(retryInfo.second)
                return Auth2Event.OpenOtp(
                    OtpScreenArgs.Social(
                        command.socialType,
                        command.account,
                        command.authMethod,
                    ),
                    ""
                )
            }
            if (exception is ApiError.ValidationFailure && exception.error.code == 38012) {
                val errorMessage = ErrorUtils.field(exception, "message")
                val attemptTimeout = ErrorUtils.field(exception, "nextAttemptAt")
                // The wait is nextAttemptAt minus the current time, e.g. a timestamp 90,000 ms
                // ahead gives 90 seconds; without that field it is 60 seconds.
                val nextRetryAt = attemptTimeout?.let { (RfcDateTime(it).toDate().time - System.currentTimeMillis()).milliseconds }
                    ?: 60.seconds
                retryTimer.start(nextRetryAt)
                // The server message travels in the screen arguments, while the toast shows the
                // country-dependent code-sent text.
                return Auth2Event.OpenOtp(
                    OtpScreenArgs.Social(
                        command.socialType,
                        command.account,
                        command.authMethod,
                        errorMessage ?: ""
                    ),
                    stringProvider.getString(countryChecker.codeSentMessageRes())
                )
            }
            if (exception is ApiError.ValidationFailure && exception.error.code == 10101) {
                logEvent.setTag("error", "ValidationFail")
                return handleRequirement(command.account, logEvent)
            } else {
                logEvent.setTag("error", "Failed")
                val message = ErrorUtils.messageOf(exception).ifEmpty {
                    stringProvider.getString(R.string.app_toast_general_something_went_wrong)
                }
                return Auth2Event.ShowError(message)
            }
        }.getOrThrow()

        // The user refresh is tracked both as its own transaction and as a child span of the
        // sign-in transaction.
        val userLogEvent = EventLogger.startTransaction("getUser", "app.transaction")
        val getUserCall = logEvent.startChild("getUser")
        return userRepository
            .refreshUser(true, true)
            .also { getUserCall.finish() }
            .onFailure { exception ->
                userLogEvent.finishWithStatus(ErrorCode.INTERNAL_ERROR)
                logEvent.setOutcome("GetUserError")
                analytics.finishTransaction(ErrorCode.INTERNAL_ERROR)
                val message = ErrorUtils.messageOf(exception).ifEmpty {
                    stringProvider.getString(R.string.app_toast_general_something_went_wrong)
                }
                return Auth2Event.ShowError(message)
            }
            .map { userProfile ->
                userLogEvent.finish()
                analytics.finishTransaction(ErrorCode.OK)
                Auth2Event.Authorized(userProfile)
            }
            .getOrThrow()
    }

    /**
     * Each invoke builds a new handler, calling every provider once; named arguments keep the
     * mapping right although their order differs from the constructor's.
     */
    @GeneratedFactory
    class Factory constructor(
        private val authServiceProvider: Provider<RegistrationApi>,
        private val stringProviderProvider: Provider<ResourceProvider>,
        private val userRepositoryProvider: Provider<UserInfoFlow>,
        private val retryTimerProvider: Provider<RefreshOtpTimerScope>,
        private val countryCheckerProvider: Provider<RegistrationDataStore>,
        private val analyticsProvider: Provider<EventBus>,
    ) : Provider<Auth2SocialAuthCommandHandler> {

        override fun invoke(): Auth2SocialAuthCommandHandler = Auth2SocialAuthCommandHandler(
            authService = authServiceProvider(),
            stringProvider = stringProviderProvider(),
            countryChecker = countryCheckerProvider(),
            userRepository = userRepositoryProvider(),
            analytics = analyticsProvider(),
            retryTimer = retryTimerProvider(),
        )
    }
}
