package com.dorledor.markets.main.mvu

sealed interface MarketsEffect {

    object NavigateToNotificationPermissionIfNeeded: MarketsEffect

    object NavigateToOnboardingIfNeeded: MarketsEffect

    /**
     * Passed with a fixed "trade" argument to Mt5RequiredAlertDestination.
     */
    class NavigateToMt4Trading(val showAlert: Boolean): MarketsEffect

    class NavigateToInstrument(
        val instrumentId: String,
        val instrumentSymbol: String,
        val folderTitle: String,
        val favourite: Boolean?,
    ): MarketsEffect

    class ShowToast(val message: String): MarketsEffect

    object NavigateToSearchScreen: MarketsEffect

    object NavigateToAccountSettingsScreen: MarketsEffect

    object NavigateToVerificationRequired: MarketsEffect

    class OpenWebView(val url: String): MarketsEffect
}
