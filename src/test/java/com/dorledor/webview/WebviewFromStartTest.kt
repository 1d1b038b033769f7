package com.dorledor.webview

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dorledor.app.Fbs2App
import com.dorledor.app.Start
import com.dorledor.app.ui.Fbs2MainDestination
import com.dorledor.features.livechat.ChatDestination
import com.dorledor.funds.signedIn
import com.dorledor.funds.tap
import com.dorledor.lorroviaIntegration.FORM_LAST_CLOSING_TIME_KEY
import com.dorledor.paymentWebview.main.PaymentWebviewDestination
import com.dorledor.webview.feature.FeatureDownloadListener
import com.dorledor.webview.ui.Fbs2WebViewDestination
import com.dorsalin.sdk.models.InAppContentBlock
import com.dorsalin.sdk.models.InAppContentBlockAction
import com.dorsalin.sdk.models.InAppContentBlockActionType
import com.dorsalin.sdk.view.InAppContentBlockPlaceholderView
import com.livechatinc.inappchat.ChatWindowViewImpl
import com.lorrovia.sdk.ubform.Lorrovia
import com.lorrovia.sdk.ubform.sdk.entity.FeedbackResult
import com.lorrovia.sdk.ubform.sdk.form.ClosingFormData
import com.lorrovia.sdk.ubform.sdk.form.FormType
import com.pellaza.bloomreach.InAppContentBlockView
import com.pellaza.pa.id.R
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * From the start, a signed-up user opens pages of the site in the app's webviews: a link in the
 * More tab's in-app content block, a file that a page offers (with the survey pause),
 * the billing pages; and the live chat's window.
 */
