/*
 * Builds the delete-account view model by hand around a real UserRepo that talks to the
 * FundsBackend test server. It sends the remove click twice, then waits until the store reaches a
 * result state. The checks cover the store's message, the server's deleted flag and the names the
 * tracker received, so the update, command handler, analytics observer and effect handler run
 * together here.
 */
package com.dorledor.more.ui.deleteAccount

import com.dorledor.funds.silentToaster
import com.dorledor.funds.FundsBackend
import com.dorledor.more.ui.deleteAccount.mvu.DeleteAccountCommandHandler
import com.dorledor.more.ui.deleteAccount.mvu.DeleteAccountEffectHandler
import com.dorledor.more.ui.deleteAccount.mvu.DeleteAccountState
import com.dorledor.more.ui.deleteAccount.mvu.DeleteAccountUiEvent
import com.dorledor.more.ui.deleteAccount.mvu.DeleteAccountUpdate
import com.dorledor.userData.api.UserApi
import com.dorledor.userData.repo.UserRepo
import com.dorledor.utils.analytics.AnalyticsEvent
import com.dorledor.utils.analytics.Tracker
import com.pellaza.core.navigation2.di.NavControllersHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Deleting the account asks the backend and shows its answer. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own backend, and stop
     * shuts it down after the test.
     */
    private val server = FundsBackend()

    @After
    fun stop() = server.stop()

    @Test
    fun removingTheAccountDeletesTheUserAndShowsTheAnswer() {
        val tracked = mutableListOf<String>()
        val viewModel = DeleteAccountViewModel(
            DeleteAccountUpdate(),
            DeleteAccountCommandHandler(UserRepo(server.retrofit.create(UserApi::class.java), server.tokenHolder)),
            DeleteAccountAnalyticsObserver(object : Tracker {
                override fun setUserId(userId: String?) = Unit
                override fun trackEvent(event: AnalyticsEvent) = Unit
                // Only this name-based overload records anything, so the tracked list holds only
                // the events sent through it.
                override fun trackEvent(name: String, params: Map<String, Any?>) { tracked += name }
            }),
            DeleteAccountEffectHandler(silentToaster, NavControllersHolder()),
        )
        val store = viewModel.store
        store.send(DeleteAccountUiEvent.RemoveAccountClicked)
        // a second tap while the request runs sends nothing more
        store.send(DeleteAccountUiEvent.RemoveAccountClicked)
        // The request finishes outside this call, so the test waits on the store's state before
        // reading it.
        server.idleUntil { store.state.value is DeleteAccountState.DeleteAccountResult }
        assertEquals("Your account is deleted", (store.state.value as DeleteAccountState.DeleteAccountResult).message)
        assertTrue(server.user.deleted)
        // Exactly two screen_view names and nothing else; any other event sent through the name
        // overload would break this equality.
        assertEquals(listOf("screen_view", "screen_view"), tracked)
    }
}
