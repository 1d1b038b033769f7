/*
 * Defines the navigation destination and Compose UI for the change-phone-number screen. Content
 * gets the Hilt ViewModel, sends ScreenShown once, and passes each store effect to the ViewModel's
 * effect handler. It then renders the store's state through ChangePhoneNumberPage and sends the
 * page's events back into the same store. The page holds no state of its own: it reads number and
 * loading and emits only ChangePhoneNumberClicked. A preview renders the page with a default state
 * and a navigation controller that has an empty back stack.
 */
package com.dorledor.more.ui.phone.changePhoneNumber

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.archBase.coroutines.observeWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pellaza.core.navigation2.localRegularNavController
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme
import com.pellaza.uikit.textField.FbsTextField
import com.pellaza.uikit.textField.transformator.rememberPhoneNumberVisualTransformation
import com.dorledor.more.ui.phone.changePhoneNumber.mvu.ChangePhoneNumberState
import com.dorledor.more.ui.phone.changePhoneNumber.mvu.ChangePhoneNumberUiEvent
import dev.olshevski.navigation.reimagined.rememberNavController

/** The user's phone number; changing it starts with a code to the current number. */
@Parcelize
data object ChangePhoneNumberDestination : RegularDestination {

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<ChangePhoneNumberViewModel>()
        // LaunchedEffect keyed on Unit runs only once while Content stays in composition. That way
        // ScreenShown, and the screen_view analytics event it triggers, is not sent again on
        // recomposition.
        LaunchedEffect(Unit) { viewModel.store.send(ChangePhoneNumberUiEvent.ScreenShown) }
        // observeWithLifecycle collects the store's effects and hands each one to
        // effectHandler.handleEffect. Nothing from effects is kept as Compose state.
        viewModel.store.effects.observeWithLifecycle(viewModel.effectHandler::handleEffect)
        // collectAsStateWithLifecycle collects the store state only while the lifecycle is at
        // least STARTED, and each new state value recomposes the page.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // The page's UI events go into the store unchanged, so the update and the analytics
        // observer see them exactly as emitted.
        ChangePhoneNumberPage(state) { viewModel.store.send(it) }
    }
}

@Composable
internal fun ChangePhoneNumberPage(
    state: ChangePhoneNumberState,
    onEvent: (ChangePhoneNumberUiEvent) -> Unit
) {
    // The background is applied before both paddings, so the theme colour also fills the
    // Scaffold's inset area. The content is then inset by the Scaffold padding plus 16dp on each
    // side.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = ChangePhoneNumberComposableSingletons.toolbarLambda
    ) { padding ->
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxSize()
                .background(FbsTheme.colors.background)
                .padding(padding)
                .padding(horizontal = 16.dp)
        ) {
            // These fixed gaps (20dp above the title, 12dp before the description, 34dp before the
            // field) set the vertical rhythm of the top block.
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(id = R.string.fbs_2_0_phone_number_screen_change_phone_number_title),
                style = FbsTheme.typography.title,
                color = FbsTheme.colors.text
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(id = R.string.fbs_2_0_phone_number_screen_change_phone_number_decsription),
                style = FbsTheme.typography.description,
                color = FbsTheme.colors.text
            )
            Spacer(modifier = Modifier.height(34.dp))
            // Shows the current number only; typed changes are ignored
            FbsTextField(
                value = state.number,
                onValueChange = { },
                placeholder = stringResource(id = R.string.fbs_2_phone_verification_number_field),
                enabled = false,
                visualTransformation = rememberPhoneNumberVisualTransformation()
            )
            // This Box is the only weighted child in the Column. It therefore takes all the height
            // left after the fixed items, whatever the 0.1f value is. Aligning the button to the
            // Box's bottom keeps it near the bottom of the screen.
            Box(
                modifier = Modifier.weight(0.1f),
                contentAlignment = Alignment.Center
            ) {
                // loading comes straight from the state, so the button shows its loading look
                // while the store reports a request in progress. Each tap sends
                // ChangePhoneNumberClicked; any blocking of taps during loading is left to
                // FbsButton.
                FbsButton(
                    text = stringResource(id = R.string.fbs_2_phone_verification_get_code_button),
                    onClick = { onEvent(ChangePhoneNumberUiEvent.ChangePhoneNumberClicked) },
                    loading = state.loading,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 24.dp)
                        .align(Alignment.BottomCenter)

                )
            }
        }
    }
}

@Preview
@Composable
fun Preview_ChangePhoneNumberPage() {
    FbsPreview(false) {
        // A controller built from an empty back stack is provided, so composables that read
        // localRegularNavController can resolve it in the preview.
        CompositionLocalProvider(localRegularNavController provides rememberNavController(emptyList())) {
            // The default state and a no-op onEvent show the screen as first created, and taps do
            // nothing.
            ChangePhoneNumberPage(
                state = ChangePhoneNumberState(),
                onEvent = {}
            )
        }
    }
}
