package com.pellaza.archBase.permissions

interface IPermissionManager {
    /**
     * Checks whether requested permissions are granted and/or queries to the user for permission decision in case if they are not.
     * This method returns a [Result] based on permissions request state. It can be success or failure:
     * - [Result.Success] contains map of individual permissions' statuses.
     * - [Result.Fail] contains the failure message and, if any, the caught exception.
     *
     * NOTE: if permissions are already granted it won't call the permissions query.
     *
     * In case of [Result.Success], it could contain permission that has [PermissionStatus.NEEDS_RATIONALE] status.
     * In this case the rationale should be shown to the user.
     * After user prompt this method should be called again with the same [requestCode], it will request OS for permissions once more.
     */
    suspend fun requestPermissions(requestCode: Int, vararg permissions: String): Result

    sealed class Result {
        /**
         * shouldTrackEvent is true only when the OS permission dialog was actually shown; answers
         * decided without it carry false.
         */
        data class Success(val permissionToStatus: Map<String, PermissionStatus>, val shouldTrackEvent: Boolean): Result() {
            /**
             * Each status keeps only one permission. When several permissions share a status, the
             * one met last in map order wins.
             */
            val statusToPermission by lazy {
                permissionToStatus.entries.associateBy({it.value}) { it.key }
            }
        }
        /**
         * exception is null when the request was refused before reaching the OS.
         */
        data class Fail(val message: String, val exception: Exception?): Result()
    }
}
