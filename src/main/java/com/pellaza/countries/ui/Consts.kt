/*
 * Holds the argument key passing analytics context to view models.
 */
package com.pellaza.countries.ui

internal object Consts {

    const val KEY_ANALYTICS_CONTEXT = "key_analytics_context"
}
