package com.dorledor.markets.mt5required.mvu

import android.content.Context
import com.pellaza.core.navigation2.di.NavControllersHolder
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The application context is injected, so it is not tied to this screen's lifetime.
 */
class Mt5RequiredAlertEffectHandler @Inject constructor(
  @ApplicationContext val context: Context,
  val navControllersHolder: NavControllersHolder,
)
