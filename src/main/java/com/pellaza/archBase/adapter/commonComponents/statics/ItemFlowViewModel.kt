/*
 * Item model that publishes each bound item on a shared flow; replay = 1 gives new collectors the
 * latest item.
 */
package com.pellaza.archBase.adapter.commonComponents.statics

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

abstract class ItemFlowViewModel<D : Any> : BaseItemViewModel<D>() {

    val events = MutableSharedFlow<D>(replay = 1)

    override fun bindData(data: D) {
        // If tryEmit cannot take the value at once, emit runs in a coroutine so bindData returns
        // without suspending.
        if (!events.tryEmit(data)) {
            launch {
                events.emit(data)
            }
        }
    }
}
