/*
 * Receives a NavControllersHolder, an IToaster and a PasswordContract through constructor
 * injection and exposes all three as public read-only properties.
 */
package com.dorledor.password.main.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.password.main.PasswordContract
import javax.inject.Inject

class PasswordEffectsHandler @Inject constructor(
    val navControllersHolder: NavControllersHolder,
    val toaster: IToaster,
    val passwordContract: PasswordContract,
)
