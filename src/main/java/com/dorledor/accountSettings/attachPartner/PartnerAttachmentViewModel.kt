/*
 * The Suppress lets this file use CloseableCoroutineScope, an internal androidx type. The view
 * model builds an MVU store from the injected update and one command handler, starting from the
 * default state. It exposes the store and effect handler to the destination and binds the store to
 * viewModelScope.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package com.dorledor.accountSettings.attachPartner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope

import com.pellaza.mvucore.impl.Store
import com.dorledor.accountSettings.attachPartner.mvu.PartnerAttachmentCommand
import com.dorledor.accountSettings.attachPartner.mvu.PartnerAttachmentEffect
import com.dorledor.accountSettings.attachPartner.mvu.PartnerAttachmentEffectHandler
import com.dorledor.accountSettings.attachPartner.mvu.PartnerAttachmentEvent
import com.dorledor.accountSettings.attachPartner.mvu.PartnerAttachmentState
import com.dorledor.accountSettings.attachPartner.mvu.PartnerAttachmentUpdate
import com.dorledor.accountSettings.attachPartner.mvu.commandHandler.AttachPartnerCommandHandler

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
internal class PartnerAttachmentViewModel @Inject constructor(
    update: PartnerAttachmentUpdate,
    handler: AttachPartnerCommandHandler,
    val effectHandler: PartnerAttachmentEffectHandler
) : ViewModel() {

    val store = Store<PartnerAttachmentState, PartnerAttachmentEvent, PartnerAttachmentEvent, PartnerAttachmentCommand, PartnerAttachmentEffect>(
        initialState = PartnerAttachmentState(),
        update = update,
        commandHandlers = listOf(handler)
    )

    init {
        // The cast holds only if viewModelScope is a CloseableCoroutineScope, and it throws
        // otherwise. Binding ties the store's work to viewModelScope, which is cancelled when the
        // view model is cleared. It runs after the store property is initialized, because the
        // store is declared above init.
        store.bindScope(viewModelScope as CloseableCoroutineScope)
    }
}
