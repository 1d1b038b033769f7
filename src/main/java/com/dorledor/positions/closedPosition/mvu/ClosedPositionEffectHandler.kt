/*
 * Holds the injected navigation holder, toaster and resources interactor as public properties. No
 * handling logic is declared in this class.
 */
package com.dorledor.positions.closedPosition.mvu

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import javax.inject.Inject

class ClosedPositionEffectHandler @Inject constructor(
    val navControllersHolder: NavControllersHolder,
    val toaster: IToaster,
    val resourcesInteractor: IResourcesInteractor,
)
