/*
 * Tells the exit screen to go to a fresh Auth2Destination on every call.
 */
package com.dorledor.app.di

import com.dorledor.auth.auth2.Auth2Destination
import com.dorledor.more.ui.exit.ExitContract

class ExitContractImpl(): ExitContract {

    override fun getDestination(): Auth2Destination = Auth2Destination()
}
