package com.dorledor.verification

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import backend.User
import com.dorledor.app.Fbs2App
import com.dorledor.app.Start
import com.dorledor.funds.see
import com.dorledor.funds.signedIn
import com.dorledor.funds.tap
import com.dorledor.app.ui.Fbs2MainDestination
import com.dorledor.cardVerification.main.CardVerificationDestination
import com.dorledor.verification.email.confirm.ConfirmEmailDestination
import com.dorledor.verification.express.ExpressVerificationDestination
import com.dorledor.verification.full.advanced.AdvancedVerificationDestination
import com.dorledor.verification.full.checker.FullVerificationCheckerDestination
import com.dorledor.verification.intro.IntroVerificationDestination
import com.dorledor.verification.reject.RejectVerificationDestination
import com.pellaza.pa.id.R
import frontevents.GrpcPublic
import java.io.File
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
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
 * Verification from the program's start: a user signed up through the app opens
 * each verification screen from the More tab's widget or from a link, against the backend stand-in.
 */
@RunWith(Start.Runner::class)
@Config(application = Fbs2App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VerificationFromStartTest {

    @get:Rule(order = 0)
    val host = Start.Host()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private fun start(email: String): Pair<Start.Started, User> {
        val app = host.signedIn(compose, email)
        return app to app.backend.state.userByEmail(email)!!
    }

    /** The server tells the app that the user's verification changed, as after a review. */
    private fun Start.Started.verificationChanged(user: User) = backend.state.event(user.id, GrpcPublic.EventType.EventVerification) {
        setVerification(GrpcPublic.Verification.newBuilder().setIsVerified(user.isVerified).setIsUpdated(true))
    }

    /** Opens the More tab and clicks the verification widget once it shows [title]. */
    private fun Start.Started.openWidget(title: String) {
        compose.onNodeWithText(text(R.string.app_tab_bar_more_title)).performClick()
        see(compose, title)
        compose.onNodeWithText(title).performScrollTo().performClick()
    }

    private fun Start.Started.open(link: String) {
        activity.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        compose.waitForIdle()
    }

    /**
     * Opens [link], waits for [screen] and sends a document added through the picker sheet: the
     * system's file picker answers with a PDF. The row of tiles is scrolled into the screen first (a
     * tile's own scroll-to moves only the row), and the tile is clicked by its action, as the
     * screen's floating button may lie over it.
     */
    private fun Start.Started.sendDocument(link: String, screen: Class<*>) {
        open(link)
        until(compose) { screen.isInstance(top) }
        val row = SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)
        compose.onAllNodes(row).onFirst().performScrollTo()
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(row)).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        see(compose, text(R.string.fbs_2_0_pick_document_files))
        compose.onNodeWithText(text(R.string.fbs_2_0_pick_document_files)).performClick()
        compose.waitForIdle()
        val shadow = shadowOf(activity.get())
        val picker = shadow.nextStartedActivityForResult
        val document = File(activity.get().cacheDir, "document.pdf").apply { writeText("%PDF-1.4 document") }
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(document)))
        tap(compose, R.string.fbs_2_0_proof_of_identity_screen_request_verification_button)
    }

    /** The widget's router opens the intro for a new user; the verification link skips it for the full check. */
    @Test
    fun theRouterOpensTheScreenThatFits() {
        val (app, _) = start("router@mail.example")
        app.openWidget(app.text(R.string.fbs_2_0_verification_common_widget_title))
        app.until(compose) { app.top is IntroVerificationDestination }
        app.open("https://localhost/verification")
        app.until(compose) { app.top is FullVerificationCheckerDestination }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A rejected user without express verification gets the intro with the reviewer's reason, and tries the full check again. */
    @Test
    fun theIntroShowsTheRejectionAndOffersTheFullCheckAgain() {
        val (app, user) = start("intro@mail.example")
        user.identityStatus = "LEVEL_REJECT"
        user.rejectReason = "The photo is blurred"
        app.verificationChanged(user)
        app.openWidget(app.text(R.string.fbs_2_0_full_verification_rejected_widget_title))
        app.see(compose, "The photo is blurred")
        assertTrue(app.top is IntroVerificationDestination)
        compose.onNodeWithText(app.text(R.string.fbs_2_0_verification_try_again_button)).performScrollTo().performClick()
        app.until(compose) { app.top is FullVerificationCheckerDestination }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The express form saves the name and the birth date picked on the calendar, and tells the user it is done. */
    @Test
    fun expressVerificationSavesTheNameAndBirthDate() {
        val (app, user) = start("express@mail.example")
        app.openWidget(app.text(R.string.fbs_2_0_verification_common_widget_title))
        app.see(compose, app.text(R.string.fbs_2_0_get_verified_button))
        compose.onAllNodesWithText(app.text(R.string.fbs_2_0_get_verified_button))[1].performScrollTo().performClick()
        app.until(compose) { app.top is ExpressVerificationDestination && compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("Ann Lee")
        compose.onNodeWithText(app.text(R.string.fbs_2_0_express_verification_date_of_birth_field)).performClick()
        // the calendar opens on the month the user turned 18; its first day is before that
        compose.onAllNodes(hasText(" 1, ", substring = true) and hasClickAction()).onFirst().performClick()
        compose.onNodeWithText(app.text(R.string.fbs_2_0_general_button_confirm)).performClick()
        compose.onNodeWithText(app.text(R.string.fbs_2_0_verification_save_button)).performClick()
        app.see(compose, app.text(R.string.fbs_2_0_express_verification_completed))
        app.until(compose) { app.top is IntroVerificationDestination }
        val born = LocalDate.now().minusYears(18).withDayOfMonth(1).toString()
        assertEquals(listOf("Ann", "Lee", born, "true"), listOf(user.firstName, user.lastName, user.birthday, "${user.expressFormPassed}"))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** With the email confirmed, the full check hands the server's token to the ID SDK; its end closes the check with a notice. */
    @Test
    fun fullVerificationRunsThroughTheIdSdk() {
        val (app, user) = start("full@mail.example")
        user.emailConfirmed = true
        app.openWidget(app.text(R.string.fbs_2_0_verification_common_widget_title))
        app.see(compose, app.text(R.string.fbs_2_0_get_verified_button))
        compose.onAllNodesWithText(app.text(R.string.fbs_2_0_get_verified_button))[0].performScrollTo().performClick()
        app.see(compose, app.text(R.string.fbs_2_0_full_verification_requested_toast))
        assertEquals("WAITING_FOR_DOCS", user.identityStatus)
        assertTrue(app.top is IntroVerificationDestination)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * In manual mode the full check opens the upload screen; the picked document goes to review
     * with the birth date of the user's profile (read anew on the profile screen), and is accepted.
     */
    @Test
    fun manualUploadSendsThePickedDocument() {
        val (app, user) = start("manual@mail.example")
        user.emailConfirmed = true
        user.verificationMode = "manual"
        user.birthday = "1990-05-01"
        app.open("https://localhost/profile")
        app.see(compose, app.text(R.string.fbs_2_0_profile_and_security_screen_password_title))
        app.sendDocument("https://localhost/verification", AdvancedVerificationDestination::class.java)
        app.until(compose) { user.isVerified }
        assertEquals("1990-05-01", user.birthday)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** After express verification a rejection the user may retry opens the reject screen with the reason; trying again starts a new check. */
    @Test
    fun aRejectionShowsItsReasonAndTheUserTriesAgain() {
        val (app, user) = start("reject@mail.example")
        user.expressFormPassed = true
        user.emailConfirmed = true
        user.identityStatus = "REJECTED"
        user.rejectReason = "The document has expired"
        app.verificationChanged(user)
        app.openWidget(app.text(R.string.fbs_2_0_full_verification_rejected_widget_title))
        app.until(compose) { app.top is RejectVerificationDestination }
        app.see(compose, "The document has expired", substring = true)
        compose.onNodeWithText(app.text(R.string.fbs_2_0_verification_try_again_button)).performClick()
        app.see(compose, app.text(R.string.fbs_2_0_full_verification_requested_toast))
        assertEquals("WAITING_FOR_DOCS", user.identityStatus)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A verified user whose email is unconfirmed is asked to confirm it, and gets a new link. */
    @Test
    fun anUnconfirmedEmailIsAskedForAndANewLinkSent() {
        val (app, user) = start("unconfirmed@mail.example")
        user.identityStatus = "VERIFIED"
        app.verificationChanged(user)
        app.openWidget(app.text(R.string.fbs_2_0_email_verification_widget_title))
        app.until(compose) { app.top is ConfirmEmailDestination }
        val sent = app.backend.state.mailbox.count { it.kind == "confirm-email" }
        val again = app.text(R.string.fbs_2_0_get_new_link_button)
        app.see(compose, again)
        compose.onNodeWithText(again).performClick()
        app.until(compose) { app.backend.state.mailbox.count { it.kind == "confirm-email" } == sent + 1 }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The link from the confirmation mail confirms the email. */
    @Test
    fun theMailedLinkConfirmsTheEmail() {
        val (app, user) = start("link@mail.example")
        val hash = app.backend.state.lastMail(user.email, "confirm-email")!!.code
        app.open("https://localhost/email-confirmation?next_url=https://localhost/confirm/$hash&nextScreen=funds")
        app.until(compose) { user.emailConfirmed }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The card link opens the card check for the card paid with; its photo confirms it. */
    @Test
    fun aPhotoOfTheCardConfirmsIt() {
        val (app, user) = start("card@mail.example")
        user.cardToVerify = "4111 **** **** 1111"
        app.sendDocument("https://localhost/profile/card/verify", CardVerificationDestination::class.java)
        app.until(compose) { user.cardStatus == "VERIFIED" }
        shadowOf(Looper.getMainLooper()).idle()
    }


    /** The widget counts the trial's days left and, once it has ended, asks to verify now. */
    @Test
    fun theWidgetCountsTheTrialDaysAndShowsItsEnd() {
        val (app, user) = start("trial@mail.example")
        user.expressFormPassed = true
        user.trialEnds = Instant.now().plus(Duration.ofDays(3).plusHours(1)).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString()
        app.verificationChanged(user)
        compose.onNodeWithText(app.text(R.string.app_tab_bar_more_title)).performClick()
        app.see(compose, app.activity.get().getString(R.string.fbs_2_0_full_verification_timer_widget_title, 4))

        user.trialEnds = Instant.now().minus(Duration.ofHours(1)).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString()
        app.verificationChanged(user)
        app.see(compose, app.text(R.string.fbs_2_0_no_verification_widget_unblock_services_title))
    }
}
