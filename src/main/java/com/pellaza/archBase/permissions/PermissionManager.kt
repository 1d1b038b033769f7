/*
 * Decides on an IO thread whether a request can be answered at once or needs the OS dialog. For
 * the dialog it adds a headless PermissionsFragment under a fixed tag and suspends on a
 * CompletableDeferred that the fragment completes or cancels. A request code kept in
 * pendingRequests makes the next call with that code skip the rationale check.
 */
package com.pellaza.archBase.permissions

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.pellaza.archBase.helpers.ActivityHolder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PermissionManager(
    private val activityHolder: ActivityHolder
): IPermissionManager {

    companion object {
        /**
         * Finding a fragment under this tag means an earlier request is still waiting for its
         * answer.
         */
        private val TAG = PermissionsFragment::class.simpleName
    }

    /**
     * Request codes already seen once; a repeated request with the same code skips the rationale check.
     */
    private val pendingRequests: MutableSet<Int> = mutableSetOf()

    override suspend fun requestPermissions(requestCode: Int, vararg permissions: String): IPermissionManager.Result =
        withContext(Dispatchers.IO) {
            val activity = activityHolder.activity
            val res = when {
                activity == null -> {
                    IPermissionManager.Result.Fail("Activity holder doesn't contain any activity", null)
                }
                activity.isFinishing -> IPermissionManager.Result.Fail("Can't request permissions: activity is finishing", null)
                activity.supportFragmentManager
                    .findFragmentByTag(TAG) != null -> IPermissionManager.Result.Fail("There is another pending permissions request", null)
                // A null result from this branch means the request goes on to the OS dialog.
                // Otherwise rationale permissions are reported first: for example, CAMERA with
                // rationale and RECORD_AUDIO without gives CAMERA→NEEDS_RATIONALE and
                // RECORD_AUDIO→NOT_REQUESTED.
                permissions.isNotEmpty() && permissions.any { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_DENIED } -> {
                    // At least one permission is not granted
                    if (!pendingRequests.add(requestCode)) {
                        pendingRequests.remove(requestCode)
                        null
                    } else {
                        val permissionsStatuses = permissions.groupBy { permission ->
                            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                        }
                        if (permissionsStatuses[true].isNullOrEmpty()) {
                            null
                        } else {
                            val statusMapping = mutableMapOf<String, PermissionStatus>()
                            statusMapping.putAll(permissionsStatuses[true].orEmpty().associateWith { PermissionStatus.NEEDS_RATIONALE })
                            statusMapping.putAll(permissionsStatuses[false].orEmpty().associateWith { PermissionStatus.NOT_REQUESTED })
                            IPermissionManager.Result.Success(statusMapping, false)
                        }
                    }
                }
                else -> {
                    // no permission or all permissions are granted
                    IPermissionManager.Result.Success(permissions.associateWith { PermissionStatus.GRANTED }, false)
                }
            }

            if (res != null) {
                return@withContext res
            }

            // res is null only in branches where activity was non-null, so this only narrows the
            // type.
            requireNotNull(activity)
            val callback = CompletableDeferred<Map<String, PermissionStatus>>()

            val fragment = PermissionsFragment.newInstance(*permissions)
            // Set before the transaction so that onCreate finds it; the arguments bundle does not
            // carry it.
            fragment.callback = callback

            // Fragment transactions must run on the main thread, while this block runs on an IO
            // thread.
            activity.runOnUiThread {
                activity.supportFragmentManager
                    .beginTransaction()
                    .add(fragment, TAG)
                    .commit()
            }

            // If the fragment goes away before answering, it cancels the deferred; the
            // CancellationException is caught here and becomes Fail. shouldTrackEvent is true only
            // on this path.
            try {
                IPermissionManager.Result.Success(callback.await(), true)
            } catch (e: Exception) {
                IPermissionManager.Result.Fail(e.message.orEmpty(), e)
            }
        }
}
