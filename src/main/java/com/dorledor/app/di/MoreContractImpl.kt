/*
 * Answers the More screen's single callback by opening live chat.
 */
package com.dorledor.app.di

import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.features.livechat.ChatDestination
import com.dorledor.more.ui.main.MoreContract
import dev.olshevski.navigation.reimagined.navigate

class MoreContractImpl(
    private val navControllersHolder: NavControllersHolder,
) : MoreContract {

    override fun render() {
        // Each render call pushes another ChatDestination onto the regular stack.
        navControllersHolder.regularNavController.navigate(ChatDestination())
    }
}
