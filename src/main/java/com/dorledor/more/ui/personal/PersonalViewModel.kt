/*
 * Builds the profile screen's MVU store. PersonalUpdate turns events into state, commands and
 * effects, wrapped so PersonalAnalyticsObserver sees every transition. Four command handlers run
 * the commands, and effectHandler is exposed for the screen to consume effects. The file-level
 * suppression lets the code name the lifecycle library's internal CloseableCoroutineScope type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.more.ui.personal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.pellaza.mvucore.Update
import com.pellaza.mvucore.impl.Store
import com.dorledor.more.ui.personal.mvu.PersonalCommand
import com.dorledor.more.ui.personal.mvu.PersonalEffect
import com.dorledor.more.ui.personal.mvu.PersonalEffectHandler
import com.dorledor.more.ui.personal.mvu.PersonalEvent
import com.dorledor.more.ui.personal.mvu.PersonalState
import com.dorledor.more.ui.personal.mvu.PersonalUpdate
import com.dorledor.more.ui.personal.mvu.commandHandlers.ChangeConfirmationMethodCommandHandler
import com.dorledor.more.ui.personal.mvu.commandHandlers.DisableBiometryCommandHandler
import com.dorledor.more.ui.personal.mvu.commandHandlers.GetPersonalDataCommandHandler
import com.dorledor.more.ui.personal.mvu.commandHandlers.ListenPersonalUserUpdatesCommandHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PersonalViewModel @Inject constructor(
    update: PersonalUpdate,
    getPersonalData: GetPersonalDataCommandHandler,
    listenUserUpdates: ListenPersonalUserUpdatesCommandHandler,
    changeConfirmationMethod: ChangeConfirmationMethodCommandHandler,
    disableBiometry: DisableBiometryCommandHandler,
    observer: PersonalAnalyticsObserver,
    val effectHandler: PersonalEffectHandler,
) : ViewModel() {

    /**
     * Starts from a default PersonalState, whose lceState is the initial loading state. The same
     * PersonalEvent type serves as both the UI event and the internal event type.
     */
    val store = Store<PersonalState, PersonalEvent, PersonalEvent, PersonalCommand, PersonalEffect>(
        initialState = PersonalState(),
        update = Update.withObserver(update, observer),
        commandHandlers = listOf(getPersonalData, listenUserUpdates, changeConfirmationMethod, disableBiometry),
    )

    init {
        // The scope is bound before Init is sent, so the first event reaches a store that already
        // has its scope. That scope ends with the view model.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
        store.send(PersonalEvent.Init)
    }
}
