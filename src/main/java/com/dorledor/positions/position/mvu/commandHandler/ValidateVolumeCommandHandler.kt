/*
 * Checks an entered position volume against the command's minimum and maximum and returns a
 * PositionEvent. Out-of-range input yields InvalidVolume with a localized message naming the bound
 * that was crossed. In-range input yields ValidVolume with a projected profit or loss for that
 * volume, computed by FinancialMetricsManager for the selected account. Every other early exit
 * returns Empty.
 */
package com.dorledor.positions.position.mvu.commandHandler

import com.pellaza.archBase.extensions.getFormattedFixed
import com.pellaza.archBase.extensions.getFormattedSignedMoneyFormatted
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.mvucore.FilteringHandler
import com.pellaza.pa.id.R
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.financial.metrics.FinancialMetricsManager
import com.dorledor.positions.position.mvu.PositionCommand
import com.dorledor.positions.position.mvu.PositionEvent
import com.dorledor.positions.position.mvu.commandHandler.util.parseLocalizedDecimal
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject

class ValidateVolumeCommandHandler @Inject constructor(
    private val resourcesInteractor: IResourcesInteractor,
    private val accountsRepo: AccountsRepo,
    private val financialMetricsManager: FinancialMetricsManager
) : FilteringHandler<PositionCommand.ValidateVolume, PositionCommand, PositionEvent>(PositionCommand.ValidateVolume::class) {

    override suspend fun handleCommand(command: PositionCommand.ValidateVolume): PositionEvent {
        // Unparseable text returns Empty before any bounds check, so neither an error nor a valid
        // message is produced.
        val enteredValue = command.volume.parseLocalizedDecimal() ?: return PositionEvent.Empty
        val selectedAccount = accountsRepo.selectedAccountFlow.value
        // Both ends are inclusive, since equal values fall through to the else branch.
        val minVolume = command.minVolume
        val maxVolume = command.maxVolume
        val precision = command.digits

        when {
            enteredValue < minVolume -> {
                // The minimum is rounded up, so the shown limit is never below the real one. For
                // example, 0.015 at two digits shows as 0.02.
                val formattedMinVolume = minVolume.getFormattedFixed(
                    precision,
                    RoundingMode.CEILING
                )
                // The plural form is chosen from minVolume.toInt(), which truncates, so a minimum
                // of 0.01 selects the quantity-0 form.
                val formattedMinVolumeText = resourcesInteractor.formatPluralString(
                    minVolume.toInt(),
                    formattedMinVolume
                )

                return PositionEvent.InvalidVolume(
                    message = resourcesInteractor.formatString(
                        R.string.fbs_2_0_position_settings_volume_error_too_low,
                        formattedMinVolumeText
                    )
                )
            }

            enteredValue > maxVolume -> {
                // The maximum is rounded down, mirroring the minimum case. For example, 9.999 at
                // two digits shows as 9.99, never above the allowed maximum.
                val formattedMaxVolume = maxVolume.getFormattedFixed(
                    precision,
                    RoundingMode.FLOOR
                )
                val formattedMaxVolumeText = resourcesInteractor.formatPluralString(
                    maxVolume.toInt(),
                    formattedMaxVolume
                )

                return PositionEvent.InvalidVolume(
                    message = resourcesInteractor.formatString(
                        R.string.fbs_2_0_position_settings_volume_error_too_high,
                        formattedMaxVolumeText
                    )
                )
            }

            else -> {
                // A null position ends with Empty even for an in-range volume, because the profit
                // needs the position's side, open price and swap.
                val position = command.position ?: return PositionEvent.Empty

                val unitsTotal = maxVolume

                val profit = financialMetricsManager.calculateProfitOrLoss(
                    accountId = selectedAccount.id,
                    login = selectedAccount.login,
                    currency = selectedAccount.currency,
                    depositCurrency = selectedAccount.depositCurrency,
                    response = command.instrument,
                    isSell = position.type.isSell(),
                    openPrice = position.openPrice,
                    volume = enteredValue,
                    swap = position.swap,
                ) ?: return PositionEvent.Empty


                val variate = profit.getFormattedSignedMoneyFormatted()


                // The availability text comes from maxVolume with zero digits, rounded down (2.75
                // shows as 2), not from the entered volume.
                val volumeText = resourcesInteractor.formatPluralString(
                    quantity = maxVolume.toInt(),
                    unitsTotal.getFormattedFixed(0, RoundingMode.FLOOR)
                )

                val message = resourcesInteractor.formatString(
                    R.string.fbs_2_0_open_position_partial_close_available_lots_and_pnl,
                    volumeText,
                    variate
                )

                // The same signed money string is embedded in the message and also returned alone
                // as unitText.
                return PositionEvent.ValidVolume(
                    volumeText = message,
                    unitText = variate
                )
            }
        }
    }
}
