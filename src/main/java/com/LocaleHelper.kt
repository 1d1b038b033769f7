/*
 * Keeps Android configurations and process-wide defaults in line with the app's supported locales.
 * createLocalizedConfiguration forces a configuration to the JVM default locale only before
 * Android 13 or when the app supports exactly one locale. applyAppLocales matches the system
 * locale list against the given tags and sets the result as the app and JVM default. It also
 * applies the locale to the shared number formats and returns a configuration carrying it.
 */
package com

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import java.text.DecimalFormatSymbols
import java.util.Locale

object LocaleHelper {

    fun createLocalizedConfiguration(
        newBase: Context,
        config: Configuration
    ): Configuration {
        val locales = (newBase.applicationContext as? LocalesProvider)?.supportedLocales()
        // If the application context is not a LocalesProvider, locales is null and the size check
        // fails, so on Android 13 and later the config is returned unchanged.
        return if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) ||
            ((locales?.size == 1))) {
            val delegateLocale = LocaleList(Locale.getDefault())
            val systemLocales = config.locales
            if (delegateLocale != systemLocales) {
                val newConfig = Configuration(config)
                newConfig.setLocales(delegateLocale)
                newConfig
            } else {
                config
            }
        } else {
            config
        }
    }


    fun applyAppLocales(
        locales: Array<String>,
        config: Configuration,
    ): Configuration {
        val defaultLocales = LocaleList.getDefault()
        val systemLocales = (0 until defaultLocales.size())
            .map { index ->
                val locale = defaultLocales[index]
                // System entries with language id are swapped for in_ID before matching against
                // the given tags.
                if (locale.language == "id") {
                    Logger3.log("LocaleHelper") { "Translate $locale into in_ID" }
                    Locale("in", "ID")
                } else {
                    locale
                }
            }
            .toTypedArray()
        val systemLocaleList = LocaleList(
            *systemLocales
        )
        val appLocale = locales.map { Locale(it) }
        val matchedLocale = systemLocaleList.getFirstMatch(locales)
        // A match counts only if its language is among the given tags. Otherwise the first tag is
        // used, so locales must not be empty. For example, system [fr_FR] with tags [en, de] gives
        // Locale("en").
        val newLocale = if (matchedLocale
                ?.let { first ->
                    appLocale.any { it.language == first.language }
                } == true) {
            matchedLocale
        } else {
            Locale(locales.first())
        }

        // The app locale list is set explicitly only on the same conditions under which
        // createLocalizedConfiguration applies the default locale.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) ||
            locales.size == 1) {
            val localeList = LocaleList(newLocale)
            LocaleDelegate.setAppLocales(localeList)
        }

        Locale.setDefault(newLocale)

        // Number formatting uses US symbols when the chosen language's ISO 3 code is mal or ara.
        NumberFormats.locale =
            when (newLocale.iso3Language) {
                "mal", "ara" -> Locale.US
                else -> newLocale
            }

        NumberFormats.primaryFormat
            .decimalFormatSymbols = DecimalFormatSymbols.getInstance(NumberFormats.locale)
        NumberFormats.secondaryFormat
            .decimalFormatSymbols = DecimalFormatSymbols.getInstance(NumberFormats.locale)

        val configLocalesList = config.locales.let { list ->
            (1..list.size())
                .map { index -> list[index-1] }
        }
        // The original config is returned when it already holds exactly that one locale, which
        // avoids creating a new Configuration.
        if (configLocalesList.size == 1 &&
            configLocalesList.first() == newLocale) return config
        return Configuration(config).apply {
            setLocale(newLocale)
        }
    }
}
