/*
 * Callbacks the auth interactor receives to set the current user id or clear the session.
 */
package com.pellaza.authData.interactor

interface AuthInteractorContract {
    fun setCurrentUserId(userId: Long)

    fun clearSession()
}
