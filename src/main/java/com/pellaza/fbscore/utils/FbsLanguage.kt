/*
 * Gives the default locale's language code, read anew on each access, with the legacy codes "in"
 * and "fil" mapped to "id" and "tl".
 */
package com.pellaza.fbscore.utils

object FbsLanguage {
    val languageCode: String
        get() = java.util.Locale.getDefault().language.let { code ->
            when (code) {
                "in" -> "id"
                "fil" -> "tl"
                else -> code
            }
        }
}
