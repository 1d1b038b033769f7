/*
 * Walks the phone flow through three separately built view models that share one user repository,
 * one OTP repository and one timer scope on a FundsBackend. A new number is entered and a code
 * requested, and the code from the server's mailbox is typed on the code screen to add the number.
 * The change screen then requests a removal code, which is entered wrong first and then right.
 * Each screen's effects go into their own list, and the server's user fields and mailbox are
 * checked after each step.
 */
package com.dorledor.more.ui.phone

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import com.dorledor.funds.FundsBackend
import com.dorledor.more.ui.phone.changePhoneNumber.ChangePhoneNumberAnalyticsObserver
import com.dorledor.more.ui.phone.changePhoneNumber.ChangePhoneNumberViewModel
import com.dorledor.more.ui.phone.changePhoneNumber.mvu.ChangePhoneNumberEffect
import com.dorledor.more.ui.phone.changePhoneNumber.mvu.ChangePhoneNumberEffectHandler
import com.dorledor.more.ui.phone.changePhoneNumber.mvu.ChangePhoneNumberUiEvent
import com.dorledor.more.ui.phone.changePhoneNumber.mvu.ChangePhoneNumberUpdate
import com.dorledor.more.ui.phone.changePhoneNumber.mvu.commandHandlers.GetPhoneNumberCommandHandler
import com.dorledor.more.ui.phone.enterConfirmationCode.EnterConfirmationCodeAnalyticsObserver
import com.dorledor.more.ui.phone.enterConfirmationCode.EnterConfirmationCodeArgs
import com.dorledor.more.ui.phone.enterConfirmationCode.EnterConfirmationCodeType
import com.dorledor.more.ui.phone.enterConfirmationCode.EnterConfirmationCodeViewModel
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeEffect
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeEffectHandler
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeUiEvent
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.EnterConfirmationCodeUpdate
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.commandHandlers.CheckAddCodeCommandHandler
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.commandHandlers.CheckCancelCodeCommandHandler
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.commandHandlers.GetNewCodeCommandHandler
import com.dorledor.more.ui.phone.enterConfirmationCode.mvu.commandHandlers.UpdateGetNewCodeTimerCommandHandler
import com.dorledor.more.ui.phone.enterNewPhoneNumber.EnterNewPhoneNumberAnalyticsObserver
import com.dorledor.more.ui.phone.enterNewPhoneNumber.EnterNewPhoneNumberViewModel
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberEffect
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberEffectHandler
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberUiEvent
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberUpdate
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.commandHandlers.GetPreVerifiedPhoneNumberCommandHandler
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.commandHandlers.ListenResendCodeTimerCommandHandler
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.commandHandlers.RequestOtpCodeCommandHandler
import com.dorledor.more.ui.phone.changePhoneNumber.mvu.commandHandlers.RequestOtpCodeCommandHandler as RequestRemovalCodeCommandHandler
import com.dorledor.userData.api.UserApi
import com.dorledor.userData.repo.PhoneVerificationOtpRepo
import com.dorledor.userData.repo.RefreshOtpTimerScope
import com.dorledor.userData.repo.UserRepo
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.pa.id.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A phone number is added with the code sent to it, and removed with the code sent to the number. */
@RunWith(RobolectricTestRunner::class)
class PhoneNumberTest {

    private val server = FundsBackend()
    private val userRepo = UserRepo(server.retrofit.create(UserApi::class.java), server.tokenHolder)
    /**
     * otpRepo and timer are given to every screen below, so a code requested on one screen and
     * checked on another goes through the same objects.
     */
    private val otpRepo = PhoneVerificationOtpRepo()
    private val timer = RefreshOtpTimerScope()

    /**
     * Launches a collector on the main dispatcher and returns the list it fills, so the test can
     * wait on its size or contents.
     */
    private fun <T> collected(effects: Flow<T>) = mutableListOf<T>().also { CoroutineScope(Dispatchers.Main).launch { effects.collect { e -> it += e } } }

    /** The code screen as its destination opens it, and the effects it sends. */
    private fun codeScreen(phone: String, type: EnterConfirmationCodeType) = EnterConfirmationCodeViewModel(
        SavedStateHandle(mapOf("Enter_confirmation_code_args" to EnterConfirmationCodeArgs(phone, type))),
        CheckCancelCodeCommandHandler(server.resources, otpRepo, timer, userRepo),
        UpdateGetNewCodeTimerCommandHandler(timer),
        GetNewCodeCommandHandler(server.resources, otpRepo, timer, userRepo),
        CheckAddCodeCommandHandler(otpRepo, timer, userRepo),
        EnterConfirmationCodeUpdate(),
        EnterConfirmationCodeAnalyticsObserver(server.tracker),
        EnterConfirmationCodeEffectHandler(server.toaster, NavControllersHolder()),
    ).store.let { it to collected(it.effects) }

