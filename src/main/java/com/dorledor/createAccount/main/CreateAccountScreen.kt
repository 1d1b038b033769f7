/*
 * Draws the new-account screen from a CreateAccountState. The Scaffold supplies the back toolbar
 * and hands its inner paddings to a content body, and the data form renders the tabs, tariff
 * cards, option rows and switches by reading state.selectedOptions against state.availableOptions.
 * Every user action goes out as an event through the dispatcher. Apart from scroll and list
 * positions the screen keeps no state of its own, so each change comes back as a new state.
 */
package com.dorledor.createAccount.main

import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pellaza.core.navigation2.ui.toolbar.FbsShevronBackToolbar
import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.chip.FbsLargeChip
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.switcher.FbsSwitch
import com.dorledor.createAccount.main.mvu.CreateAccountEvent
import com.dorledor.createAccount.main.mvu.CreateAccountState
import com.dorledor.createAccount.main.mvu.CreateAccountUiEvent

/**
 * Scaffold's content lambda receives the inner paddings, and the body instance is invoked with
 * them.
 */
@Composable
internal fun CreateAccountScreen(state: CreateAccountState, eventDispatcher: IEventDispatcher<CreateAccountEvent>) = Scaffold(
    topBar = { FbsShevronBackToolbar(stringResource(R.string.fbs_2_create_account_title)) },
    containerColor = FbsTheme.colors.background,
    // the body classes implement composable function types that the Compose compiler doesn't bridge: called, not passed
) { CreateAccountContentBody(state, eventDispatcher)(it) }

/** The tabs, the tariff cards, the server and leverage rows, the currency chips, the swap-free and fix-rate switches and the create button. */
@Composable
internal fun CreateAccountDataContent(
    paddings: PaddingValues,
    state: CreateAccountState.Data,
    dispatcher: IEventDispatcher<CreateAccountEvent>,
) = Column(Modifier.padding(paddings).verticalScroll(rememberScrollState())) {
    val options = state.selectedOptions
    // The selected tab is found by the AccountTab ordinal, so REAL is index 0 and DEMO is index 1;
    // reordering the enum changes which tab shows as selected.
    TabRow(selectedTabIndex = options.tab.ordinal, tabs = { TabsContent(options.tab.ordinal, dispatcher)() })
    val tariffs = state.availableOptions.tariffs
    // The list state and the scope are remembered once for the whole row and passed to every
    // tariff item.
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    LazyRow(state = listState) {
        // items passes each item its index; the item instance is invoked with the LazyItemScope
        // and that index, and it receives the whole tariff list to look its entry up.
        items(tariffs.size) { TariffListItem(tariffs, state, scope, dispatcher, listState, 0)(this, it) }
    }
    // the server and leverage sheets open from their rows and hand their pick back to the destination
    Text(stringResource(options.server.name), Modifier.fillMaxWidth().clickable { dispatcher.dispatch(CreateAccountUiEvent.ServerMoreOptionsClicked) }.padding(16.dp))
    // Leverage reads as a ratio, so a leverage of 500 shows as 1:500.
    Text("1:${options.leverage}", Modifier.fillMaxWidth().clickable { dispatcher.dispatch(CreateAccountUiEvent.LeverageMoreOptionsClicked) }.padding(16.dp))
    Row(Modifier.padding(16.dp)) {
        state.availableOptions.currencies.forEach {
            // Only the chosen currency's chip gets disabled = true: with USD chosen, the USD chip
            // is disabled and every other chip is not.
            FbsLargeChip(label = it, disabled = it == options.currency, onClick = CurrencySelectedAction(dispatcher, it))
        }
    }
    // When the options say swap-free isn't offered, the whole row is left out rather than
    // disabled.
    if (state.availableOptions.isSwapFreeAvailable) {
        Row(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.fbs_2_swap_free), Modifier.weight(1f).clickable(onClick = SwapFreeInfoClicked(dispatcher)))
            FbsSwitch(checked = options.swapFree, onCheckedChange = SwapFreeToggled(dispatcher))
        }
    }
    Row(Modifier.padding(16.dp)) {
        Text(stringResource(R.string.fbs_2_fix_rate), Modifier.weight(1f).clickable(onClick = FixRateInfoClicked(dispatcher)))
        // The fix-rate row always shows; fixRateLocked only disables its switch.
        FbsSwitch(checked = options.fixRate, onCheckedChange = FixRateToggled(dispatcher), enabled = !state.availableOptions.fixRateLocked)
    }
    // The button follows the state's ButtonStatus, and the screen does no checking of the choices
    // itself.
    FbsButton(
        text = stringResource(R.string.fbs_2_create_account_confirm_button),
        onClick = CreateAccountClickedAction(dispatcher),
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        enabled = state.buttonStatus == CreateAccountState.Data.ButtonStatus.Enabled,
    )
}

/** One tariff card: its name and comment, or why it can't be picked. */
@Composable
internal fun Tariff(selected: Boolean, tariff: CreateAccountState.Data.TariffUi, onClick: () -> Unit) = Column(
    Modifier.padding(8.dp).clickable(onClick = onClick)
) {
    // Selection only changes the name's colour to accent; a card that can't be picked still gets
    // the click handler.
    Text(tariff.name, color = if (selected) FbsTheme.colors.accent else FbsTheme.colors.text, style = FbsTheme.typography.headline)
    Text(tariff.comment.orEmpty(), color = FbsTheme.colors.textSecondary)
    // A null comment or message is shown as empty text.
    if (!tariff.isEnabled) Text(tariff.informationMessage.orEmpty(), color = FbsTheme.colors.textSecondary)
}
