/*
 * Keeps consent, language and user identity in step with the Dorsalin SDK and saves them as one
 * State object. The constructor starts an IO coroutine that restores the saved State and merges it
 * with anything set in the meantime. Separately, init() configures the SDK and converts a legacy
 * consent string. The update* methods share the manager's lock, push each change through Dorsalin
 * or BloomreachSender, then hand a copied State to updateState, the only place that replaces and
 * stores it.
 */
package com.pellaza.bloomreach

import android.content.Context
import com.dorsalin.sdk.Dorsalin
import com.dorsalin.sdk.models.CustomerIds
import com.dorsalin.sdk.models.DorsalinConfiguration
import com.dorsalin.sdk.models.PropertiesList
import com.pellaza.archBase.helpers.IStorage
import com.pellaza.archBase.log.FbsLog
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Singleton
class BloomreachManager @Inject constructor(
    @ApplicationContext val context: Context,
    val config: BloomreachConfig,
    val storage: IStorage,
    val sender: BloomreachSender,
) {
    /**
     * Coroutines launched here are not awaited, so callers return before restoration or SDK setup
     * has finished.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val logger = FbsLog.t<BloomreachManager>()

    private val stateKey = "com.pellaza.bloomreach_state"
    /**
     * Read and replaced only under the manager's lock; until restoration completes it holds just
     * the values set since start-up.
     */
    private var state = State()

    init {
        scope.launch {
            logger.d { "State restoration started" }
            val restoredState = storage.restoreObject(State::class.java, key = stateKey)
            // Uses the same monitor as the @Synchronized methods, so the merge cannot interleave
            // with an update call.
            synchronized(this@BloomreachManager) {
                // With nothing stored, the current state is left as is. Example: stored ACCEPT
                // with language "en" plus updateLanguage("de") before restore ends gives ACCEPT
                // and "de"; stored ids {3} with current ids {7} give {3, 7}.
                if (restoredState != null) {
                    // Values set since the start are newer than the stored ones and stay.
                    updateState(
                        restoredState.copy(
                            consent = if (state.consent != Consent.NONE) state.consent else restoredState.consent,
                            language = state.language.ifEmpty { restoredState.language },
                            currentUserId = if (state.currentUserId != 0L) state.currentUserId else restoredState.currentUserId,
                            currentUserEmail = state.currentUserEmail.ifEmpty { restoredState.currentUserEmail },
                            usersIds = restoredState.usersIds + state.usersIds,
                        )
                    )
                    logger.d { "State restored: $state" }
                }
            }
        }
    }

    /**
     * Builds the SDK configuration from BloomreachConfig and runs Dorsalin.init on the IO scope,
     * so it completes after this call returns.
     */
    fun init() {
        scope.launch {
            val configuration = DorsalinConfiguration(
                baseURL = config.baseUrl,
                authorization = "Token ${config.authToken}",
                projectToken = config.projectId,
                inAppContentBlockPlaceholdersAutoLoad = config.categories,
                pushIcon = config.notificationIcon,
                httpLoggingLevel = DorsalinConfiguration.HttpLoggingLevel.NONE,
                tokenTrackFrequency = DorsalinConfiguration.TokenFrequency.EVERY_LAUNCH,
                manualSessionAutoClose = true,
            )
            Dorsalin.init(context, configuration)
            // Convert old data
            val oldConsent = storage.restoreString("BloomreachPushManager_isAccepted", null)
            if (oldConsent != null) {
                storage.storeFlag(key = "BloomreachPushManager_isAccepted", value = false)
                // Any value other than "accept" or "reject" becomes NONE.
                val newConsent = when (oldConsent) {
                    "accept" -> Consent.ACCEPT
                    "reject" -> Consent.REJECT
                    else -> Consent.NONE
                }
                // Goes straight to updateState instead of updateConsent, so the converted consent
                // is stored but no consent event is sent.
                synchronized(this@BloomreachManager) { updateState(state.copy(consent = newConsent)) }
            }
            logger.d { "Bloomreach SDK has been initialized. Customer cookie: ${Dorsalin.customerCookie}" }
        }
    }

    /**
     * A consent event is tracked only on a real change; repeated values are neither sent nor
     * stored.
     */
    @Synchronized
    fun updateConsent(consent: Consent) {
        // Don't handle unchanged values
        if (consent == state.consent) {
            return
        }
        sender.sendConsent(consent)
        updateState(state.copy(consent = consent))
    }

    /**
     * The language goes out as a customer property only when it differs from the stored one.
     */
    @Synchronized
    fun updateLanguage(language: String) {
        // Don't handle unchanged values
        if (language == state.language) {
            return
        }
        sender.sendLanguage(language)
        updateState(state.copy(language = language))
    }

    /**
     * Not synchronized and leaves State untouched; the token goes directly to the SDK together
     * with the sender's context.
     */
    fun registerPushToken(pushToken: String) {
        Dorsalin.handleNewToken(context = sender.context, token = pushToken)
        sender.logger.d { "PushToken: $pushToken" }
    }

    /**
     * There is no unchanged-value check, so every call identifies the customer by email, even when
     * the email matches the stored one.
     */
    @Synchronized
    fun updateEmail(email: String) {
        val customerIds = CustomerIds(hashMapOf("email" to email))
        val properties = PropertiesList(hashMapOf("email" to email))
        Dorsalin.identifyCustomer(customerIds, properties)
        sender.logger.d { "Email: $email" }
        updateState(state.copy(currentUserEmail = email))
    }

    @Synchronized
    fun updateUserId(userId: Long) {
        if (userId == 0L) {
            // Don't handle invalid values
            return
        }
        if (userId != state.currentUserId && state.currentUserId != 0L) {
            // If current id is different and authorized - reset customer
            Dorsalin.anonymize()
        }
        // Every non-zero id is identified with empty properties, including a repeat of the current
        // id.
        Dorsalin.identifyCustomer(
            customerIds = CustomerIds(hashMapOf("user_id" to userId.toString())),
            properties = PropertiesList(HashMap()),
        )
        sender.logger.d { "UserId: $userId" }
        // Consent and language are re-sent only for an id not seen before, and never for the very
        // first id stored. Example: ids {5} and a call with 7 re-sends; empty ids and a call with
        // 5 does not.
        if (state.usersIds.isNotEmpty() && userId !in state.usersIds) {
            // New user - track all properties
            if (state.consent != Consent.NONE) {
                sender.sendConsent(state.consent)
            }
            if (state.language.isNotEmpty()) {
                sender.sendLanguage(state.language)
            }
        }
        // Adding to a fresh copy leaves the previous State's set unchanged.
        updateState(
            state.copy(
                currentUserId = userId,
                usersIds = state.usersIds.toMutableSet().apply { add(userId) }
            )
        )
    }

    @Synchronized
    fun updateState(newState: State) {
        // Data class equality compares all five fields, so a no-op update skips both the store and
        // the log.
        if (newState == state) {
            return
        }
        state = newState
        storage.storeObject(newState, key = stateKey, commit = false)
        logger.d { "State updated: $newState" }
    }

    /**
     * A zero id and empty strings mean "unset", which is how the restore merge and updateUserId
     * read them.
     */
    data class State(
        val consent: Consent = Consent.NONE,
        val language: String = "",
        val currentUserId: Long = 0,
        val currentUserEmail: String = "",
        val usersIds: Set<Long> = emptySet(),
    )

    enum class Consent {
        NONE, ACCEPT, REJECT
    }

    class BloomreachConfig(
        val baseUrl: String,
        val projectId: String,
        val authToken: String,
        val categories: List<String>,
    ) {
        /**
         * A fixed drawable rather than a constructor argument; init() passes it to the SDK as the
         * push icon.
         */
        val notificationIcon = com.pellaza.pa.id.R.drawable.pw_notification
    }
}
