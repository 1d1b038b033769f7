/*
 * Hosts the app's single activity: it localizes the base context, sets splash and edge-to-edge
 * bars, and starts building a bundle of injected dependencies on a background thread during
 * onCreate. Every later hook (deep links, activity results, start and stop, Compose content)
 * suspends on that same pending bundle through waitDiComponents, so none of them needs to know
 * whether creation has finished. ComponentHolder keeps the pending result and returns it again
 * unless it was cancelled. onStart and onStop mirror each other: frames are told they are shown or
 * hidden, the main store is started or its job cancelled, and the network callback is registered
 * or unregistered under the monitor's lock.
 */
package com

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.lifecycleScope
import com.lorrovia.sdk.ubform.Lorrovia
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

public abstract class BaseMainActivity : ComponentActivityBase() {

    @Inject
    public lateinit var componentHolder: ComponentHolder

    @Inject
    public lateinit var navigator: AuthNavigator

    public override val viewModelClass: KClass<*> = ScreenViewModel::class

    /**
     * Set by updateSystemBars; as Compose state, composables that read it recompose when the theme
     * flips.
     */
    public val isDarkTheme: MutableState<Boolean> = mutableStateOf(false)

    public val isContentVisible: MutableState<Boolean> = mutableStateOf(false)

    public final override fun attachBaseContext(newBase: Context) {
        val configuration = LocaleHelper.createLocalizedConfiguration(
            newBase,
            newBase.resources.configuration
        )
        // Identity check: when the helper hands back the same configuration object, the original
        // context is used as is and no configuration context is created.
        if (configuration === newBase.resources.configuration) {
            super.attachBaseContext(newBase)
        } else {
            super.attachBaseContext(newBase.createConfigurationContext(configuration))
        }
        // uiMode is read from the incoming context's own configuration, not from the localized
        // copy.
        ThemeState.uiMode = newBase.resources.configuration.uiMode
    }

    // Suspends until the DI components of this activity are created
    public suspend fun waitDiComponents(): DiComponents =
        componentHolder.launchComponents(this).await()

