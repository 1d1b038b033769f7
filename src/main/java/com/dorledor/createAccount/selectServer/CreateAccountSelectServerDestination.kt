/*
 * A bottom sheet lists the servers available for a new account and returns the chosen one to the
 * regular screen beneath it. The server list and the current selection travel inside this
 * parcelable destination. Picking a server writes it into that screen's selection state and then
 * closes the sheet. The screen underneath must implement ResultFromServerSelection. The preview
 * shows MT4 selected from two enabled sample servers.
 */
package com.dorledor.createAccount.selectServer

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.pellaza.core.navigation2.BottomSheetDestination
import com.pellaza.core.navigation2.Navigation
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.pa.id.R
import com.pellaza.uikit.preview.FbsPreview
import com.dorledor.accounts.models.Account
import com.dorledor.createAccount.main.mvu.CreateAccountState

import dev.olshevski.navigation.reimagined.pop

import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes servers and selectedServer into the Parcel, so ServerUi must itself be
 * parcelable.
 */
@Parcelize
internal class CreateAccountSelectServerDestination internal constructor(
    internal val servers: List<CreateAccountState.Data.ServerUi>,
    internal val selectedServer: CreateAccountState.Data.ServerUi,
) : BottomSheetDestination {
    /**
     * The receiver is resolved during composition. last() throws on an empty regular backstack,
     * and the cast throws if that last entry is not a RegularDestination.
     */
    @Composable
    override fun Content() {
        // The regular destination under the bottom sheet receives the selected server type.
        val entry = Navigation.regularNavController().backstack.entries.last().destination as RegularDestination
        // This controller is captured during composition, so the onSelect lambda pops the same
        // sheet controller later.
        val bottomSheetNavController = Navigation.bottomSheetNavController()
        SelectServerContent(
            servers = servers,
            selected = selectedServer,
            onSelect = {
                entry.let { primaryDestination ->
                    check(primaryDestination is ResultFromServerSelection)
                    // The check throws IllegalStateException when the screen below lacks
                    // ResultFromServerSelection. The state write comes before pop(), so the screen
                    // already holds the new server when the sheet closes.
                    primaryDestination.getSelectionState().value = it
                }
                bottomSheetNavController.pop()
            }
        )
    }
}

@Composable
@Preview
private fun Preview() {
    FbsPreview(false) {
        // The preview calls SelectServerContent directly, so it needs no navigation controllers or
        // backstack.
        SelectServerContent(
            servers = listOf(
                CreateAccountState.Data.ServerUi(
                    serverType = Account.ServerType.MT4,
                    name = R.string.fbs_2_meta_trader_4,
                    technology = "Metatrader 4 is top",
                    isEnable = true
                ),
                CreateAccountState.Data.ServerUi(
                    serverType = Account.ServerType.MT5,
                    name = R.string.fbs_2_meta_trader_5,
                    technology = "Metatrader 5 is top",
                    isEnable = true
                )
            ),
            selected = CreateAccountState.Data.ServerUi(
                serverType = Account.ServerType.MT4,
                name = R.string.fbs_2_meta_trader_4,
                technology = "Metatrader 4 is top",
                isEnable = true
            ),
            onSelect = {}
        )
    }
}
