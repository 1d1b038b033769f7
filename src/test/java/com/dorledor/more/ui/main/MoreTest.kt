/*
 * Wires the More hub's Store directly from MoreUpdate and three command handlers. These use real
 * repositories on a FundsBackend, plus a stub verification contract that counts its calls. After
 * Init the test waits for both the loaded data and a status reload. It then changes the user on
 * the server, forces a fetch and waits for the new name and verified flag. Finally, two clicks
 * must come out as the two navigation effects in order. The suppression lets the file use the
 * internal CloseableCoroutineScope.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.dorledor.more.ui.main

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope
import com.dorledor.funds.FundsBackend
import com.dorledor.more.ui.main.mvu.MoreCommand
import com.dorledor.more.ui.main.mvu.MoreEffect
import com.dorledor.more.ui.main.mvu.MoreEvent
import com.dorledor.more.ui.main.mvu.MoreState
import com.dorledor.more.ui.main.mvu.MoreUiEvent
import com.dorledor.more.ui.main.mvu.MoreUpdate
import com.dorledor.more.ui.main.mvu.commandHandler.GetMoreDataCommandHandler
import com.dorledor.more.ui.main.mvu.commandHandler.GetVerifyStatusCommandHandler
import com.dorledor.more.ui.main.mvu.commandHandler.ListenMoreUpdatesCommandHandler
import com.dorledor.userData.api.UserApi
import com.dorledor.userData.repo.UserRepo
import com.dorledor.verification.user.api.ApiGatewayVerificationProfileApi
import com.dorledor.verification.user.api.VerificationApi
import com.dorledor.verification.user.repo.VerificationRepo
import com.pellaza.archBase.common.Result
import com.pellaza.archBase.lce.LceState
import com.pellaza.mvucore.impl.Store
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The More hub shows the user, follows changes to the user and opens its sections. */
@RunWith(RobolectricTestRunner::class)
class MoreTest {

    /**
     * A new backend for each test method, stopped after each one.
     */
    private val server = FundsBackend()

    @After
    fun stop() = server.stop()

    @Test
    fun theHubShowsTheUserAndOpensItsSections() {
        server.user.firstName = "Ann"
        // This one UserRepo is shared by the VerificationRepo and by the handlers that take it, so
        // the forced fetch further down goes through the same object they were given.
        val userRepo = UserRepo(server.retrofit.create(UserApi::class.java), server.tokenHolder)
        val verificationRepo = VerificationRepo(
            server.retrofit.create(VerificationApi::class.java), server.retrofit.create(ApiGatewayVerificationProfileApi::class.java), userRepo, server.tokenHolder,
        )
        // One entry per updateVerificationStatus call; the first wait needs at least one.
        val statusReloads = mutableListOf<Unit>()
        val store = Store<MoreState, MoreEvent, MoreEvent, MoreCommand, MoreEffect>(
            MoreState(),
            MoreUpdate(),
            listOf(
                GetMoreDataCommandHandler(userRepo, verificationRepo),
                GetVerifyStatusCommandHandler(object : MoreDataContract {
                    override suspend fun updateVerificationStatus() = Result.Success(Unit).also { statusReloads += Unit }
                }),
                ListenMoreUpdatesCommandHandler(userRepo, verificationRepo),
            ),
        )
        val effects = mutableListOf<MoreEffect>()
        // The effect collector starts before the store is bound and Init is sent, so no effect
        // from the later clicks is sent before it exists.
        CoroutineScope(Dispatchers.Main).launch { store.effects.collect { effects += it } }
        store.bindScope(CloseableCoroutineScope(Dispatchers.Main))
        store.send(MoreEvent.Init)
        // Null until moreLce is Content, otherwise the loaded MoreData; it is re-read on each
        // call, so the waits below see fresh state.
        val data = { (store.state.value.moreLce as? LceState.Content)?.value }
        server.idleUntil { data() != null && statusReloads.isNotEmpty() }
        // The expected email is read back from the server's user, so only the name and the false
        // flag are fixed values here.
        assertEquals(MoreState.MoreData("Ann", server.user.email, false), data())

        server.user.firstName = "Anna"
        server.user.identityStatus = "VERIFIED"
        // Both server fields are changed before this single forced fetch, so the wait that follows
        // sees whether the store picks up both changes.
        runBlocking { userRepo.fetchUser(forceRefresh = true) }
        // the name and the verification status come from two requests
        server.idleUntil { data()!!.userName == "Anna" && data()!!.isVerified }
        assertEquals(true, data()!!.isVerified)

        store.send(MoreUiEvent.AccountSettingsClick)
        store.send(MoreUiEvent.PersonalSecurityClick)
        // Both effects must arrive before the comparison, and list equality also checks their
        // order.
        server.idleUntil { effects.size == 2 }
        assertEquals(listOf(MoreEffect.NavigateToAccountSettings, MoreEffect.NavigateToPersonalSecurity), effects)
    }
}
