/*
 * Renders an account switcher pill, optionally followed by a metrics toolbar button and a metrics
 * panel, and connects it to a Hilt view model's store. AccountSettingsWidget reads state and
 * effects from the store. It then hands the state, the optional controller and the store's
 * dispatch to AccountSettingsWidgetContent, which lays out the row and passes the onboarding
 * contract down. AccountSwitcher turns the state's switch mode into a styled, possibly clickable
 * pill and reports its position to the contract. In inspection mode a fixed demo state replaces
 * the view model.
 */
package com.dorledor.accountSettings.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.account.FbsAccountCardModel
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.accountSettings.accountList.changeAccount.ChangeAccountConfirmationAlert
import com.dorledor.accountSettings.widget.mvu.AccountSettingsWidgetState
import com.dorledor.accountSettings.widget.mvu.AccountSettingsWidgetUiEvent
import com.dorledor.financialMetrics.widget.MetricsWidget
import com.dorledor.financialMetrics.widget.MetricsWidgetController
import com.dorledor.financialMetrics.widget.MetricsWidgetToolbarButton
import com.dorledor.financialMetrics.widget.rememberWidgetController
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Percent 100 gives fully rounded ends. The same shape is used for clip, background and border, so
 * the clipping, fill and outline all follow one outline.
 */
val pillShape = RoundedCornerShape(percent = 100)

@Composable
fun AccountSettingsWidget(
    firstLabel: String,
    secondLabel: String,
    contract: AccountSettingsOnboardingUiContract,
    showMetrics: Boolean = true,
) {
    // The controller is remembered with both labels, and setLabels runs again on every
    // recomposition so it always holds the current labels. When showMetrics is false no controller
    // exists, and the content leaves out every metrics part.
    val controller = if (showMetrics) {
        rememberWidgetController(firstLabel, secondLabel).apply {
            setLabels(firstLabel, secondLabel)
        }
    } else null

    // Previews cannot build a Hilt view model. Inspection mode therefore renders a fixed demo
    // state with a no-op dispatcher and returns before hiltViewModel is reached.
    if (LocalInspectionMode.current) {
        AccountSettingsWidgetContent(
            AccountSettingsWidgetState("Demo 12345678"), controller, contract
        ) {}
        return
    }

    val viewModel = hiltViewModel<AccountSettingsWidgetViewModel>()
    val store = viewModel.store
    val effectHandler = viewModel.effectHandler

    val lifecycleOwner = LocalLifecycleOwner.current
    // Effects are collected only while the lifecycle is at least STARTED; collection is cancelled
    // below that state and restarts on return. The whole effect restarts when the lifecycle owner
    // or the handler reference changes.
    LaunchedEffect(lifecycleOwner, effectHandler::handleEffect) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            store.effects.collect { effectHandler.handleEffect(it) }
        }
    }

    val uiState by store.state.collectAsStateWithLifecycle()
    AccountSettingsWidgetContent(uiState, controller, contract, store::dispatch)
}

@Composable
internal fun AccountSettingsWidgetContent(
    uiState: AccountSettingsWidgetState,
    controller: MetricsWidgetController?,
    contract: AccountSettingsOnboardingUiContract,
    dispatcher: UiEventDispatcher<in AccountSettingsWidgetUiEvent>,
) {
    // This one onboarding-visibility value is passed as the switcher's enabled flag and as the
    // metrics button's and panel's interaction flags.
    val isOnboardingShown by contract.onboardingVisible.collectAsStateWithLifecycle()

    // Reports the whole column's coordinates to the contract each time its global position
    // changes.
    Column(
        modifier = Modifier.onGloballyPositioned { contract.onCoordinatesChanged(it) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AccountSwitcher(uiState, contract, isOnboardingShown, dispatcher)
            if (controller != null) {
                Spacer(Modifier.width(6.dp))
                MetricsWidgetToolbarButton(controller = controller, interactionAvailable = isOnboardingShown)
            }
        }
        if (controller != null) {
            MetricsWidget(controller = controller, enabled = isOnboardingShown)
        }
    }
}

