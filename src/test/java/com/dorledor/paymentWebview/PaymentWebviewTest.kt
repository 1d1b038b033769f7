/*
 * Composes PaymentWebView for a withdrawal on a test domain and captures the WebView through its
 * configure callback. It then checks the URL the Robolectric shadow recorded as loaded, and the
 * cookies that CookieManager holds for that URL.
 */
package com.dorledor.paymentWebview

import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createComposeRule
import com.dorledor.paymentWebview.main.PaymentWebView
import kotlinx.collections.immutable.persistentMapOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The payment webview opens the billing page of its kind on the domain, with the app's cookies. */
@RunWith(RobolectricTestRunner::class)
class PaymentWebviewTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aWithdrawalOpensTheBillingWithdrawalPageWithTheCookies() {
        // configure runs with the WebView as its receiver, and the test stores that instance here.
        var webView: WebView? = null
        compose.setContent {
            PaymentWebView(
                allowInsecureSsl = false,
                isDeposit = false,
                domain = "billing.test",
                configure = { webView = this },
                cookies = persistentMapOf("account_id" to "7", "security" to "token"),
            )
        }
        // Waits for composition, so the WebView exists and its page load has been requested before
        // the assertions.
        compose.waitForIdle()

        // With isDeposit false, the withdrawal path is built on https from the bare domain.
        assertEquals("https://billing.test/billing/withdrawal", shadowOf(webView).lastLoadedUrl)
        // CookieManager returns the cookies for the URL joined as "name=value; name=value".
        assertEquals("account_id=7; security=token", CookieManager.getInstance().getCookie("https://billing.test/billing/withdrawal"))
    }
}
