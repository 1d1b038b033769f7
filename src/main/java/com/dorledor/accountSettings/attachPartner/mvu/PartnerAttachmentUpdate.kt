/*
 * Reducer that maps the current state and an event to the next state plus an optional command and
 * effects. Typing stores the input and clears the error. Clicking attach sets loading and emits
 * the attach command, whose result comes back as PartnerAttached or AttachPartnerError, and both
 * of these clear loading.
 */
package com.dorledor.accountSettings.attachPartner.mvu

import com.pellaza.mvucore.Next
import com.pellaza.mvucore.Update
import javax.inject.Inject

class PartnerAttachmentUpdate @Inject constructor() : Update<PartnerAttachmentState, PartnerAttachmentEvent, PartnerAttachmentCommand, PartnerAttachmentEffect> {
    /**
     * A null partnerId is sent as an empty string, and on success ShowToast is listed before
     * Close.
     */
    override fun update(
        state: PartnerAttachmentState,
        event: PartnerAttachmentEvent
    ): Next<PartnerAttachmentState, PartnerAttachmentCommand, PartnerAttachmentEffect> = when (event) {
        is PartnerAttachmentUiEvent.AttachClicked -> Next(state.copy(loading = true), PartnerAttachmentCommand.AttachPartner(state.partnerId.orEmpty()))
        is PartnerAttachmentEvent.AttachPartnerError -> Next(state.copy(loading = false, error = event.message))
        is PartnerAttachmentEvent.PartnerAttached -> Next(
            state.copy(loading = false),
            effects = listOf(PartnerAttachmentEffect.ShowToast(event.messageId), PartnerAttachmentEffect.Close)
        )
        is PartnerAttachmentUiEvent.InputUpdated -> Next(state.copy(partnerId = event.input, error = null))
    }
}
