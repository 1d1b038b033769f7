package com.dorledor.more.ui.main.mvu

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.more.ui.main.MoreContract
import javax.inject.Inject

class MoreEffectHandler @Inject constructor(
    private val navControllersHolder: NavControllersHolder,
    private val moreContract: MoreContract,
) {

}