@Composable
internal fun AccountSwitcher(
    uiState: AccountSettingsWidgetState,
    contract: AccountSettingsOnboardingUiContract,
    enabled: Boolean,
    dispatcher: UiEventDispatcher<in AccountSettingsWidgetUiEvent>,
) {
    // Holds the card model the toggle click writes, and the confirmation alert receives this
    // holder. Confirming in the alert dispatches OnAccountChanged.
    val accountToSwitchDialogCardModel = remember { mutableStateOf<FbsAccountCardModel?>(null) }
    
    ChangeAccountConfirmationAlert(accountToSwitchDialogCardModel) {
        dispatcher.dispatch(AccountSettingsWidgetUiEvent.OnAccountChanged)
    }

    // Padding comes before clip, so the 12dp vertical gap stays outside the pill and is neither
    // filled nor clickable.
    val clippedModifier = Modifier
        .padding(vertical = 12.dp)
        .clip(pillShape)
    
    // ToggleAccountSwitch gives a filled pill whose click stores the account card in the alert's
    // holder. NoAccountSwitch gives a 1dp outlined pill that takes no clicks. ListAccountSwitch
    // gives a filled pill whose click dispatches OnAccountButtonClick.
    val borderModifier = when (val accountSwitchData = uiState.accountSwitchData) {
        is AccountSettingsWidgetState.ToggleAccountSwitch -> {
            val onClick = clippedModifier
                .background(uiState.accountButtonColor.invoke(FbsTheme.colors), pillShape)
                .clickable(enabled = enabled) {
                    accountToSwitchDialogCardModel.value = accountSwitchData.accountCardModel
                }
            
            onClick
        }

        AccountSettingsWidgetState.NoAccountSwitch -> clippedModifier.border(
            width = 1.dp,
            color = uiState.accountButtonColor.invoke(FbsTheme.colors),
            shape = pillShape,
        )

        is AccountSettingsWidgetState.ListAccountSwitch -> {
            val onClick = clippedModifier
                .background(uiState.accountButtonColor.invoke(FbsTheme.colors), pillShape)
                .clickable(enabled = contract.isOnboardingShown) {
                    dispatcher.dispatch(AccountSettingsWidgetUiEvent.OnAccountButtonClick)
                }
            
            onClick
        }
    }

    // onGloballyPositioned sits after the pill styling and before the inner padding. The reported
    // bounds are therefore the pill itself, including the 10dp by 2dp inner padding but not the
    // 12dp outer gap.
    Text(
        modifier = borderModifier
            .onGloballyPositioned(contract::onCoordinatesAttached)
            .padding(horizontal = 10.dp, vertical = 2.dp),
        text = uiState.accountButtonText,
        color = if (uiState.accountSwitchData == AccountSettingsWidgetState.NoAccountSwitch) {
            FbsTheme.colors.textSecondary
        } else {
            FbsTheme.colors.accent
        },
        style = FbsTheme.typography.labelLarge,
    )
}

@Composable
private fun ContentPreview() {
    FbsPreview(false) {
        // The stub contract reports onboarding as visible, so the switcher renders as enabled. The
        // null controller hides the metrics button and panel, and the trailing empty lambda serves
        // as the dispatcher.
        AccountSettingsWidgetContent(
            AccountSettingsWidgetState("Demo 12345678"),
            null,
            object : AccountSettingsOnboardingUiContract {
                override val onboardingVisible: StateFlow<Boolean> = MutableStateFlow(true)
                override val isOnboardingShown: Boolean = true
                override fun onCoordinatesChanged(coordinates: LayoutCoordinates) {}
                override fun onCoordinatesAttached(coordinates: LayoutCoordinates) {}
            },
        ) {}
    }
}
