/*
 * Turns widget events into effects. Init yields MetricsLoaded around a lazily built metrics state.
 * Toggle flips the persisted visibility flag and yields NoEffect.
 */
package com

class MetricsWidgetViewModel(
    val stateContract: ExtendedStateContract,
    val accountSession: AccountSession,
    val preferenceStore: PreferenceStore,
) : AbstractCombinedFlow<WidgetEvent, WidgetEvent, MetricsWidgetState>(WidgetEvent::class, false) {
    // Persisted visibility flag of the metrics widget.
    val showMetricsWidget by StateStorageDelegate(
        preferenceStore::isFlagEnabled,
        preferenceStore::setFlagEnabled,
        false,
        preferenceStore,
    )

    /**
     * Built once, on first access, from the session and the visibility flag object.
     */
    val metricsState by lazy { stateContract.metricsWidgetState(accountSession, showMetricsWidget) }

    override suspend fun reduce(event: WidgetEvent): Any? =
        when (event) {
            WidgetEvent.InitMetricsWidgetEvent -> MetricsLoaded(metricsState)
            WidgetEvent.ToggleWidgetVisibleEvent -> {
                showMetricsWidget.value = !showMetricsWidget.value
                NoEffect
            }
        }
}
