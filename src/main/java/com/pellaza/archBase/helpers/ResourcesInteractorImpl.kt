/*
 * Resolves strings and plurals through the Context resources, with both plural methods bound to
 * the single lots-value plural resource.
 */
package com.pellaza.archBase.helpers

import android.content.Context
import androidx.annotation.StringRes
import com.pellaza.pa.id.R

class ResourcesInteractorImpl(
    val context: Context
) : IResourcesInteractor {
    override fun formatString(@StringRes id: Int, vararg formatArgs: Any): String =
        context.resources.getString(id, *formatArgs)

    override fun formatPluralString(quantity: Int, vararg arguments: Any): String {
        return context.resources.getQuantityString(
            R.plurals.fbs_2_0_instrument_info_lots_value,
            quantity,
            *arguments
        )
    }

    override fun getLocaleName(): String {
        // Gives the first locale's country, which may be empty; "US" only when no first locale
        // exists.
        return context.resources.configuration.locales[0]?.country ?: "US"
    }

    override fun formatFloatString(quantity: Float, vararg arguments: Any): String {
        return context.resources.getQuantityString(
            R.plurals.fbs_2_0_instrument_info_lots_value,
            kotlin.math.ceil(quantity).toInt(),
            *arguments
        )
    }

    override fun getString(@StringRes stringRes: Int): String =
        (context.resources.getString(stringRes))
}
