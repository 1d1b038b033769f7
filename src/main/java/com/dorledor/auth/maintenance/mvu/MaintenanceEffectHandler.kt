package com.dorledor.auth.maintenance.mvu

import android.content.Context
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.auth.common.Auth2Contract
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Takes the application context, not an activity one, so it can outlive any screen.
 */
class MaintenanceEffectHandler @Inject constructor(
    @ApplicationContext val context: Context,
    private val navControllers: NavControllersHolder,
    private val auth2Contract: Auth2Contract
) {
    companion object {
    }
}
