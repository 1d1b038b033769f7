package com.dorledor.auth.emailCorrection.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder
import javax.inject.Inject

/**
 * Exposed as a public val on the ViewModel and not passed into the Store.
 */
class EmailCorrectionEffectsHandler @Inject constructor(
    val navControllersHolder: NavControllersHolder
)
