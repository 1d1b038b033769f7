/*
 * Renders the logout confirmation bottom sheet and connects its button to ExitViewModel. The
 * destination gets the view model through Hilt and collects its loading flow with lifecycle
 * awareness. It passes the inverse of that flow as the button's enabled flag, so the button is
 * disabled while a logout request runs. The sheet composable holds no state: it takes only the
 * enabled flag and a click callback, which lets the preview render it with a no-op handler.
 */
package com.dorledor.more.ui.exit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pellaza.core.navigation2.BottomSheetDestination
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import kotlinx.parcelize.Parcelize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.preview.FbsPreview
import com.pellaza.uikit.style.FbsTheme

/** The logout sheet of the profile screen: logging out signs the user out and opens the welcome screen. */
@Parcelize
class ExitDestination : BottomSheetDestination {

    @Composable
    override fun Content() {
        val viewModel = hiltViewModel<ExitViewModel>()
        val loading by viewModel.loading.collectAsStateWithLifecycle()
        // The token is read from the holder when the button is tapped; if the holder has no token,
        // the tap does nothing and no request is sent.
        ExitBottomSheet(isEnabled = !loading) { viewModel.tokenHolder.token?.let(viewModel::onLogOut) }
    }
}

@Composable
fun ExitBottomSheet(
    isEnabled: Boolean,
    onClick: () -> Unit
) {
    // Only the start edge is padded here. The button adds its own end padding, so it is inset 16dp
    // on both sides, while the texts can run to the right edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = FbsTheme.colors.background, shape = RectangleShape)
            .padding(start = 16.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(Modifier.height(32.dp))
        Text(
            text = stringResource(id = R.string.fbs_2_0_account_settings_bottomsheet_log_out_title),
            modifier = Modifier
                .padding(),
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.title
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(id = R.string.fbs_2_0_account_settings_bottomsheet_log_out_description),
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.body
        )
        Spacer(Modifier.height(20.dp))
        FbsButton(
            text = stringResource(R.string.fbs_2_0_profile_and_security_screen_log_out_title),
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 16.dp),
            enabled = isEnabled
        )
        Spacer(Modifier.height(24.dp))
    }
}

@Preview
@Composable
private fun Preview_ExitBottomSheet() {
    // Shows the disabled state, as it looks while a logout is in progress.
    FbsPreview(false) {
        ExitBottomSheet(isEnabled = false, onClick = {})
    }
}
