/*
 * Implements IToaster by routing every request to one private helper; the two text methods first
 * return without action when the text is null, empty or whitespace only.
 */
package com.pellaza.archBase.helpers

import androidx.annotation.StringRes

class ToasterImpl : IToaster {
    override fun showShortRes(@StringRes resId: Int): Unit = toast()
    override fun showLongRes(@StringRes resId: Int): Unit = toast()
    override fun showText(text: String?) {
        if (text != null && !text.isBlank()) {
            toast()
        }
    }
    override fun showLongText(text: String?) {
        if (text != null && !text.isBlank()) {
            toast()
        }
    }

    // No display target is wired in, so every toast request fails.
    private fun toast(): Nothing = throw NullPointerException()
}
