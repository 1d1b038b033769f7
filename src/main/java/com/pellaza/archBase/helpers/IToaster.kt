/*
 * Contract for showing short or long messages from string resources or nullable text.
 */
package com.pellaza.archBase.helpers

import androidx.annotation.StringRes

interface IToaster {

	fun showShortRes(@StringRes resource: Int)

	fun showLongRes(@StringRes resource: Int)

	fun showText(text: String?)

	fun showLongText(text: String?)

}
