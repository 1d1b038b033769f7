/*
 * Shows the MT5-required alert as a bottom sheet built with Compose. The destination gets its view
 * model from Hilt, passing the favourites flag as a bundle argument. When the sheet enters
 * composition it reports that it was shown and starts handling one-off effects. It then collects
 * state and passes it to a stateless Content function. Content draws the title and description
 * from the state's string resources and always shows a switch-to-MT5 button. It adds a MetaTrader
 * 4 button only when the state is dismissable.
 */
package com.dorledor.markets.mt5required

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.BottomSheetDestination
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsButtonProperty
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.debounced
import com.dorledor.accounts.models.Account
import com.dorledor.markets.mt5required.mvu.Mt5RequiredAlertEvent
import com.dorledor.markets.mt5required.mvu.Mt5RequiredAlertState
import com.dorledor.markets.mt5required.mvu.Mt5RequiredAlertUiEvent
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize

/**
 * The sheet shown when an MT4 account meets an MT5-only feature: switch the primary account, or
 * (when [isFromFavorites] is false) go on in MetaTrader 4. [screenName] is the analytics context.
 */
@Parcelize
class Mt5RequiredAlertDestination(val screenName: String, val isFromFavorites: Boolean) : BottomSheetDestination {

    @Composable
    override fun Content() {
        // The favourites flag reaches the view model only through this bundle key, as a default
        // argument.
        val viewModel = hiltViewModel<Mt5RequiredAlertViewModel>(defaultArguments = bundleOf("is_from_favorites" to isFromFavorites))
        // The Unit key runs this block once for each entry into composition. The send must come
        // before collect, because collecting effects suspends until the sheet leaves composition.
        LaunchedEffect(Unit) {
            viewModel.store.send(Mt5RequiredAlertUiEvent.ScreenShown(screenName))
            viewModel.store.effects.collect(viewModel.effectHandler::handleEffect)
        }
        // Collecting with the lifecycle stops state updates while the lifecycle is below started.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        Content(state, viewModel.store::dispatch)
    }
}

@Composable
@PreviewLightDark
private fun ContentPreview() {
    // The preview uses the not-available state and a dispatcher that does nothing, so it needs no
    // view model.
    FbsPreview(false) {
        Content(Mt5RequiredAlertState.TradingIsNotAvailable(Account(0)), UiEventDispatcher {})
    }
}

/**
 * All input comes from state and every click goes out through the dispatcher, so the sheet can be
 * drawn outside the store.
 */
@Composable
private fun Content(
    state: Mt5RequiredAlertState,
    dispatcher: UiEventDispatcher<Mt5RequiredAlertEvent>
) {
    Column(
        modifier = Modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.size(16.dp))
        Text(text = stringResource(state.titleRes), style = FbsTheme.typography.title)

        Spacer(modifier = Modifier.size(8.dp))
        Text(text = stringResource(state.descriptionRes), style = FbsTheme.typography.body)

        Spacer(modifier = Modifier.size(20.dp))
        FbsButton(
            text = stringResource(id = R.string.fbs_2_0_general_switch_to_mt_5),
            onClick = { dispatcher.dispatch(Mt5RequiredAlertUiEvent.ChangePrimaryAccountClicked) },
            modifier = Modifier.fillMaxWidth()
        )
        // The second button depends only on the state's dismissable flag; this function never
        // reads the destination's flag.
        if (state.dismissable) {
            Spacer(modifier = Modifier.size(20.dp))
            FbsButton(
                text = stringResource(id = R.string.fbs_2_0_bottomsheet_trade_on_mt_4_no_mt_5_button),
                onClick = debounced { dispatcher.dispatch(Mt5RequiredAlertUiEvent.GoToMT4Clicked) },
                modifier = Modifier.fillMaxWidth(),
                appearance = FbsButtonProperty.Appearance.secondaryAppearance
            )
        }
        // The bottom spacer sits inside the column's 16dp padding, so the final gap below the
        // buttons is 24dp.
        Spacer(modifier = Modifier.size(8.dp))
    }
}
