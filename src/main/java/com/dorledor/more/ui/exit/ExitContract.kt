/*
 * Supplies the auth screen that the logout flow opens after signing out.
 */
package com.dorledor.more.ui.exit

import com.dorledor.auth.auth2.Auth2Destination

interface ExitContract {
    fun getDestination(): Auth2Destination
}
