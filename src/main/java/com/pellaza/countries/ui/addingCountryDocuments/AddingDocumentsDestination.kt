/*
 * Shows the proof-of-residence screen for a country change and connects it to its view model's
 * store. The destination builds the view model with its analytics context, dispatches ScreenShown,
 * collects store effects and forwards each picked document URI from resultState as UriWasAdded.
 * AddingDocumentsContent only draws state: a picker tile while fewer than three files are
 * attached, the attached files, fixed hint texts and a send button whose look follows
 * buttonStatus. Each tap becomes an event through the dispatcher.
 */
package com.pellaza.countries.ui.addingCountryDocuments

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pellaza.core.navigation2.ui.toolbar.FbsShevronBackToolbar
import com.pellaza.countries.ui.addingCountryDocuments.mvu.AddingDocumentsEvent
import com.pellaza.countries.ui.addingCountryDocuments.mvu.AddingDocumentsState
import com.pellaza.documents.ui.AttachedFile
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.countries.data.api.models.Country
import com.pellaza.countries.ui.Consts
import com.pellaza.documents.ui.DesignatedDocumentFlow
import com.pellaza.documents.ui.ResultFromPickDocument
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import com.pellaza.documents.ui.FileNotAttached
import com.pellaza.mvucore.IEventDispatcher
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.style.FbsTheme

/**
 * Proof of residence for a change to [country]; the picked documents come back from
 * PickDocumentDestination through [resultState].
 */
@Parcelize
class AddingDocumentsDestination(val country: Country, val analyticsContext: String) : RegularDestination, ResultFromPickDocument {

    /**
     * Not written to the parcel, so a recreated destination starts at None and a pick that was not
     * yet consumed is not restored.
     */
    @IgnoredOnParcel
    override val resultState: MutableState<DesignatedDocumentFlow.Result> = mutableStateOf(DesignatedDocumentFlow.Result.None)

    @Composable
    override fun Content() {
        // defaultArguments puts the analytics context into the view model's SavedStateHandle under
        // the shared key; the view model's requireNotNull fails without it.
        val viewModel = hiltViewModel<AddingDocumentsViewModel>(defaultArguments = bundleOf(Consts.KEY_ANALYTICS_CONTEXT to analyticsContext))
        // Wraps store.dispatch so the UI only sends events and never touches the store directly.
        val dispatcher = IEventDispatcher<AddingDocumentsEvent>(viewModel.store::dispatch)
        // Keyed on the view model, so this runs once per view model instance rather than on every
        // recomposition. ScreenShown is sent before collecting because collect suspends for as
        // long as the effect lives, and effects are handled only while this screen is in
        // composition.
        LaunchedEffect(viewModel) {
            dispatcher.dispatch(AddingDocumentsEvent.ScreenShown)
            viewModel.store.effects.collect(viewModel.effectHandler::handleEffect)
        }
        val result by resultState
        // Restarts whenever resultState changes. A Picked value becomes UriWasAdded and is then
        // cleared to None, which restarts the effect with nothing to do, so each pick reaches the
        // store once.
        LaunchedEffect(result) {
            (result as? DesignatedDocumentFlow.Result.Picked)?.let {
                dispatcher.dispatch(AddingDocumentsEvent.UriWasAdded(it.uri))
                resultState.value = DesignatedDocumentFlow.Result.None
            }
        }
        // Collection pauses while the lifecycle is below STARTED and resumes with the latest
        // state.
        val state by viewModel.store.state.collectAsStateWithLifecycle()
        // The country code comes from the destination's constructor, not from store state.
        AddingDocumentsContent(state, dispatcher, country.code)
    }
}

/**
 * Keeps no state of its own: everything shown comes from state, and every user action is sent as
 * an event through dispatcher.
 */
@Composable
internal fun AddingDocumentsContent(
    state: AddingDocumentsState,
    dispatcher: IEventDispatcher<AddingDocumentsEvent>,
    countryCode: String
) {
    // Scaffold paddings are applied first so the column starts below the toolbar, and the 16dp
    // horizontal margins are added after them.
    Scaffold(
        topBar = {
            FbsShevronBackToolbar(
                stringResource(
                    id = com.pellaza.pa.id.R.string.pa_new_auth_select_country_screen_title
                )
            )
        },
        containerColor = FbsTheme.colors.background
    ) { paddings: PaddingValues ->
        Column(
            modifier = Modifier
                .padding(paddings)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(14.dp))
            Text(
                text = stringResource(id = com.pellaza.pa.id.R.string.fbs_2_0_country_screen_proof_of_residence_headline),
                color = FbsTheme.colors.primaryText,
                style = FbsTheme.typography.body
            )
            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = stringResource(id = com.pellaza.pa.id.R.string.fbs_2_0_country_screen_proof_of_residence_description),
                color = FbsTheme.colors.primaryText,
                style = FbsTheme.typography.body
            )
            Spacer(modifier = Modifier.height(16.dp))

            // Scrolls sideways so the picker tile and the attached files stay reachable when they
            // are wider than the screen.
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The picker tile disappears once three files are attached: with two items the row
                // shows the tile plus two files, and with three it shows only the files.
                if (state.items.size < 3) {
                    FileNotAttached(onClick = {
                        dispatcher.dispatch(AddingDocumentsEvent.ShowPickDocumentScreen)
                    })
                    Spacer(modifier = Modifier.width(4.dp))
                }
                // Draws the list back to front, so the last element of items appears first, right
                // after the picker tile. Removing a file sends that same URI back in
                // UriWasRemoved.
                state.items.reversed().forEach { uri ->
                    AttachedFile(
                        uri = uri,
                        onRemove = {
                            dispatcher.dispatch(
                                AddingDocumentsEvent.UriWasRemoved(
                                    uri = uri
                                )
                            )
                        }
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The numbers here and in the next text are format arguments for the string resources.
            Text(
                text = stringResource(
                    id = com.pellaza.pa.id.R.string.fbs2_verification_file_description_jpg,
                    5
                ),
                color = FbsTheme.colors.secondaryText,
                style = FbsTheme.typography.body
            )
            Text(
                text = stringResource(
                    id = com.pellaza.pa.id.R.string.fbs2_verification_file_description_pdf,
                    0.5
                ),
                color = FbsTheme.colors.secondaryText,
                style = FbsTheme.typography.body
            )
            // Takes all remaining column height, which pushes the send button to the bottom. The
            // button can be clicked only for Enabled; Loading shows progress and cannot be
            // clicked, and Disabled shows neither.
            Spacer(modifier = Modifier.weight(1f))


            // countryCode comes from the composable's parameter, not from state, so callers must
            // pass the country this request is for.
            FbsButton(
                text = stringResource(id = com.pellaza.pa.id.R.string.fbs_2_0_country_screen_proof_of_residence_send_request_button),
                onClick = {
                    dispatcher.dispatch(
                        AddingDocumentsEvent.SendClicked(
                            countryCode = countryCode,
                        )
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = state.buttonStatus == AddingDocumentsState.ButtonStatus.Enabled,
                loading = state.buttonStatus == AddingDocumentsState.ButtonStatus.Loading
            )

            // Keeps 24dp between the button and the bottom edge.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
