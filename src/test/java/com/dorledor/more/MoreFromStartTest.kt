package com.dorledor.more

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.dorledor.app.Fbs2App
import com.dorledor.app.Start
import com.dorledor.auth.auth2.Auth2Destination
import com.dorledor.funds.await
import com.dorledor.funds.openProfile
import com.dorledor.funds.see
import com.dorledor.funds.signedIn
import com.dorledor.funds.tap
import com.dorledor.markets.trader
import com.dorledor.more.ui.pdfViewer.PdfViewerDestination
import com.dorledor.more.ui.phone.changePhoneNumber.ChangePhoneNumberDestination
import com.dorledor.more.ui.phone.enterNewPhoneNumber.EnterNewPhoneNumberDestination
import com.dorledor.webview.ui.Fbs2WebViewDestination
import com.pellaza.pa.id.R
import dev.olshevski.navigation.reimagined.navigate
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The More tab from the program's start: the hub, profile and security
 * with the confirmation method, password and phone, the legal
 * documents, deleting the account and logging out.
 */
@RunWith(Start.Runner::class)
@Config(application = Fbs2App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MoreFromStartTest {

    @get:Rule(order = 0)
    val host = Start.Host()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private fun Start.Started.openMore() = compose.onNodeWithText(text(R.string.app_tab_bar_more_title)).performClick()

    private fun Start.Started.user(email: String) = backend.state.userByEmail(email)!!

    /** The user's phone as a verified one, as the server holds it after an earlier check. */
    private fun Start.Started.verifiedPhone(email: String) = user(email).run { phone = "+447700900123"; phoneVerified = true }

    /** The hub shows the Verified mark of a user whom the server has verified. */
    @Test
    fun theHubShowsTheVerifiedMark() {
        val app = host.launch()
        app.trader(compose, "hub@mail.example")
        app.openMore()
        app.see(compose, app.text(R.string.fbs_2_more_verified_label))
    }

    /** The country and the verified phone, with the security items. */
    @Test
    fun profileAndSecurityShowTheUsersData() {
        val app = host.signedIn(compose, "profile@mail.example")
        app.verifiedPhone("profile@mail.example")
        app.openProfile(compose)
        app.see(compose, "Germany")
        app.see(compose, "+44 7700 900123")
        app.see(compose, app.text(R.string.fbs_2_0_profile_and_security_screen_password_title))
    }

    /** With a verified phone, SMS becomes the confirmation method. */
    @Test
    fun theConfirmationMethodIsChangedToSms() {
        val app = host.signedIn(compose, "method@mail.example")
        app.verifiedPhone("method@mail.example")
        app.openProfile(compose)
        app.tap(compose, R.string.fbs_2_0_profile_and_security_confirmation_method_sms)
        app.await(compose) { app.user("method@mail.example").confirmationMethod == "SMS" }
    }

    /** The signed-in user's password is changed with the current one. */
    @Test
    fun thePasswordIsChanged() {
        val app = host.signedIn(compose, "password@mail.example")
        app.openProfile(compose)
        app.tap(compose, R.string.fbs_2_0_profile_and_security_screen_password_title)
        app.await(compose) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 3 }
        listOf("Secret123", "Newpass456", "Newpass456").forEachIndexed { i, value -> compose.onAllNodes(hasSetTextAction())[i].performTextInput(value) }
        app.tap(compose, R.string.pa_new_auth_save_button)
        app.await(compose) { app.user("password@mail.example").password == "Newpass456" }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The verified number is removed with the code sent to it, and a new one added with its own code. */
    @Test
    fun thePhoneIsChangedWithTheCodes() {
        val app = host.signedIn(compose, "phone@mail.example")
        val state = app.backend.state
        app.verifiedPhone("phone@mail.example")
        app.user("phone@mail.example").identityStatus = "VERIFIED"
        app.openProfile(compose)
        app.tap(compose, "+44 7700 900123")
        app.tap(compose, R.string.fbs_2_phone_verification_get_code_button)
        app.await(compose) { state.lastMail("+447700900123", "phone-cancel-code") != null && compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(state.lastMail("+447700900123", "phone-cancel-code")!!.code)
        app.tap(compose, R.string.fbs_2_phone_verification_confirm_button)
        app.await(compose) { app.user("phone@mail.example").phone.isEmpty() }
        app.see(compose, app.text(R.string.fbs_2_0_phone_number_screen_enter_new_number_title))
        app.settle(1)
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("+381641234567")
        app.tap(compose, R.string.fbs_2_phone_verification_get_code_button)
        app.await(compose) { state.mailbox.lastOrNull()?.kind == "phone-code" && compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput(state.mailbox.last().code)
        app.tap(compose, R.string.fbs_2_phone_verification_confirm_button)
        app.await(compose) { app.user("phone@mail.example").phoneVerified && app.top is ChangePhoneNumberDestination }
        // the profile shows the calling code that the app sent with the national number
        compose.runOnIdle { app.activity.get().onBackPressedDispatcher.onBackPressed() }
        app.see(compose, "+381 64 1234567")
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A new number typed with its spaces in one input is taken, and its code is sent. */
    @Test
    fun aNewNumberTypedWithItsSpacesGetsItsCode() {
        val app = host.signedIn(compose, "spaces@mail.example")
        compose.runOnIdle { app.navigation.regularNavController.navigate(EnterNewPhoneNumberDestination) }
        app.see(compose, app.text(R.string.fbs_2_0_phone_number_screen_enter_new_number_title))
        app.settle(1)
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("+381 64 1234567")
        app.tap(compose, R.string.fbs_2_phone_verification_get_code_button)
        app.await(compose) { app.backend.state.mailbox.lastOrNull()?.kind == "phone-code" }
    }

    /**
     * The privacy policy opens in the webview on the service's domain; the risk warning opens in
     * the PDF viewer, which downloads the document from the site's file host (cdn.<domain>); Robolectric
     * cannot draw its page (README), so the document that reached the viewer is read from its file.
     */
    @Test
    fun legalDocumentsOpenByTheirType() {
        val app = host.signedIn(compose, "legal@mail.example")
        app.openMore()
        app.tap(compose, R.string.fbs_2_0_more_screen_legal_documents_title)
        app.tap(compose, R.string.fbs_2_0_more_legal_documents_privacy_policy)
        app.await(compose) { app.top is Fbs2WebViewDestination }
        assertTrue((app.top as Fbs2WebViewDestination).url.contains(app.backend.state.domain))
        compose.runOnIdle { app.activity.get().onBackPressedDispatcher.onBackPressed() }
        app.tap(compose, R.string.fbs_2_0_more_legal_documents_risk_warning)
        app.await(compose) { app.top is PdfViewerDestination }
        val document = File(app.activity.get().cacheDir, "document.pdf")
        app.await(compose) { document.isFile && document.readText().let { it.startsWith("%PDF-") && "(Risk Warning)" in it } }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Deleting the account removes the user on the server and shows its answer; the next call signs out. */
    @Test
    fun theAccountIsDeleted() {
        val app = host.signedIn(compose, "delete@mail.example")
        val user = app.user("delete@mail.example")
        app.openProfile(compose)
        app.tap(compose, R.string.fbs_2_0_profile_and_security_screen_delete_account_title)
        app.see(compose, app.text(R.string.fbs_2_0_account_settings_bottomsheet_delete_profile_title))
        app.tap(compose, R.string.fbs_2_0_account_settings_bottomsheet_delete_profile_button)
        app.see(compose, "Your account is deleted")
        assertTrue(user.deleted)
        app.tap(compose, R.string.fbs_2_0_general_got_it_button)
        compose.runOnIdle { app.activity.get().onBackPressedDispatcher.onBackPressed() }
        app.tap(compose, R.string.app_tab_bar_funds_title)
        app.await(compose) { app.top is Auth2Destination }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Logging out ends the session on the server and returns to the welcome screen. */
    @Test
    fun loggingOutReturnsToTheWelcomeScreen() {
        val app = host.signedIn(compose, "logout@mail.example")
        val user = app.user("logout@mail.example")
        app.openProfile(compose)
        app.tap(compose, R.string.fbs_2_0_profile_and_security_screen_log_out_title)
        app.see(compose, app.text(R.string.fbs_2_0_account_settings_bottomsheet_log_out_title))
        app.tap(compose, R.string.fbs_2_0_profile_and_security_screen_log_out_title)
        app.await(compose) { app.top is Auth2Destination }
        assertEquals(emptyList<String>(), app.backend.state.refreshTokens.filterValues { it == user.id }.keys.toList())
        shadowOf(Looper.getMainLooper()).idle()
    }
}
