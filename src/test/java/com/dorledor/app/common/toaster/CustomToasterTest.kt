/*
 * Draws the toaster's Compose host on a clock the test steps by hand, and checks which toast text
 * is on screen at set moments after each show call.
 */
package com.dorledor.app.common.toaster

import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.pellaza.pa.id.R
import com.pellaza.uikit.preview.FbsPreviewTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The app's toasts: a short one is gone after two seconds, a long one stays for three and a half. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomToasterTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun shortAndLongToastsKeepTheirDurations() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val toaster = CustomToasterImpl(context)
        // With auto-advance off, time moves only through advanceTimeBy, so each check below lands
        // at an exact offset from its show call.
        compose.mainClock.autoAdvance = false
        compose.setContent { FbsPreviewTheme(darkTheme = false) { toaster.CustomToast() } }
        val short = context.getString(R.string.fx_2_0_trading_account_toast_downloading_started)
        val long = context.getString(R.string.fx_2_0_trading_account_toast_file_downloaded)

        toaster.showShortRes(R.string.fx_2_0_trading_account_toast_downloading_started)
        compose.mainClock.advanceTimeBy(1_000)
        compose.onNodeWithText(short).assertExists()
        // The short toast is present at 1000 ms and gone by 2500 ms, which brackets its two
        // seconds.
        compose.mainClock.advanceTimeBy(1_500)
        compose.onNodeWithText(short).assertDoesNotExist()

        toaster.showLongRes(R.string.fx_2_0_trading_account_toast_file_downloaded)
        // 3000 ms after showing, the long toast is still there, half a second before its three and
        // a half seconds run out.
        compose.mainClock.advanceTimeBy(3_000)
        compose.onNodeWithText(long).assertExists()
    }
}
