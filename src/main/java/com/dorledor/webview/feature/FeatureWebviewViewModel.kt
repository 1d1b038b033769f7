/*
 * Drives a feature web view screen by keeping a State flow of the web view's parameter map
 * (wrapped in an LceState), the dark mode flag and the recreate flags, and by reacting to Events.
 * On creation it checks the stored token: if it expires within a minute it starts in Loading and
 * refreshes the token, otherwise it builds the parameters at once and waits until a minute before
 * expiry to refresh. Each refresh result comes back as a further event: success rebuilds the
 * parameters and waits again, a postponed refresh shows an error or reopens the screen, and any
 * other failure forces logout. Every event is handled in its own viewModelScope coroutine on the
 * main dispatcher.
 */
package com.dorledor.webview.feature

import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellaza.appInfoUtils.IAppInfoProvider
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.lce.LceState
import com.pellaza.archBase.log.FbsLog
import com.pellaza.archBase.log.TaggedDLogger
import com.pellaza.authData.interactor.AuthInteractor
import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.authData.token.tokenHolder.ITokenHolder
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.fbscore.utils.IBuildConfigInteractor
import dagger.hilt.android.lifecycle.HiltViewModel
import com.dorledor.webview.ui.Fbs2WebViewDestination
import dev.olshevski.navigation.reimagined.pop
import dev.olshevski.navigation.reimagined.replaceLast
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.util.Locale
import javax.inject.Inject

/**
 * The dataContract, buildConfigInteractor, webChromeClient and downloadListener are public, so
 * code outside this class can read them; inside it, only dataContract is used, to fill the
 * parameter map.
 */
