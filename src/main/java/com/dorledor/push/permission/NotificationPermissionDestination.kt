/*
 * Shows a prompt asking the user to enable notifications and connects it to navigation. The
 * destination takes its nav controller from a Hilt view model. It passes two callbacks into the
 * stateless Content composable: one opens the system notification settings and pops, the other
 * only pops. On Android 13 and later, Content also requests the runtime notification permission on
 * first composition, and it closes itself when the user grants it.
 */
package com.dorledor.push.permission

import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.pa.id.R
import com.pellaza.uikit.button.FbsButton
import com.pellaza.uikit.button.FbsButtonProperty
import com.pellaza.uikit.preview.FbsBottomSheetPreview
import com.pellaza.uikit.style.FbsTheme
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import dev.olshevski.navigation.reimagined.hilt.hiltViewModel
import dev.olshevski.navigation.reimagined.pop
import kotlinx.parcelize.Parcelize

/**
 * The prompt to allow notifications: "Go to settings" opens the app's notification settings, and
 * either button closes it.
 */
@Parcelize
class NotificationPermissionDestination : RegularDestination {

    @Composable
    override fun Content() {
        // Creating the view model here also logs its screen-view event, once per view model
        // instance.
        val viewModel = hiltViewModel<NotificationPermissionViewModel>()
        val context = LocalContext.current
        // Both callbacks pop this destination off the regular back stack through this same
        // controller.
        val navController = viewModel.navControllersHolder.regularNavController
        // onAllow opens the settings screen for this package and then pops, so the prompt is
        // already gone when the user returns; FLAG_ACTIVITY_NEW_TASK lets startActivity run even
        // if the context is not an Activity.
        Content(
            titleRes = R.string.fbs_2_verification_allow_notifications_pop_up_title,
            descriptionRes = R.string.fbs_2_verification_allow_notifications_pop_up_description,
            onAllow = {
                context.startActivity(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                navController.pop()
            },
            onLater = { navController.pop() },
        )
    }
}

/**
 * Stateless layout shared by the destination and the preview; title and description come from the
 * caller, while the button labels are fixed resources.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun Content(
    @StringRes titleRes: Int,
    @StringRes descriptionRes: Int,
    onAllow: () -> Unit,
    onLater: () -> Unit
) {
    // Start padding sits on the column and end padding on each button, so the two text blocks are
    // inset only on the start side.
    Column(
        Modifier
            .fillMaxWidth()
            .background(
                color = FbsTheme.colors.background,
                shape = RectangleShape,
            )
            .padding(start = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(32.dp))
        Text(
            text = stringResource(titleRes),
            modifier = Modifier.padding(),
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.title
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(descriptionRes),
            color = FbsTheme.colors.textPrimary,
            style = FbsTheme.typography.body
        )
        Spacer(Modifier.height(20.dp))
        FbsButton(
            text = stringResource(id = R.string.fbs_2_verification_allow_notifications_pop_up_go_to_settings_button),
            onClick = { onAllow() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 16.dp),
            appearance = FbsButtonProperty.Appearance.defaultAppearance,
        )
        Spacer(Modifier.height(12.dp))
        FbsButton(
            text = stringResource(id = R.string.fbs_2_verification_allow_notifications_pop_up_later_button),
            onClick = { onLater() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 16.dp),
            appearance = FbsButtonProperty.Appearance.secondaryAppearance,
        )
        Spacer(Modifier.height(32.dp))
        // On Android 13+ the permission is requested right away; once granted the sheet is dismissed
        val notificationsPermissionState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The result callback acts only on a grant; a denial leaves the sheet open so the user
            // can still use either button.
            rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS) {
                if (it) onLater.invoke()
            }
        } else {
            // Below Android 13 there is no runtime notification permission, so the state is null
            // and nothing is requested.
            null
        }
        // Keyed on Unit, the request fires once when Content enters composition, not on each
        // recomposition; the safe call skips it when the state is null.
        LaunchedEffect(key1 = Unit) {
            notificationsPermissionState?.launchPermissionRequest()
        }
    }
}

/**
 * Renders the layout with no-op callbacks inside the preview wrapper, using the same title and
 * description as the real destination.
 */
@Composable
fun PushPermissionPreview() = FbsBottomSheetPreview {
    Content(
        titleRes = R.string.fbs_2_verification_allow_notifications_pop_up_title,
        descriptionRes = R.string.fbs_2_verification_allow_notifications_pop_up_description,
        onAllow = {},
        onLater = {}
    )
}
