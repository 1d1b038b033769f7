package com.dorledor.app.common.ui.mvu

import com.pellaza.archBase.helpers.IToaster
import javax.inject.Inject

/**
 * Only holds the toaster and defines no handling itself.
 */
class MainActivityEffectHandler @Inject constructor(
    val toaster: IToaster
)
