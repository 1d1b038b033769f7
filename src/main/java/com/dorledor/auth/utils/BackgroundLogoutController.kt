/*
 * Logs the user out when the observed lifecycle comes back to started after more than five minutes
 * stopped. onStop records a wall-clock timestamp, and onStart compares it with the current time.
 * If the absence was short, onStart clears the timestamp. If it was too long, onStart empties the
 * bottom-sheet and dialog back stacks, clears the session through the token expiration source, and
 * navigates to the maintenance destination with goToLogin set.
 */
package com.dorledor.auth.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.TokenExpirationSource
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.auth.maintenance.MaintenanceDestination
import dev.olshevski.navigation.reimagined.NavAction
import dev.olshevski.navigation.reimagined.navigate
import javax.inject.Inject

class BackgroundLogoutController @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
    tokenExpirationSource: TokenExpirationSource
) : DefaultLifecycleObserver {

    /**
     * The token expiration source is used here only as a BackgroundLogoutContract, which it must
     * implement for this assignment to compile.
     */
    private val logoutContract: BackgroundLogoutContract = tokenExpirationSource
    /**
     * Null until the first stop, and again after a short absence; otherwise it holds the
     * millisecond time of the last onStop.
     */
    var isInBackgroundSince: Long? = null
        private set

    override fun onStart(owner: LifecycleOwner) {
        isInBackgroundSince?.let { savedTimestamp ->
            val currentTimestamp = System.currentTimeMillis()
            // Integer division truncates, so an absence of 300,999 ms gives 300 seconds and does
            // not log out; 301,000 ms gives 301 and does.
            val elapsedSeconds = (currentTimestamp - savedTimestamp) / 1000

            if (elapsedSeconds > 300L) {
                navControllersHolder.bottomSheetNavController.setNewBackstack(
                    emptyList(),
                    NavAction.Pop
                )
                navControllersHolder.dialogNavController.setNewBackstack(
                    emptyList(),
                    NavAction.Pop
                )
                logoutContract.clearSession()
                navControllersHolder.regularNavController.navigate(MaintenanceDestination(goToLogin = true))
            } else {
                // Only this branch resets the timestamp; after a logout it stays set until the
                // next onStop overwrites it.
                isInBackgroundSince = null
            }
        }
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        isInBackgroundSince = System.currentTimeMillis()
        super.onStop(owner)
    }

    companion object
}
