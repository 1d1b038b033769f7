/*
 * Validates a volume command and emits at most one PositionMessage per call, using the handler's
 * string, session and pricing services. Inputs that cannot be evaluated end the call with nothing
 * emitted.
 */
package com

import com.pellaza.pa.id.R
import kotlinx.coroutines.flow.FlowCollector

// Checks the entered volume against the allowed range and emits either an error
// or the available lots together with the expected PnL.
internal suspend fun FlowCollector<PositionMessage>.validateVolume(
    handler: ValidateVolumeCommandHandler,
    command: PositionCommand.ValidateVolume,
) {
    val stringResolver = handler.stringResolver
    val volumeDigits = command.volumeDigits
    // When ln3.a yields null for the text, the function returns without emitting anything.
    val volume = ln3.a(command.volumeText) ?: return
    val account = handler.session.accountState.currentAccount()
    val minVolume = command.minVolume
    val availableVolume = command.availableVolume
    // Both bounds are strict, so a volume equal to minVolume or availableVolume passes. For
    // example, with min 0.1, available 2 and volume 2, the call reaches the PnL branch.
    val message = if (volume < minVolume) {
        PositionMessage.VolumeInvalid(
            stringResolver.getString(
                R.string.app_position_settings_volume_error_less_than_minimum,
                stringResolver.quantityText(minVolume.toFloat(), formatDecimal(minVolume, volumeDigits, 2)),
            ),
        )
    } else if (volume > availableVolume) {
        PositionMessage.VolumeInvalid(
            stringResolver.getString(
                R.string.app_position_settings_volume_error_more_than_available,
                stringResolver.quantityText(availableVolume.toFloat(), formatDecimal(availableVolume, volumeDigits, 2)),
            ),
        )
    } else {
        val optionsPriceCalculator = handler.optionsPriceCalculator
        val instrument = command.instrument
        // A missing plane, a null timestamp or a null PnL also ends the call silently, even though
        // the volume is within range.
        val plane = command.plane ?: return
        if (command.timestamp == null) {
            return
        }
        val pnl = optionsPriceCalculator.forAccount(account)
            .calculatePnl(account, instrument, plane, volume) ?: return
        val pnlText = formatPnl(pnl, null, 0, 7)
        // pnlText goes both into the formatted message and into a separate field.
        PositionMessage.VolumeValidated(
            stringResolver.getString(
                R.string.app_open_position_partial_close_available_lots_and_pnl,
                stringResolver.quantityText(availableVolume.toFloat(), formatDecimal(availableVolume, 0, 3)),
                pnlText,
            ),
            pnlText,
        )
    }
    emit(message)
}
