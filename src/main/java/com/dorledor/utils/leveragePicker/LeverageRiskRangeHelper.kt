package com.dorledor.utils.leveragePicker

/** Sorts leverages into risk levels by their value. */
object LeverageRiskRangeHelper {

    enum class RiskLevel(val range: LongRange) {
        Low(1L..49L),
        Medium(50L..499L),
        High(500L..Long.MAX_VALUE),
    }

    /**
     * Each leverage goes to the first level whose range holds it (High when none does); the groups
     * come in the order Low, Medium, High, and a level without leverages is left out.
     */
    fun groupByRiskLevel(leverages: List<Leverage>, title: (RiskLevel) -> String): List<LeverageGroup> {
        val byLevel = leverages.groupBy { leverage -> RiskLevel.entries.find { leverage.id in it.range } ?: RiskLevel.High }
        return RiskLevel.entries.mapNotNull { level -> byLevel[level]?.let { LeverageGroup(title(level), it) } }
    }
}
