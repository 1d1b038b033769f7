package com.dorledor.auth

import com.dorledor.app.di.Fbs2UtilsModule
import com.dorledor.auth.auth2.Auth2Destination
import com.dorledor.auth.checkEmail.mvu.CheckEmailCommand
import com.dorledor.auth.onboarding.OnboardingDestination
import com.dorledor.auth.onboarding.OnboardingSettings
import com.dorledor.auth.onboarding.OnboardingViewModel
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.core.navigation2.di.NavControllersHolder
import dev.olshevski.navigation.reimagined.navController
import org.robolectric.RuntimeEnvironment
import com.dorledor.auth.checkEmail.mvu.CheckEmailEvent
import com.dorledor.auth.checkEmail.mvu.commandHandlers.CheckEmailCommandHandler
import com.dorledor.auth.login.mvu.LoginCommand
import com.dorledor.auth.login.mvu.LoginEvent
import com.dorledor.auth.login.mvu.commandHandlers.LoginCommandHandler
import com.dorledor.data.password.repository.PasswordRepo
import com.dorledor.data.password.repository.ResetPasswordTimerScope
import com.dorledor.data.password.api.IPasswordApi
import com.dorledor.forgotPassword.common.ResetPasswordContract
import com.dorledor.forgotPassword.main.mvu.ForgotPasswordCommand
import com.dorledor.forgotPassword.main.mvu.ForgotPasswordEvent
import com.dorledor.forgotPassword.main.mvu.commandHandlers.ForgotPasswordCommandHandler
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {

    @Test
    fun `the first-run intro is marked as shown and hands over to the welcome screen`() {
        val utils = Fbs2UtilsModule()
        val storage = utils.provideStorage(utils.provideSharedPreferences(RuntimeEnvironment.getApplication()), utils.provideGson())
        val settings = OnboardingSettings(storage)
        assertEquals(false, settings.isOnboardingShown)
        val nav = NavControllersHolder().apply { regularNavController = navController<RegularDestination>(listOf(OnboardingDestination())) }

        OnboardingViewModel(nav, settings).onGetStartedClick()
        assertTrue(OnboardingSettings(storage).isOnboardingShown)
        assertTrue(nav.regularNavController.backstack.entries.single().destination is Auth2Destination)
    }

    @Test
    fun `the email step sends a known address to the login and a new one to the sign-up`() = AuthBackend().use { b ->
        b.user("known@mail.example", "Secret123")
        val handler = CheckEmailCommandHandler(b.auth2Repo, b.resources)
        runBlocking {
            assertTrue(handler.handleCommand(CheckEmailCommand.CheckInputEmailCommand("known@mail.example")) is CheckEmailEvent.EmailFound)
            assertTrue(handler.handleCommand(CheckEmailCommand.CheckInputEmailCommand("new@mail.example")) is CheckEmailEvent.EmailNotFound)
            val bad = handler.handleCommand(CheckEmailCommand.CheckInputEmailCommand("not-an-email"))
            assertEquals("Invalid email", (bad as CheckEmailEvent.CheckEmailFailed).errorMessage)
        }
    }

    @Test
    fun `login with email and password signs in and loads the user, a wrong password is refused`() = AuthBackend().use { b ->
        b.user("ann@mail.example", "Secret123")
        val handler = LoginCommandHandler(b.auth2Repo, b.resources, b.userRepo)
        runBlocking {
            val wrong = handler.handleCommand(LoginCommand.Authorize("ann@mail.example", "Wrong123", false))
            assertEquals("Wrong email or password", (wrong as LoginEvent.LoginFailed).message)
            val done = handler.handleCommand(LoginCommand.Authorize(" ann@mail.example ", "Secret123", false))
            assertEquals("ann@mail.example", (done as LoginEvent.LoginCompleted).user.email)
        }
    }

    @Test
    fun `forgot password sends the reset link and starts the countdown before another one`() = AuthBackend().use { b ->
        b.user("bob@mail.example", "Secret123")
        val timer = ResetPasswordTimerScope()
        val contract = object : ResetPasswordContract {
            override fun buildResetLink(token: String) = "Sent to $token"
            override fun getResetToken() = "Try again"
        }
        val handler = ForgotPasswordCommandHandler(PasswordRepo(b.retrofitApi(IPasswordApi::class.java)), b.resources, timer, contract)
        runBlocking {
            val sent = handler.handleCommand(ForgotPasswordCommand.ResetPassword("bob@mail.example")).first()
            assertEquals("Sent to bob@mail.example", (sent as ForgotPasswordEvent.ResetPasswordSuccess).maskedEmail)
            assertNotNull(b.backend.state.lastMail("bob@mail.example", "reset-password"))
            val countdown = handler.handleCommand(ForgotPasswordCommand.Init).first { (it as ForgotPasswordEvent.TimerValue).timerText != null }
            assertTrue((countdown as ForgotPasswordEvent.TimerValue).timerText!!.startsWith("0"))
            val unknown = handler.handleCommand(ForgotPasswordCommand.ResetPassword("nobody@mail.example")).first()
            assertTrue(unknown is ForgotPasswordEvent.ResetPasswordFail)
        }
    }
}
