/*
 * Shows a bottom sheet with a MetaTrader password. The destination passes its generate flag to a
 * Hilt view model as a default argument, collects the store's one-shot effects while the screen is
 * started, and renders the store's state through the stateless Content composable. Taps on the
 * password area and on the button go back to the store as UI events. The store's loading flag
 * decides whether the loader or the password and button are visible.
 */
package com.dorledor.accountSettings.metaTraderPassword

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.os.bundleOf
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.pellaza.core.navigation2.BottomSheetDestination
import com.dorledor.accounts.models.Account
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.pellaza.pa.id.R
import com.pellaza.uikit.UiEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsButtonProperty
import com.pellaza.uikit.loader.FbsLoader
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.dorledor.accountSettings.metaTraderPassword.mvu.MetaTraderPasswordEvent
import com.dorledor.accountSettings.metaTraderPassword.mvu.MetaTraderPasswordState
import com.dorledor.accountSettings.metaTraderPassword.mvu.MetaTraderPasswordUiEvent

@Parcelize
public data class MetaTraderPasswordDestination(
    private val serverType: Account.ServerType?,
    private val generateNewPassword: Boolean,
) : BottomSheetDestination {

    @Composable
    override fun Content() {
        // The flag travels under GEN_PASSWORD_KEY, and the view model reads the same string
        // literal from its SavedStateHandle, so the two strings must stay identical or the view
        // model falls back to false.
        val arguments = bundleOf(GEN_PASSWORD_KEY to generateNewPassword)
        val viewModel = hiltViewModel<MetaTraderPasswordViewModel>(defaultArguments = arguments)

        // One-shot effects are collected only while the screen is at least STARTED.
        val effects = viewModel.store.effects
        val handleEffect = viewModel.effectHandler::handleEffect
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the lifecycle owner and the bound handler reference, so collection restarts if
        // either changes; repeatOnLifecycle cancels the collection when the lifecycle drops below
        // STARTED and starts it again when the screen returns.
        LaunchedEffect(lifecycleOwner, handleEffect) {
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                effects.collect { handleEffect(it) }
            }
        }

        val store = viewModel.store
        // Collection with lifecycle awareness pauses state updates while the screen is below
        // STARTED, the library default.
        val state = store.state.collectAsStateWithLifecycle().value
        // forMt4 is true only for MT4, so a null serverType or any other server type gets the
        // five-digit texts.
        Content(
            state = state,
            forMt4 = serverType == Account.ServerType.MT4,
            onEvent = store::dispatch,
        )
    }

    private companion object {
        /**
         * Private, so the view model repeats this literal instead of referring to the constant.
         */
        const val GEN_PASSWORD_KEY = "meta_trader_password_generate_password"
    }
}

/**
 * Stateless rendering of the password sheet: every user action leaves through onEvent, so the
 * previews can drive it with a fixed state and a no-op dispatcher.
 */
@Composable
fun Content(
    state: MetaTraderPasswordState,
    forMt4: Boolean,
    onEvent: UiEventDispatcher<MetaTraderPasswordEvent>
) {
    // While loading, the password and the button are hidden and the loader is shown in their place
    val contentAlpha = if (state.loading) 0f else 1f
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(FbsTheme.colors.background, RectangleShape)
            .padding(start = 16.dp, top = 32.dp, end = 16.dp)
    ) {
        // The title and the button text both take the digit count as a format argument: 4 when
        // forMt4 is true, otherwise 5.
        Text(
            text = stringResource(
                R.string.fbs_2_0_account_settings_mt_password_bottomsheet_new_password_title,
                if (forMt4) 4 else 5
            ),
            style = FbsTheme.typography.title
        )
        Text(
            text = stringResource(R.string.fbs_2_0_account_settings_mt_password_bottomsheet_new_password_description),
            modifier = Modifier.padding(top = 8.dp),
            style = FbsTheme.typography.body
        )
        // A remembered interaction source with indication set to null gives the tap area no visual
        // ripple.
        val interactionSource = remember { MutableInteractionSource() }
        // clickable comes before padding in the modifier chain, so the 44 dp top and bottom
        // padding is part of the tap target. The tap dispatches CopyPasswordClicked whatever the
        // loading state is.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) { onEvent.dispatch(MetaTraderPasswordUiEvent.CopyPasswordClicked) }
                .padding(top = 44.dp, bottom = 44.dp)
        ) {
            val (password, loader) = createRefs()
            // Linked to both parent edges, so the row is centered horizontally.
            Row(
                modifier = Modifier.constrainAs(password) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null password is rendered as an empty string, which is the case in the loading
                // state.
                Text(
                    text = state.password ?: "",
                    modifier = Modifier.alpha(contentAlpha),
                    style = FbsTheme.typography.headline
                )
                Image(
                    painter = painterResource(R.drawable.ic_copy_mt_password),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .alpha(contentAlpha)
                )
            }
            // Constrained to all four edges, the loader sits centered over the password row. It is
            // shown and hidden by alpha rather than removed, so the layout keeps the same height
            // in both states.
            FbsLoader(
                modifier = Modifier
                    .constrainAs(loader) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .alpha(if (state.loading) 1f else 0f)
            )
        }
        // During loading the button is both transparent and disabled, so it cannot be tapped while
        // invisible.
        FbsButton(
            text = stringResource(
                R.string.fbs_2_0_account_settings_mt_password_bottomsheet_new_password_button_to_mt,
                if (forMt4) 4 else 5
            ),
            onClick = { onEvent.dispatch(MetaTraderPasswordUiEvent.OpenMetaTraderClicked) },
            modifier = Modifier
                .fillMaxWidth()
                .alpha(contentAlpha),
            appearance = FbsButtonProperty.Appearance.defaultAppearance,
            enabled = !state.loading
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Loaded state with a password, using the five-digit texts.
 */
@Preview
@Composable
private fun ContentPreview() {
    FbsPreview(false) {
        Content(
            state = MetaTraderPasswordState(password = "Qwerty123", loading = false),
            forMt4 = false,
            onEvent = {}
        )
    }
}

/**
 * Loading state with a null password, where only the loader is visible.
 */
@Preview
@Composable
private fun ContentPreview_Loading() {
    FbsPreview(false) {
        Content(
            state = MetaTraderPasswordState(password = null, loading = true),
            forMt4 = false,
            onEvent = {}
        )
    }
}
