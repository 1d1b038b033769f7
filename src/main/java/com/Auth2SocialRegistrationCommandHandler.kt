/*
 * Handles a social-registration command by calling the registration API with the command's token,
 * the account id from the current session config, and the stored extra and referral data, then
 * maps the outcome to an Auth2Event. An analytics span wraps the API call. On success it is
 * finished with OK and Completed is returned. On failure the span returned by startSpan is tagged
 * with a result label and then finished with an internal-error code. Factory builds a handler from
 * providers.
 */
package com

import com.pellaza.pa.id.R

class Auth2SocialRegistrationCommandHandler(
    val registrationData: RegistrationDataStore,
    val registrationUseCase: RegistrationApi,
    val resources: ResourceProvider,
    val analytics: EventBus,
    val sessionHolder: ConfigHolder2,
) : UseCase<Auth2Command.SocialRegistration, Auth2Command, Auth2Event>(Auth2Command.SocialRegistration::class, false) {

    @GeneratedClass
    class Factory(
        val registrationUseCaseProvider: Provider<RegistrationApi>,
        val sessionProvider: Provider<ConfigHolder2>,
        val resourcesProvider: Provider<ResourceProvider>,
        val registrationDataProvider: Provider<RegistrationDataStore>,
        val analyticsProvider: Provider<EventBus>,
    ) : Provider<Auth2SocialRegistrationCommandHandler> {

        /**
         * Each invoke pulls a value from every provider at that moment, so each handler gets
         * whatever the providers yield then.
         */
        override fun invoke() = Auth2SocialRegistrationCommandHandler(
            registrationUseCase = registrationUseCaseProvider(),
            registrationData = registrationDataProvider(),
            sessionHolder = sessionProvider(),
            resources = resourcesProvider(),
            analytics = analyticsProvider(),
        )
    }

    override suspend fun handle(command: Auth2Command.SocialRegistration): Auth2Event {
        // A missing token returns a generic error right away, before startSpan, so no span is
        // opened on this path.
        val tokenParams = command.params.token
            ?: return Auth2Event.Error(resources.getString(R.string.app_toast_general_something_went_wrong))

        val event = analytics.startSpan(Auth2Feature::class, name = "registerSocial")
        // geo and affiliateId are always sent as null; accountId is read from the config's value
        // at the time of the call.
        val result = registrationUseCase.registerSocial(
            code = tokenParams,
            accountId = sessionHolder.config.value.accountId,
            geo = null,
            affiliateId = null,
            registrationParams = command.params,
            registrationExtraData = registrationData.extraData(),
            referralParams = registrationData.referralParams(),
        )

        result.onSuccess {
            analytics.finishSpan(ErrorCode.OK)
            return Auth2Event.Completed
        }.onFailure { error ->
            val countryCode = command.params.countryCode
            // Only RequestError.Api failures carry an API code; any other error gives null and
            // falls to the else branch.
            val errorApi = (error as? RequestError.Api)
                ?.apiError
                ?.code
            return when (errorApi) {
                // account already exists
                34010 -> {
                    event.setResult("AlreadyRegistered")
                    Auth2Event.AlreadyRegistered(tokenParams)
                }
                // registration is not allowed from this country
                34004 -> {
                    event.setResult("CountryNotAllowed")
                    Auth2Event.CountryNotAllowed(tokenParams, countryCode)
                }
                else -> {
                    event.setResult("Failed")
                    // An empty message from ErrorUtils is replaced by the generic "something went
                    // wrong" string.
                    val message = ErrorUtils.errorMessage(error)
                        .ifEmpty { resources.getString(R.string.app_toast_general_something_went_wrong) }

                    Auth2Event.Error(message)
                }
            }.apply {
                analytics.finishSpan(ErrorCode.INTERNAL_ERROR)
            }
        }

        // Both callbacks return from handle, so this throw is reached only if neither callback
        // ran.
        throw IllegalStateException()
    }
}
