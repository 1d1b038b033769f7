/*
 * Calls FeatureDownloadListener.onDownloadStart directly with a stub permission manager and a
 * toaster that records resource ids, then inspects Robolectric's DownloadManager shadow. With
 * storage permission granted, one request is queued. Its title comes from the content disposition,
 * and its cookie header carries the cookie set for the URL. With permission denied, nothing is
 * queued and no toast is shown.
 */
package com.dorledor.webview

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.os.Looper
import android.webkit.CookieManager
import androidx.test.core.app.ApplicationProvider
import com.dorledor.webview.feature.FeatureDownloadListener
import com.pellaza.archBase.helpers.IToaster
import com.pellaza.archBase.permissions.IPermissionManager
import com.pellaza.archBase.permissions.PermissionStatus
import com.pellaza.pa.id.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A file that a feature webview offers goes to DownloadManager with the page's session, and the user hears that it started. */
@RunWith(RobolectricTestRunner::class)
class WebviewDownloadTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val downloads = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    /**
     * Resource ids of each short or long toast, in order. Text toasts are not recorded.
     */
    private val toasts = mutableListOf<Int>()
    private val toaster = object : IToaster {
        override fun showShortRes(resource: Int) { toasts += resource }
        override fun showLongRes(resource: Int) { toasts += resource }
        override fun showText(text: String?) = Unit
        override fun showLongText(text: String?) = Unit
    }

    /**
     * Every permission request answers Success with WRITE_EXTERNAL_STORAGE mapped to the given
     * status, whatever permissions were asked for.
     */
    private fun permissions(status: PermissionStatus) = object : IPermissionManager {
        override suspend fun requestPermissions(requestCode: Int, vararg permissions: String) =
            IPermissionManager.Result.Success(mapOf(Manifest.permission.WRITE_EXTERNAL_STORAGE to status), false)
    }

    /**
     * Checks done up to 200 times, sleeping 25 ms and then draining the main looper between
     * checks. That is about 5 seconds of wall time before the test fails.
     */
    private fun awaitUntil(done: () -> Boolean) {
        repeat(200) { if (done()) return; Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() }
        error("timed out")
    }

    @Test
    fun aGrantedDownloadCarriesThePageSession() {
        val url = "https://pa.test.local/statements/report.pdf"
        // The cookie is stored for the download URL itself, which is what lets the request's
        // cookie header carry it.
        CookieManager.getInstance().setCookie(url, "security=abc")
        FeatureDownloadListener(context, toaster, permissions(PermissionStatus.GRANTED))
            .onDownloadStart(url, "agent/1", "filename=statement.pdf", "application/pdf", 10)

        val shadow = shadowOf(downloads)
        awaitUntil { shadow.requestCount == 1 }
        val request = shadowOf(shadow.getRequest(0))
        // The title is the name after "filename=" in the content disposition.
        assertEquals("statement.pdf", request.title)
        assertTrue(request.requestHeaders.any { it.first == "cookie" && it.second.contains("security=abc") })
        // The first toast must be the download-started message; take(1) leaves any later toast out
        // of this check.
        assertEquals(listOf(R.string.fx_2_0_trading_account_toast_downloading_started), toasts.take(1))
        // The download ends within the test, so its status polling stops with it.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // A second toast is expected once the download is marked successful.
        awaitUntil { toasts.size == 2 }
    }

    @Test
    fun aDeniedStoragePermissionEnqueuesNothing() {
        FeatureDownloadListener(context, toaster, permissions(PermissionStatus.DENIED))
            .onDownloadStart("https://pa.test.local/a.pdf", "agent/1", null, "application/pdf", 10)
        // There is no condition to poll here, so a fixed 300 ms wait gives the permission request
        // time to answer before the checks run.
        Thread.sleep(300)
        assertEquals(0, shadowOf(downloads).requestCount)
        assertEquals(emptyList<Int>(), toasts)
    }
}
