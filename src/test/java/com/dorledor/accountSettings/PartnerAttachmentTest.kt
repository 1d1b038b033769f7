/*
 * Checks partner attachment by code against a FundsBackend. The test registers a second user
 * directly in the backend state as the partner, and builds PartnerAttachmentViewModel from the
 * update, an attach handler over PartnerRepo and an effect handler. Effects are collected on the
 * main dispatcher. A code that matches no user leaves the not-found error in state. The partner's
 * id as the code then brings the Close effect and sets the partner on the backend's user.
 */
package com.dorledor.accountSettings

import com.dorledor.funds.silentToaster
import com.dorledor.accountSettings.attachPartner.PartnerAttachmentViewModel
import com.dorledor.accountSettings.attachPartner.mvu.PartnerAttachmentEffect
import com.dorledor.accountSettings.attachPartner.mvu.PartnerAttachmentEffectHandler
import com.dorledor.accountSettings.attachPartner.mvu.PartnerAttachmentUiEvent
import com.dorledor.accountSettings.attachPartner.mvu.PartnerAttachmentUpdate
import com.dorledor.accountSettings.attachPartner.mvu.commandHandler.AttachPartnerCommandHandler
import backend.User
import com.dorledor.funds.FundsBackend
import com.dorledor.userData.api.PartnerApi
import com.dorledor.userData.repo.PartnerRepo
import com.pellaza.core.navigation2.di.NavControllersHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Attaching the account to a partner by code: an unknown code is refused on the field, a partner's code attaches. */
@RunWith(RobolectricTestRunner::class)
class PartnerAttachmentTest {

    private val server = FundsBackend()

    @After
    fun stop() = server.stop()

    @Test
    fun anUnknownCodeShowsTheErrorAndAPartnersCodeAttaches() {
        // Attaching needs a signed-in user with a primary account; the account itself is not read
        // again.
        server.primaryAccount(isDemo = false, deposit = 0)
        // The partner is written straight into the backend's users under the next free id, and
        // that id is then the valid code.
        val partner = User(server.state.nextId(), "partner@test.local", "Secret-123", "TH").also { server.state.users[it.id] = it }
        val effects = mutableListOf<PartnerAttachmentEffect>()
        val viewModel = PartnerAttachmentViewModel(
            PartnerAttachmentUpdate(),
            AttachPartnerCommandHandler(PartnerRepo(server.retrofit.create(PartnerApi::class.java)), server.accountsRepo, server.resources),
            PartnerAttachmentEffectHandler(silentToaster, NavControllersHolder()),
        )
        val store = viewModel.store
        // Collection starts before any send, so the Close effect from the second attach lands in
        // the list.
        CoroutineScope(Dispatchers.Main).launch { store.effects.collect { effects += it } }

        // No user is created with this id, so the backend has no partner to match it.
        store.send(PartnerAttachmentUiEvent.InputUpdated("999999"))
        store.send(PartnerAttachmentUiEvent.AttachClicked)
        server.idleUntil { store.state.value.error != null }
        // The error is the field's not-found string, taken from the same resources the handler
        // uses.
        assertEquals(server.context.getString(com.pellaza.pa.id.R.string.fbs_2_0_account_settings_partner_attachment_field_error_id_not_found), store.state.value.error)

        store.send(PartnerAttachmentUiEvent.InputUpdated(partner.id.toString()))
        store.send(PartnerAttachmentUiEvent.AttachClicked)
        // Close comes only after a successful attach, so the backend's user can be read right
        // after it.
        server.idleUntil { effects.contains(PartnerAttachmentEffect.Close) }
        // The backend's current user now points to the partner by its id.
        assertEquals(partner.id, server.user.partnerUserId)
    }
}
