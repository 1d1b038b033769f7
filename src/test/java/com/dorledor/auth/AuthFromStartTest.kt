package com.dorledor.auth

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import backend.BackendState
import backend.User
import com.dorledor.app.Fbs2App
import com.dorledor.app.Start
import com.dorledor.app.ui.Fbs2MainDestination
import com.dorledor.auth.auth2.Auth2Destination
import com.dorledor.auth.checkEmail.CheckEmailDestination
import com.dorledor.auth.countrySocialReg.CountrySocialRegDestination
import com.dorledor.auth.emailCorrection.EmailCorrectionDestination
import com.dorledor.auth.login.LoginDestination
import com.dorledor.auth.pinSetup.PinSetupDestination
import com.dorledor.auth.registration.RegistrationDestination
import com.dorledor.forgotPassword.main.ForgotPasswordDestination
import com.dorledor.password.main.PasswordDestination
import com.pellaza.countries.ui.selectCountry.SelectCountryDestination
import com.pellaza.pa.id.R
import com.pellaza.socials.authorizers.SocialSignInStandIn
import io.sentry.NoOpTransportFactory
import io.sentry.Sentry
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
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
 * Sign-in and sign-up jobs from the program's start: the welcome screen and its links, the email
 * step, login, sign-up's field errors, Google sign-in and sign-up, the PIN's set-up, forgot password,
 * a recovery link and the account set-up after login, each against the backend stand-in.
 */
