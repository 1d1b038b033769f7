/*
 * Renders the first screen's status check. The destination builds a Hilt view model, sends its
 * one-off effects to the effect handler and passes its state into Content, which switches between
 * maintenance, forced update, error and loading views. User actions and the end of the countdown
 * go back to the store's send function as MaintenanceUiEvent values. The goToLogin flag travels
 * two ways: into the view model's default arguments, and as canRetry into the retry and expiry
 * events. The splash logo is drawn beneath the crossfading state views, so a state without a
 * branch shows only that layer.
 */
package com.dorledor.auth.maintenance

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.archBase.extensions.isAnyOf
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsTextButton
import com.pellaza.uikit.link.FbsLink
import com.pellaza.uikit.link.FbsTextWithLinks
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.auth.common.Auth2UiContract
import com.dorledor.auth.maintenance.mvu.MaintenanceEvent
import com.dorledor.auth.maintenance.mvu.MaintenanceState
import com.dorledor.auth.maintenance.mvu.MaintenanceUiEvent
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.coroutines.delay
import kotlinx.parcelize.Parcelize
import java.util.concurrent.TimeUnit

/**
 * The first screen: the app status check (maintenance, forced update, or onward). [goToLogin] asks
 * the check to skip the saved-credentials shortcut (the view model reads it as "skip_on_air").
 */
@Parcelize
class MaintenanceDestination(val goToLogin: Boolean = false) : RegularDestination {

    @Composable
    override fun Content() {
        // goToLogin is handed over under the key skip_on_air, so this key and the view model's
        // lookup must stay the same string.
        val viewModel = hiltViewModel<MaintenanceViewModel>(defaultArguments = bundleOf("skip_on_air" to goToLogin))
        // Effects reach the effect handler as they arrive, separately from the rendered state, and
        // observeWithLifecycle ties that collection to this screen's lifecycle.
        viewModel.store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED and
        // keeps the last value meanwhile.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // goToLogin is passed on as canRetry, so RetryClicked and MaintenanceTimeExpired carry the
        // flag the screen was opened with.
        Content(state, goToLogin, viewModel.auth2UiContract, viewModel.store::send)
    }
}

/**
 * Draws only from the given state and reports every action through onEvent, so previews can call
 * it with a fixed state. The contract defaults to the Auth2UiContract object.
 */
@Composable
fun Content(
    state: MaintenanceState,
    canRetry: Boolean,
    contract: Auth2UiContract = Auth2UiContract,
    onEvent: (MaintenanceEvent) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        with(contract) {
            // The argument is true for Loading and Error and false for the other states, so the
            // logo layer changes with the state while the views drawn after it crossfade on top.
            splashLogo(state.isAnyOf(MaintenanceState.Loading, MaintenanceState.Error))
        }

        Crossfade(
            targetState = state,
        ) { maintenanceState ->
            Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                // States with no branch here draw nothing above the logo.
                when (maintenanceState) {
                    is MaintenanceState.Maintenance -> {
                        Maintenance(
                            canRetry = canRetry,
                            maintenance = maintenanceState,
                            onEvent = onEvent
                        )
                    }
                    is MaintenanceState.AppUpdateRequired -> {
                        AppUpdateRequired(
                            onUpdate = { onEvent(MaintenanceUiEvent.UpdateAppClicked) }
                        )
                    }

                    is MaintenanceState.Error -> Error(
                        onRetry = { onEvent(MaintenanceUiEvent.RetryClicked(canRetry)) },
                    )

                    is MaintenanceState.Loading -> Loading(contract = contract)

                    else -> Unit
                }
            }
        }
    }
}

/**
 * Centres the headline and description and pins the update button to the bottom of the enclosing
 * Box. The BoxScope receiver supplies both align modifiers, so this must be called inside a Box.
 */
@Composable
fun BoxScope.AppUpdateRequired(onUpdate: () -> Unit) {
    Column(
        modifier = Modifier.align(Alignment.Center).padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.fbs_2_0_auth_update_required_headline),
            color = FbsTheme.colors().textPrimary,
            style = FbsTheme.typography().title,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = stringResource(R.string.fbs_2_0_auth_update_required_description),
            color = FbsTheme.colors().textSecondary,
            style = FbsTheme.typography().body,
            textAlign = TextAlign.Center,
        )
    }
    // The button is a sibling of the column, so its position does not depend on the height of the
    // text above it.
    FbsButton(
        text = stringResource(R.string.fbs_2_0_auth_update_now_button),
        onClick = onUpdate,
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter)
            .padding(start = 16.dp, end = 16.dp, bottom = 20.dp),
    )
}

@Composable
fun BoxScope.Loading(contract: Auth2UiContract) {
    // The loader is centred and splashBottomImage adds the contract's bottom image. Both sit above
    // the logo that Content draws.
    FbsLoader(
        modifier = Modifier.align(Alignment.Center)
    )
    with(contract) { splashBottomImage() }
}

/**
 * Shows only a message and a retry button. Content turns onRetry into RetryClicked carrying the
 * canRetry flag.
 */
