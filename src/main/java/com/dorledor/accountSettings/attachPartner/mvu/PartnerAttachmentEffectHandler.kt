/*
 * Runs each effect emitted by the update. Close pops the bottom-sheet navigation stack, and
 * ShowToast shows a long toast from the string resource id.
 */
package com.dorledor.accountSettings.attachPartner.mvu

import com.pellaza.archBase.helpers.IToaster
import com.pellaza.core.navigation2.di.NavControllersHolder
import dev.olshevski.navigation.reimagined.pop
import javax.inject.Inject

class PartnerAttachmentEffectHandler @Inject constructor(
    val toaster: IToaster,
    val navControllersHolder: NavControllersHolder,
) {
    fun handleEffect(effect: PartnerAttachmentEffect) {
        when (effect) {
            PartnerAttachmentEffect.Close -> navControllersHolder.bottomSheetNavController.pop()
            is PartnerAttachmentEffect.ShowToast -> toaster.showLongRes(effect.messageId)
        }
    }
}
