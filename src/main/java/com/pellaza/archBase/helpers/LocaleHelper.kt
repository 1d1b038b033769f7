/*
 * Process-wide mutable locale settings plus shared formats: decimals up to eleven fraction digits,
 * and integers with thousands grouping.
 */
package com.pellaza.archBase.helpers

import java.text.DecimalFormat
import java.util.Locale

@Suppress("UNUSED_PARAMETER", "UNUSED")
object LocaleHelper {

	var overrideLanguage: String? = null

	var localeFixed = false

	var defaultLocale: Locale = Locale.getDefault()

	val decimalFormat = DecimalFormat("0.###########")

	val integerFormat = DecimalFormat("#,###")

}
