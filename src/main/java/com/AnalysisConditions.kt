/*
 * Closed set of analysis conditions: extra analyses that need a minimum deposit, or a reset time.
 */
package com

sealed interface AnalysisConditions {
    data class ExtraAnalysesCondition(
        val extraAnalyses: Int,
        val minDepositUsd: String,
    ) : AnalysisConditions

    data class AnalysisCountResetTime(
        val time: String = "",
    ) : AnalysisConditions
}