    @After
    fun stop() {
        // Resets the shared timer scope before the backend stops.
        timer.reset()
        server.stop()
    }

    @Test
    fun aNumberIsAddedAndThenRemovedWithTheCodesSentToIt() {
        // Loads the user into the repository before any screen is built.
        runBlocking { userRepo.fetchUser(forceRefresh = true) }
        val newNumber = EnterNewPhoneNumberViewModel(
            GetPreVerifiedPhoneNumberCommandHandler(otpRepo),
            ListenResendCodeTimerCommandHandler(timer),
            RequestOtpCodeCommandHandler(userRepo, otpRepo, timer, server.resources, server.context),
            EnterNewPhoneNumberUpdate(),
            EnterNewPhoneNumberAnalyticsObserver(server.tracker),
            EnterNewPhoneNumberEffectHandler(server.toaster, NavControllersHolder()),
        ).store
        val newNumberEffects = collected(newNumber.effects)
        // the screen first fills in a number that was sent a code before (none here): the user types after that
        val opened = System.currentTimeMillis()
        // At least 300 ms of wall-clock time pass while the backend idles, before the number is
        // typed.
        server.idleUntil { System.currentTimeMillis() - opened > 300 }
        newNumber.send(EnterNewPhoneNumberUiEvent.NumberChanged(TextFieldValue("+44 7700 900123")))
        newNumber.send(EnterNewPhoneNumberUiEvent.RequestOtpCodeClicked)
        server.idleUntil { newNumberEffects.isNotEmpty() }
        // The effect carries the number as typed, spaces included, and the add screen is opened
        // with that same string.
        assertEquals(EnterNewPhoneNumberEffect.NavigateToOtpVerification("+44 7700 900123"), newNumberEffects.single())

        val (add, addEffects) = codeScreen("+44 7700 900123", EnterConfirmationCodeType.NEW_NUMBER)
        // The code is the last mailbox entry, the one just sent for the new number.
        add.send(EnterConfirmationCodeUiEvent.InputChanged(server.state.mailbox.last().code))
        add.send(EnterConfirmationCodeUiEvent.VerifyOtpCodeClicked)
        server.idleUntil { EnterConfirmationCodeEffect.NavigateToChangePhoneNumber in addEffects }
        // The server keeps only the national part, 7700900123, without the +44 calling code or the
        // spaces.
        assertEquals(listOf("7700900123", true), listOf(server.user.phone, server.user.phoneVerified))

        val change = ChangePhoneNumberViewModel(
            ChangePhoneNumberUpdate(), GetPhoneNumberCommandHandler(userRepo), RequestRemovalCodeCommandHandler(otpRepo, timer, userRepo),
            ChangePhoneNumberAnalyticsObserver(server.tracker), ChangePhoneNumberEffectHandler(server.toaster, NavControllersHolder()),
        ).store
        val changeEffects = collected(change.effects)
        change.send(ChangePhoneNumberUiEvent.ChangePhoneNumberClicked)
        server.idleUntil { changeEffects.isNotEmpty() }
        // Read after the effect appears, so the last mailbox entry is the removal code; it goes to
        // the stored national number and has kind phone-cancel-code.
        val removalCode = server.state.mailbox.last()
        assertEquals(listOf("7700900123", "phone-cancel-code"), listOf(removalCode.to, removalCode.kind))

        // a wrong code is shown on the field, and the right one removes the number
        val (remove, removeEffects) = codeScreen((changeEffects.single() as ChangePhoneNumberEffect.NavigateToEnterConfirmationCode).phoneNumber, EnterConfirmationCodeType.REMOVE_NUMBER)
        // The wrong code can never equal the real one: it is 00000 unless the real code is 00000,
        // in which case it is 11111.
        remove.send(EnterConfirmationCodeUiEvent.InputChanged(if (removalCode.code == "00000") "11111" else "00000"))
        remove.send(EnterConfirmationCodeUiEvent.VerifyOtpCodeClicked)
        // A rejected code sets the state's error. The first() check below shows that it sends no
        // effect before the toast.
        server.idleUntil { remove.state.value.error != null }
        remove.send(EnterConfirmationCodeUiEvent.InputChanged(removalCode.code))
        remove.send(EnterConfirmationCodeUiEvent.VerifyOtpCodeClicked)
        server.idleUntil { EnterConfirmationCodeEffect.NavigateToEnterNewNumber in removeEffects }
        // The deletion toast is the first effect of this screen, ahead of the navigation to the
        // new-number screen.
        assertEquals(EnterConfirmationCodeEffect.ShowToast(server.context.getString(R.string.fbs_2_0_phone_number_screen_previous_number_deleted_toast)), removeEffects.first())
        // Removal leaves the server's user with an empty phone and clears the verified flag.
        assertEquals(listOf("", false), listOf(server.user.phone, server.user.phoneVerified))
    }
}
