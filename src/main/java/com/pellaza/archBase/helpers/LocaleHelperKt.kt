/*
 * Picks the app locale from a preference-stored override or the system locale list, then applies
 * it to AppCompat, the JVM default locale and the shared LocaleHelper number formats. The override
 * is read from shared preferences only on the first call, guarded by LocaleHelper.localeFixed, and
 * then kept in LocaleHelper.overrideLanguage. applyForcedLocale returns the given Configuration
 * unchanged when it already holds exactly the chosen locale, otherwise a copy with it set.
 * withDefaultLocales copies a configuration onto the current JVM default, so it reflects the
 * forced locale only when called after applyForcedLocale.
 */
@file:JvmName("LocaleHelperKt")

package com.pellaza.archBase.helpers

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun Context.applyForcedLocale(supportedLocales: Array<String>, configuration: Configuration): Configuration {
    if (!LocaleHelper.localeFixed) {
        val sharedPreferences =
            getSharedPreferences("fbs_locale_prefs", Context.MODE_PRIVATE)
        LocaleHelper.overrideLanguage = sharedPreferences.getString("forcedLocale", null)
        LocaleHelper.localeFixed = true
    }

    val overrideLocale = LocaleHelper.overrideLanguage
    val localeList = LocaleList.getDefault()
    // Indonesian system locales ("id") are replaced with the "in_ID" form
    val locales = (0 until localeList.size()).map { index ->
        val locale = localeList[index]
        if (locale.language == "id") Locale("in", "ID") else locale
    }
    val storedLocales = LocaleList(*locales.toTypedArray())

    // An override counts only if it is in supportedLocales, and its system match is kept only when
    // the languages agree, else a bare Locale(override) is built. Without one, the best system
    // match is kept if its bare language is supported, else the first supported entry is the
    // fallback.
    val newLocale = when {
        overrideLocale != null && supportedLocales.contains(overrideLocale) -> storedLocales.getFirstMatch(
            arrayOf(overrideLocale)
        )?.takeIf { it.language == Locale(overrideLocale).language }
                ?: Locale(overrideLocale)

        else -> storedLocales.getFirstMatch(supportedLocales)?.takeIf {
            supportedLocales.map(::Locale).contains(Locale(it.language))
        } ?: Locale(supportedLocales.first())
    }

    AppCompatDelegate.setApplicationLocales(LocaleListCompat.create(newLocale))
    Locale.setDefault(newLocale)

    // Arabic and Malayalam ("ara", "mal") switch only the shared number formats to US symbols; the
    // app locale stays newLocale.
    val fixedLocale = when (newLocale.isO3Language) {
        "ara", "mal" -> Locale.US
        else -> newLocale
    }

    LocaleHelper.defaultLocale = fixedLocale
    LocaleHelper.decimalFormat.decimalFormatSymbols = DecimalFormatSymbols.getInstance(fixedLocale)
    LocaleHelper.integerFormat.decimalFormatSymbols = DecimalFormatSymbols.getInstance(fixedLocale)

    return if (configuration.locales.size() == 1 && configuration.locales[0] == newLocale) {
        configuration
    } else {
        Configuration(configuration).apply {
            setLocale(newLocale)
        }
    }
}

val decimalSeparatorRegex = "[\\.,\u066B]".toRegex()
val acceptedDecimalChars = "1234567890.,\u066B".toCharArray()

fun withDefaultLocales(configuration: Configuration) =
    LocaleList(Locale.getDefault()).let { defaultLocales ->
        if (defaultLocales != configuration.locales)
            Configuration(configuration).also { it.setLocales(defaultLocales) }
        else configuration
    }
