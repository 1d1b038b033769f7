package com.dorledor.data.financial.metrics

import com.pellaza.archBase.flow.distinctUntilChangedState
import com.pellaza.archBase.flow.flatMapLatestState
import com.pellaza.archBase.flow.mapState
import com.dorledor.data.financial.metrics.model.FinancialMetrics
import kotlinx.coroutines.flow.StateFlow

internal class FinancialMetricsFlowProvider(private val manager: FinancialMetricsManager) : () -> StateFlow<FinancialMetrics> {
    override fun invoke(): StateFlow<FinancialMetrics> {
        // Recomputes only when id, balance, equity or margin change; switching accounts cancels
        // the previous positions flow.
        return manager.accountsRepo.selectedAccountFlow
            .distinctUntilChangedState(equalityCheck = AccountsEqualityCheck)
            .flatMapLatestState(transformer = AccountToOpenPositionsFlow(manager))
            .mapState(transformer = OpenPositionsToFinancialMetrics(manager))
    }
}
