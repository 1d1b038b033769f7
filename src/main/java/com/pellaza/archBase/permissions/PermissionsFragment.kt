/*
 * Headless fragment that asks the OS for the permissions in its arguments. It reports a status for
 * each permission through a CompletableDeferred, which its creator sets before adding it. After a
 * result or an early exit it removes itself, and removal or destruction cancels a deferred that
 * was never completed, so the waiting coroutine is not left suspended.
 */
package com.pellaza.archBase.permissions

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.pellaza.archBase.log.FbsLog
import kotlinx.coroutines.CompletableDeferred

internal class PermissionsFragment: Fragment() {
    var callback: CompletableDeferred<Map<String, PermissionStatus>>? = null
    /**
     * Read lazily from the bundle that newInstance builds; a missing bundle gives an empty array,
     * which onCreate rejects.
     */
    private val permissionsToRequest by lazy { arguments?.getStringArray("permission_list") ?: emptyArray() }

    init {
        // Keeps the instance, and so the callback field, across configuration changes; an instance
        // created without that field finds callback null and removes itself.
        retainInstance = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logD("is being created")
        super.onCreate(savedInstanceState)

        val completableDeferred = callback
        if (completableDeferred == null) {
            logD("Going back: callback is not set")
            removeSelf()
            return
        }

        if (permissionsToRequest.isEmpty()) {
            val message = "Going back: no permissions provided to request"
            logD(message)
            completableDeferred.completeExceptionally(IllegalStateException(message))
            removeSelf()
            return
        }

        // When nothing is left to grant, the deferred completes with GRANTED for each permission
        // without showing a dialog.
        val permissions = permissionsToRequest.filter { ContextCompat.checkSelfPermission(requireActivity(), it) != PackageManager.PERMISSION_GRANTED }
        if (permissions.isEmpty()) {
            completableDeferred.complete(permissionsToRequest
                .associateWith { PermissionStatus.GRANTED })
            removeSelf()
            return
        }

        logD("Requesting permissions")
        // All requested permissions are passed, not only the filtered ones;
        // onRequestPermissionsResult matches the code 32.
        requestPermissions(permissionsToRequest, 32)
    }

    override fun onDestroy() {
        logD("is being destroyed")
        callback?.run {
            // Only an uncompleted deferred is cancelled, which makes the waiting manager return
            // Fail.
            if (isActive) cancel()
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        logD("Got result. Permissions: ${permissions.contentToString()}; grantResults: ${grantResults.contentToString()}")
        // An empty result means the request was interrupted. The request is then cancelled and
        // the fragment removes itself.
        if (requestCode != 32) return
        if (permissions.isEmpty()) {
            removeSelf()
            return
        }

        val completableDeferred = callback
        if (completableDeferred == null) {
            logD("Got permissions request result, but there is no callback to pass it")
            removeSelf()
            return
        }

        // A refusal for which a rationale can still be shown is DENIED, otherwise FOREVER_DENIED.
        // For example, results [GRANTED, DENIED] for A and B, with no rationale for B, give
        // A→GRANTED and B→FOREVER_DENIED.
        var permissionsStatuses = permissions.mapIndexed { index, permission ->
            permission to when {
                grantResults[index] == PackageManager.PERMISSION_GRANTED -> PermissionStatus.GRANTED
                shouldShowRequestPermissionRationale(permission) -> PermissionStatus.DENIED
                else -> PermissionStatus.FOREVER_DENIED
            }
        }.toMap()

        // Permissions missing from the OS result are filled in from the current grant state, so
        // every requested permission has an entry.
        if (permissionsStatuses.size != permissionsToRequest.size) {
            val statusMapping = mutableMapOf<String, PermissionStatus>()
            statusMapping.putAll(permissionsStatuses)
            permissionsToRequest.forEach { permission ->
                if (!statusMapping.containsKey(permission)) {
                    statusMapping[permission] = when {
                        ContextCompat.checkSelfPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED -> PermissionStatus.GRANTED
                        else -> PermissionStatus.NOT_REQUESTED
                    }
                }
            }
            permissionsStatuses = statusMapping
        }

        completableDeferred.complete(permissionsStatuses)
        removeSelf()
    }

    private fun removeSelf() {
        // After complete() the deferred is no longer active, so this cancel only affects requests
        // that ended without a result.
        callback?.run {
            if (isActive) cancel()
        }
        parentFragmentManager
            .beginTransaction()
            .remove(this)
            .commit()
    }

    private fun logD(message: String) {
        FbsLog.d { "PermissionsFragment[${hashCode()}] $message" }
    }

    companion object {
        fun newInstance(vararg permissions: String): PermissionsFragment {
            val fragment = PermissionsFragment()
            val args = Bundle()
            // The key must match the one that permissionsToRequest reads.
            args.putStringArray("permission_list", permissions)
            fragment.arguments = args
            return fragment
        }
    }
}
