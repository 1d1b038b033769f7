/*
 * Handles SendFeedbackCommand by posting the user's star rating and feedback text, plus basic
 * account details, as a chat message to a fixed channel. A successful post stores the current time
 * as the feedback date and returns a localized confirmation. A failed post, or one whose response
 * is not ok, returns a localized generic error. The nested Factory builds a fresh handler from
 * four providers.
 */
package com

import com.pellaza.pa.id.R

class SendFeedbackCommandHandler(
    private val preferences: AppSettings,
    private val chatApi: ChatApi,
    private val userInfoProvider: UserInfoFlow,
    private val resources: ResourceProvider
) :
    UseCase<SendFeedbackCommand, Any, SendFeedbackCommandResult>(
        type = SendFeedbackCommand::class,
        false
    ) {
    /**
     * Adds one ":star: " per rating point, and a rating of zero or less adds none. For example,
     * rating 3 with feedback "Nice" yields "[Android] :star: :star: :star: \nNice\n<user-info>\n"
     * followed by first name, account id, account type and server id, separated by commas.
     */
    @Suppress("MagicNumber")
    override suspend fun handleCommand(command: SendFeedbackCommand): SendFeedbackCommandResult? {
        if (command.feedback.isEmpty()) {
            // Empty feedback is not posted; only the feedback date is stored.
            preferences.feedbackDate = System.currentTimeMillis()
            return SendFeedbackCommandResult.Success(resources.getString(R.string.app_vip_analytics_feedback_sent))
        }
        val state = userInfoProvider.userInfo.value
        val userInfoString =
            "${state.firstName}, ${state.accountId}, ${state.accountType}, ${state.serverId}"
        val stars = StringBuilder()
        repeat(command.rating) {
            stars.append(":star: ")
        }
        val message = "[Android] $stars\n${command.feedback}\n<user-info>\n$userInfoString"
        val result = chatApi.postMessage("#feedback-calendar", message)
        // A failed Result and a successful one whose ok is not true both end in the same failure
        // message. Only ok == true records the feedback date.
        when {
            result.isFailure -> return SendFeedbackCommandResult.Failure(
                resources.getString(R.string.app_toast_general_something_went_wrong)
            )
            else -> if (result.getOrNull()?.ok == true) {
                preferences.feedbackDate = System.currentTimeMillis()
                return SendFeedbackCommandResult.Success(resources.getString(R.string.app_vip_analytics_feedback_sent))
            }
        }
        return SendFeedbackCommandResult.Failure(resources.getString(R.string.app_toast_general_something_went_wrong))
    }

    @Keep
    class Factory(
        settingsProvider: InstanceProvider<AppSettings>,
        apiProvider: InstanceProvider<ChatApi>,
        userInfoProvider: InstanceProvider<UserInfoFlow>,
        resourcesProvider: InstanceProvider<ResourceProvider>,
    ) : Provider<SendFeedbackCommandHandler> {
        private val settingsProvider: Provider<AppSettings> = settingsProvider
        private val apiProvider: Provider<ChatApi> = apiProvider
        private val userInfoProvider: Provider<UserInfoFlow> = userInfoProvider
        private val resourcesProvider: Provider<ResourceProvider> = resourcesProvider

        /**
         * Each call resolves all four providers and returns a new handler instance.
         */
        override fun invoke(): SendFeedbackCommandHandler {
            return SendFeedbackCommandHandler(
                settingsProvider.invoke(),
                apiProvider.invoke(),
                userInfoProvider.invoke(),
                resourcesProvider.invoke()
            )
        }
    }
}
