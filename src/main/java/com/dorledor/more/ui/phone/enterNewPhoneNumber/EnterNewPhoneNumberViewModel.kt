/*
 * Builds the new-phone-number screen's MVU store inside an Android ViewModel that Hilt creates.
 * The store starts from a default state and sends its commands to the pre-verified number, resend
 * timer and OTP request handlers. The effect handler is a public property and is never passed to
 * the store. On creation the store is bound to the ViewModel's coroutine scope and then sent Init.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.more.ui.phone.enterNewPhoneNumber

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberCommand
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberEffect
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberEffectHandler
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberEvent
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberState
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.EnterNewPhoneNumberUpdate
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.commandHandlers.GetPreVerifiedPhoneNumberCommandHandler
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.commandHandlers.ListenResendCodeTimerCommandHandler
import com.dorledor.more.ui.phone.enterNewPhoneNumber.mvu.commandHandlers.RequestOtpCodeCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class EnterNewPhoneNumberViewModel @Inject constructor(
    getPreVerifiedPhoneNumberCommandHandler: GetPreVerifiedPhoneNumberCommandHandler,
    listenResendCodeTimerCommandHandler: ListenResendCodeTimerCommandHandler,
    requestOtpCodeCommandHandler: RequestOtpCodeCommandHandler,
    enterNewPhoneNumberUpdate: EnterNewPhoneNumberUpdate,
    enterNewPhoneNumberAnalyticsObserver: EnterNewPhoneNumberAnalyticsObserver,
    val effectHandler: EnterNewPhoneNumberEffectHandler,
) : ViewModel() {

    /**
     * Update.withObserver wraps the update so that the analytics observer sees each event together
     * with the previous and new state.
     */
    val store: Store<
        EnterNewPhoneNumberState,
        EnterNewPhoneNumberEvent,
        EnterNewPhoneNumberEvent,
        EnterNewPhoneNumberCommand,
        EnterNewPhoneNumberEffect,
    > = Store(
        EnterNewPhoneNumberState(),
        Update.withObserver(enterNewPhoneNumberUpdate, enterNewPhoneNumberAnalyticsObserver),
        listOf(
            getPreVerifiedPhoneNumberCommandHandler,
            listenResendCodeTimerCommandHandler,
            requestOtpCodeCommandHandler,
        )
    )

    init {
        // The cast to the internal CloseableCoroutineScope type compiles only because of the
        // suppressions at the top of the file.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        // Init is sent after the scope is bound, and only once per ViewModel instance, so it runs
        // again only when a new ViewModel is created.
        store.send(EnterNewPhoneNumberEvent.Init)
    }
}
