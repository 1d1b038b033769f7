/*
 * Filters numeric text input so that a dot, a comma or the Arabic decimal separator is accepted
 * and shown as the separator of LocaleHelper.decimalFormat, whose symbols applyForcedLocale sets.
 */
package com.pellaza.archBase.helpers

import android.os.Build
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.method.DigitsKeyListener
import android.text.method.NumberKeyListener
import java.util.Locale

/**
 * A key listener for numeric inputs which provides a localized decimal separator character. It accepts dot, comma or the
 * Arabic decimal separator and converts input to the target locale decimal separator.
 */
object LocalizedDecimalKeyListener : NumberKeyListener() {
    val digitsListener =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) DigitsKeyListener.getInstance(Locale.US) else DigitsKeyListener.getInstance(
            false,
            true
        )

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        val hasDecimalSeparator = source?.any { it.toString() in ".,\u066B" } == true
        if (hasDecimalSeparator) {
            // Typed and existing text are both normalized to dots so the US digits listener can
            // judge them; its null means accept, so source is used before the locale separator is
            // put back.
            val replaced =
                source?.replace(decimalSeparatorRegex, ".")
            val dstReplaced = SpannableString(dest?.replace(decimalSeparatorRegex, "."))
            val resultStub = digitsListener.filter(replaced, start, end, dstReplaced, dstart, dend)
                ?: source
            val finalResult =
                resultStub?.replace(
                    decimalSeparatorRegex,
                    LocaleHelper.decimalFormat.decimalFormatSymbols.decimalSeparator.toString()
                )
            // Null keeps the input as typed, e.g. "," in a comma locale comes back as "," and
            // returns null, while a second separator yields "" and is blocked.
            return finalResult.takeIf { it != source }
        }
        return digitsListener.filter(source, start, end, dest, dstart, dend)
    }

    override fun getInputType(): Int = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

    override fun getAcceptedChars(): CharArray = acceptedDecimalChars
}
