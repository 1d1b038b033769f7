/*
 * Runs the sign-in and account flows end to end under Robolectric: onboarding, the email check,
 * login, password reset and change, email and social sign-up, account set-up, PIN, email
 * confirmation, the verification widget and the welcome screen's view model. Most tests build the
 * real command handlers or update functions over repos whose Retrofit APIs come from an
 * AuthBackend or FundsBackend. They send one command at a time and check both the returned event
 * and the backend's recorded state, such as mails, users, accounts and refresh tokens. Each test
 * opens its own backend and closes it through use or a finally block, so no backend is shared
 * between tests. Order inside a test matters: a mail is requested before its code is read, and a
 * login runs before any handler that reads the token holder.
 */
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
import com.dorledor.accounts.models.TariffType
import com.dorledor.auth.common.Auth2Contract
import com.dorledor.auth.registration.mvu.RegistrationCommand
import com.dorledor.auth.registration.mvu.RegistrationEvent
import com.dorledor.auth.registration.mvu.commandHandlers.RegistrationCommandHandler
import com.dorledor.data.createAccount.api.ICreateAccountApi
import com.dorledor.data.createAccount.repository.CreateAccountRepo
import com.dorledor.data.markets.api.MarketsApi
import com.dorledor.data.markets.repo.MarketsRepo
import com.dorledor.data.password.models.ResetPasswordRequest
import com.dorledor.funds.FundsBackend
import com.dorledor.password.main.mvu.PasswordCommand
import com.dorledor.password.main.mvu.PasswordEvent
import com.dorledor.password.main.mvu.commandHandlers.PasswordChangeCommandHandler
import com.dorledor.password.main.mvu.commandHandlers.PasswordCheckCommandHandler
import com.dorledor.password.main.mvu.commandHandlers.PasswordConfirmCommandHandler
import com.dorledor.password.main.mvu.commandHandlers.PasswordInitCommandHandler
import com.dorledor.processingAccounts.main.ProcessingAccountsContract
import com.dorledor.processingAccounts.main.mvu.ProcessingAccountsCommand
import com.dorledor.processingAccounts.main.mvu.ProcessingAccountsEvent
import com.dorledor.processingAccounts.main.mvu.commandHandler.ProcessingAccountsCommandHandler
import com.dorledor.userData.api.PartnerApi
import com.dorledor.userData.model.UserResponse
import com.dorledor.userData.repo.PartnerRepo
import com.pellaza.countries.data.api.models.Country
import com.pellaza.registrationData.api.models.RegistrationRequest
import com.pellaza.serviceData.api.IServiceApi
import com.pellaza.serviceData.repository.ServiceRepo
import java.lang.reflect.Proxy
import com.dorledor.auth.auth2.Auth2AnalyticsObserver
import com.dorledor.auth.auth2.Auth2ViewModel
import com.dorledor.auth.auth2.mvu.Auth2Effect
import com.dorledor.auth.auth2.mvu.Auth2EffectsHandler
import com.dorledor.auth.auth2.mvu.Auth2UiEvent
import com.dorledor.auth.auth2.mvu.Auth2Update
import com.dorledor.auth.auth2.mvu.commandHandlers.Auth2AgreementLinkCommandHandler
import com.dorledor.auth.auth2.mvu.commandHandlers.Auth2PrivacyPolicyLinkCommandHandler
import com.dorledor.auth.auth2.mvu.commandHandlers.Auth2SocialAuthCommandHandler
import com.dorledor.auth.auth2.mvu.commandHandlers.Auth2SocialRegistrationCommandHandler
import com.dorledor.auth.auth2.mvu.commandHandlers.Auth2StartSocialAuthCommandHandler
import com.dorledor.auth.checkEmail.CheckEmailDestination
import com.dorledor.auth.common.Auth2UiContract
import com.dorledor.funds.silentToaster
import com.dorledor.utils.analytics.AnalyticsEvent
import com.dorledor.utils.analytics.Tracker
import com.dorledor.utils.links.ILinksEndPointsProvider
import com.dorledor.utils.links.LinksStorageImpl
import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.bloomreach.BloomreachSender
import com.pellaza.bloomreach.BloomreachTracker
import com.pellaza.externalLinksExecutor.IExternalLinksExecutor
import com.pellaza.socials.authorizers.SocialSignInStandIn
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf
import com.dorledor.auth.pinLogin.mvu.PinLoginCommand
import com.dorledor.auth.pinLogin.mvu.PinLoginEvent
import com.dorledor.auth.pinLogin.mvu.PinLoginState
import com.dorledor.auth.pinLogin.mvu.PinLoginUpdate
import com.dorledor.auth.pinLogin.mvu.commandHandler.PinLogOutCommandHandler
import com.dorledor.auth.pinLogin.mvu.commandHandler.PinValidateCommandHandler
import com.dorledor.auth.pinSetup.mvu.PinSetupCommand
import com.dorledor.auth.pinSetup.mvu.PinSetupState
import com.dorledor.auth.pinSetup.mvu.PinSetupUiEvent
import com.dorledor.auth.pinSetup.mvu.PinSetupUpdate
import com.dorledor.auth.pinSetup.mvu.commandHandler.PinSetupCommandHandler
import com.pellaza.uikit.pin.FbsPinState
import com.dorledor.userData.api.UserApi
import com.dorledor.userData.repo.UserRepo
import com.dorledor.verification.email.common.EmailVerificationStatusHolder
import com.dorledor.verification.email.common.VerificationEmailDataContract
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailByHashEvent
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailCommand
import com.dorledor.verification.email.confirm.mvu.ConfirmEmailState
import com.dorledor.verification.email.confirm.mvu.commandHandler.ConfirmEmailCommandHandler
import com.dorledor.auth.countrySocialReg.mvu.CountrySocialRegCommand
import com.dorledor.auth.countrySocialReg.mvu.CountySocialRegEvent
import com.dorledor.auth.countrySocialReg.mvu.commandHandlers.CountrySocialRegistrationCommandHandler
import com.dorledor.auth.emailCorrection.mvu.EmailCorrectionCommand
import com.dorledor.auth.emailCorrection.mvu.EmailCorrectionEvent
import com.dorledor.auth.emailCorrection.mvu.commandHandlers.EmailCorrectionCheckCommandHandler
import com.pellaza.socials.models.SocialAuthResult
import com.dorledor.verification.user.model.VerificationProfileResponse
import com.dorledor.verification.widget.FbsVerificationWidgetType
import com.dorledor.verification.widget.FbsVerificationWidgetViewModel
import com.dorledor.verification.user.repo.VerificationRepo
import com.dorledor.data.cardVerification.respository.CardVerificationRepo
import com.dorledor.verification.express.mvu.commandHandler.util.ExpressVerificationFormStorage
import com.pellaza.coreNetwork.serialization.DateRfc
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Robolectric runner provides the application, shared preferences and main looper that the
 * storage, navigation and view-model tests need.
 */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {

    /**
     * Onboarding must persist its flag and replace itself on the back stack with the auth screen.
     */
    @Test
    fun `the first-run intro is marked as shown and hands over to the welcome screen`() {
        val utils = Fbs2UtilsModule()
        // Storage sits on the application's shared preferences, so a second OnboardingSettings
        // over the same storage reads what the first one wrote.
        val storage = utils.provideStorage(utils.provideSharedPreferences(RuntimeEnvironment.getApplication()), utils.provideGson())
        val settings = OnboardingSettings(storage)
        assertEquals(false, settings.isOnboardingShown)
        // The back stack starts with onboarding as its only entry, so a single Auth2Destination
        // afterwards shows that onboarding was replaced rather than pushed over.
        val nav = NavControllersHolder().apply { regularNavController = navController<RegularDestination>(listOf(OnboardingDestination())) }

        OnboardingViewModel(nav, settings).onGetStartedClick()
        // A new settings object is built so the check reads the persisted flag and not a field
        // cached in the first object.
        assertTrue(OnboardingSettings(storage).isOnboardingShown)
        assertTrue(nav.regularNavController.backstack.entries.single().destination is Auth2Destination)
    }

    /**
     * The email step picks the next screen by asking the backend whether the address exists, and
     * rejects malformed input with a message instead.
     */
    @Test
    fun `the email step sends a known address to the login and a new one to the sign-up`() = AuthBackend().use { b ->
        b.user("known@mail.example", "Secret123")
        // Only the known address is registered, so the two valid inputs below reach different
        // events.
        val handler = CheckEmailCommandHandler(b.auth2Repo, b.resources)
        runBlocking {
            assertTrue(handler.handleCommand(CheckEmailCommand.CheckInputEmailCommand("known@mail.example")) is CheckEmailEvent.EmailFound)
            assertTrue(handler.handleCommand(CheckEmailCommand.CheckInputEmailCommand("new@mail.example")) is CheckEmailEvent.EmailNotFound)
            // A malformed address yields CheckEmailFailed carrying the message text, not
            // EmailNotFound.
            val bad = handler.handleCommand(CheckEmailCommand.CheckInputEmailCommand("not-an-email"))
            assertEquals("Invalid email", (bad as CheckEmailEvent.CheckEmailFailed).errorMessage)
        }
    }

    /**
     * Login is checked with a wrong password first, then with the right one, against the same
     * user.
     */
    @Test
    fun `login with email and password signs in and loads the user, a wrong password is refused`() = AuthBackend().use { b ->
        b.user("ann@mail.example", "Secret123")
        // LoginCommandHandler takes the user repo as well, because a successful login also loads
        // the user into the LoginCompleted event.
        val handler = LoginCommandHandler(b.auth2Repo, b.resources, b.userRepo)
        runBlocking {
            val wrong = handler.handleCommand(LoginCommand.Authorize("ann@mail.example", "Wrong123", false))
            assertEquals("Wrong email or password", (wrong as LoginEvent.LoginFailed).message)
            // The address is padded with spaces and the returned user's email has none, so the
            // handler trims the input before signing in.
            val done = handler.handleCommand(LoginCommand.Authorize(" ann@mail.example ", "Secret123", false))
            assertEquals("ann@mail.example", (done as LoginEvent.LoginCompleted).user.email)
        }
    }

    /**
     * A reset request mails a link and returns a masked address, Init then streams countdown
     * values, and an unknown address fails.
     */
    @Test
    fun `forgot password sends the reset link and starts the countdown before another one`() = AuthBackend().use { b ->
        b.user("bob@mail.example", "Secret123")
        // The timer scope is passed to the handler, and the later Init command reads its countdown
        // through that handler.
        val timer = ResetPasswordTimerScope()
        // The contract returns two different strings, so the expected text shows which one ended
        // up in the event.
        val contract = object : ResetPasswordContract {
            override fun buildResetLink(token: String) = "Sent to $token"
            override fun getResetToken() = "Try again"
        }
        val handler = ForgotPasswordCommandHandler(PasswordRepo(b.retrofitApi(IPasswordApi::class.java)), b.resources, timer, contract)
        runBlocking {
            val sent = handler.handleCommand(ForgotPasswordCommand.ResetPassword("bob@mail.example")).first()
            assertEquals("Sent to bob@mail.example", (sent as ForgotPasswordEvent.ResetPasswordSuccess).maskedEmail)
            // The backend records each mail by address and kind; a reset mail must exist after a
            // successful request.
            assertNotNull(b.backend.state.lastMail("bob@mail.example", "reset-password"))
            // Events are taken until one carries non-null timer text, skipping any earlier
            // TimerValue without text.
            val countdown = handler.handleCommand(ForgotPasswordCommand.Init).first { (it as ForgotPasswordEvent.TimerValue).timerText != null }
            // Only the leading digit is checked, so the exact time left when the value is read
            // does not matter.
            assertTrue((countdown as ForgotPasswordEvent.TimerValue).timerText!!.startsWith("0"))
            // The same handler keeps working after the countdown has started, and an address with
            // no user ends in ResetPasswordFail.
            val unknown = handler.handleCommand(ForgotPasswordCommand.ResetPassword("nobody@mail.example")).first()
            assertTrue(unknown is ForgotPasswordEvent.ResetPasswordFail)
        }
    }

    /**
     * A dynamic proxy answers every Auth2Contract call with the same RegistrationExtraData, so
     * only methods whose return type accepts that object can be called on it; other return types
     * would fail with a ClassCastException.
     */
    private fun auth2Contract() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Auth2Contract::class.java)) { _, _, _ ->
        RegistrationRequest.RegistrationExtraData()
    } as Auth2Contract

    /**
     * The email correction step tells a taken address from a free one, and social registration
     * needs a non-empty email before it registers and signs in.
     */
    @Test
    fun `a social sign-up with a corrected email and a country registers and signs the user in`() = AuthBackend().use { b ->
        b.user("taken@mail.example", "Secret123")
        val check = EmailCorrectionCheckCommandHandler(b.auth2Repo, b.resources)
        // Registration gets the service repo and the proxy contract, which supplies the extra
        // registration data.
        val register = CountrySocialRegistrationCommandHandler(b.auth2Repo, auth2Contract(), ServiceRepo(b.retrofitApi(IServiceApi::class.java)))
        // the provider's answer as the sign-in service hands it to the app
        val google = SocialAuthResult.SocialAuthData(userId = "g-1", email = null, networkName = "google", token = "google-token")
        runBlocking {
            // An address that already belongs to a user gives EmailFound, while a free one gives
            // EmailChecked and may be used.
            assertTrue(check.handleCommand(EmailCorrectionCommand.CheckEmail("taken@mail.example")) is EmailCorrectionEvent.EmailFound)
            assertTrue(check.handleCommand(EmailCorrectionCommand.CheckEmail("social@mail.example")) is EmailCorrectionEvent.EmailChecked)
            // A null email is refused with EmailIsNullOrEmpty even though the country and the
            // social data are valid.
            assertTrue(register.handleCommand(CountrySocialRegCommand.SocialRegister(null, Country(code = "GB"), google)) is CountySocialRegEvent.EmailIsNullOrEmpty)
            val done = register.handleCommand(CountrySocialRegCommand.SocialRegister("social@mail.example", Country(code = "GB"), google))
            assertTrue(done is CountySocialRegEvent.SuccessSocialRegistration)
            // The token holder's user id matches the newly created backend user, so registration
            // also leaves that user signed in.
            assertEquals(b.backend.state.userByEmail("social@mail.example")!!.id, b.holder.token!!.userId)
        }
    }

    /**
     * Email sign-up validates each field on its own before it calls the backend.
     */
    @Test
    fun `sign-up with email, password and country registers the user, empty or invalid fields are refused`() = AuthBackend().use { b ->
        val handler = RegistrationCommandHandler(b.resources, ServiceRepo(b.retrofitApi(IServiceApi::class.java)), auth2Contract(), b.auth2Repo)
        runBlocking {
            // With every field empty and no country, all three errors are set together, not just
            // the first one found.
            val empty = handler.handleCommand(RegistrationCommand.Register("", "", null, false)) as RegistrationEvent.InputError
            assertTrue(empty.emailError!!.isNotEmpty() && empty.passwordError!!.isNotEmpty() && empty.showCountryError)
            // Only the email is bad here, so the password error stays null: errors are reported
            // per field.
            val invalid = handler.handleCommand(RegistrationCommand.Register("not-an-email", "Secret123", Country(code = "GB"), true))
            assertEquals(null, (invalid as RegistrationEvent.InputError).passwordError)
            val done = handler.handleCommand(RegistrationCommand.Register("new@mail.example", "Secret123", Country(code = "GB"), true))
            assertTrue(done is RegistrationEvent.RegistrationSuccess)
            // The backend stores the password of the new user exactly as it was entered.
            assertEquals("Secret123", b.backend.state.userByEmail("new@mail.example")!!.password)
        }
    }

    /**
     * The link flow checks the token, grades the password, confirms it and spends the token; the
     * signed-in flow requires the current password.
     */
    @Test
    fun `a recovery link sets a new password, a signed-in user changes theirs with the current one`() = AuthBackend().use { b ->
        val user = b.user("eve@mail.example", "Secret123")
        val repo = PasswordRepo(b.retrofitApi(IPasswordApi::class.java))
        runBlocking {
            // the link's token is checked first; a used or unknown one asks for a new link
            repo.api.requestPasswordReset(ResetPasswordRequest(user.email))
            val token = b.backend.state.lastMail(user.email, "reset-password")!!.code
            val init = PasswordInitCommandHandler(repo)
            assertTrue(init.handleCommand(PasswordCommand.CheckTokenAndGetRequirements(token)) is PasswordEvent.InitSuccess)
            // A short password fails the check, and the checkmarks list which requirements were
            // tested.
            val checked = PasswordCheckCommandHandler(repo).handleCommand(PasswordCommand.CheckPassword("abc")) as PasswordEvent.PasswordChecked
            assertTrue(!checked.isPasswordCorrect && checked.checkmarks.isNotEmpty())
            val confirm = PasswordConfirmCommandHandler(repo, b.resources)
            // The two new passwords differ by one character, which is reported as a
            // repeat-password error.
            val mismatch = confirm.handleCommand(PasswordCommand.ConfirmPassword(token, "Newpass123", "Newpass124", true))
            assertTrue((mismatch as PasswordEvent.InputError).repeatPasswordError!!.isNotEmpty())
            assertTrue(confirm.handleCommand(PasswordCommand.ConfirmPassword(token, "Newpass123", "Newpass123", true)) is PasswordEvent.ChangeSuccess)
            assertEquals("Newpass123", user.password)
            // The same token is refused once it has been used to set a password.
            assertTrue(init.handleCommand(PasswordCommand.CheckTokenAndGetRequirements(token)) is PasswordEvent.TokenIsNotValid)

            // signed in, the current password is needed
            LoginCommandHandler(b.auth2Repo, b.resources, b.userRepo).handleCommand(LoginCommand.Authorize(user.email, "Newpass123", false))
            val change = PasswordChangeCommandHandler(repo, b.resources, b.holder)
            // The old password from before the reset no longer matches, so the change is refused
            // with an old-password error.
            val wrong = change.handleCommand(PasswordCommand.ChangePassword("Secret123", "Other1234", "Other1234", true))
            assertTrue((wrong as PasswordEvent.InputError).oldPasswordError!!.isNotEmpty())
            assertTrue(change.handleCommand(PasswordCommand.ChangePassword("Newpass123", "Other1234", "Other1234", true)) is PasswordEvent.ChangeSuccess)
            assertEquals("Other1234", user.password)
        }
    }

    /**
     * Account set-up after login creates a real and a demo account from the contract's tariff
     * options and makes the real one primary when demo mode is off.
     */
    @Test
    fun `account set-up after login opens the missing real and demo accounts and makes the real one primary in real mode`() {
        val f = FundsBackend()
        try {
            // Builds the options for both account kinds; demo selects DEMO_STANDARD, and the last
            // argument 1_000_000L is the value the test later expects as the demo balance.
            val options = { demo: Boolean ->
                ProcessingAccountsContract.ProcessingAccountsDefaultTariffOptions(
                    if (demo) TariffType.DEMO_STANDARD else TariffType.STANDARD, "USD", 200L, "mt5", demo, 1_000_000L,
                )
            }
            // This contract reports real mode and no referral, and its user-loaded and retry
            // callbacks do nothing.
            val contract = object : ProcessingAccountsContract {
                override fun onUserLoaded(user: UserResponse) {}
                override fun onRetry() {}
                override fun referralId(): Long? = null
                override fun isDemoMode() = false
                override fun realTariffOptions() = options(false)
                override fun demoTariffOptions() = options(true)
            }
            // The handler talks to the backend through several Retrofit APIs, and two repos share
            // the same accounts repo.
            val handler = ProcessingAccountsCommandHandler(
                f.tokenHolder, f.frontEvents(), CreateAccountRepo(f.retrofit.create(ICreateAccountApi::class.java)), f.accountsRepo,
                PartnerRepo(f.retrofit.create(PartnerApi::class.java)), MarketsRepo(f.retrofit.create(MarketsApi::class.java), f.accountsRepo), contract,
            )
            val result = runBlocking { handler.handleCommand(ProcessingAccountsCommand.Init(true)) }
            assertTrue(result is ProcessingAccountsEvent.ProcessingAccountsSuccess)
            // Only accounts owned by this user are counted, so the check ignores any other
            // accounts held by the backend.
            val accounts = f.state.accounts.values.filter { it.userId == f.user.id }
            // The sorted flags [false, true] mean exactly one real account and one demo account
            // were opened.
            assertEquals(listOf(false, true), accounts.map { it.isDemo }.sorted())
            assertEquals(1_000_000L, accounts.single { it.isDemo }.balance)
            // in real mode the real account is made primary
            assertEquals(false, accounts.single { it.id == f.user.primaryAccountId }.isDemo)
        } finally {
            // The backend is stopped even when an assertion fails, so no test leaves it running.
            f.stop()
        }
    }

    /**
     * The PIN is set after two equal entries and checked for unlocking; wrong entries lead to a
     * log-out that clears the backend's refresh tokens.
     */
    @Test
    fun `a PIN entered twice alike is set up and unlocks the app, five wrong PINs end the session`() = AuthBackend().use { b ->
        val user = b.user("pin@mail.example", "Secret123")
        // PinSetupUpdate is a pure update function: it returns a new state and commands, so the
        // same intermediate state can be used for both branches below.
        val setup = PinSetupUpdate()
        // The first full PIN moves to the confirmation step and issues no save.
        val again = setup.update(PinSetupState(), PinSetupUiEvent.FullPinEntered("1234")).state
        // A second PIN that differs from the first marks the pin field as failed.
        assertEquals(FbsPinState.Fail, setup.update(again, PinSetupUiEvent.FullPinEntered("4321")).state.pinState)
        // Repeating the same PIN yields exactly one command, SaveNewPin, which is then run by its
        // handler.
        val save = setup.update(again, PinSetupUiEvent.FullPinEntered("1234")).commands.single() as PinSetupCommand.SaveNewPin
        val validate = PinValidateCommandHandler(b.credentials)
        runBlocking {
            // Signing in first gives the session refresh tokens, which the later log-out is
            // expected to remove.
            LoginCommandHandler(b.auth2Repo, b.resources, b.userRepo).handleCommand(LoginCommand.Authorize(user.email, user.password, false))
            PinSetupCommandHandler(b.credentials).handleCommand(save)
            assertTrue(validate.handleCommand(PinLoginCommand.ValidatePin("1234")) is PinLoginEvent.StartLogin)

            // Four wrong PINs in a row each return WrongPinError and nothing else.
            repeat(4) { assertEquals(PinLoginEvent.WrongPinError, validate.handleCommand(PinLoginCommand.ValidatePin("0000"))) }
            // The fifth wrong PIN returns a different event, which the login update turns into a
            // single LogOut command.
            val fifth = validate.handleCommand(PinLoginCommand.ValidatePin("0000"))
            val logOut = PinLoginUpdate().update(PinLoginState(), fifth).commands.single()
            val handler = PinLogOutCommandHandler(b.interactor, b.authRepository, b.holder, b.resources)
            assertEquals(PinLoginEvent.LogOutSuccess, handler.handleCommand(logOut as PinLoginCommand.LogOut))
            // After the log-out the backend holds no refresh tokens, so the session has ended on
            // the server side as well.
            assertTrue(b.backend.state.refreshTokens.isEmpty())
        }
    }

    /**
     * A confirmation hash confirms the email once; sending the same hash again shows an expired
     * state that asks for a new link.
     */
    @Test
    fun `an email confirmation link confirms the signed-in user's email once, a spent link offers a new one`() {
        val f = FundsBackend()
        try {
            // The proxy interactor answers true only for hasValidToken and null for every other
            // method, which makes the handler treat the user as signed in.
            val signedIn = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAuthInteractor::class.java)) { _, m, _ ->
                if (m.name == "hasValidToken") true else null
            } as IAuthInteractor
            // The contract sends no follow-up and reports the verification as complete.
            val data = object : VerificationEmailDataContract {
                override suspend fun onEmailConfirmed(): String? = null
                override fun isVerificationIncomplete() = false
            }
            val utils = Fbs2UtilsModule()
            val storage = utils.provideStorage(utils.provideSharedPreferences(RuntimeEnvironment.getApplication()), utils.provideGson())
            val userRepo = UserRepo(f.retrofit.create(UserApi::class.java), f.tokenHolder)
            val handler = ConfirmEmailCommandHandler(signedIn, userRepo, EmailVerificationStatusHolder(storage), f.resources, f.frontEvents(), data)
            runBlocking {
                // Requesting a new link makes the backend mail a confirm-email code, which is read
                // as the hash below.
                handler.handleCommand(ConfirmEmailCommand.GetNewLink(f.user.email, f.user.email)).first()
                val hash = f.state.lastMail(f.user.email, "confirm-email")!!.code
                assertTrue(handler.handleCommand(ConfirmEmailCommand.Confirm(hash)).first() is ConfirmEmailByHashEvent.EmailConfirmedAuthorized)
                // The backend's user record is updated, not only the event returned to the caller.
                assertTrue(f.user.emailConfirmed)
                // A hash that was already used returns GotState with NeedToSendLink marked as
                // expired, instead of confirming again.
                val spent = handler.handleCommand(ConfirmEmailCommand.Confirm(hash)).first() as ConfirmEmailByHashEvent.GotState
                assertTrue((spent.state as ConfirmEmailState.NeedToSendLink).isExpired)
            }
        } finally {
            f.stop()
        }
    }

    /**
     * The widget's type follows the trial expiry date set in the verification repo's profile
     * state.
     */
    @Test
    fun `the verification widget shows the trial's days left, today, and unblocking once it has expired`() = FundsBackend().use { b ->
        val userRepo = UserRepo(b.api(), b.tokenHolder)
        val verificationRepo = VerificationRepo(b.api(), b.api(), userRepo, b.tokenHolder)
        val storage = Fbs2UtilsModule().let { it.provideStorage(it.provideSharedPreferences(b.context), it.provideGson()) }
        val viewModel = FbsVerificationWidgetViewModel(
            userRepo, verificationRepo, CardVerificationRepo(b.api(), b.tokenHolder), ExpressVerificationFormStorage(storage, b.tokenHolder), NavControllersHolder(),
        )
        // Sets a trial profile that expires the given number of hours from now, then reads the
        // view model's widget type right away.
        val widget = { hours: Long ->
            verificationRepo.profileState.value = VerificationProfileResponse(
                basicStatus = VerificationProfileResponse.BasicStatus.TRIAL,
                expirationDate = DateRfc(Date(System.currentTimeMillis() + hours * 3_600_000)),
            )
            viewModel.verificationWidgetType.value
        }
        // 73 hours ahead is three days and one hour, shown as 4 full days, so a part day counts as
        // a whole one.
        assertEquals(4, (widget(3 * 24 + 1) as FbsVerificationWidgetType.FullDays).argument)
        // Five hours ahead still falls within the current day, so the widget shows FullToday.
        assertEquals(FbsVerificationWidgetType.FullToday, widget(5))
        // An expiry five hours in the past gives FullNow, the state for a trial that has already
        // expired.
        assertEquals(FbsVerificationWidgetType.FullNow, widget(-5))
    }

    /**
     * The welcome view model is wired with real handlers; clicks travel as UI events through the
     * store and come back as effects that the effects handler carries out.
     */
    @Test
    fun `the welcome screen leads to the email step and the agreement, and a known social account signs in with its token`() = AuthBackend().use { b ->
        val user = b.user("social@mail.example", "Secret123").also { it.socials["google:google-token"] = "google-token" }
        val opened = mutableListOf<String?>()
        // The proxy records each contract method name and returns null; the same list also gets
        // every link opened, so its order shows the order of side effects.
        val contract = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Auth2Contract::class.java)) { _, m, _ -> opened += m.name; null } as Auth2Contract
        val links = LinksStorageImpl(b.resources, object : ILinksEndPointsProvider {}).apply { domain = "site.test" }
        val tracker = object : Tracker {
            override fun setUserId(userId: String?) = Unit
            override fun trackEvent(event: AnalyticsEvent) = Unit
            override fun trackEvent(name: String, params: Map<String, Any?>) = Unit
        }
        val nav = NavControllersHolder().apply { regularNavController = navController<RegularDestination>(emptyList()) }
        val vm = Auth2ViewModel(
            Auth2Update(), Auth2AnalyticsObserver(tracker, BloomreachTracker(b.storage, BloomreachSender(RuntimeEnvironment.getApplication()))),
            Auth2AgreementLinkCommandHandler(links), Auth2PrivacyPolicyLinkCommandHandler(links),
            Auth2SocialAuthCommandHandler(b.auth2Repo, b.userRepo, contract, b.resources),
            Auth2SocialRegistrationCommandHandler(b.auth2Repo, ServiceRepo(b.retrofitApi(IServiceApi::class.java)), contract, b.resources),
            Auth2StartSocialAuthCommandHandler(b.auth2Repo, b.resources),
            Auth2EffectsHandler(silentToaster, object : IExternalLinksExecutor { override fun openExternalLink(link: String?) = opened.add(link) }, nav, contract),
            contract, object : Auth2UiContract {},
        )
        val effects = mutableListOf<Auth2Effect>()
        // Effects are collected on the main dispatcher, and each one is recorded before it is
        // handled, so the count shows how many effects were processed.
        CoroutineScope(Dispatchers.Main).launch { vm.store.effects.collect { effects += it; vm.effectsHandler.handleEffect(it) } }
        // Runs the main looper in short steps until the wanted number of effects has arrived,
        // giving up after ten seconds; the assertions that follow then fail instead of hanging.
        fun idleUntil(count: Int) {
            val deadline = System.currentTimeMillis() + 10_000
            while (effects.size < count && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        }

        // Two UI events are sent together, and the test waits for two effects: the navigation to
        // the email step and the opened agreement link.
        vm.store.send(Auth2UiEvent.ContinueWithEmailClick)
        vm.store.send(Auth2UiEvent.CustomerAgreementClick)
        idleUntil(2)
        assertTrue(nav.regularNavController.backstack.entries.single().destination is CheckEmailDestination)
        // the device's Google account, as the sign-in stand-in hands it over
        RuntimeEnvironment.getApplication().getSharedPreferences(SocialSignInStandIn.PREFS, 0).edit().putString("google", "google-token").commit()
        vm.store.send(Auth2UiEvent.ContinueWithGoogleClick)
        idleUntil(3)
        // The opened list holds the agreement link first and then openProcessingAccounts, the
        // contract call made after the social login.
        assertEquals(listOf(links.getCustomerAgreementLink(), "openProcessingAccounts"), opened)
        // The last effect carries the signed-in user, and the token holder now belongs to that
        // user.
        assertEquals(user.id, (effects.last() as Auth2Effect.NavigateToNextAfterLogin).user.id)
        assertEquals(user.id, b.holder.token!!.userId)
    }
}
