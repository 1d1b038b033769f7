/*
 * Contract for localized text: the locale name, plain string resources, and strings formatted from
 * a resource, a plural quantity or a float.
 */
package com.pellaza.archBase.helpers

import androidx.annotation.StringRes

interface IResourcesInteractor {

    fun getLocaleName(): String

    fun getString(@StringRes resource : Int) : String

    fun formatString(@StringRes stringRes: Int, vararg args : Any) : String

    fun formatPluralString(quantity : Int, vararg args: Any) : String

    fun formatFloatString(value: Float, vararg args : Any) : String
}
