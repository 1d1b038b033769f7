/*
 * Stores an incoming deeplink and, on a later call, maps its path segments to destinations that
 * are pushed onto the navigation stack or replace its top. handleDeeplink only records the Uri and
 * a crash breadcrumb, and consumePendingDeeplink does the parsing, so it must run afterwards and
 * may run more than once. Recovery and email-confirmation links are handled in any session, while
 * every other link needs an authorized session and the AppDeeplinkHandler's features, environment
 * and chat. pendingUri is the shared state: it is cleared only when a path is recognised, so an
 * unrecognised or not-yet-authorized link stays pending for a later consume call. dispatchRoute
 * decides between push and replace for each destination produced.
 */
package com

import android.net.Uri

/**
 * Base deeplink handler: keeps the pending deeplink and turns it into navigation routes.
 */
abstract class DeeplinkHandler(
    val navigator: NavigationStack,
    val dependencies: AccountsRepo,
    val featureFlags: AuthRepositoryType
) : DeeplinkHandler2 {
    /**
     * Tagged logger for routing events that this handler cannot place, such as unhandled events
     * and account mismatches.
     */
    val executor = Logger3.tagged("BaseDeeplinkHandler")
    /**
     * Written by handleDeeplink and cleared only by consumePendingDeeplink once a path branch
     * matches, so it survives failed or early-exit consume attempts.
     */
    var pendingUri: Uri? = null

    /**
     * Overwrites any earlier pending link, even with null, but does not navigate. A breadcrumb is
     * recorded only for non-null links.
     */
    final override fun handleDeeplink(uri: Uri?) {
        pendingUri = uri
        if (uri != null) {
            CrashReporter.addBreadcrumb(
                CrashBreadcrumb().apply {
                    level = LogLevel.INFO
                    name = "deeplink"
                    message = "Deeplink consumed: $uri"
                    category = "navigation"
                }
            )
        }
    }

    /**
     * Decides how an event changes the stack. A null event does nothing, so callers can pass the
     * result of a when that may produce no destination.
     */
    fun dispatchRoute(event: Event?) {
        if (event == null) return
        when (event) {
            is DestinationContent -> {
                val screen = navigator.currentScreen()
                // Checked before the equality test, so a ComposableDestinationKey is pushed even
                // when an equal screen is already on top.
                if (event is ComposableDestinationKey) {
                    navigator.update { stack -> stack + event }
                    return
                }
                // An event equal to the current top screen is ignored, which prevents the same
                // deeplink from stacking duplicates.
                if (screen != event) {
                    // A screen of the same class is replaced rather than stacked. For example,
                    // with stack [Home, Profile(a)] and event Profile(b), the result is [Home,
                    // Profile(b)].
                    if (screen::class == event::class) {
                        navigator.update { stack -> stack.dropLast(1) + event }
                        return
                    }

                    if (featureFlags.authorized.state.value && navigator.stackFlow.state.value.firstOrNull() is LaunchDestination) {
                        navigator.update { stack -> stack + event }
                        return
                    }
                    // Any other differing screen is pushed on top of the current stack.
                    navigator.update { stack -> stack + event }
                }
            }
            is RouteAction -> {
                // Route actions go through updateWithScope, unlike the other event kinds, which
                // use plain update.
                navigator.updateWithScope { stack -> stack + event }
            }
            is RouteWithResult -> {
                navigator.update { stack -> stack + event }
            }
            else -> executor.log { "$event, handle on a child page and pass it to a parent" }
        }
    }

    /**
     * Does nothing when no link is pending. Each matched branch clears pendingUri and returns, so
     * at most one route is dispatched per link.
     */
    final override fun consumePendingDeeplink() {
        pendingUri?.let { original ->
            val allReadyEditPrompt = navigator.stackFlow.state.value.any { it is EditPromptDestination }
            // While an edit prompt is anywhere in the stack, the link stays pending untouched, so
            // a later call can consume it.
            if (allReadyEditPrompt) return

            // A leading cabinet segment is removed only for the recovery and email-confirmation
            // matching below. For example, /cabinet/recovery/abc becomes /recovery/abc, and
            // replace removes every /cabinet occurrence in the path.
            val uri = if (original.pathSegments.firstOrNull() == "cabinet") {
                original
                    .buildUpon()
                    .path(original.path?.replace("/cabinet", ""))
                    .build()
            } else {
                original
            }
            when (uri.pathSegments.firstOrNull()) {
                "recovery" ->
                    {
                        // A bare /recovery link opens the email step with the optional email query
                        // value. A longer path such as /recovery/abc123 opens the token step with
                        // token abc123.
                        if (uri.pathSegments.count() == 1) {
                            RecoveryEmailDestination(
                                uri.getQueryParameter("email")
                            )
                        } else {
                            RecoveryTokenDestination(
                                token = uri.lastPathSegment
                            )
                        }.let { dispatchRoute(it) }
                    }

                "email-confirmation" -> {
                    // Three token sources are tried in order, and the first present one wins
                    // because dispatchRoute returns Unit, which is non-null and stops the elvis
                    // chain. With next_url ending in /confirm/xyz, the token is xyz. Otherwise the
                    // token query is used, otherwise the last path segment cut at the first
                    // ampersand. nextScreen defaults to empty text.
                    uri.getQueryParameter("next_url")?.let { nextUrl ->
                        val token = nextUrl.substring(nextUrl.lastIndexOf('/') + 1)
                        val queryParam = uri.getQueryParameter("nextScreen") ?: ""
                        dispatchRoute(EmailConfirmationDestination(token, queryParam))
                    } ?: uri.getQueryParameter("token")?.let { token ->
                        val queryParam = uri.getQueryParameter("nextScreen") ?: ""
                        dispatchRoute(EmailConfirmationDestination(token, queryParam))
                    } ?: uri.path?.let { path ->
                        val token = path.substring(path.lastIndexOf('/') + 1).substringBefore('&')
                        val queryParam = uri.getQueryParameter("nextScreen") ?: ""
                        dispatchRoute(EmailConfirmationDestination(token, queryParam))
                    }
                    // Makes the branch yield a non-null value, so pendingUri is cleared even when
                    // none of the three token sources exist.
                    Unit
                }

                else -> null
            }?.let {
                pendingUri = null
                return
            }

            // When not authorized, none of the remaining branches run and pendingUri is kept for a
            // consume call after sign-in.
            if (featureFlags.authorized.state.value) {
                // The remaining routes rely on the app handler's features, environment and chat.
                val handler = this as AppDeeplinkHandler
                // Matches from here on use original, so a cabinet prefix is not stripped for these
                // routes.
                when (original.pathSegments.firstOrNull()) {
                    "verify" -> {
                        // Only verify/card yields a destination. Other verify links dispatch null,
                        // which does nothing, but the branch still clears the pending link.
                        dispatchRoute(
                            when (original.pathSegments.getOrNull(1)) {
                                "card" -> VerificationDestination(isFromVip = false, needEmitJivoEvent = true, closeOnVerify = true)
                                else -> null
                            }
                        )
                    }
                    "promotions" -> {
                        // The url_promo value is appended as a path to the current environment's
                        // host over https. For example, value summer with host h gives host h and
                        // path /summer. Without the parameter, null is dispatched.
                        val url =
                            original.getQueryParameter("url_promo")?.let {
                                PromotionAction("https://${handler.environment.current.value.host}/$it")
                            }
                        dispatchRoute(url)
                    }
                    else -> null
                }?.let {
                    pendingUri = null
                    return
                }

                // A second when is used because the first one yields null for these paths and
                // falls through to here.
                when (original.pathSegments.firstOrNull()) {
                    "trade" -> {
                        // With trade disabled, the branch still returns Unit below, so the link is
                        // dropped rather than kept pending.
                        if (handler.features.isTradeEnabled) {
                            when (original.pathSegments.getOrNull(1)) {
                                "instrument" -> {
                                    val type = original.pathSegments.getOrNull(2)
                                    when (type) {
                                        "info" -> {
                                            // /trade/instrument/info/SYMBOL opens that instrument
                                            // on its info tab. Nothing is dispatched when the
                                            // symbol segment is missing.
                                            original.pathSegments.getOrNull(3)?.let { symbol ->
                                                dispatchRoute(
                                                    InstrumentDestination(
                                                        symbol = Symbol.of(symbol),
                                                        symbolName = symbol,
                                                        onActiveOrderState = InstrumentDetails.ActiveOrderState.Tab.INFO
                                                    )
                                                )
                                            }
                                        }
                                        "alert" -> {
                                            // A restricted current account cannot create alerts,
                                            // so it is shown the instrument chart instead of the
                                            // alert creation screen.
                                            original.pathSegments.getOrNull(3)?.let { symbol ->
                                                if (dependencies.currentPrimary.provider.invoke().isRestricted) {
                                                    dispatchRoute(
                                                        InstrumentDestination(
                                                            symbol = Symbol.of(symbol),
                                                            symbolName = symbol,
                                                            onActiveOrderState = InstrumentDetails.ActiveOrderState.Tab.CHART
                                                        )
                                                    )
                                                } else {
                                                    dispatchRoute(CreateAlertDestination(symbol))
                                                }
                                            }
                                        }
                                        else -> {
                                            // Any other third segment is itself taken as the
                                            // symbol. For example, /trade/instrument/EURUSD opens
                                            // EURUSD on the chart tab.
                                            type?.let {
                                                dispatchRoute(
                                                    InstrumentDestination(
                                                        symbol = Symbol.of(it),
                                                        symbolName = it,
                                                        onActiveOrderState = InstrumentDetails.ActiveOrderState.Tab.CHART
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                                "alerts" -> {
                                    // A restricted account gets a request action without a screen
                                    // id instead of the alerts list.
                                    if (dependencies.currentPrimary.provider.invoke().isRestricted) {
                                        dispatchRoute(RequestAction(screenId = null))
                                    } else {
                                        dispatchRoute(AlertsDestination())
                                    }
                                }
                                else -> dispatchRoute(RequestAction(original.pathSegments.getOrNull(1)?.let(ScreenId.Companion::valueOf)))
                            }
                        }
                        // Yields Unit so the outer ?.let clears pendingUri for every trade link,
                        // whether or not anything was dispatched.
                        Unit
                    }
                    "account" -> {
                        // Only account/transaction does any work. Any other sub-path still yields
                        // Unit and clears the pending link.
                        when (original.pathSegments.getOrNull(1)) {
                            "transaction" -> {
                                // Plain let rather than ?.let, so a missing or non-numeric
                                // account_id becomes null and is compared with the current id like
                                // any other value.
                                original.getQueryParameter("account_id")?.toLongOrNull().let { accountId ->
                                    val currentAccountId = dependencies.currentPrimary.provider.invoke().id
                                    // The transaction history is opened only for the account
                                    // currently selected. A mismatch is logged and the link is
                                    // still consumed.
                                    if (accountId == currentAccountId) {
                                        // A missing or non-numeric transaction_id becomes a null
                                        // filter. This push bypasses dispatchRoute, so no
                                        // duplicate or same-class check applies.
                                        original.getQueryParameter("transaction_id")?.toLongOrNull().let { filterTransaction ->
                                            navigator.update { stack ->
                                                stack + TransactionHistoryDestination(filterTransaction = filterTransaction)
                                            }
                                        }
                                    } else {
                                        executor.log { "Account $accountId from $original is not the current account $currentAccountId" }
                                    }
                                }
                            }
                            else -> Unit
                        }
                    }

                    "verification" -> {
                        // Opens the same verification screen that verify/card and profile/identity
                        // open.
                        dispatchRoute(VerificationDestination(isFromVip = false, needEmitJivoEvent = true, closeOnVerify = true))
                    }

                    "profile" -> {
                        // profile/identity opens verification. Any other profile link, including a
                        // bare /profile, opens the profile screen.
                        dispatchRoute(
                            when (original.pathSegments.getOrNull(1)) {
                                "identity" -> VerificationDestination(isFromVip = false, needEmitJivoEvent = true, closeOnVerify = true)
                                else -> ProfileDestination()
                            }
                        )
                    }

                    "feed" -> {
                        // A bare /feed opens the feed. For insights and ideas, a third segment
                        // opens that item, for example /feed/ideas/42 opens item 42, and without
                        // one the category list opens. Unknown sub-paths dispatch nothing.
                        dispatchRoute(
                            when (original.pathSegments.getOrNull(1)) {
                                null -> FeedDestination()
                                "insights" -> original.pathSegments.getOrNull(2)?.let {
                                    FeedItemDestination(FeedCategory.INSIGHTS, it)
                                } ?: InsightsDestination(null)
                                "ideas" -> original.pathSegments.getOrNull(2)?.let {
                                    FeedItemDestination(FeedCategory.IDEAS, it)
                                } ?: IdeasDestination(null)
                                else -> null
                            }
                        )
                    }

                    "more" -> {
                        dispatchRoute(
                            when (original.pathSegments.getOrNull(1)) {
                                null -> MoreDestination()
                                "calendar" -> when (val eventSegment = original.pathSegments.getOrNull(2)) {
                                    // A non-numeric event segment yields null, so nothing opens. A
                                    // numeric one such as 7 is passed as both arguments,
                                    // CalendarEventDestination(7, 7).
                                    null -> CalendarDestination()
                                    else -> eventSegment.toLongOrNull()?.let { CalendarEventDestination(it, it) }
                                }
                                "account_settings" -> AccountSettingsDestination()
                                "vip_analytics" -> {
                                    // With the feature off, null is dispatched, so nothing opens,
                                    // but the link is still consumed.
                                    when (handler.features.isVipAnalyticsEnabled) {
                                        false -> null

                                        true -> {
                                            // A missing status or url becomes empty text, and a
                                            // missing or unparsable day count or deposit becomes
                                            // null.
                                            val status = original.getQueryParameter("subscription_status") ?: ""
                                            val daysLeft = original.getQueryParameter("subscription_days_left")?.toIntOrNull()
                                            val depositUntilVip = original.getQueryParameter("subscription_deposit_left")?.toLongOrNull()
                                            val url = original.getQueryParameter("url") ?: ""
                                            VipAnalyticsDestination(
                                                VipAnalyticsArgs(
                                                    url = url,
                                                    status = status,
                                                    daysLeft = daysLeft,
                                                    depositUntilVip = depositUntilVip
                                                )
                                            )
                                        }
                                    }
                                }
                                "verification_express" -> {
                                    ExpressVerificationDestination()
                                }
                                "accounts" -> {
                                    AccountListDestination
                                }
                                else -> null
                            }
                        )
                        // more/chat maps to null in the when above, so dispatchRoute does nothing
                        // and the chat is opened directly instead.
                        if (original.pathSegments.getOrNull(1) == "chat") {
                            handler.chat.open()
                        }
                        Unit
                    }

                    "open_positions" -> {
                        // The three order sections share one pattern. A numeric second segment
                        // opens the detail for that id, for example /open_positions/42, and
                        // anything else opens the matching orders tab. With orders disabled the
                        // link is consumed without navigation.
                        if (handler.features.isOrdersEnabled) {
                            original.pathSegments.getOrNull(1)?.toLongOrNull()
                                .let { instrument_id ->
                                    if (instrument_id != null) {
                                        dispatchRoute(OpenPositionDestination(instrument_id, Symbol.of("")))
                                    } else {
                                        dispatchRoute(OrdersDestination(OrdersTab.OPEN))
                                    }
                                }
                        }
                        Unit
                    }

                    "pending_orders" -> {
                        // Same pattern as open positions, with a numeric id opening a pending
                        // order and otherwise the orders tab.
                        if (handler.features.isOrdersEnabled) {
                            original.pathSegments.getOrNull(1)?.toLongOrNull()
                                .let { instrument_id ->
                                    if (instrument_id != null) {
                                        dispatchRoute(PendingOrderDestination(instrument_id, Symbol.of("")))
                                    } else {
                                        dispatchRoute(OrdersDestination(OrdersTab.ORDERS))
                                    }
                                }
                        }
                        Unit
                    }

                    "closed_deals" -> {
                        // Same pattern, with a numeric id opening a closed deal and otherwise the
                        // closed tab.
                        if (handler.features.isOrdersEnabled) {
                            original.pathSegments.getOrNull(1)?.toLongOrNull()
                                .let { instrument_id ->
                                    if (instrument_id != null) {
                                        dispatchRoute(ClosedDealDestination(instrument_id))
                                    } else {
                                        dispatchRoute(OrdersDestination(OrdersTab.CLOSED))
                                    }
                                }
                        }
                        Unit
                    }

                    "finances", "funds" -> {
                        // The finances and funds paths share one mapping. Deposit and withdrawal
                        // open the transfer screen in the matching mode, and unknown sub-paths
                        // dispatch nothing.
                        dispatchRoute(
                            original.pathSegments.getOrNull(1).let {
                                when (it) {
                                    null -> FinancesDestination()
                                    "deposit" -> FundsTransferDestination(isDeposit = true)
                                    "withdrawal" -> FundsTransferDestination(isDeposit = false)
                                    else -> null
                                }
                            }
                        )
                    }
                    else -> null
                }?.let { pendingUri = null; return@consumePendingDeeplink }
            }
        }
    }
}
