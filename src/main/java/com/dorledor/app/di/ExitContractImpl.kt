package com.dorledor.app.di

import com.dorledor.auth.auth2.Auth2Destination
import com.dorledor.more.ui.exit.ExitContract

/**
 * Returns the destination used when leaving the app.
 */
class ExitContractImpl(): ExitContract {

    override val destination: Auth2Destination get() = Auth2Destination()
}