@RunWith(Start.Runner::class)
@Config(application = Fbs2App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebviewFromStartTest {

    @get:Rule(order = 0)
    val host = Start.Host()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private fun <T : View> View.all(type: Class<T>): List<T> = listOfNotNull(type.takeIf { it.isInstance(this) }?.cast(this)) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList())

    private fun <T : View> Start.Started.views(type: Class<T>) = activity.get().window.decorView.all(type)

    /** A view of [type] that was not among [before] (the activity keeps hidden ones: content block warm-up, payment page preload). */
    private fun <T : View> Start.Started.newView(type: Class<T>, before: List<T>, fits: (T) -> Boolean = { true }): T {
        until(compose) { views(type).any { it !in before && fits(it) } }
        return views(type).first { it !in before && fits(it) }
    }

    /** Taps the More tab's content block link, as the engagement SDK reports a tap on it; the page's web view. */
    private fun Start.Started.openBannerLink(): WebView {
        val blocks = views(InAppContentBlockView::class.java)
        val pages = views(WebView::class.java)
        compose.onNodeWithText(text(R.string.app_tab_bar_more_title)).performClick()
        val block = newView(InAppContentBlockView::class.java, blocks) { it.placeholderName == "more_content_block" }
        val link = InAppContentBlockAction(InAppContentBlockActionType.BROWSER, "https://${backend.state.domain}/promo?method=webview")
        (block.getChildAt(0) as InAppContentBlockPlaceholderView).behaviourCallback.onActionClicked(block.placeholderName, InAppContentBlock(), link)
        until(compose) { top is Fbs2WebViewDestination }
        return newView(WebView::class.java, pages) { shadowOf(it).lastLoadedUrl != null }
    }

    /** The user whom the page's "security" cookie signs in, by the backend's tokens. */
    private fun Start.Started.signedIn(url: String): String? {
        val cookies = { CookieManager.getInstance().getCookie(url).orEmpty() }
        until(compose) { "security=" in cookies() }
        val security = String(Base64.decode(cookies().split("; ").first { it.startsWith("security=") }.substringAfter("="), Base64.URL_SAFE))
        val token = Regex("\"access_token\":\"([^\"]*)\"").find(security)!!.groupValues[1]
        return backend.state.userOfAccessToken(token)?.email
    }

    /** A link in an in-app content block opens in the feature webview, signed in as the user. */
    @Test
    fun aContentBlockLinkOpensTheFeatureWebviewSignedIn() {
        val app = host.signedIn(compose, "banner@mail.example")
        val url = shadowOf(app.openBannerLink()).lastLoadedUrl
        assertEquals("https://${app.backend.state.domain}/promo", url)
        assertEquals("banner@mail.example", app.signedIn(url))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The files that the feature webview kept from a site's pages are dropped at the next start, so its pages are fetched anew. */
    @Test
    fun theStartDropsTheFeatureWebviewsCachedFiles() {
        val cached = File(RuntimeEnvironment.getApplication().cacheDir, "feature-webview-cache/promo.js").apply { parentFile!!.mkdirs(); writeText("old") }
        host.launch()
        assertFalse(cached.exists())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The app's events reach the survey SDK until the user leaves a campaign form, which
     * pauses them; a file that a page offers goes to the download manager with the page's session.
     */
    @Test
    fun aLeftSurveyPausesEventsAndAPagesFileIsDownloaded() {
        val app = host.signedIn(compose, "files@mail.example")
        Lorrovia.eventQueue.clear()
        compose.onNodeWithText(app.text(R.string.app_tab_bar_funds_title)).performClick()
        app.until(compose) { Lorrovia.eventQueue.isNotEmpty() }
        val prefs = app.activity.get().getSharedPreferences("com.pellaza.pa.id_preferences", Context.MODE_PRIVATE)
        runBlocking { (Lorrovia.sharedFlowClosingForm as MutableSharedFlow<ClosingFormData>).emit(ClosingFormData(FormType.CAMPAIGN, FeedbackResult(isSent = false, abandonedPageIndex = 1))) }
        app.until(compose) { prefs.contains(FORM_LAST_CLOSING_TIME_KEY) }
        Lorrovia.eventQueue.clear()

        val page = shadowOf(app.openBannerLink())
        val url = page.lastLoadedUrl.replace("/promo", "/statements/report.pdf")
        app.signedIn(url)
        shadowOf(app.activity.get().application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        page.downloadListener.onDownloadStart(url, "agent/1", "filename=report.pdf", "application/pdf", 10)
        val downloads = shadowOf(app.activity.get().getSystemService(DownloadManager::class.java))
        app.until(compose) { downloads.requestCount == 1 }
        assertTrue(shadowOf(downloads.getRequest(0)).requestHeaders.any { it.first == "cookie" && "security=" in it.second })
        assertEquals(emptyList<String>(), Lorrovia.eventQueue.toList())
        // The download ends within the test, so its status polling stops with it.
        shadowOf(downloads.getRequest(0)).status = DownloadManager.STATUS_SUCCESSFUL
        app.until(compose) { shadowOf(app.activity.get().application).registeredReceivers.none { it.broadcastReceiver is FeatureDownloadListener.DownloadReceiver } }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The funds links open the billing site's deposit and withdrawal pages in the payment webview, signed in as the user. */
    @Test
    fun theBillingPagesOpenSignedIn() {
        val app = host.signedIn(compose, "billing@mail.example")
        for (kind in listOf("deposit", "withdrawal")) {
            val pages = app.views(WebView::class.java)
            app.activity.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/funds/$kind")))
            app.until(compose) { (app.top as? PaymentWebviewDestination)?.isDeposit == (kind == "deposit") }
            val url = shadowOf(app.newView(WebView::class.java, pages) { shadowOf(it).lastLoadedUrl != null }).lastLoadedUrl
            assertEquals("https://${app.backend.state.domain}/billing/$kind", url)
            assertEquals("billing@mail.example", app.signedIn(url))
            // back to the main screen: under Robolectric the page never finishes loading, and its loader left running stalls the next test's screens
            compose.runOnIdle { app.activity.get().onBackPressedDispatcher.onBackPressed() }
            app.until(compose) { app.top is Fbs2MainDestination }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The More tab's live chat opens the chat window for the user's email, and its Close leaves it. */
    @Test
    fun theLiveChatOpensForTheUserAndCloses() {
        val app = host.signedIn(compose, "chat@mail.example")
        compose.onNodeWithText(app.text(R.string.app_tab_bar_more_title)).performClick()
        app.tap(compose, R.string.fbs_2_0_more_screen_live_chat_title)
        val window = app.newView(ChatWindowViewImpl::class.java, emptyList()) { it.isShown }
        app.until(compose) { window.all(TextView::class.java).any { "chat@mail.example" in it.text } }
        window.all(Button::class.java).single { it.text == "Close" }.performClick()
        app.until(compose) { app.top !is ChatDestination }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
