/*
 * Runs the verification command handlers directly against a funds backend, without any screens.
 * Each test opens a FundsBackend that use closes when the test ends, builds an App of real
 * repositories over it, changes the backend's user and checks the event a handler returns.
 * Handlers are suspend or flow-based, so each call runs under runBlocking and flow results are
 * read with first(). The tests cover routing by profile, rejection reasons, express form saving,
 * the full check's hand-off to the ID verification effect, document upload and resending the email
 * link.
 */
package com.dorledor.verification

import com.dorledor.funds.FundsBackend
import com.dorledor.data.cardVerification.api.ICardVerificationApi
import com.dorledor.data.cardVerification.respository.CardVerificationRepo
import com.dorledor.userData.repo.UserRepo
import com.dorledor.verification.reject.mvu.RejectVerificationCommand
import com.dorledor.verification.reject.mvu.RejectVerificationEvent
import com.dorledor.verification.reject.mvu.commandHandler.InitRejectVerificationCommandHandler
import com.dorledor.verification.router.mvu.VerificationRouterCommand.InitVerificationRouter
import com.dorledor.verification.router.mvu.VerificationRouterEvent
import com.dorledor.verification.router.mvu.commandHandler.InitVerificationRouterCommandHandler
import com.dorledor.verification.user.repo.VerificationRepo
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.dorledor.push.permission.NotificationPermissionController
import com.dorledor.verification.email.common.EmailVerificationStatusHolder
import com.dorledor.verification.email.verify.mvu.EmailVerificationRequiredCommand
import com.dorledor.verification.email.verify.mvu.EmailVerificationRequiredEvent
import com.dorledor.verification.email.verify.mvu.commandHandler.EmailVerificationRequiredCommandHandler
import com.dorledor.verification.express.mvu.ExpressVerificationCommand
import com.dorledor.verification.express.mvu.ExpressVerificationEvent
import com.dorledor.verification.express.mvu.commandHandler.ExpressVerificationInitStateCommandHandler
import com.dorledor.verification.express.mvu.commandHandler.util.ExpressVerificationFormStorage
import com.dorledor.verification.full.advanced.mvu.AdvancedVerificationCommand
import com.dorledor.verification.full.advanced.mvu.AdvancedVerificationEvent
import com.dorledor.verification.full.advanced.mvu.commandHandler.VerifyUserCommandHandler
import com.dorledor.verification.full.checker.FullVerificationCheckerDestination
import com.dorledor.verification.full.checker.mvu.FullVerificationCheckerCommand
import com.dorledor.verification.full.checker.mvu.FullVerificationCheckerEffect
import com.dorledor.verification.full.checker.mvu.FullVerificationCheckerEffectHandler
import com.dorledor.verification.full.checker.mvu.FullVerificationCheckerEvent
import com.dorledor.verification.full.checker.mvu.commandHandler.InitFullVerificationCheckerCommandHandler
import com.dorledor.verification.intro.IntroVerificationDestination
import com.dorledor.verification.intro.mvu.IntroVerificationCommand
import com.dorledor.verification.intro.mvu.IntroVerificationEvent
import com.dorledor.verification.intro.mvu.commandHandler.IntroVerificationGetStatusCommandHandler
import com.dorledor.verification.user.model.VerificationProfileResponse
import com.dorledor.app.di.Fbs2UtilsModule
import com.pellaza.archBase.helpers.ActivityHolder
import com.pellaza.archBase.helpers.ResourcesInteractorImpl
import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.coreNetwork.serialization.DateRfc
import com.pellaza.documentUtils.utils.ConvertDocumentToFileData
import com.pellaza.notifications.push.IPushManager
import dev.olshevski.navigation.reimagined.navController
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VerificationFlowsTest {

    /**
     * Wires the repositories the handlers need over one backend. userRepo comes first because the
     * verification repo and the router take it; storage is the app's own preference store.
     */
    private class App(val b: FundsBackend) {
        val userRepo = UserRepo(b.api(), b.tokenHolder)
        val verificationRepo = VerificationRepo(b.api(), b.api(), userRepo, b.tokenHolder)
        val cardRepo = CardVerificationRepo(b.api<ICardVerificationApi>(), b.tokenHolder)
        val router = InitVerificationRouterCommandHandler(verificationRepo, userRepo, cardRepo)
        val context = RuntimeEnvironment.getApplication()
        val resources = ResourcesInteractorImpl(context)
        val storage = Fbs2UtilsModule().let { it.provideStorage(it.provideSharedPreferences(context), it.provideGson()) }
        fun route(allowClose: Boolean = true) = runBlocking {
            // Clearing the loaded flag before each call lets consecutive routes in one test see
            // the user the test has just changed in the backend.
            verificationRepo.isProfileLoaded.value = false
            router.handleCommand(InitVerificationRouter(allowClose, showFull = false, skipChecks = false))
        }
    }

    @Test
    fun theRouterSendsEachProfileToItsScreen() = FundsBackend().use { b ->
        val app = App(b)
        // A newly created user, having passed nothing yet, is sent to the intro.
        assertTrue(app.route() is VerificationRouterEvent.OpenIntro)

        // Once the express form is passed, a LEVEL_REJECT status routes to the reject screen.
        b.user.expressFormPassed = true
        b.user.identityStatus = "LEVEL_REJECT"
        assertTrue(app.route() is VerificationRouterEvent.OpenReject)

        // Once the user is verified, an unverified email is the next step.
        b.user.identityStatus = "VERIFIED"
        assertTrue(app.route() is VerificationRouterEvent.OpenConfirmEmail)

        // The email is marked verified through the user repo, while the card is set on the
        // backend's user. Routing then opens the card check with that card's id.
        app.userRepo.updateUser { it.copy(emailVerified = true) }
        b.user.cardToVerify = "4111111111111111"
        assertEquals("4111111111111111", (app.route() as VerificationRouterEvent.OpenCard).cardId)
        // The same profile routed with allowClose false yields Close instead.
        assertTrue(app.route(allowClose = false) is VerificationRouterEvent.Close)
    }

    @Test
    fun aRejectionShowsTheReviewersReasonOnTheIntroAndTheRejectScreens() = FundsBackend().use { b ->
        b.user.identityStatus = "LEVEL_REJECT"
        b.user.rejectReason = "The photo is blurred"
        val app = App(b)
        // The reject handler returns the reason exactly as given.
        val event = runBlocking { InitRejectVerificationCommandHandler(app.verificationRepo).handleCommand(RejectVerificationCommand.InitRejectVerification) }
        assertEquals("The photo is blurred", (event as RejectVerificationEvent.InitSuccess).reason)

        // The intro handler also takes an express form storage built over the app storage and the
        // backend's token holder.
        val intro = IntroVerificationGetStatusCommandHandler(app.resources, app.userRepo, ExpressVerificationFormStorage(app.storage, b.tokenHolder), app.verificationRepo)
        val shown = runBlocking { intro.handleCommand(IntroVerificationCommand.Init) } as IntroVerificationEvent.InitSuccess
        // The intro shows the same reason as a warning that is not neutral.
        assertEquals("The photo is blurred" to false, shown.warningMessage to shown.isWarningNeutral)
    }

    @Test
    fun expressVerificationSavesTheNameAndBirthDateAndMarksTheFormPassed() = FundsBackend().use { b ->
        val app = App(b)
        val handler = ExpressVerificationInitStateCommandHandler(app.resources, app.userRepo, ExpressVerificationFormStorage(app.storage, b.tokenHolder), app.verificationRepo)
        // Midnight UTC on 17 May 1990, in epoch milliseconds; afterwards the backend holds the
        // birthday as 1990-05-17.
        val born = DateRfc(java.time.LocalDate.of(1990, 5, 17).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli())
        // Only the first event of the returned flow is taken.
        val event = runBlocking { handler.handleCommand(ExpressVerificationCommand.SaveNameAndBirthDate("Ann Lee", born)).first() }
        assertTrue(event is ExpressVerificationEvent.SaveNameAndBirthDataSuccess)
        // The full name Ann Lee is split into first name Ann and last name Lee, and the form is
        // marked passed.
        assertEquals(listOf("Ann", "Lee", "1990-05-17", "true"), listOf(b.user.firstName, b.user.lastName, b.user.birthday, "${b.user.expressFormPassed}"))
    }

    @Test
    fun fullVerificationOpensTheIdCheckOnlyOnceTheEmailIsConfirmedAndItsEndClosesTheScreen() = FundsBackend().use { b ->
        val app = App(b)
        // The checker handler also takes a notification permission controller over the app
        // context.
        val handler = InitFullVerificationCheckerCommandHandler(app.verificationRepo, NotificationPermissionController(app.context), app.resources)
        // Each call reruns the handler and takes its first event.
        fun check() = runBlocking { handler.handleCommand(FullVerificationCheckerCommand.InitFullVerificationChecker).first() }
        // While the email is unconfirmed, the checker only reports its state.
        assertTrue(check() is FullVerificationCheckerEvent.GotState)

        b.user.emailConfirmed = true
        // With the email confirmed, it opens the ID check instead, carrying a config whose app
        // token must not be empty.
        val config = (check() as FullVerificationCheckerEvent.OpenSumSubVerification).config
        assertTrue(config.appToken.isNotEmpty())

        // AppCompatActivity needs an AppCompat theme, so the theme is set before setup creates the
        // activity.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        // The back stack starts as intro then checker, so ending the checker should leave only the
        // intro.
        val nav = NavControllersHolder().apply { regularNavController = navController<RegularDestination>(listOf(IntroVerificationDestination(), FullVerificationCheckerDestination())) }
        val toasts = mutableListOf<String?>()
        // Only text toasts are recorded; resource toasts are ignored.
        val toaster = object : IToaster {
            override fun showShortRes(resource: Int) = Unit
            override fun showLongRes(resource: Int) = Unit
            override fun showText(text: String?) { toasts += text }
            override fun showLongText(text: String?) { toasts += text }
        }
        // The effect handler reaches the activity through a weak reference and is given a push
        // manager that does nothing.
        val effects = FullVerificationCheckerEffectHandler(nav, ActivityHolder().apply { activityRef = WeakReference(activity) }, toaster, IPushManager.doNothing)
        runBlocking { effects.handleEffect(FullVerificationCheckerEffect.NavigateToSumSub(config)) {} }
        // Runs the work the effect posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        // The checker was popped, leaving only the intro, and the config's success message was
        // shown as the single toast.
        assertTrue(nav.regularNavController.backstack.entries.single().destination is IntroVerificationDestination)
        assertEquals(listOf(config.successMessage), toasts)
    }

    @Test
    fun manualVerificationSendsTheDocumentsForReview() = FundsBackend().use { b ->
        val app = App(b)
        // The user repo's user gets a birth date of 2 January 1985 before the upload is sent.
        app.userRepo.updateUser { it.copy(birthDate = DateRfc("1985-01-02T00:00:00Z")) }
        // Writes a small file beginning with a PDF header into the app's cache directory; its file
        // Uri is what the handler receives.
        val passport = File(app.context.cacheDir, "passport.pdf").apply { writeText("%PDF-1.4 passport") }
        val handler = VerifyUserCommandHandler(app.verificationRepo, app.userRepo, ConvertDocumentToFileData(app.context), app.resources)
        val event = runBlocking { handler.handleCommand(AdvancedVerificationCommand.VerifyUser(listOf(Uri.fromFile(passport)))) }
        assertTrue(event is AdvancedVerificationEvent.VerifyUserSuccess)
        // A successful upload leaves the verification profile's id status at ACCEPTED.
        assertEquals(VerificationProfileResponse.IdStatus.ACCEPTED, app.verificationRepo.profile.value.idStatus)
    }

    @Test
    fun anUnconfirmedEmailGetsANewLink() = FundsBackend().use { b ->
        val app = App(b)
        // Fetches the user from the backend first, so the handler works from a loaded user.
        runBlocking { app.userRepo.fetchUser(true) }
        val handler = EmailVerificationRequiredCommandHandler(app.userRepo, app.resources, EmailVerificationStatusHolder(app.storage))
        val sent = runBlocking { handler.handleCommand(EmailVerificationRequiredCommand.SendAgain).first() }
        assertTrue(sent is EmailVerificationRequiredEvent.SendAgainSuccess)
        // The backend keeps the mails it sends; a confirm-email mail must now exist for the user's
        // address.
        assertTrue(b.backend.state.lastMail(b.user.email, "confirm-email") != null)
    }
}