    /**
     * Runs once the components resolve, from onCreate; subclasses may override but should keep the
     * weak activity reference and the feedback SDK setup.
     */
    public open fun initComponents(components: DiComponents) {
        // A weak reference lets the shared handle point at the activity without keeping a
        // destroyed activity in memory.
        components.activityRef.activity = WeakReference(this)
        lifecycleScope.launch(Dispatchers.IO) {
            val activity = this@BaseMainActivity
            val intent = activity.intent
            components.deepLinkHandler.handle(intent?.data)
            // The payment webview cache is deleted whenever components are initialized, so each
            // activity start begins with an empty cache.
            val webViewCache = File(activity.cacheDir, "payment-webview-cache")
            if (webViewCache.exists()) {
                webViewCache.deleteRecursively()
                Logger2.d("ACME_WEBVIEW_CACHE") { "Payment webview cache cleared" }
            }
            components.tracker.track(1)
            val cleanupWorker = components.cleanupWorker
            // A separate launch in the lifecycle scope, so the outer IO block finishes without
            // waiting for the cleanup.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                cleanupWorker.clean()
            }
        }
        val feedbackSdk = components.feedbackSdk
        val context = applicationContext
        val appId = components.appId
        // Java reports legacy codes for Indonesian and Filipino
        var language = Locale.getDefault().language
        if (language == "in") {
            language = "id"
        } else if (language == "fil") {
            language = "tl"
        }
        Lorrovia.initialize(
            context,
            appId,
            callback = FeedbackReadyCallback(feedbackSdk, context, supportFragmentManager, language),
        )
    }

    /**
     * Results are forwarded only after the components exist; if the navigator has no result
     * handler, the result is dropped.
     */
    public final override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        lifecycleScope.launch {
            waitDiComponents().navigator.value.resultHandler?.onActivityResult(requestCode, resultCode, data)
        }
    }

    public final override fun onConfigurationChanged(newConfig: Configuration) {
        // The base class receives the localized configuration, while the theme reads uiMode from
        // the raw one.
        super.onConfigurationChanged(LocaleHelper.createLocalizedConfiguration(this, newConfig))
        ThemeState.uiMode = newConfig.uiMode
        updateSystemBars()
    }

    public final override fun onCreate(savedInstanceState: Bundle?) {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) SplashThemeHelper.Api31(this) else SplashThemeHelper.Legacy(this)).install()
        updateSystemBars()

        super.onCreate(savedInstanceState)

        // Starts creation now so it overlaps with setContent; later waitDiComponents calls get
        // this same Deferred.
        componentHolder.launchComponents(this)

        lifecycleScope.launch {
            initComponents(waitDiComponents())
        }

        setContent {
            ScreenContainer {
                // Stays null until the await finishes, so nothing under MainContent composes
                // before the components exist.
                val diComponents = remember { mutableStateOf<DiComponents?>(null) }
                LaunchedEffect(Unit) {
                    if (diComponents.value == null) {
                        diComponents.value = waitDiComponents()
                    }
                }
                ObserveViewEvents()
                val components = diComponents.value
                if (components != null && shouldShowContent()) {
                    MainContent(components)
                }
            }
        }
    }

    public final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent means later reads of intent see the newest deep link.
        setIntent(intent)
        val uri = intent.data
        if (uri != null) {
            lifecycleScope.launch {
                val diComponents = waitDiComponents()
                diComponents.deepLinkHandler.handle(uri)
                // Integer seconds: a session 600000 ms old gives 600 > 300 and skips navigation,
                // while 300999 ms gives 300, which is not greater, so it still navigates; the link
                // is handled in both cases.
                val sessionTimestamp = diComponents.sessionState.value.timestamp
                // A session older than five minutes does not open the deep link
                if (sessionTimestamp != null &&
                    (System.currentTimeMillis() - sessionTimestamp) / 1000 > 300L
                ) {
                    return@launch
                }
                lifecycleScope.launch {
                    waitDiComponents().deepLinkHandler.navigate(this@BaseMainActivity)
                }
            }
        }
    }

    public abstract fun getThemeColors(): ThemeColors

    /**
     * Dark mode uses a transparent scrim; light mode passes the theme background as the dark
     * scrim. The same style is used for status and navigation bars.
     */
    private fun updateSystemBars() {
        isDarkTheme.value = ThemeState.isDark(this)
        val style = if (isDarkTheme.value) {
            SystemBarStyle.dark(Color.TRANSPARENT)
        } else {
            SystemBarStyle.light(Color.TRANSPARENT, getThemeColors().background.toArgb())
        }
        enableEdgeToEdge(style, style)
    }

    public final override fun onStart() {
        super.onStart()

        lifecycleScope.launch(Dispatchers.IO) {
            val components = waitDiComponents()
            val mainStore = components.mainStore.value
            // toList copies the listeners first, so a listener that changes the map during the
            // loop does not disturb the iteration.
            mainStore.frames.frameListeners.values.toList().forEach { frame ->
                frame.onShown()
            }
            mainStore.scope.launch {
                mainStore.onStart()
            }
            components.networkMonitor.run {
                // The registered flag, checked under the monitor's mutex, keeps the callback from
                // being registered twice when onStart runs again.
                synchronized(mutex) {
                    if (!state.value.registered) {
                        try {
                            connectivityManager.registerDefaultNetworkCallback(callback)
                            // Resets the rest of the state to its initial values; on failure the
                            // flag stays false, so the next onStart tries again.
                            state.update { initialState.copy(registered = true) }
                        } catch (e: Exception) {
                            Logger2.d("NetworkConnectionManager", e) { "Failed to register network callback" }
                            ErrorReporter.report(Exception("RegisterNetworkCallbackFailed", e)) { e.message.orEmpty() }
                        }
                    }
                }
            }
        }

        // Below API 31 the stored theme choice is applied again on every start.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            ThemeState.apply(ThemeState.read(this))
        }
    }

    public final override fun onStop() {
        super.onStop()
        lifecycleScope.launch(Dispatchers.IO) {
            val components = waitDiComponents()
            val mainStore = components.mainStore.value
            mainStore.frames.frameListeners.values.toList().forEach { frame ->
                frame.onHidden()
            }
            // Stops the store's work started in onStart; the next onStart launches onStart again
            // in the store's scope.
            cancelJob(mainStore.job)
            components.networkMonitor.run {
                synchronized(mutex) {
                    if (state.value.registered) {
                        try {
                            connectivityManager.unregisterNetworkCallback(callback)
                        } catch (e: Exception) {
                            Logger2.d("NetworkConnectionManager", e) { "Failed to unregister network callback" }
                            ErrorReporter.report(Exception("UnregisterNetworkCallbackFailed", e)) { e.message.orEmpty() }
                        } finally {
                            // Cleared even when unregistering throws, so the next onStart
                            // registers again instead of assuming it is still registered.
                            state.update { it.copy(registered = false) }
                        }
                    }
                }
            }
        }
    }

    @Composable
    public fun MainContent(components: DiComponents) {
        // Makes the route factory reachable to every screen under the nav host without passing it
        // down by hand.
        CompositionLocalProvider(LocalRouteFactory provides components.routeFactory) {
            MainNavHost(components, this@BaseMainActivity)
        }
    }

    @Composable
    public open fun ObserveViewEvents() {
        LaunchedEffect(Unit) {
            // Collection is tied to the activity lifecycle; each event goes to the receiver's
            // onViewEvent.
            viewEvents.observeWithLifecycle(this@BaseMainActivity, viewEventReceiver::onViewEvent)
        }
    }

    @Composable
    public fun ScreenContainer(content: @Composable () -> Unit) {
        content()
    }

    @Composable
    public open fun shouldShowContent(): Boolean = true

    // Creates the DI components once per activity and shares the pending result
    public class ComponentHolder @Inject constructor(
        public val componentsFactory: Lazy<DiComponents>,
        public val dataSource: ComponentsTracer,
    ) {

        /**
         * Pending or finished creation; it is reused on later calls, including after it completes.
         */
        public var activeScope: Deferred<DiComponents>? = null

        /**
         * The timer starts on every call but is only reported when a new creation is launched. The
         * async runs in the given activity's lifecycleScope, so destroying that activity cancels
         * unfinished work and the next call creates it again.
         */
        public fun launchComponents(activity: BaseMainActivity): Deferred<DiComponents> {
            val timer = StartupTimer()
            val current = activeScope
            if (current != null && !current.isCancelled) {
                return current
            }

            return activity.lifecycleScope.async(Dispatchers.IO) {
                // Reading the Lazy value builds the whole graph, which is why it runs on the IO
                // dispatcher.
                val components = componentsFactory.value
                dataSource.onComponentsReady(timer)
                components
            }.also { activeScope = it }
        }
    }

    /**
     * Dependencies wrapped in Lazy are only built on first .value, for example the main store in
     * onStart.
     */
    public class DiComponents @Inject constructor(
        public val deepLinkHandler: DeeplinkHandler2,
        public val mainStore: Lazy<MainStore2>,
        public val eventBus: DynamicEventBus,
        public val activityRef: AsyncHandle,
        public val navigator: Lazy<ScreenNavigator>,
        public val analytics: Analytics,
        public val tracker: AppEventTracker,
        public val sessionState: Lazy<SessionState>,
        public val preferences: AppPreferences,
        public val permissions: FeatureRegistry,
        public val paymentConfig: FeatureConfig,
        public val networkMonitor: NetworkMonitor,
        public val localeManager: LocalizationManager,
        public val feedbackSdk: FeedbackManager,
        public val crashReporter: CrashReporter,
        public val appId: String,
        public val cookieStore: CookieProvider,
        public val paymentFlow: PipelineExecutionInterval,
        public val cleanupWorker: CacheCleanupWorker,
        public val dataStore: DataStorage,
        public val routeFactory: RouteFactory,
        public val featureFlags: FeatureFlags,
    )
}

/**
 * Show forwards its value to the event bus; Hide may reset the navigation stack.
 */
private fun ViewEventReceiver.onViewEvent(event: ViewEvent) {
    when (event) {
        is ViewEvent.Show -> eventBus.dispatch(event.value)
        is ViewEvent.Hide -> {
            // Reset only when the top entry is not the root screen
            if (navigation.state.list.value.last() !is Root) {
                navigation.update { AuthEvent.ResetAction }
            }
        }
    }
}
