/*
 * Item model that keeps the bound item in LiveData, so a layout bound to it can observe the
 * current item.
 */
package com.pellaza.archBase.adapter.commonComponents.statics

import androidx.lifecycle.MutableLiveData

abstract class ItemViewModel<D : Any> : BaseItemViewModel<D>() {

    /** Inner data storage; */
    val liveData = MutableLiveData<D>()

    /**
     * Sets value directly, so bindData must be called on the main thread.
     */
    override fun bindData(data: D) {
        liveData.value = data
    }
}
