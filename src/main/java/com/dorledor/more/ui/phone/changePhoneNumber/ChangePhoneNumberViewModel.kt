/*
 * Builds the change-phone-number MVU store inside a Hilt ViewModel. It wires in the update
 * function, the analytics observer and two command handlers. The store is then bound to the
 * ViewModel's coroutine scope and started with Init. effectHandler is public so the destination's
 * Content can pass it the store's effects. The file-level suppressions let the code name the
 * internal CloseableCoroutineScope type used in the cast.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.more.ui.phone.changePhoneNumber

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.more.ui.phone.changePhoneNumber.mvu.ChangePhoneNumberCommand
import com.dorledor.more.ui.phone.changePhoneNumber.mvu.ChangePhoneNumberEffect
import com.dorledor.more.ui.phone.changePhoneNumber.mvu.ChangePhoneNumberEffectHandler
import com.dorledor.more.ui.phone.changePhoneNumber.mvu.ChangePhoneNumberEvent
import com.dorledor.more.ui.phone.changePhoneNumber.mvu.ChangePhoneNumberState
import com.dorledor.more.ui.phone.changePhoneNumber.mvu.ChangePhoneNumberUpdate
import com.dorledor.more.ui.phone.changePhoneNumber.mvu.commandHandlers.GetPhoneNumberCommandHandler
import com.dorledor.more.ui.phone.changePhoneNumber.mvu.commandHandlers.RequestOtpCodeCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
internal class ChangePhoneNumberViewModel @Inject constructor(
    update: ChangePhoneNumberUpdate,
    getPhoneNumberHandler: GetPhoneNumberCommandHandler,
    requestOtpCodeHandler: RequestOtpCodeCommandHandler,
    observer: ChangePhoneNumberAnalyticsObserver,
    val effectHandler: ChangePhoneNumberEffectHandler
) : ViewModel() {

    /**
     * Update.withObserver lets the analytics observer see every transition. Commands go only to the two
     * handlers listed.
     */
    internal val store = Store<ChangePhoneNumberState, ChangePhoneNumberEvent, ChangePhoneNumberEvent, ChangePhoneNumberCommand, ChangePhoneNumberEffect>(
        ChangePhoneNumberState(),
        Update.withObserver(update, observer),
        listOf(getPhoneNumberHandler, requestOtpCodeHandler)
    )

    /**
     * The init block runs once per ViewModel instance. Because the ViewModel is kept across
     * configuration changes, binding and Init happen only once even when Content recomposes.
     */
    init {
        // viewModelScope is cast to the CloseableCoroutineScope type that bindScope is given. Work
        // the store launches there is cancelled when the ViewModel is cleared.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        // Init is sent right after binding, while the store still holds the default
        // ChangePhoneNumberState().
        store.send(ChangePhoneNumberEvent.Init)
    }

}
