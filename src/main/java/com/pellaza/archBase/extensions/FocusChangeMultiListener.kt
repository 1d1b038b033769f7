/*
 * A focus-change listener whose callback takes no action on any event.
 */
package com.pellaza.archBase.extensions

import android.view.View

class FocusChangeMultiListener : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
    }

}
