/*
 * Keeps the state of a web view screen: a map of launch parameters built from the account, locale,
 * theme, user agent and current auth token, plus flags for recreating the view and for reopening
 * it after a token refresh. All input goes through onEvent, which launches a coroutine in
 * viewModelScope, changes the single MutableStateFlow and then logs the event, while observers
 * read the read-only state. The constructor seeds the state, gives the bridge viewModelScope and
 * fires Init, which subscribes to the session's tokenStatus flow. Deeplinks with the navigate
 * scheme are turned into authorize and close events.
 */
package com

import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Serves as the web view's callback target, so deeplinks raised by the page are routed through
 * handleDeeplink.
 */
internal class FeatureWebviewViewModel(
    private val userAgentProvider: UserAgentProvider,
    private val tokenProvider: NavigationStack,
    private val session: AuthTokenManager,
    override val appConfig: WebviewSettings,
    debugFlag: DebugFlag,
    override val bridge: WebviewBridge,
    initialContext: Context,
) : ViewModel(),
    WebViewState.WebViewCallbacks {
    /**
     * Reflects the flag as it was read once at construction, so later changes to debugFlag are not
     * seen.
     */
    override val isDebug: Boolean get() = isDebugFlag
    var onCloseCallback: () -> Unit = {}

    /**
     * Inputs accepted by onEvent; TokenRefreshError has no effect on state and is only logged.
     */
    sealed interface Event {
        data object AuthorizeDeeplink : Event
        data object CloseDeeplink : Event
        data object Init : Event
        data class DarkModeSet(val isDarkMode: Boolean) : Event
        data class RecreateRequired(val isCrash: Boolean, val isResumed: Boolean) : Event

        data object TokenRefreshFail : Event
        data object TokenRefreshError : Event
        data object TokenRefreshSuccess : Event
        data object RetryClicked : Event
    }

    /**
     * JSON payload that becomes the security parameter; with the default Json instance, defaults
     * are not encoded, so role is left out of the output while it keeps its default value.
     */
    @Serializable
    @SerialName("com.dorledor.webview.feature.FeatureWebviewViewModel.PaymentWebViewToken")
    internal data class PaymentWebViewToken(
        @SerialName("user_id") val userId: Long,
        @SerialName("token_type") val tokenType: String,
        @SerialName("access_token") val accessToken: String,
        @SerialName("role") val role: String = "trader",
    )

    /**
     * cookies is Loading until a token exists, Success once parameters are built, and Error only
     * after a failed refresh when no parameters were built before.
     */
    data class State(
        val cookies: Resource<ImmutableMap<String, String>>,
        val isDarkMode: Boolean,
        val recreateNeeded: Boolean,
        val recreateIsCrash: Boolean,
        val unloadedInForeground: Boolean,
        val shouldReopenScreenAfterTokenRefresh: Boolean,
    )

    private val eventBus = Logger["FeatureWebview"]

    /**
     * Assigned in init, because the first state needs the dark mode read from the constructor's
     * context.
     */
    private val stateFlow: MutableStateFlow<State>
    val state: StateFlow<State>

    private val isDebugFlag: Boolean = debugFlag.isEnabled()

    /**
     * stateFlow must exist before onEvent(Init) runs, since event handlers read stateFlow.value.
     */
    init {
        val isDarkMode = isSystemInDarkTheme(initialContext)
        stateFlow = MutableStateFlow(
            State(
                cookies = when (session.status) {
                    is Session.Authenticated -> buildParams(isDarkMode)
                    else -> Resource.Loading
                },
                isDarkMode = isDarkMode,
                recreateNeeded = false,
                recreateIsCrash = false,
                unloadedInForeground = false,
                shouldReopenScreenAfterTokenRefresh = false,
            ),
        )
        state = stateFlow.asStateFlow()

        bridge.scope = viewModelScope

        onEvent(Event.Init)
    }

    /**
     * Acts only when the top screen is a WebviewRoute and switches to Main for that work; an
     * IllegalStateException is logged and swallowed, so the calling event still clears its reopen
     * flag.
     */
    private suspend fun refreshToken() {
        try {
            val activeWebViewRoute = tokenProvider.currentScreen()
            if (activeWebViewRoute is WebviewRoute) {
                withContext(Dispatchers.Main, tg7(this, activeWebViewRoute, null))
            }
        } catch (ex: IllegalStateException) {
            Logger.e(ex = ex)
        }
    }

    override fun handleDeeplink(uri: Uri?): Boolean {
        eventBus.log(pg7(uri, 0))
        if (uri?.scheme == "navigate") {
            return when (uri.host) {
                "authorize" -> {
                    onEvent(Event.AuthorizeDeeplink)
                    true
                }

                "close" -> {
                    onEvent(Event.CloseDeeplink)
                    true
                }

                else -> {
                    false
                }
            }
        }

        return false
    }

    /**
     * Builds the launch parameters; ';' in the user agent becomes '|', so "Linux; Android" is sent
     * as "Linux| Android". Country and AppsFlyer id are added only when non-empty and non-null,
     * and the map is wrapped as an immutable Success.
     */
    private fun buildParams(isDarkMode: Boolean): Resource<ImmutableMap<String, String>> = mutableMapOf(
        "webview_platform" to "android",
        "account_id" to appConfig.accounts.repository.currentAccount.invoke().userId.toString(),
        "app_lang" to buildString {
            val current = Locale.getDefault()
            // Both codes Java may report for Indonesian are sent as "id-ID"; any other language is
            // sent as its bare code, for example "en".
            if (current.language == "in" || current.language == "id") {
                append("id-ID")
            } else {
                append(current.language)
            }
        },
        "webview_firebase_app_instance_id" to appConfig.firebase.appInstanceId,
        "webview_application_id" to appConfig.appContext.packageName,
        "webview_user_agent" to userAgentProvider.userAgent().replace(';', '|'),
    )
        .apply {
            appConfig.userSettings.settings.value.country.takeIf { it.isNotEmpty() }
                ?.let { put("webview_user_country", it) }

            appConfig.appsFlyer.appsFlyerId
                ?.let { put("webview_appsflyer_id", it) }

            put("app_theme", if (isDarkMode) "dark" else "light")

            // With no current token, the payload still goes out, with userId 0 and empty token
            // strings.
            val currentToken = session.tokenStorage.currentToken
            val paymentWebviewToken = Json.encodeToString(
                PaymentWebViewToken.serializer(),
                PaymentWebViewToken(
                    userId = currentToken?.userId ?: 0L,
                    tokenType = currentToken?.tokenType ?: "",
                    accessToken = currentToken?.accessToken ?: "",
                ),
            )
            // NO_WRAP keeps the value on one line and URL_SAFE uses '-' and '_' instead of '+' and
            // '/'; padding is kept.
            put(
                "security",
                Base64.encodeToString(
                    paymentWebviewToken.toByteArray(Charsets.UTF_8),
                    Base64.NO_WRAP or Base64.URL_SAFE,
                ),
            )
        }.let { Resource.Success(it.toImmutableMap()) }

    /**
     * Returns the launched Job; the event is logged only after its branch finishes, so branches
     * that suspend in awaitToken delay the log.
     */
    fun onEvent(event: Event): Job =
        viewModelScope.launch(f05.c) {
            when (event) {
                is Event.Init -> session.tokenStatus
                    .onEach(ug7(this@FeatureWebviewViewModel, null))
                    .launchIn(viewModelScope + f05.c)

                is Event.CloseDeeplink -> withContext(Dispatchers.Main) { tokenProvider.clearAll() }

                is Event.DarkModeSet -> stateFlow.update {
                    // Parameters are rebuilt with the new theme only if they were already Success;
                    // Loading or Error stay as they are, and the next rebuild uses the stored
                    // flag.
                    it.copy(
                        isDarkMode = event.isDarkMode,
                        cookies = when (val cookies = it.cookies) {
                            is Resource.Success -> buildParams(event.isDarkMode)
                            else -> cookies
                        },
                    )
                }

                is Event.TokenRefreshSuccess -> {
                    // After an authorize deeplink, the current web view route is reopened and the
                    // flag is cleared; otherwise the parameters are rebuilt so the security value
                    // carries the new token.
                    if (stateFlow.value.shouldReopenScreenAfterTokenRefresh) {
                        refreshToken()
                        stateFlow.update {
                            it.copy(
                                shouldReopenScreenAfterTokenRefresh = false,
                            )
                        }
                    } else {
                        stateFlow.update {
                            it.copy(cookies = buildParams(it.isDarkMode))
                        }
                    }
                }

                is Event.TokenRefreshFail -> {
                    // On failure without a pending reopen, parameters that were already built are
                    // kept; only a missing set turns into Error.
                    if (stateFlow.value.shouldReopenScreenAfterTokenRefresh) {
                        refreshToken()
                        stateFlow.update {
                            it.copy(
                                shouldReopenScreenAfterTokenRefresh = false,
                            )
                        }
                    } else {
                        stateFlow.update {
                            it.copy(
                                cookies = if (it.cookies is Resource.Success) it.cookies else Resource.Error(),
                            )
                        }
                    }
                }

                is Event.TokenRefreshError -> Unit
                is Event.AuthorizeDeeplink -> {
                    // The flag is set before the token is invalidated, so the token result handled
                    // afterwards takes the reopen path.
                    stateFlow.update {
                        it.copy(
                            shouldReopenScreenAfterTokenRefresh = true,
                        )
                    }
                    session.awaitToken(invalidateToken = true)
                }

                is Event.RecreateRequired -> stateFlow.update { oldState ->

                    if (event.isResumed && !oldState.recreateNeeded) {
                        // Logs only on the first switch into the recreate state while the screen
                        // is resumed, not on repeats.
                        Logger.e(message = dn5(1))
                    }

                    oldState.copy(
                        recreateNeeded = true,
                        recreateIsCrash = event.isCrash,
                        unloadedInForeground = event.isResumed,
                    )
                }

                is Event.RetryClicked -> when {
                    // With a recreate pending, retry only clears the flag and shows Loading;
                    // otherwise it shows Loading and asks the session for a new token.
                    stateFlow.value.recreateNeeded -> stateFlow.update {
                        it.copy(
                            recreateNeeded = false,
                            cookies = Resource.Loading,
                        )
                    }

                    else -> {
                        stateFlow.update { it.copy(cookies = Resource.Loading) }
                        session.awaitToken(invalidateToken = true)
                    }
                }
            }

            // Runs for every event, after its branch has completed.
            eventBus.log(qg7(0, event, this@FeatureWebviewViewModel))
        }

    /**
     * Each invoke calls every provider once, so each view model gets the instances those providers
     * return at that time.
     */
    class Factory(
        private val userAgentProvider: dj5<UserAgentProvider>,
        private val eventBusFactory: dj5<NavigationStack>,
        private val sessionFactory: a65<AuthTokenManager>,
        private val configFactory: FeatureModule.WebviewSettingsFactory,
        private val debugFlagFactory: dj5<DebugFlag>,
        private val bridgeFactory: WebviewBridge.Factory,
        private val contextProvider: ContextModule.ContextFactory,
    ) : jje<FeatureWebviewViewModel> {
        override fun invoke(): FeatureWebviewViewModel = FeatureWebviewViewModel(
            userAgentProvider = userAgentProvider(),
            tokenProvider = eventBusFactory(),
            session = sessionFactory(),
            appConfig = configFactory(),
            debugFlag = debugFlagFactory(),
            bridge = bridgeFactory(),
            initialContext = contextProvider(),
        )
    }
}
