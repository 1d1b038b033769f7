/*
 * Wraps a lambda as a property changed callback, passing only the changed property's id and not
 * the source observable.
 */
package com.pellaza.archBase.databinding

import androidx.databinding.Observable

class PropertyChangedCallback2(
    private val onChanged: (Int) -> Unit,
) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable, propertyId: Int) {
        onChanged(propertyId)
    }
}
