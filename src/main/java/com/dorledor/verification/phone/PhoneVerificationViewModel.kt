/*
 * Hosts the phone verification store. The store starts in Loading, runs PhoneVerificationUpdate on
 * every event and hands its commands to the six injected handlers. The effect handler is not given
 * to the store; it is kept as a public property. Init is sent once, at construction, so the state
 * load and the resend timer start before any UI event. The file-wide suppressions let the file
 * refer to the lifecycle library's internal CloseableCoroutineScope type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.verification.phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.impl.Store
import com.dorledor.verification.phone.mvu.PhoneVerificationCommand
import com.dorledor.verification.phone.mvu.PhoneVerificationEffect
import com.dorledor.verification.phone.mvu.PhoneVerificationEffectHandler
import com.dorledor.verification.phone.mvu.PhoneVerificationEvent
import com.dorledor.verification.phone.mvu.PhoneVerificationState
import com.dorledor.verification.phone.mvu.PhoneVerificationUpdate
import com.dorledor.verification.phone.mvu.commandHandler.ClearCurrentConfirmationCodeCommandHandler
import com.dorledor.verification.phone.mvu.commandHandler.ConfirmPhoneVerificationCodeCommandHandler
import com.dorledor.verification.phone.mvu.commandHandler.GetNewPhoneVerificationCodeCommandHandler
import com.dorledor.verification.phone.mvu.commandHandler.GetPhoneVerificationStateCommandHandler
import com.dorledor.verification.phone.mvu.commandHandler.ListenRefreshOtpTimerPhoneVerificationCommandHandler
import com.dorledor.verification.phone.mvu.commandHandler.RequestConfirmationCodeCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PhoneVerificationViewModel @Inject constructor(
    update: PhoneVerificationUpdate,
    getStateHandler: GetPhoneVerificationStateCommandHandler,
    timerHandler: ListenRefreshOtpTimerPhoneVerificationCommandHandler,
    requestCodeHandler: RequestConfirmationCodeCommandHandler,
    confirmCodeHandler: ConfirmPhoneVerificationCodeCommandHandler,
    newCodeHandler: GetNewPhoneVerificationCodeCommandHandler,
    clearCodeHandler: ClearCurrentConfirmationCodeCommandHandler,
    val effectHandler: PhoneVerificationEffectHandler,
) : ViewModel() {

    /**
     * The store starts in Loading, the same state that Init sets, so the screen shows the loader
     * before the first event is processed.
     */
    val store = Store<PhoneVerificationState, PhoneVerificationEvent, PhoneVerificationEvent, PhoneVerificationCommand, PhoneVerificationEffect>(
        PhoneVerificationState.Loading,
        update,
        listOf(getStateHandler, timerHandler, requestCodeHandler, confirmCodeHandler, newCodeHandler, clearCodeHandler),
    )

    init {
        // Bound before Init is sent, so the commands that Init emits have a scope to run in. The
        // scope ends with the view model, which stops the timer listener and any pending request.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        // Init yields Loading plus GetPhoneVerificationState and ListenResendCodeTimer, so the
        // timer listener runs for the whole life of the view model.
        store.send(PhoneVerificationEvent.Init)
    }
}
