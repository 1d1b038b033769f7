@file:JvmName("IPermissionManagerKt")

package com.pellaza.archBase.permissions

/**
 * Requests permissions again while the result contains [PermissionStatus.NEEDS_RATIONALE] permissions.
 * In order to prevent endless permissions requesting, at most 3 requests are made.
 */
suspend fun IPermissionManager.requestPermissionsIgnoringRationale(requestCode: Int, permissions: Array<String>): IPermissionManager.Result {
    // Counts the first call, so the loop below allows at most two more.
    var requestsCount = 1
    var res: IPermissionManager.Result = requestPermissions(requestCode, *permissions)

    // Stops on Fail, when no permission needs rationale, or after three calls.
    while (res is IPermissionManager.Result.Success
        && res.statusToPermission[PermissionStatus.NEEDS_RATIONALE].orEmpty().isNotEmpty()
        && requestsCount < 3) {
        requestsCount++
         res = requestPermissions(requestCode, *permissions)
    }
    return res
}
