/*
 * Runs the change-leverage sheet against a FundsBackend through the store of a
 * ChangeLeverageViewModel. That view model is built from the update, three command handlers and an
 * effect handler. Effects are gathered into a list by a collector on the main dispatcher, and
 * state is read through a lambda that yields Data or null. The test waits for the leverages to
 * load, picks a lower one, checks the warning and the button, confirms, and then waits for the
 * Close effect before it reads the account's new leverage from the backend.
 */
package com.dorledor.accountSettings

import com.dorledor.accountSettings.leverage.ChangeLeverageViewModel
import com.dorledor.accountSettings.leverage.mvu.ChangeLeverageEffect
import com.dorledor.accountSettings.leverage.mvu.ChangeLeverageEffectHandler
import com.dorledor.accountSettings.leverage.mvu.ChangeLeverageState
import com.dorledor.accountSettings.leverage.mvu.ChangeLeverageState.ButtonStatus
import com.dorledor.accountSettings.leverage.mvu.ChangeLeverageUiEvent
import com.dorledor.accountSettings.leverage.mvu.ChangeLeverageUpdate
import com.dorledor.accountSettings.leverage.mvu.commandHandler.ChangeLeverageCommandHandler
import com.dorledor.accountSettings.leverage.mvu.commandHandler.GetChangeLeverageWarningCommandHandler
import com.dorledor.accountSettings.leverage.mvu.commandHandler.LoadLeveragesCommandHandler
import com.dorledor.funds.FundsBackend
import com.dorledor.utils.leveragePicker.LeveragePickerState.Content.WarningAppearance
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.pellaza.pa.id.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The leverage sheet offers the account's leverages by risk, warns about a lower one and changes it on the backend. */
@RunWith(RobolectricTestRunner::class)
class ChangeLeverageTest {

    /**
     * Each test method gets a fresh backend, which stop() shuts down after the test.
     */
    private val server = FundsBackend()

    @After
    fun stop() = server.stop()

    @Test
    fun aLowerLeverageIsWarnedAboutAndChangedOnTheBackend() {
        // The account starts at leverage 100, which is the preselected id checked below.
        val account = server.primaryAccount(isDemo = false, deposit = 100_00)
        val store = ChangeLeverageViewModel(
            ChangeLeverageUpdate(),
            LoadLeveragesCommandHandler(server.accountsRepo, server.resources),
            ChangeLeverageCommandHandler(server.accountsRepo, server.resources),
            GetChangeLeverageWarningCommandHandler(server.resources),
            ChangeLeverageEffectHandler(server.toaster, NavControllersHolder()),
        ).store
        val effects = mutableListOf<ChangeLeverageEffect>()
        // The collector starts before any event is sent, so the Close effect emitted after
        // confirming ends up in the list; it runs only as the main looper is idled.
        CoroutineScope(Dispatchers.Main).launch { store.effects.collect { effects += it } }
        // The lambda re-reads the state on every call and gives null while the content is not yet
        // Data.
        val data = { store.state.value.content as? ChangeLeverageState.Data }

        server.idleUntil { data() != null }
        assertEquals(
            listOf("Low risk" to listOf("1:1", "1:10"), "Medium risk" to listOf("1:50", "1:100", "1:200"), "High risk" to listOf("1:500", "1:1000")),
            data()!!.leverageGroups.map { group -> group.title to group.leverages.map { it.value } },
        )
        // The current leverage (100) is preselected, and choosing nothing new leaves the confirm
        // button disabled.
        assertEquals(listOf(100L, ButtonStatus.Disabled), listOf(data()!!.selectedLeverageId, store.state.value.buttonStatus))

        // 50 is below the current 100, which is the case that brings the low-margin warning.
        store.send(ChangeLeverageUiEvent.LeverageClicked(50))
        server.idleUntil { data()!!.warningText.isNotEmpty() }
        assertEquals(server.context.getString(R.string.fbs_2_0_account_settings_leverage_bottomsheet_low_margin_alert), data()!!.warningText)
        // The warning shows with the Negative appearance, and a leverage that differs from the
        // current one enables the button.
        assertEquals(listOf(WarningAppearance.Negative, ButtonStatus.Enabled), listOf(data()!!.warningAppearance, store.state.value.buttonStatus))

        store.send(ChangeLeverageUiEvent.ConfirmClicked)
        // Close is emitted only after the change, so waiting on it ensures the backend call has
        // finished before the leverage is read.
        server.idleUntil { ChangeLeverageEffect.Close in effects }
        // The leverage is read from the backend's account, not from the app's state.
        assertEquals(50L, account.leverage)
    }
}
