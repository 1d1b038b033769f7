/*
 * Checks a typed volume against the bounds carried in the command and produces either an error
 * message or the margin hint. Unparseable input gives Empty. A volume below minVolume or above
 * maxVolume gives InvalidVolume with a localized message. Otherwise the result is a text showing
 * the required and free margin, with the required amount in red when it exceeds the free margin.
 * Margins are not computed here, so the highlight reflects whatever requiredMargin and freeMargin
 * the caller passed. Only the accepted branch writes the parsed volume to onboardingRepo.lotSize.
 */
package com.dorledor.onboarding.fakeInstrument.mvu.commandHandler

import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import com.pellaza.archBase.extensions.formatGroupedDecimalDefault
import com.pellaza.archBase.extensions.getFormattedSignedMoneyFormatted
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.data.onboarding.OnboardingRepo
import com.dorledor.onboarding.fakeInstrument.mvu.FakeInstrumentCommand
import com.dorledor.trading.ui.instrument.mvu.InstrumentEvent
import com.dorledor.markets.instrument.mvu.commandHandler.util.parseLocalizedDecimal
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class FakeValidateVolumeCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val onboardingRepo: OnboardingRepo
) : FilteringHandler<FakeInstrumentCommand.ValidateVolume, FakeInstrumentCommand, InstrumentEvent>(FakeInstrumentCommand.ValidateVolume::class) {

    override suspend fun handleCommand(command: FakeInstrumentCommand.ValidateVolume): InstrumentEvent {
        val volumeDecimal = command.symbol.parseLocalizedDecimal()
            ?: return InstrumentEvent.Empty
        val minVolume = command.minVolume
        val maxVolume = command.maxVolume
        val digits = command.digits
        val requiredMargin = command.requiredMargin
        val freeMargin = command.freeMargin

        // Both bounds are inclusive: with a minimum of 0.01 and a maximum of 10, the volumes 0.01
        // and 10 both pass. The comparison uses BigDecimal compareTo, which ignores scale, so 10
        // and 10.0 are treated as equal.
        if (volumeDecimal < minVolume) {
            return InstrumentEvent.InvalidVolume(
                resourcesInteractor.formatString(
                    R.string.fbs_2_0_position_settings_volume_error_too_low,
                    resourcesInteractor.formatPluralString(
                        minVolume.toInt(),
                        minVolume.formatGroupedDecimalDefault(digits, 2)
                    )
                )
            )
        } else if (volumeDecimal > maxVolume) {
            return InstrumentEvent.InvalidVolume(
                resourcesInteractor.formatString(
                    R.string.fbs_2_0_position_settings_volume_error_too_high,
                    resourcesInteractor.formatPluralString(
                        maxVolume.toInt(),
                        maxVolume.formatGroupedDecimalDefault(digits, 2)
                    )
                )
            )
        } else {
            // The formatted strings are kept in variables so that the same text can be found again
            // inside escortText to place the span.
            val requiredMarginText = requiredMargin.getFormattedSignedMoneyFormatted()
            val freeMarginText = freeMargin.getFormattedSignedMoneyFormatted()
            val escortText =
                resourcesInteractor.formatString(
                    R.string.fbs_2_0_position_settings_required_and_free_margin,
                    requiredMarginText,
                    freeMarginText
                )
            // Highlight the required margin when it exceeds the free margin
            var requiredMarginSpan: AnnotatedString.Range<SpanStyle>? = null
            // The comparison is strict, so equal required and free margins are not highlighted.
            if (requiredMargin > freeMargin) {
                requiredMarginSpan = AnnotatedString.Range(
                    item = SpanStyle(color = Color.Red),
                    start = escortText.indexOf(requiredMarginText),
                    end = escortText.indexOf(requiredMarginText) + requiredMarginText.length
                )
            }
            // This write happens only after both bounds checks pass. Unparseable or out-of-range
            // input leaves the previous lot size in the repo.
            onboardingRepo.lotSize.value = volumeDecimal
            return InstrumentEvent.ValidVolume(
                formattedValue = AnnotatedString(
                    escortText,
                    spanStyles = listOfNotNull(requiredMarginSpan)
                )
            )
        }
    }

}
