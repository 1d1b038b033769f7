/*
 * Checks that a BROWSER action on the markets content block reaches the markets update and effect
 * handler. These push a Fbs2WebViewDestination for the link without its query. Showing that
 * destination then loads the page with cookies that sign the user in. The pieces are wired by
 * hand: the Dorsalin SDK is initialised, a navigation holder receives the push, and the view model
 * is built directly and handed out through a ViewModelStoreOwner, so the Compose destination picks
 * it up. Collaborators this path does not touch are proxies that fail on any call.
 */
package com.dorledor.webview

import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.dorledor.app.di.Fbs2AppInfoProvider
import com.dorledor.app.id.di.Fbs2ConstantsModule
import com.dorledor.funds.FundsBackend
import com.dorledor.markets.MarketsContract
import com.dorledor.markets.main.mvu.MarketsEffectHandler
import com.dorledor.markets.main.mvu.MarketsUpdate
import com.dorledor.trading.ui.trade.mvu.MarketsState
import com.dorledor.trading.ui.trade.mvu.MarketsUiEvent
import com.dorledor.webview.feature.FeatureDownloadListener
import com.dorledor.webview.feature.FeatureWebChromeClient
import com.dorledor.webview.feature.FeatureWebviewDataContract
import com.dorledor.webview.feature.FeatureWebviewViewModel
import com.dorledor.webview.ui.Fbs2WebViewDestination
import com.dorsalin.sdk.Dorsalin
import com.dorsalin.sdk.models.DorsalinConfiguration
import com.dorsalin.sdk.models.InAppContentBlock
import com.dorsalin.sdk.models.InAppContentBlockAction
import com.dorsalin.sdk.models.InAppContentBlockActionType
import com.dorsalin.sdk.view.InAppContentBlockPlaceholderView
import com.pellaza.archBase.permissions.IPermissionManager
import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.bloomreach.InAppContentBlockView
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.notifications.push.IPushManager
import com.pellaza.uikit.preview.FbsPreviewTheme
import dev.olshevski.navigation.reimagined.navController
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A link in an in-app content block (the markets banner) opens in the feature webview, signed in with the user's token. */
@RunWith(RobolectricTestRunner::class)
class FeatureWebviewTest {

    /**
     * One backend session per test instance, closed in stop() after each test.
     */
    private val session = FundsBackend()

    @After
    fun stop() = session.close()

    /** A part of the app that this job does not reach: any call fails the test. */
    private inline fun <reified T> notReached() =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error("${method.name} not expected") } as T

    /**
     * Depth-first search of the view tree. It returns this view if it is a WebView, otherwise the
     * first WebView found among the children in order, or null.
     */
    private fun View.webView(): WebView? =
        this as? WebView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).webView() } }

    /**
     * Calls find up to 200 times, advancing the main looper by 20 ms between tries. That gives
     * about 4 seconds of looper time before the test fails.
     */
    private fun <T : Any> idleUntil(find: () -> T?): T {
        repeat(200) { find()?.let { return it }; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        error("timed out")
    }

    @Test
    fun aBannerLinkOpensInTheWebviewWithTheUsersToken() {
        val context = session.context
        // The SDK is initialised before the block view is created. The block view is made for the
        // "markets" placeholder that appears in this configuration's list.
        Dorsalin.init(context, DorsalinConfiguration("https://engagement.test.local", null, "project", listOf("markets"), null,
            DorsalinConfiguration.HttpLoggingLevel.NONE, DorsalinConfiguration.TokenFrequency.EVERY_LAUNCH, true))
        // The regular nav controller starts with an empty backstack, so after the click it must
        // hold exactly the pushed destination, which single() checks.
        val nav = NavControllersHolder().apply { regularNavController = navController<RegularDestination>(emptyList()) }
        // MarketsContract is not used on this path, so any call to it fails the test.
        val effects = MarketsEffectHandler(nav, notReached<MarketsContract>(), session.toaster, IPushManager.doNothing)
        // the markets banner's block, its link handed to the markets update as the markets screen does
        val block = InAppContentBlockView(context, "markets").apply {
            // The click handler runs the markets update on a fresh MarketsState and passes each
            // resulting effect to the effect handler. The effect handler is what pushes the
            // webview destination.
            onActionClick = { link ->
                MarketsUpdate().update(MarketsState(), MarketsUiEvent.InAppContentWebViewLinkClick(link)).effects.forEach(effects::handleEffect)
            }
        }
        (block.getChildAt(0) as InAppContentBlockPlaceholderView).behaviourCallback.onActionClicked("markets", InAppContentBlock(),
            InAppContentBlockAction(InAppContentBlockActionType.BROWSER, "https://pa.test.local/promo?method=webview"))

        val page = nav.regularNavController.backstack.entries.single().destination as Fbs2WebViewDestination
        assertEquals("https://pa.test.local/promo", page.url)

        val buildConfig = Fbs2ConstantsModule().provideBuildConfigInteractor()
        val viewModel = FeatureWebviewViewModel(
            session.tokenHolder, notReached<IAuthInteractor>(), Fbs2AppInfoProvider(context, buildConfig), nav,
            object : FeatureWebviewDataContract {
                override val accountId = 7L
                override val appInstanceId = "instance-id"
                override val domain = "pa.test.local"
                // buildUrl is not expected on this path, and calling it throws.
                override fun buildUrl(deposit: Boolean) = error("not used")
                override val applicationId: String = context.packageName
                override val userCountry = "TH"
                override val appsflyerId = null
            },
            buildConfig, FeatureWebChromeClient(nav), FeatureDownloadListener(context, session.toaster, notReached<IPermissionManager>()),
        )
        // A bare store owner whose store receives the prebuilt view model.
        val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
        // The factory returns the prebuilt instance, so fetching through the provider puts that
        // same object in the store. The destination's content then finds it through
        // LocalViewModelStoreOwner.
        ViewModelProvider(owner, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = viewModel as T
        })[FeatureWebviewViewModel::class.java]
        // setup() takes the activity through create, start and resume, so content can be set and
        // composed.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { FbsPreviewTheme(darkTheme = false) { page.Content() } }
        }
        // The WebView exists only after composition runs, so the looper is advanced until the
        // search finds it.
        val webView = idleUntil { activity.window.decorView.webView() }
        assertEquals("https://pa.test.local/promo", shadowOf(webView).lastLoadedUrl)
        // The domain's cookies come back as one "name=value; name=value" string and are split into
        // a map. A value containing "=" keeps everything after the first one.
        val cookies = CookieManager.getInstance().getCookie("https://pa.test.local").split("; ").associate { it.substringBefore("=") to it.substringAfter("=") }
        assertEquals("android", cookies["webview_platform"])
        // The security cookie is URL-safe Base64 of JSON text. The check looks for the session
        // user's id and current access token in the decoded text, which is printed if the check
        // fails.
        val security = String(Base64.decode(cookies.getValue("security"), Base64.URL_SAFE))
        assertTrue(security, "\"user_id\":${session.user.id}" in security && "\"access_token\":\"${session.tokenHolder.token!!.accessToken}\"" in security)
        // Clearing the store clears the view model, ending its work before stop() closes the
        // session.
        owner.viewModelStore.clear()
    }
}
