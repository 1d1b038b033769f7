/*
 * Hands each data binding property change to a lambda as the property id. The sender is dropped.
 */
package com.pellaza.archBase.databinding

import androidx.databinding.Observable

class PropertyChangedCallback1(
    private val onChanged: (Int) -> Unit,
) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable, propertyId: Int) {
        onChanged(propertyId)
    }
}
