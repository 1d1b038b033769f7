/*
 * Checks entered volume text against cmd.minVolume and cmd.maxVolume and returns an error message
 * for the first bound that is broken. Otherwise it builds a localized required-and-free-margin
 * line. That line is an AnnotatedString in which the required part turns red when cmd.volume
 * exceeds cmd.stepVolume.
 */
package com.dorledor.markets.instrument.mvu.commandHandler

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import com.pellaza.archBase.extensions.getFormattedFixed
import com.pellaza.archBase.extensions.getFormattedSignedMoneyFormatted
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.markets.instrument.mvu.InstrumentCommand
import com.dorledor.markets.instrument.mvu.commandHandler.util.parseLocalizedDecimal
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import javax.inject.Inject

class ValidateVolumeCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor
) : FilteringHandler<InstrumentCommand.ValidateVolume, InstrumentCommand, InstrumentEvent>(
    InstrumentCommand.ValidateVolume::class
) {
    override suspend fun handleCommand(cmd: InstrumentCommand.ValidateVolume): InstrumentEvent {
        // cmd.symbol holds the entered text. If parseLocalizedDecimal cannot read it, Empty is
        // returned and no message is shown.
        val symbol = cmd.symbol.parseLocalizedDecimal() ?: return InstrumentEvent.Empty
        val minVolume = cmd.minVolume
        // Both bound checks are strict, so a value equal to minVolume or maxVolume passes. With
        // minVolume 0.01, an entry of 0.005 fails here and the max check is never reached.
        // minVolume.toInt() truncates, so 0.01 gives 0 as the plural quantity while the text shows
        // the value fixed to cmd.digits.
        if (symbol < minVolume) return InstrumentEvent.InvalidVolume(
            message = resourcesInteractor.formatString(
                R.string.fbs_2_0_position_settings_volume_error_too_low,
                resourcesInteractor.formatPluralString(
                    minVolume.toInt(),
                    minVolume.getFormattedFixed(cmd.digits)
                )
            )
        )
        // This is reached only when the value is at least minVolume. The too-high message is built
        // the same way from maxVolume.
        val maxVolume = cmd.maxVolume
        if (symbol > maxVolume) return InstrumentEvent.InvalidVolume(
            message = resourcesInteractor.formatString(
                R.string.fbs_2_0_position_settings_volume_error_too_high,
                resourcesInteractor.formatPluralString(
                    maxVolume.toInt(),
                    maxVolume.getFormattedFixed(cmd.digits)
                )
            )
        )
        // cmd.volume is formatted as the required margin and cmd.stepVolume as the free margin,
        // and both go into one localized string.
        val requiredMargin = cmd.volume.getFormattedSignedMoneyFormatted()
        val freeMargin = cmd.stepVolume.getFormattedSignedMoneyFormatted()
        val margin = resourcesInteractor.formatString(
            R.string.fbs_2_0_position_settings_required_and_free_margin,
            requiredMargin,
            freeMargin
        )
        // Highlight the required margin when it exceeds the free margin
        var requiredMarginRange: AnnotatedString.Range<SpanStyle>? = null
        if (cmd.volume > cmd.stepVolume) {
            // The red span is placed by finding the formatted required margin inside the final
            // string, so it follows wherever the translation puts it. For example, "12.50" found
            // at index 9 gives a range from 9 to 14.
            val requiredMarginStartIndex = margin.indexOf(requiredMargin)
            requiredMarginRange = AnnotatedString.Range(
                item = SpanStyle(color = Color.Red),
                start = requiredMarginStartIndex,
                end = requiredMarginStartIndex + requiredMargin.length
            )
        }
        // With no span the text stays plain. ValidVolume is returned either way, so only the
        // colour signals that the required margin is larger.
        val spanStyles = if (requiredMarginRange != null) listOf(requiredMarginRange) else emptyList()
        val formattedRequiredAndFreeMargin = AnnotatedString(margin, spanStyles = spanStyles)
        return InstrumentEvent.ValidVolume(formattedRequiredAndFreeMargin)
    }
}
