/*
 * Drives the phone verification screen's update function and its command handlers by hand against
 * a FundsBackend. Each command that the update emits goes to the matching handler, and that
 * handler's event goes back into the update. Both tests first load the user, then walk from number
 * entry to the code step. The first tries a wrong code before the right one; the second asks for a
 * new code first. The code to enter is read from the backend's mailbox, and the shared timer scope
 * is reset after each run.
 */
package com.dorledor.verification.phone

import com.dorledor.userData.repo.PhoneVerificationOtpRepo
import com.dorledor.userData.repo.RefreshOtpTimerScope
import com.dorledor.userData.repo.UserRepo
import com.dorledor.funds.FundsBackend
import com.dorledor.verification.phone.mvu.PhoneVerificationCommand
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent
import com.dorledor.verification.phone.mvu.PhoneVerificationState
import com.dorledor.verification.phone.mvu.PhoneVerificationUiEvent
import com.dorledor.verification.phone.mvu.PhoneVerificationUpdate
import com.dorledor.verification.phone.mvu.commandHandler.ConfirmPhoneVerificationCodeCommandHandler
import com.dorledor.verification.phone.mvu.commandHandler.GetNewPhoneVerificationCodeCommandHandler
import com.dorledor.verification.phone.mvu.commandHandler.RequestConfirmationCodeCommandHandler
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A code sent to the entered number verifies it; a wrong code is refused with the server's message. */
@RunWith(RobolectricTestRunner::class)
class PhoneVerificationTest {

    /** The screen's update and command handlers, joined as the screen joins them. */
    private class Handlers(b: FundsBackend) {
        /**
         * Every handler shares this one repo, so the final assertion can read the verified flag
         * from the same user that the confirm handler updated.
         */
        val userRepo = UserRepo(b.api(), b.tokenHolder)
        /**
         * One OTP store and one timer scope are passed to each handler that takes them, so all
         * handlers work on the same code and timer state.
         */
        val otpRepo = PhoneVerificationOtpRepo()
        val timer = RefreshOtpTimerScope()
        val update = PhoneVerificationUpdate()
        /**
         * The request handler also needs a Context, which here is Robolectric's application.
         */
        val request = RequestConfirmationCodeCommandHandler(userRepo, otpRepo, timer, RuntimeEnvironment.getApplication())
        val again = GetNewPhoneVerificationCodeCommandHandler(otpRepo, timer, userRepo)
        val confirm = ConfirmPhoneVerificationCodeCommandHandler(otpRepo, timer, userRepo)
    }

    @Test
    fun theCodeSentToTheNumberVerifiesItAndAWrongOneIsRefused() = FundsBackend().use { b -> with(Handlers(b)) {
        runBlocking {
            // The user is fetched before any command runs, so the handlers work on a loaded user.
            userRepo.fetchUser(true)
            // The number is typed with spaces. The state asserted after the request holds it as
            // "+447911123456", so the spaces are dropped on the way.
            var state: PhoneVerificationState = update.update(PhoneVerificationState.EnterPhoneNumber(), PhoneVerificationUiEvent.EnterNumberChanged("+44 7911 123456")).state
            val ask = update.update(state, PhoneVerificationUiEvent.GetCodeClicked)
            // single() fails the test unless GetCodeClicked emits exactly one command.
            val sentTo = request.handleCommand(ask.commands.single() as PhoneVerificationCommand.RequestConfirmationCode)
            // If the request fails, the message of a RequestConfirmationCodeError becomes the
            // assertion message. Any other event gives an empty message.
            assertTrue((sentTo as? PhoneVerificationEvent.RequestConfirmationCodeError)?.message.orEmpty(), sentTo is PhoneVerificationEvent.RequestConfirmationCodeSuccess)
            state = update.update(ask.state, sentTo).state
            assertEquals(PhoneVerificationState.EnterConfirmationCode(phoneNumber = "+447911123456"), state)

            // The code to enter is the last "phone-code" entry the backend recorded, which is the
            // one just sent.
            val sent = b.backend.state.mailbox.last { it.kind == "phone-code" }.code
            // Any code other than the sent one counts as wrong: if sent is "00000", "11111" is
            // used, otherwise "00000".
            val wrong = if (sent == "00000") "11111" else "00000"
            state = update.update(state, PhoneVerificationUiEvent.ConfirmCodeChanged(wrong)).state
            val tryWrong = update.update(state, PhoneVerificationUiEvent.ConfirmClicked)
            val refused = confirm.handleCommand(tryWrong.commands.single() as PhoneVerificationCommand.ConfirmPhoneVerificationCode)
            state = update.update(tryWrong.state, refused).state
            // The refused code leaves the state on EnterConfirmationCode with the server's message
            // in error. The cast fails the test if the state moved anywhere else.
            assertEquals("Wrong code", (state as PhoneVerificationState.EnterConfirmationCode).error)

            // The right code is typed into the same state, which still carries the earlier error.
            state = update.update(state, PhoneVerificationUiEvent.ConfirmCodeChanged(sent)).state
            val tryRight = update.update(state, PhoneVerificationUiEvent.ConfirmClicked)
            val done = confirm.handleCommand(tryRight.commands.single() as PhoneVerificationCommand.ConfirmPhoneVerificationCode)
            assertEquals(PhoneVerificationState.PhoneVerificationCompleted, update.update(tryRight.state, done).state)
            // Both the backend's stored user and the client-side repo must show the number as
            // verified.
            assertTrue(b.backend.state.users.getValue(b.user.id).phoneVerified)
            assertTrue(userRepo.user.value.isPhoneVerified)
        }
        // The timer scope is reset once the coroutine block has finished, so it does not carry
        // into the next test.
        timer.reset()
    } }

    @Test
    fun aNewCodeAskedForOnTheCodeStepVerifiesTheNumber() = FundsBackend().use { b -> with(Handlers(b)) {
        runBlocking {
            userRepo.fetchUser(true)
            val entered = update.update(PhoneVerificationState.EnterPhoneNumber(), PhoneVerificationUiEvent.EnterNumberChanged("+44 7911 123456")).state
            val ask = update.update(entered, PhoneVerificationUiEvent.GetCodeClicked)
            var state = update.update(ask.state, request.handleCommand(ask.commands.single() as PhoneVerificationCommand.RequestConfirmationCode)).state
            // The new code is requested from the code step through the "again" handler. The code
            // entered next is the mailbox's last one, so it is the newer code if the backend sent
            // one.
            val askAgain = update.update(state, PhoneVerificationUiEvent.GetNewCodeClicked)
            state = update.update(askAgain.state, again.handleCommand(askAgain.commands.single() as PhoneVerificationCommand.GetNewPhoneVerificationCode)).state

            val sent = b.backend.state.mailbox.last { it.kind == "phone-code" }.code
            state = update.update(state, PhoneVerificationUiEvent.ConfirmCodeChanged(sent)).state
            val tryIt = update.update(state, PhoneVerificationUiEvent.ConfirmClicked)
            val done = confirm.handleCommand(tryIt.commands.single() as PhoneVerificationCommand.ConfirmPhoneVerificationCode)
            assertEquals(PhoneVerificationState.PhoneVerificationCompleted, update.update(tryIt.state, done).state)
        }
        timer.reset()
    } }
}
