/*
 * Holds two composables: one shows PickDocumentDestination with empty back and up callbacks, and
 * one shows the camera-access permission rationale with its title and description read from string
 * resources.
 */
package com.pellaza.documents.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pellaza.pa.id.R

object ComposableSingletonsPickDocumentDestinationKt {
    /**
     * Both navigation callbacks are empty, so back or up actions from this instance do nothing.
     */
    val `destinationLambda`: @Composable () -> Unit = {
        PickDocumentDestination(
            navigateBack = {
            },
            navigateUp = {
            },
        )
    }
    val `permissionLambda`: @Composable () -> Unit = {
        PermissionRationale(
            title = stringResource(id = R.string.camera_allow_access_title),
            description = stringResource(id = R.string.camera_allow_access_description),
        )
    }
}
