/*
 * Handles a login command. It returns early while submitting, checks email and password locally,
 * then calls the login API. After a successful login it fetches the user with forced validation.
 * Each outcome becomes a LoginResult: failures are sorted by error type and code into a retry
 * delay, a form update with a started timer, field errors or a general message, with analytics
 * spans and a trace status recorded along the way.
 */
package com

import com.pellaza.pa.id.R
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

public class LoginCommandHandler(
	private val config: RegistrationDataStore,
	private val loginClient: RegistrationApi,
	private val resources: ResourceProvider,
	private val serviceLocator: EventBus,
	private val retryDelay: RefreshOtpTimerScope,
	private val userRepository: UserInfoFlow,
) : CommandUseCase<LoginCommand, Any, LoginResult>(LoginCommand::class, false) {

	/**
	 * find takes the first run of digits, so a message such as "wait 45 seconds" yields 45.
	 */
	private val digitsRegex: Regex = Regex("\\d+")

	override suspend fun handleCommand(command: LoginCommand): LoginResult {
		// Returns before any validation or API call while a submission is in progress.
		if (command.isSubmitting) {
			return LoginResult.Submitting
		}

		// Validate the input fields
		val emailError = when {
			// Blank is tested before format, so empty input gets the empty-email message rather
			// than the invalid one.
			command.email.isBlank() -> R.string.pa_new_auth_empty_email_error
			!EmailValidator.isValid(command.email) -> R.string.pa_new_auth_invalid_email_error
			else -> null
		}?.let { resId -> resources.getString(resId) }

		val passwordError = if (command.password.isBlank()) {
			resources.getString(R.string.pa_new_auth_empty_password_error)
		} else null

		// Both field errors are returned together, and login proceeds only when both are null.
		if (emailError != null || passwordError != null) {
			return LoginResult.ValidationErrors(emailError, passwordError)
		}

		//  Analytics
		val analytics = serviceLocator.findTransaction(AnalyticsHub::class, null)
		// The span exists only if a transaction is found; every analytics call is null-safe, so
		// without one they are skipped.
		val authRequestEvent = analytics?.startChild("authorize")

		// Call login API
		val loginResult = loginClient.login(
			email = command.email,
			password = command.password,
			resource = VerificationMethod.PASSWORD,
			additionalResources = null
		)

		// Closed before branching, so the span covers only the login request.
		authRequestEvent?.finish()

		// Success is returned only if the user fetch after login also succeeds; a fetch failure
		// becomes Failure.
		return loginResult.fold(
			onSuccess = {
				// Fetch user after successful login
				val fetchUserEvent =
					Analytics.startTransaction("getUser", "app.transaction")
				val completeDataEvent = analytics?.startChild("getUser")

				val userResult = userRepository.fetchUser(
					forceValidate = true,
					includeWalletLabel = true
				)
				completeDataEvent?.finish()

				userResult.fold(
					onSuccess = { userData ->
						fetchUserEvent.finish()
						serviceLocator.finishTrace(ErrorCode.OK)

						LoginResult.Success(userData)
					},
					onFailure = { error ->
						fetchUserEvent.finishWithStatus(ErrorCode.INTERNAL_ERROR)
						EventLogger2.logEvent(analytics, "GetUserError")
						serviceLocator.finishTrace(ErrorCode.INTERNAL_ERROR)

						val errorMessage = ErrorUtils.message(error).ifEmpty {
							resources.getString(R.string.app_toast_general_something_went_wrong)
						}
						LoginResult.Failure(errorMessage)
					}
				)
			},
			onFailure = { error ->
				when (error) {
					is ApiError.ServerError -> {
						// For 34015 the wait is read from the message digits and passed on as
						// read, with 30 when no digits are found.
						if (error.body.code == 34015) {
							EventLogger2.logEvent(analytics, "LoginRetry")
							serviceLocator.finishTrace(ErrorCode.DEADLINE_EXCEEDED)

							val retryAfterMs = digitsRegex.find(error.body.details.message)
								?.value?.toLongOrNull() ?: 30L
							return LoginResult.RetryAfter(retryAfterMs)
						} else if (error.body.code == 140004) {
							// When code entry is enabled, the message's number is read as seconds
							// (60 by default) and starts the timer. For example, "90" gives a
							// 90-second timer and a toast showing that duration. Otherwise the
							// server message is shown.
							val message = if (config.isCodeEntryEnabled()) {
								val cooldown = digitsRegex.find(error.body.details.message)
									?.value?.toLongOrNull() ?: 60L
								val duration = cooldown.seconds
								retryDelay.startTimer(duration)
								resources.getString(
									R.string.app_two_factor_auth_enable_screen_input_toast_early_code,
									DecimalFormatter.formatDuration(3, duration)
								)
							} else {
								ErrorUtils.message(error)
							}

							// The form keeps the entered email and password.
							return LoginResult.FormUpdate(
								formChange = FormChange.Update(
									email = command.email,
									password = command.password,
									notificationMessage = null,
									changes = 12
								),
								loginButtonEnabled = message
							)
						}
					}

					is ApiError.ValidationFailure -> {
						when {
							// The retry duration is the second component of ErrorUtils.retryAfter,
							// and the button text is left empty.
							error.status.code == 140001 -> {
								val (_, retryAfter) = ErrorUtils.retryAfter(error)
								retryDelay.startTimer(retryAfter)

								return LoginResult.FormUpdate(
									formChange = FormChange.Update(
										email = command.email,
										password = command.password,
										notificationMessage = null,
										changes = 4
									),
									loginButtonEnabled = ""
								)
							}

							error.status.code == 38012 -> {
								val message = ErrorUtils.param(error, "message")
								val nextAttemptAt = ErrorUtils.param(error, "nextAttemptAt")

								// A nextAttemptAt 30000 ms after now gives a 30-second timer;
								// without that parameter, 60 seconds is used.
								val retryAfter = if (nextAttemptAt != null) {
									val date = RfcDateTime(nextAttemptAt).toDate()
									val now = System.currentTimeMillis()
									val diff = date.time - now
									diff.milliseconds
								} else {
									60.seconds
								}

								retryDelay.startTimer(retryAfter)
								// The button text comes from the resource id chosen by the config.
								val retryEnabledMessage = resources.getString(config.retryMessageId())
								return LoginResult.FormUpdate(
									formChange = FormChange.Update(
										email = command.email,
										password = command.password,
										notificationMessage = message ?: "",
										changes = 8
									),
									loginButtonEnabled = retryEnabledMessage
								)
							}

							else -> {
								val emailValidation = ErrorUtils.field(error, "email")
								val passwordValidation = ErrorUtils.field(error, "password")
								EventLogger2.logEvent(analytics, "ValidationError")

								// Field errors from the server go to their fields with
								// INVALID_ARGUMENT. If there are none, both values are recorded in
								// analytics and a general message is shown in the password slot.
								if (!emailValidation.isNullOrEmpty() || !passwordValidation.isNullOrEmpty()) {
									serviceLocator.finishTrace(ErrorCode.INVALID_ARGUMENT)
									return LoginResult.ValidationErrors(emailValidation, passwordValidation)
								} else {
									analytics?.setData(passwordValidation, "passwordError")
									analytics?.setData(emailValidation, "emailError")

									serviceLocator.finishTrace(ErrorCode.INTERNAL_ERROR)
									val errorMessage = ErrorUtils.message(error).ifEmpty {
										resources.getString(R.string.app_toast_general_something_went_wrong)
									}
									return LoginResult.ValidationErrors(null, errorMessage)
								}
							}
						}
					}

					else -> {
						// Any error type other than ServerError or ValidationFailure ends the
						// trace as INTERNAL_ERROR.
						serviceLocator.finishTrace(ErrorCode.INTERNAL_ERROR)
						val errorMessage = ErrorUtils.message(error).ifEmpty {
							resources.getString(R.string.app_toast_general_something_went_wrong)
						}
						return LoginResult.Failure(errorMessage)
					}
				}

				// Handle other error cases
				serviceLocator.finishTrace(ErrorCode.INTERNAL_ERROR)
				val errorMessage = ErrorUtils.message(error).ifEmpty {
					resources.getString(R.string.app_toast_general_something_went_wrong)
				}

				return LoginResult.Failure(errorMessage)
			}
		)
	}
}
