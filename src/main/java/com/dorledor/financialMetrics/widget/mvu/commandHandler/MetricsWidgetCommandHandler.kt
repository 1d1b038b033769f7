/*
 * Turns financial metrics and a persisted visibility flag into widget state events for an MVU
 * loop. The lazily built stateFlow combines the stored flag with the metrics flow, and at each
 * emission reads the selected account for its currency symbol and demo status. InitMetricsWidget
 * returns that flow mapped to UpdateState events. ToggleWidgetVisible only rewrites the stored
 * flag and emits nothing, so any visible change has to come through showMetricsWidget feeding
 * stateFlow.
 */
package com.dorledor.financialMetrics.widget.mvu.commandHandler

import com.pellaza.archBase.extensions.Currency
import com.pellaza.archBase.extensions.getFormattedSignedMoneyFormatted
import com.pellaza.archBase.flow.combineState
import com.pellaza.archBase.helpers.IStorage
import com.pellaza.archBase.helpers.flagFlowDelegate
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.data.financial.metrics.FinancialMetricsManager
import com.dorledor.data.financial.metrics.model.FinancialMetrics
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetCommand
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetEvent
import com.dorledor.financialMetrics.widget.mvu.MetricsWidgetState
import javax.inject.Inject
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

class MetricsWidgetCommandHandler @Inject constructor(
    private val financialMetricsManager: FinancialMetricsManager,
    private val accountsRepo: AccountsRepo,
    private val storage: IStorage,
) : FilteringHandlerToFlow<MetricsWidgetCommand, MetricsWidgetCommand, MetricsWidgetEvent.UpdateState>(
    MetricsWidgetCommand::class
) {

    private val stateStorageDelegate = storage.flagFlowDelegate()

    // Persisted visibility flag of the widget, stored under the property name
    private val showMetricsWidget by stateStorageDelegate

    /**
     * Built once on first use, so every InitMetricsWidget command maps this same flow instance.
     */
    internal val stateFlow by lazy {
        combineState({ showWidget: Boolean, financialMetrics: FinancialMetrics ->
            val selectedAccount = accountsRepo.selectedAccountFlow.value
            val currencyCode = Currency.getCurrencySymbol(selectedAccount.currency)
            MetricsWidgetState(
                equity = financialMetrics.equity.getFormattedSignedMoneyFormatted(
                    currencySymbol = currencyCode,
                ),
                margin = financialMetrics.margin.getFormattedSignedMoneyFormatted(
                    currencySymbol = currencyCode,
                ),
                freeMargin = financialMetrics.freeMargin.getFormattedSignedMoneyFormatted(
                    currencySymbol = currencyCode,
                ),
                floatingPl = financialMetrics.floatingPl.getFormattedSignedMoneyFormatted(
                    currencySymbol = currencyCode,
                    includePlusSign = true
                ),
                marginLevel = financialMetrics.marginLevel,
                isDemoAccount = selectedAccount.isDemo,
                showWidget = showWidget
            )
        }, showMetricsWidget, financialMetricsManager.financialMetricsFlow)
    }

    override suspend fun handleCommand(command: MetricsWidgetCommand) = when (command) {
        MetricsWidgetCommand.InitMetricsWidget -> {
            stateFlow.map { MetricsWidgetEvent.UpdateState(it) }
        }

        MetricsWidgetCommand.ToggleWidgetVisible -> {
            // Stores the negation of the value read right now, so each toggle flips whatever was
            // stored at that moment.
            storage.setFlagEnabled(showMetricsWidget.key, !showMetricsWidget.value, false)
            emptyFlow()
        }
    }
}
