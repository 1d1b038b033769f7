/*
 * Hosts the app's Compose UI in one activity and keeps locale settings consistent.
 * `attachBaseContext` and `onConfigurationChanged` pass configurations through
 * `withDefaultLocales`. `onCreate` runs `setupActivity`, then builds a tree that collects
 * view-model effects, warms up content blocks, and shows the payment webview, navigation host,
 * onboarding overlay, offline banner and toast host. `onStart` and `onStop` start and stop stream
 * managers and network listening. Deeplinks from new intents are handed to the handler and then
 * navigated with retries, unless the app was in the background too long. Subclasses supply the
 * theme wrapper and can hide the payment webview.
 */
package com.dorledor.app.common.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.pellaza.archBase.helpers.ActivityHolder
import com.pellaza.archBase.helpers.IToaster
import com.pellaza.archBase.helpers.withDefaultLocales
import com.pellaza.archBase.log.FbsLog
import com.pellaza.bloomreach.BloomreachInAppContentBlocksWarmUp
import com.pellaza.bloomreach.BloomreachManager
import com.pellaza.core.navigation2.NavigationSetup
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.fbscore.utils.IBuildConfigInteractor
import com.pellaza.fbscore.utils.isDevelopment
import com.pellaza.socials.SocialRepo
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.app.common.deeplink.IDeeplinkHandler
import com.dorledor.app.common.network.StreamManagersFacade
import com.dorledor.app.common.toaster.CustomToasterImpl
import com.dorledor.app.common.ui.mvu.MainActivityEffect
import com.dorledor.app.common.util.FirebaseIdsHolder
import com.dorledor.auth.maintenance.MaintenanceDestination
import com.dorledor.auth.utils.BackgroundLogoutController
import com.dorledor.networkConnection.NetworkConnectionManager
import com.dorledor.networkConnection.ui.PoorNetworkOrNotConnected
import com.dorledor.onboarding.manager.LocalOnboardingManager
import com.dorledor.onboarding.manager.OnboardingManager
import com.dorledor.onboarding.manager.ui.OnboardingOverlay
import com.dorledor.paymentWebview.main.PaymentWebviewDestination
import com.dorledor.utils.analytics.Tracker
import com.dorledor.webview.feature.FeatureWebviewClient
import com.dorledor.webview.feature.FeatureWebviewDataContract
import androidx.hilt.navigation.compose.hiltViewModel
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseMainActivity : AppCompatActivity() {

    @Inject lateinit var deeplinkHandler: IDeeplinkHandler
    @Inject lateinit var streamManagersFacade: StreamManagersFacade
    @Inject lateinit var navControllersHolder: NavControllersHolder
    @Inject lateinit var activityHolder: ActivityHolder
    /**
     * Wrapped in `dagger.Lazy`, so `SocialRepo` is only created when `onActivityResult` first
     * calls `get()`.
     */
    @Inject lateinit var socialRepo: dagger.Lazy<SocialRepo>
    @Inject lateinit var buildConfigInteractor: IBuildConfigInteractor
    @Inject lateinit var firebaseIdsHolder: FirebaseIdsHolder
    @Inject lateinit var backgroundLogoutController: BackgroundLogoutController
    @Inject lateinit var featureWebviewDataContract: FeatureWebviewDataContract
    @Inject lateinit var onboardingManager: OnboardingManager
    @Inject lateinit var tracker: Tracker
    @Inject lateinit var bloomreachConfig: BloomreachManager.BloomreachConfig
    @Inject lateinit var networkConnectionManager: NetworkConnectionManager
    @Inject lateinit var toaster: IToaster

    final override fun attachBaseContext(newBase: Context) {
        val originalConfiguration = newBase.resources.configuration
        val newConfig = withDefaultLocales(originalConfiguration)

        // Compares by identity: if `withDefaultLocales` returned the same instance, the original
        // context is kept; any other instance gets a configuration context with the adjusted
        // locales.
        val contextToUse = if (originalConfiguration !== newConfig) newBase.createConfigurationContext(newConfig) else newBase

        super.attachBaseContext(contextToUse)
    }

    @Composable
    abstract fun setAppContent(content: @Composable () -> Unit)

    @Composable
    open fun shouldShowPaymentWebview(): Boolean {
        return true
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result reaches the social authorizer only when one is currently set; a null
        // authorizer skips forwarding.
        socialRepo.get().authorizer?.onActivityResult(requestCode, resultCode, data)
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        // Runs the new configuration through the same locale rule used at attach time, so a
        // runtime change cannot bypass it.
        super.onConfigurationChanged(withDefaultLocales(newConfig))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Draws edge to edge, and installs the splash screen before `super.onCreate`, the order
        // the splash-screen library expects.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        installSplashScreen()

        super.onCreate(savedInstanceState)

        // Runs before `setContent`, so the activity reference, launch deeplink and logout observer
        // are already in place at first composition.
        setupActivity()

        setContent {
            val viewModel: MainActivityViewModel = hiltViewModel()
            val effects = viewModel.store.effects

            // Start effect handler
            val lifecycleOwner = LocalLifecycleOwner.current
            val handleEffect: suspend (MainActivityEffect) -> Unit = viewModel.effectHandler::handleEffect
            // Collection runs only while the lifecycle is at least STARTED; it is cancelled on
            // stop and restarted on the next start.
            LaunchedEffect(lifecycleOwner, handleEffect) {
                lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    effects.collect { handleEffect(it) }
                }
            }

            setAppContent {
                // `remember` keeps one persistent list across recompositions, so the warm-up
                // composable gets a stable argument.
                val bloomreachInAppContentBlocksCategories = remember { bloomreachConfig.categories.toPersistentList() }
                BloomreachInAppContentBlocksWarmUp(bloomreachInAppContentBlocksCategories)
                if (shouldShowPaymentWebview()) {
                    PaymentWebviewDestination(
                        featureWebviewDataContract = featureWebviewDataContract,
                        devEnv = buildConfigInteractor.isDevelopment,
                    )
                }
                CompositionLocalProvider(
                    LocalOnboardingManager.provides(onboardingManager),
                ) {
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = FbsTheme.colors.background
                    ) {
                        // Starts navigation at `MaintenanceDestination(false)` and logs each new
                        // destination at debug level.
                        NavigationSetup(
                            holder = navControllersHolder,
                            destination = MaintenanceDestination(false),
                            null,
                            onNewDestination = { destination ->
                                FbsLog.d { destination.toString() }
                            }
                        )
                    }
                    OnboardingOverlay(tracker = tracker)
                }
                // Connectivity is only listened to between `onStart` and `onStop`; the banner
                // shows whenever the last value is false.
                val isConnected by networkConnectionManager.isConnected.collectAsStateWithLifecycle()
                if (!isConnected) {
                    PoorNetworkOrNotConnected()
                }
                (toaster as CustomToasterImpl).CustomToast()
            }
        }
    }

    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only intents carrying a data URI are treated as deeplinks; others are ignored.
        intent.data?.let { uri ->
            deeplinkHandler.handleDeeplink(uri)
            backgroundLogoutController.isInBackgroundSince?.let { backgroundTime ->
                val deeplinkDelaySeconds = (System.currentTimeMillis() - backgroundTime) / 1_000
                if (deeplinkDelaySeconds > 300L) {
                    return
                }
            }
            // With no background time recorded, or a delay of 300 s or less, navigation starts at
            // attempt 0.
            tryNavigateToDeeplink(0)
        }
    }

    final override fun onStart() {
        super.onStart()
        streamManagersFacade.onStart()
        networkConnectionManager.startListening()
    }

    final override fun onStop() {
        super.onStop()
        streamManagersFacade.onStop()
        networkConnectionManager.stopListening()
    }

    open fun setupActivity() {
        // A weak reference lets the holder reach the activity without keeping it alive after it is
        // destroyed.
        activityHolder.activityRef = WeakReference(this)

        deeplinkHandler.handleDeeplink(intent?.data)

        FeatureWebviewClient.clearWebviewCache(context = this)

        // `init` is called with the argument 1 on every activity creation.
        firebaseIdsHolder.init(1)

        // Register the background logout controller on the process lifecycle
        ProcessLifecycleOwner.get().lifecycle.addObserver(backgroundLogoutController)
    }

    /**
     * Retries pending-deeplink navigation once per second. A failure on attempt 0 is not logged;
     * failures on attempts 1–5 are logged. Retries run up to attempt 5, so there are at most six
     * tries in about five seconds. The retries run in `lifecycleScope`, so pending ones stop when
     * the activity is destroyed.
     */
    fun tryNavigateToDeeplink(
        attempt: Int,
    ) {
        try {
            deeplinkHandler.handlePendingDeeplink()
        } catch (e: Exception) {
            if (attempt >= 1) {
                FbsLog.e(throwable = e, tag = "onNewIntentDeeplink") { "Caught exception on attempt $attempt" }
            }

            // Attempt 5 is the last: its failure is logged and no further coroutine is launched.
            if (attempt < 5) {
                lifecycleScope.launch {
                    delay(1_000)
                    tryNavigateToDeeplink(attempt = attempt + 1)
                }
            }
        }
    }
}