@Composable
fun BoxScope.Error(
    onRetry: () -> Unit,
) {
    Column(
        modifier = Modifier.align(Alignment.BottomCenter).padding(start = 32.dp, bottom = 60.dp, end = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.fbs_2_0_auth_start_screen_connection_error_message),
            style = FbsTheme.typography().body,
            color = FbsTheme.colors().textSecondary,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(14.dp))
        FbsTextButton(
            text = stringResource(R.string.pa_new_auth_try_again_button),
            onClick = onRetry,
        )
    }
}

/**
 * Shows a live countdown to the end of maintenance, a headline, and a description whose website
 * phrase is a link that sends MaintenanceLinkClicked.
 */
@Composable
fun BoxScope.Maintenance(
    maintenance: MaintenanceState.Maintenance,
    canRetry: Boolean,
    onEvent: (MaintenanceEvent) -> Unit,
) {
    // The state is seeded from millisToRetry but counted in milliseconds: 3_662_000 shows as
    // 01:01:02. remember has no key, so it is set once per composition of this content.
    var millisToComplete by remember { mutableLongStateOf(maintenance.millisToRetry) }
    // Counts down once per second and reports when the maintenance time is over
    LaunchedEffect(Unit) {
        // This first wait keeps the starting value on screen for one full second before it is
        // reduced.
        delay(1000L)
        while (true) {
            // The value is reduced before the check, so the event fires on the tick that brings it
            // to zero or below. Example: 2_500 becomes 1_500 at 1 s, 500 at 2 s and -500 at 3 s,
            // which sends MaintenanceTimeExpired. A start of zero or less sends it after the first
            // second.
            millisToComplete -= 1000L

            if (millisToComplete > 0L) {
                delay(1000L)
            } else {
                onEvent(MaintenanceUiEvent.MaintenanceTimeExpired(canRetry))
                // break ends the effect, so each launch of this effect sends the expiry event
                // once.
                break
            }
        }
    }

    val linkText = stringResource(R.string.fbs_2_0_auth_app_under_maintenance_description_website)
    // The link phrase is formatted into the description, and the same string is given to FbsLink,
    // so both texts come from one resource.
    val description = stringResource(R.string.fbs_2_0_auth_app_under_maintenance_description, linkText)
    Column(
        modifier = Modifier.align(Alignment.Center).padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each unit is truncated after the larger units are removed. For example, 59_999 gives 0
        // hours, 0 minutes and 59 seconds, so the display reads 00:00:59 until the next tick.
        val hours = TimeUnit.MILLISECONDS.toHours(millisToComplete)
        val minutes =
            TimeUnit.MILLISECONDS.toMinutes(millisToComplete - TimeUnit.HOURS.toMillis(hours))
        val seconds = TimeUnit.MILLISECONDS.toSeconds(
            millisToComplete - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(
                minutes
            )
        )

        // %02d pads to at least two digits, so hours above 99 print with more digits instead of
        // being cut.
        Text(
            text = String.format("%02d:%02d:%02d", hours, minutes, seconds),
            color = FbsTheme.colors().textPrimary,
            style = FbsTheme.typography().display,
        )

        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.fbs_2_0_auth_app_under_maintenance_headline),
            color = FbsTheme.colors().textPrimary,
            style = FbsTheme.typography().title,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(6.dp))
        FbsTextWithLinks(
            text = description,
            links = listOf(
                FbsLink(
                    text = linkText,
                    onClick = { onEvent(MaintenanceUiEvent.MaintenanceLinkClicked) },
                ),
            ),
            style = FbsTheme.typography().body.copy(
                color = FbsTheme.colors().textSecondary,
                textAlign = TextAlign.Center,
            ),
        )
    }
}

/**
 * Starts the countdown from a fixed value. Because onEvent is empty, the expiry event at the end
 * has no effect.
 */
@Composable
@Preview
private fun MaintenancePreview() {
    FbsPreview(false) {
        Box(modifier = Modifier.fillMaxSize()) {
            Maintenance(
                maintenance = MaintenanceState.Maintenance(
                    millisToRetry = 3_662_000L,
                    webSiteLink = "",
                ),
                onEvent = {},
                canRetry = true,
            )
        }
    }
}

/**
 * Uses the default Auth2UiContract object, as Content does when no contract is given.
 */
@Composable
@Preview
private fun LoadingPreview() {
    FbsPreview(false) {
        Box(modifier = Modifier.fillMaxSize()) {
            Loading(
                contract = Auth2UiContract
            )
        }
    }
}

/**
 * The update callback is a stub, so the button does nothing in this preview.
 */
@Composable
@Preview
private fun AppUpdateRequiredPreview() {
    FbsPreview(false) {
        Box(modifier = Modifier.fillMaxSize()) {
            AppUpdateRequired {}
        }
    }
}

/**
 * The retry callback is a stub, so the retry button does nothing in this preview.
 */
@Composable
@Preview
private fun ErrorPreview() {
    FbsPreview(false) {
        Box(modifier = Modifier.fillMaxSize()) {
            Error {}
        }
    }
}