@RunWith(Start.Runner::class)
@Config(application = Fbs2App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AuthFromStartTest {

    /**
     * The lower order runs first, so the host's setup is finished before the Compose rule starts.
     */
    @get:Rule(order = 0)
    val host = Start.Host()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private fun Start.Started.welcome() = until(compose) { top is Auth2Destination }

    /** From the welcome screen through the email step to the login screen of a known user. */
    private fun Start.Started.toLogin(email: String) {
        welcome()
        compose.onNodeWithTag("email_button").performClick()
        compose.onNodeWithTag("check_email_field").performTextInput(email)
        compose.onNodeWithTag("check_email_button").performClick()
        until(compose) { top is LoginDestination }
    }

    /**
     * Waits until at least one node shows the resource's string; more than one node may show it.
     */
    private fun Start.Started.shows(id: Int) = until(compose) { compose.onAllNodesWithText(text(id)).fetchSemanticsNodes().isNotEmpty() }

    /** Taps a link's words inside a text, where the text's layout puts them. */
    private fun Start.Started.tapLink(id: Int) {
        val node = compose.onNodeWithText(text(id), substring = true)
        val layouts = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult fills the list with the text's current layout; its first entry is
        // used below.
        node.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        // Takes the box of the character one past where the link's words begin in the full text.
        // For a link starting at index 40, that is character 41, inside the words rather than on
        // their first edge.
        val box = layouts[0].getBoundingBox(layouts[0].layoutInput.text.text.indexOf(text(id)) + 1)
        node.performTouchInput { click(box.center) }
    }

    private fun Start.Started.saveWhenEnabled() {
        // Matches Save only while it is enabled, so the wait lasts until the form allows it.
        val save = hasText(text(R.string.pa_new_auth_save_button)) and isEnabled()
        until(compose) { compose.onAllNodes(save).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(save).performClick()
    }

    @Test
    fun welcomeOpensTheAgreementAndPrivacyLinksAndTheEmailStep() {
        val app = host.launch()
        app.welcome()
        val opened = listOf(R.string.pa_new_auth_customer_agreement, R.string.pa_new_auth_privacy_policy).map {
            app.tapLink(it)
            // Each tap must start an activity; nextStartedActivity then takes it off the queue, so
            // the second tap's intent is read on its own.
            app.until(compose) { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        }
        opened.forEach { assertEquals(Intent.ACTION_VIEW, it.action) }
        // The two links must open different addresses.
        assertTrue(opened[0].data != opened[1].data)
        compose.onNodeWithTag("email_button").performClick()
        app.until(compose) { app.top is CheckEmailDestination }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theEmailStepSendsAKnownAddressToTheLogin() {
        val app = host.launch()
        app.backend.state.member("known@mail.example")
        app.toLogin("known@mail.example")
        // The login destination carries the address typed in the email step.
        assertEquals("known@mail.example", (app.top as LoginDestination).emailOrPhone)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun loginRefusesAWrongPasswordAndSignsInWithTheRightOne() {
        val app = host.launch()
        val state = app.backend.state
        val user = state.member("ann@mail.example").also {
            // With two accounts made beforehand, the count after login must still be two, so login
            // adds no account.
            state.createAccount(it, false, "USD", "stand", 200, false, 0)
            state.createAccount(it, true, "USD", "stand", 200, false, 1_000_000)
        }
        app.toLogin(user.email)
        compose.onNodeWithTag("password_field").performTextInput("Wrong123")
        compose.onNodeWithTag("login_button").performClick()
        app.until(compose) { compose.onAllNodesWithText("Wrong email or password").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("password_field").performTextReplacement("Secret123")
        compose.onNodeWithTag("login_button").performClick()
        // Waits up to 60 seconds, not until's default 20.
        app.until(compose, 60_000) { app.top is Fbs2MainDestination }
        assertEquals(2, state.accountsOf(user.id).size)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aUserWithNoAccountsLogsInAndGetsARealAndADemoAccount() {
        val app = host.launch()
        val state = app.backend.state
        val user = state.member("acc@mail.example")
        app.toLogin(user.email)
        compose.onNodeWithTag("password_field").performTextInput("Secret123")
        compose.onNodeWithTag("login_button").performClick()
        app.until(compose, 60_000) { app.top is Fbs2MainDestination }
        val accounts = state.accountsOf(user.id)
        // Sorting booleans puts false first, so the check reads one non-demo and one demo account,
        // whatever order they were made in.
        assertEquals(listOf(false, true), accounts.map { it.isDemo }.sorted())
        // The user's primary account must be one of the two.
        assertTrue(user.primaryAccountId in accounts.map { it.id })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun signUpKeepsSaveOffForEmptyFieldsRefusesAnInvalidEmailThenRegisters() {
        val app = host.launch()
        app.welcome()
        compose.onNodeWithTag("email_button").performClick()
        compose.onNodeWithTag("check_email_field").performTextInput("six@mail.example")
        compose.onNodeWithTag("check_email_button").performClick()
        app.until(compose) { app.top is RegistrationDestination && compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size > 1 }
        // Before the password and country are filled, Save is not enabled.
        compose.onNodeWithText(app.text(R.string.pa_new_auth_save_button)).assertIsNotEnabled()
        // Field 0 gets an address of the wrong form and field 1 the password; the email is only
        // rejected after Save is pressed.
        compose.onAllNodes(hasSetTextAction()).run { get(0).performTextReplacement("not-an-email"); get(1).performTextInput("Secret123") }
        compose.onNodeWithText(app.text(R.string.pa_new_auth_country_field)).performScrollTo().performClick()
        app.until(compose) { app.top is SelectCountryDestination && compose.onAllNodesWithText("Germany").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Germany").performClick()
        compose.onNodeWithText(app.text(R.string.pa_new_auth_proceed_button)).performClick()
        app.until(compose) { app.top is RegistrationDestination }
        app.saveWhenEnabled()
        // The invalid address does not keep Save disabled; its error appears once Save is pressed.
        app.shows(R.string.pa_new_auth_invalid_email_error)
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("six@mail.example")
        app.saveWhenEnabled()
        app.until(compose) { app.top is PinSetupDestination }
        // Picking Germany stores the country code DE on the new user.
        assertEquals("DE", app.backend.state.userByEmail("six@mail.example")!!.country)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aKnownGoogleAccountSignsIn() {
        val app = host.launch()
        val user = app.backend.state.member("g@mail.example").also { it.socials["google:g-token"] = "g-token" }
        socialAccount("g-token")
        app.welcome()
        compose.onNodeWithTag("google_button").performClick()
        app.until(compose, 60_000) { app.top is Fbs2MainDestination }
        assertEquals(2, app.backend.state.accountsOf(user.id).size)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Facebook sign-in: after the provider's token, the app asks Facebook for the profile; the known account signs in. */
    @Test
    fun aKnownFacebookAccountSignsIn() {
        val app = host.launch()
        app.backend.state.member("f@mail.example").socials["facebook:f-token"] = "f-token"
        socialAccount("f-token", "facebook")
        app.welcome()
        compose.onNodeWithTag("facebook_button").performClick()
        app.until(compose, 60_000) { app.top is Fbs2MainDestination }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Social sign-up and the PIN's set-up: the provider gives no email, so the user picks a country and types one, then sets a PIN. */
    @Test
    fun aNewGoogleUserGivesEmailAndCountryThenSetsAPinThatMustBeRepeatedAlike() {
        val app = host.launch()
        socialAccount("new-token")
        app.welcome()
        compose.onNodeWithTag("google_button").performClick()
        app.until(compose) { app.top is CountrySocialRegDestination && compose.onAllNodesWithText("Germany").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Germany").performClick()
        compose.onNodeWithText(app.text(R.string.pa_new_auth_proceed_button)).performClick()
        app.until(compose) { app.top is EmailCorrectionDestination }
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("gnew@mail.example")
        app.saveWhenEnabled()
        app.until(compose) { app.top is PinSetupDestination }
        // Each PIN is four presses of one key, with Compose idled after each press.
        fun pin(key: Int) = repeat(4) { compose.onNodeWithTag("pin_key_$key").performClick(); compose.waitForIdle() }
        pin(1)
        pin(2)
        // After 1111 and then 2222 the repeat screen is still up, since the two differ; entering
        // 1111 again completes the set-up.
        compose.onNodeWithText(app.text(R.string.pa_new_auth_repeat_pin_screen_title)).assertExists()
        pin(1)
        app.until(compose, 60_000) { app.top is Fbs2MainDestination }
        // The new user is linked to the Google token under google:new-token.
        assertEquals("new-token", app.backend.state.userByEmail("gnew@mail.example")!!.socials["google:new-token"])
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun forgotPasswordSendsTheResetLink() {
        val app = host.launch()
        val user = app.backend.state.member("bob@mail.example")
        app.toLogin(user.email)
        compose.onNodeWithTag("forgot_password_button").performClick()
        app.until(compose) { app.top is ForgotPasswordDestination }
        compose.onNodeWithText(app.text(R.string.pa_new_auth_reset_password_button)).performClick()
        app.until(compose) { app.backend.state.lastMail(user.email, "reset-password") != null }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRecoveryLinkSetsANewPassword() {
        val app = host.launch()
        val state = app.backend.state
        val user = state.member("eve@mail.example")
        state.resetTokens["reset-token"] = user.id
        app.welcome()
        // Error reports get a note of the link, but not the reset token in it
        val notes = CopyOnWriteArrayList<String>()
        // Sentry is set up with a transport that sends nothing and a breadcrumb hook that records
        // each message and returns null, which drops the crumb.
        Sentry.init {
            it.dsn = "https://key@reports.invalid/1"
            it.setTransportFactory(NoOpTransportFactory.getInstance())
            it.setBeforeBreadcrumb { crumb, _ -> notes += crumb.message.orEmpty(); null }
        }
        try {
            // A new ACTION_VIEW intent delivered to the running activity, as a tapped recovery
            // link would arrive.
            app.activity.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/cabinet/recovery/reset-token")))
            app.until(compose) { app.top is PasswordDestination && compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size > 1 }
        } finally {
            // Closed in finally so the global Sentry setup does not carry into other tests.
            Sentry.close()
        }
        // The first argument prints every recorded note when the check fails.
        assertTrue(notes.toString(), notes.any { it.startsWith("Deeplink consumed") } && notes.none { "reset-token" in it })
        compose.onAllNodes(hasSetTextAction()).run { get(0).performTextInput("Newpass123"); get(1).performTextInput("Newpass123") }
        app.saveWhenEnabled()
        // Both fields get the same new password; the wait ends when the backend user's password
        // has changed.
        app.until(compose) { user.password == "Newpass123" }
        app.shows(R.string.pa_new_auth_password_changed)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Stores the token under the network's name in the preferences SocialSignInStandIn reads.
     */
    private fun socialAccount(token: String, network: String = "google") =
        RuntimeEnvironment.getApplication().getSharedPreferences(SocialSignInStandIn.PREFS, 0).edit().putString(network, token).commit()
}

/** A registered user, as the service holds one (email confirmed, password Secret123, no accounts yet). */
internal fun BackendState.member(email: String) = synchronized(lock) {
    // Runs under the state's lock, so taking the next id and adding to users are not interleaved
    // with other code holding that lock.
    User(nextId(), email, "Secret123", "DE").also { it.emailConfirmed = true; users[it.id] = it }
}