@HiltViewModel
internal class FeatureWebviewViewModel @Inject constructor(
    private val tokenHolder: ITokenHolder,
    private val authInteractor: IAuthInteractor,
    private val appInfoProvider: IAppInfoProvider,
    private val navControllersHolder: NavControllersHolder,
    val dataContract: FeatureWebviewDataContract,
    val buildConfigInteractor: IBuildConfigInteractor,
    val webChromeClient: FeatureWebChromeClient,
    val downloadListener: FeatureDownloadListener,
) : ViewModel() {

    private val logger = TaggedDLogger()
    /**
     * The token's expiry decides the starting state. If it expires at now + 30 s, that is below
     * now + 60 s, so the state starts as Loading.Initial. If it expires at now + 5 min, the state
     * starts as Content built with the light theme, and a later DarkModeSet rebuilds it.
     */
    private val mutableState = MutableStateFlow(
        State(
            cookies = if (tokenHolder.getTokenExpirationTime() < System.currentTimeMillis() + TOKEN_REFRESH_THRESHOLD_MS) {
                LceState.Loading.Initial
            } else {
                buildWebViewParams(isDarkMode = false)
            },
            isDarkMode = false,
            recreateNeeded = false,
            recreateIsCrash = false,
        )
    )
    val state: StateFlow<State> = mutableState.asStateFlow()

    init {
        handleEvent(Event.Init)
    }

    fun handleEvent(event: Event) {
        // Events raised from inside a handler go back through this method, so each one runs in a
        // new coroutine rather than in the caller's.
        viewModelScope.launch(Dispatchers.Main) {
            when (event) {
                is Event.Init -> {
                    // Content here means the token was still valid when the state was built, so
                    // only the next refresh is scheduled.
                    if (state.value.cookies is LceState.Content) {
                        startListeningTokenExpiration()
                    } else {
                        refreshToken(shouldReopen = false)
                    }
                }
                is Event.DarkModeSet -> {
                    // The map is rebuilt only when it is already Content, so a Loading or Error
                    // state is never turned into Content without a refreshed token. The flag is
                    // always stored, so a later rebuild uses it.
                    mutableState.update { state ->
                        state.copy(
                            cookies = if (state.cookies is LceState.Content) {
                                buildWebViewParams(isDarkMode = event.isDarkMode)
                            } else {
                                state.cookies
                            },
                            isDarkMode = event.isDarkMode,
                        )
                    }
                }
                is Event.TokenRefreshSuccess -> {
                    // shouldReopenScreen is true only for refreshes started by AuthorizeDeeplink.
                    // In that case the screen is reopened, and the state is not updated.
                    if (event.shouldReopenScreen) {
                        navigateToFeatureDestination(this@FeatureWebviewViewModel)
                    } else {
                        mutableState.update { state ->
                            state.copy(
                                cookies = buildWebViewParams(isDarkMode = state.isDarkMode)
                            )
                        }
                        // This call suspends until the next refresh is due, so this coroutine
                        // stays alive until then.
                        startListeningTokenExpiration()
                    }
                }
                is Event.TokenRefreshError -> {
                    // This branch is reached for any failure other than a postponed refresh that
                    // survived its retries.
                    authInteractor.forceLogout()
                }
                is Event.TokenRefreshFail -> {
                    if (event.shouldReopenScreen) {
                        navigateToFeatureDestination(this@FeatureWebviewViewModel)
                    } else {
                        // When a refresh is still postponed after its retries, a map that is
                        // already loaded is kept, so the page stays usable. Only a state that is
                        // not Content becomes Error.
                        mutableState.update { state ->
                            if (state.cookies is LceState.Content) {
                                state
                            } else {
                                state.copy(cookies = LceState.Error())
                            }
                        }
                    }
                }
                is Event.TokenRefreshNeeded -> {
                    refreshToken(shouldReopen = false)
                }
                is Event.RetryClicked -> {
                    // While a recreate is pending, a retry only clears that flag and does not
                    // refresh the token.
                    if (mutableState.value.recreateNeeded) {
                        mutableState.update {
                            it.copy(recreateNeeded = false)
                        }
                    } else {
                        mutableState.update {
                            it.copy(cookies = LceState.Loading.Initial)
                        }
                        refreshToken(shouldReopen = false)
                    }
                }
                is Event.AuthorizeDeeplink -> {
                    refreshToken(shouldReopen = true)
                }
                is Event.CloseDeeplink -> {
                    navControllersHolder.regularNavController.pop()
                }
                is Event.RecreateRequired -> {
                    mutableState.update {
                        it.copy(
                            recreateNeeded = true,
                            recreateIsCrash = event.isCrash,
                        )
                    }
                }
            }
            // Logging runs after the branch finishes. For Init with Content, the branch waits on
            // the refresh delay, so this line is logged only after that delay ends.
            logger.log { "Event: $event; State: ${state.value}" }
        }
    }

    private fun buildWebViewParams(isDarkMode: Boolean): LceState.Content<ImmutableMap<String, String>> {
        val theme = if (isDarkMode) "dark" else "light"
        // The language comes from the default locale when the map is built, for example "en".
        val lang = Locale.getDefault().language
        val params = buildMap {
            put(WEBVIEW_PLATFORM_PARAM, WEBVIEW_PLATFORM)
            put(ACCOUNT_ID_PARAM, dataContract.accountId.toString())
            put(USER_LANG_PARAM, lang)
            put(INSTANCE_ID_PARAM, dataContract.appInstanceId)
            put(APPLICATION_ID_PARAM, dataContract.applicationId)
            put(USER_AGENT_PARAM, appInfoProvider.userAgent)
            // The country and appsflyer entries are left out when their values are null.
            dataContract.userCountry?.let { put(USER_COUNTRY_PARAM, it) }
            dataContract.appsflyerId?.let { put(APPSFLYER_ID_PARAM, it) }
            put(THEME_PARAM, theme)
            // The token is serialized to JSON, and the JSON is then Base64 encoded in the URL-safe
            // alphabet without line breaks. A null token still produces a security entry, built
            // from the default field values.
            tokenHolder.token.let { token ->
                PaymentWebViewToken(
                    tokenType = token?.tokenType ?: "",
                    userId = token?.userId ?: 0L,
                    accessToken = token?.accessToken ?: ""
                ).apply {
                    val byteArray = Json.encodeToString(this).toByteArray(charset = Charsets.UTF_8)
                    put(SECURITY_PARAM, Base64.encodeToString(byteArray, Base64.NO_WRAP or Base64.URL_SAFE))
                }
            }
        }.toImmutableMap()
        return LceState.Content(params)
    }

    /**
     * A success maps to TokenRefreshSuccess, and a failure caused by TokenRefreshPostponed maps to
     * TokenRefreshFail. Any other failure maps to TokenRefreshError. The shouldReopen flag is
     * passed through unchanged.
     */
    private suspend fun refreshToken(shouldReopen: Boolean) {
        val result = refreshTokenInternal()
        handleEvent(
            when (result) {
                is Result.Success -> Event.TokenRefreshSuccess(shouldReopen)
                is Result.Fail -> {
                    if (result.cause is AuthInteractor.TokenRefreshPostponed) {
                        Event.TokenRefreshFail(shouldReopen)
                    } else {
                        Event.TokenRefreshError
                    }
                }
            }
        )
    }

    // Retries right away while the refresh is postponed, up to MAX_POSTPONED_REFRESH_RETRIES more times
    private suspend fun refreshTokenInternal(retryCount: Int = 0): Result<Unit> {
        val result = authInteractor.refreshToken()
        return if (
            result is Result.Fail && result.cause is AuthInteractor.TokenRefreshPostponed &&
            retryCount < MAX_POSTPONED_REFRESH_RETRIES
        ) {
            // With a limit of 3, the calls run with retryCount 0, 1, 2 and 3. That makes at most
            // four refresh calls, and the fourth postponed result is returned as it is.
            refreshTokenInternal(retryCount + 1)
        } else {
            result
        }
    }

    private suspend fun startListeningTokenExpiration() {
        // For example, if the token expires in 10 min, the delay is 600 000 − 60 000 = 540 000 ms.
        // If expiry is already less than a minute away, the delay is zero or negative, and delay
        // returns without waiting.
        val delayMillis = tokenHolder.getTokenExpirationTime() - System.currentTimeMillis() - TOKEN_REFRESH_THRESHOLD_MS
        logger.log { "Delaying $delayMillis ms before token refresh" }
        delay(delayMillis)
        handleEvent(Event.TokenRefreshNeeded)
    }

    /**
     * The UI sends some of these events, and this class sends others from its refresh flow. All of
     * them go through handleEvent.
     */
    sealed interface Event {

        data object Init : Event

        data class DarkModeSet(val isDarkMode: Boolean) : Event

        data class TokenRefreshSuccess(val shouldReopenScreen: Boolean) : Event

        data object TokenRefreshError : Event

        data class TokenRefreshFail(val shouldReopenScreen: Boolean) : Event

        data object TokenRefreshNeeded : Event

        data object RetryClicked : Event

        data object AuthorizeDeeplink : Event

        data object CloseDeeplink : Event

        data class RecreateRequired(val isCrash: Boolean) : Event
    }

    /**
     * The cookies field holds the parameter map as Loading, Content or Error. The recreateNeeded
     * flag stays true until RetryClicked clears it.
     */
    data class State(
        val cookies: LceState<ImmutableMap<String, String>>,
        val isDarkMode: Boolean,
        val recreateNeeded: Boolean,
        val recreateIsCrash: Boolean,
    )

    @Serializable
    data class PaymentWebViewToken(
        @SerialName("user_id")
        val userId: Long,
        @SerialName("token_type")
        val tokenType: String,
        @SerialName("access_token")
        val accessToken: String,
        @Required
        val role: String = "trader",
    )

    companion object {
        // Token is refreshed this long before it expires
        private const val TOKEN_REFRESH_THRESHOLD_MS = 60_000L
        private const val MAX_POSTPONED_REFRESH_RETRIES = 3

        private const val WEBVIEW_PLATFORM_PARAM = "webview_platform"
        private const val WEBVIEW_PLATFORM = "android"
        private const val ACCOUNT_ID_PARAM = "account_id"
        private const val USER_LANG_PARAM = "app_lang"
        private const val INSTANCE_ID_PARAM = "webview_firebase_app_instance_id"
        private const val APPLICATION_ID_PARAM = "webview_application_id"
        private const val USER_AGENT_PARAM = "webview_user_agent"
        private const val USER_COUNTRY_PARAM = "webview_user_country"
        private const val APPSFLYER_ID_PARAM = "webview_appsflyer_id"
        private const val THEME_PARAM = "app_theme"
        private const val SECURITY_PARAM = "security"

        /**
         * Only the last back-stack entry is looked at. Replacing it with its own destination
         * reopens the screen. An IllegalStateException thrown by the nav controller is logged
         * instead of being rethrown.
         */
        private fun navigateToFeatureDestination(model: FeatureWebviewViewModel) {
            with(model.navControllersHolder) {
                try {
                    // Only the last back stack entry is checked. Navigation happens only when it
                    // is a Fbs2WebViewDestination.
                    val destination = regularNavController.backstack.entries.lastOrNull()?.destination
                    if (destination is Fbs2WebViewDestination) {
                        regularNavController.replaceLast(destination)
                    }
                } catch (exception: IllegalStateException) {
                    FbsLog.logError(exception = exception)
                }
            }
        }

    }
}
