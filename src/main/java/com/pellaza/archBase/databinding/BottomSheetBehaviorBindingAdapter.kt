/*
 * Holds only an empty companion object, with no state or members of its own.
 */
package com.pellaza.archBase.databinding

internal class BottomSheetBehaviorBindingAdapter {
    companion object
}
