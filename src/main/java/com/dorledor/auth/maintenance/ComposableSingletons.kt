/*
 * Holds four fixed composable lambdas, one each for the Maintenance, AppUpdateRequired, Loading
 * and Error states; every lambda calls showContent with its state, false, and an event callback
 * that ignores whatever event it receives.
 */
package com.dorledor.auth.maintenance

import androidx.compose.runtime.Composable
import com.dorledor.auth.maintenance.mvu.MaintenanceEvent
import com.dorledor.auth.maintenance.mvu.MaintenanceState

object ComposableSingletons {

    object MaintenanceDestinationKt {

        /**
         * Maintenance needs two values; here they are fixed at 629L and an empty string.
         */
        val maintenanceLambda: @Composable () -> Unit = {
            showContent(
                MaintenanceState.Maintenance(629L, ""),
                false
            ) { _: MaintenanceEvent -> }
        }

        val appUpdateRequiredLambda: @Composable () -> Unit = {
            showContent(
                MaintenanceState.AppUpdateRequired,
                false
            ) { _: MaintenanceEvent -> }
        }

        val loadingLambda: @Composable () -> Unit = {
            showContent(
                MaintenanceState.Loading,
                false
            ) { _: MaintenanceEvent -> }
        }

        val errorLambda: @Composable () -> Unit = {
            showContent(
                MaintenanceState.Error,
                false
            ) { _: MaintenanceEvent -> }
        }
    }
}
