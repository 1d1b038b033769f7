/*
 * Groups the navigation holder, toaster and resources helper that effect handling works with, plus
 * a mutable isProcessing flag that starts false.
 */
package com.dorledor.positions.pendingOrder.mvu

import androidx.compose.runtime.internal.StabilityInferred
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import javax.inject.Inject

@StabilityInferred(parameters = 0)
internal class PendingOrderEffectHandler @Inject constructor(
    val navControllersHolder: NavControllersHolder,
    val toaster: IToaster,
    val resourcesInteractor: IResourcesInteractor,
) {

    var isProcessing: Boolean = false
}
