package com.dorledor.funds.main.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.funds.common.FundsContract
import javax.inject.Inject

/**
 * Built by injection. The body declares no members beyond the two injected dependencies.
 */
class FundsEffectHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
    private val fundsContract: FundsContract
) {
}
