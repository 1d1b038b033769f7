/*
 * Holds the navigation-controller holder, toaster and resources interactor as public properties,
 * plus a mutable busy flag that starts false.
 */
package com.dorledor.positions.position.mvu

import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import javax.inject.Inject

class PositionEffectHandler @Inject constructor(
    val navControllersHolder: NavControllersHolder,
    val toaster: IToaster,
    val resourcesInteractor: IResourcesInteractor,
) {
    var busy: Boolean = false
}
