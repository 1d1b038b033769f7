package com.pellaza.transfers.transfer.ui.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder
import javax.inject.Inject

/**
 * Its only dependency is NavControllersHolder, supplied by injection.
 */
internal class TransferEffectHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
)
