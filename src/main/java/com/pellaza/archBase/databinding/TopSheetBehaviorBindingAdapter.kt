/*
 * Holds nothing but an empty companion object and has no state or behaviour.
 */
package com.pellaza.archBase.databinding

internal class TopSheetBehaviorBindingAdapter {
    companion object
}
