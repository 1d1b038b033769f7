package com.dorledor.auth.registration.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import javax.inject.Inject

/**
 * Gets its toaster and navigation holder by injection; it keeps no other state.
 */
internal class RegistrationEffectsHandler @Inject constructor(
    private val toaster: IToaster,
    private val navControllersHolder: NavControllersHolder,
)
