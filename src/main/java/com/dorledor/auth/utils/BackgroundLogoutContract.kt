/*
 * Declares the one session-clearing operation that background logout calls on timeout.
 */
package com.dorledor.auth.utils

interface BackgroundLogoutContract {
    fun clearSession()
}
