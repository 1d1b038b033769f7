/*
 * Stores an incoming deeplink and acts on it later. handleDeeplink only saves the uri and adds a
 * Sentry breadcrumb. handlePendingDeeplink runs later, and the uri stays pending while a PIN login
 * screen is in the regular back stack. Recovery and email-confirmation links are handled without a
 * token. Other paths reach handlePath only when authInteractor reports a valid token. navigate
 * sends each destination to the regular, bottom-sheet or dialog controller according to its type.
 * Subclasses decide replacement, build the main destination and handle the profile, more and
 * verification paths.
 */
package com.dorledor.app.common.deeplink

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.pellaza.archBase.log.FbsLog
import com.pellaza.archBase.log.TaggedDLogger
import com.pellaza.authData.interactor.IAuthInteractor
import com.pellaza.core.navigation2.BaseDestination
import com.pellaza.core.navigation2.BottomSheetDestination
import com.pellaza.core.navigation2.DialogDestination
import com.pellaza.core.navigation2.RegularDestination
import com.pellaza.core.navigation2.di.NavControllersHolder
import com.dorledor.accounts.repository.AccountsRepo
import com.dorledor.app.ui.Fbs2MainDestination
import com.dorledor.auth.maintenance.MaintenanceDestination
import com.dorledor.auth.pinLogin.PinLoginDestination
import com.dorledor.data.trading.extensions.normalizeSymbol
import com.dorledor.forgotPassword.main.ForgotPasswordDestination
import com.dorledor.funds.main.FundsDestination
import com.dorledor.funds.transactionDetails.TransactionDetailsDestination
import com.dorledor.markets.instrument.InstrumentDestination
import com.dorledor.markets.main.MarketsDestination
import com.dorledor.password.main.PasswordDestination
import com.dorledor.paymentWebview.main.PaymentWebviewDestination
import com.dorledor.positions.closedPosition.ClosedPositionDestination
import com.dorledor.positions.main.PositionsDestination
import com.dorledor.positions.pendingOrder.PendingOrderDestination
import com.dorledor.positions.position.PositionDestination
import com.dorledor.trading.ui.positions.mvu.PositionsPage
import com.dorledor.verification.email.confirm.ConfirmEmailDestination
import dev.olshevski.navigation.reimagined.NavAction
import dev.olshevski.navigation.reimagined.navigate
import dev.olshevski.navigation.reimagined.replaceAll
import dev.olshevski.navigation.reimagined.replaceLast
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel

@StabilityInferred(parameters = 0)
abstract class BaseDeeplinkHandler(
    val navControllersHolder: NavControllersHolder,
    val accountsRepo: AccountsRepo,
    val authInteractor: IAuthInteractor,
) : IDeeplinkHandler {

    val logger: TaggedDLogger = FbsLog.tagged()

    /**
     * Holds one link until it is consumed. Each handleDeeplink call overwrites it, and passing
     * null clears it.
     */
    var pendingUri: Uri? = null

    final override fun handleDeeplink(uri: Uri?) {
        this.pendingUri = uri

        if (uri != null) {
            // The breadcrumb records only the scheme, the host and the first path segment. Query
            // parameters are left out.
            Sentry.addBreadcrumb(
                Breadcrumb().apply {
                    level = SentryLevel.INFO
                    type = "deeplink"
                    message = "Deeplink consumed: ${uri.scheme}://${uri.host}/${uri.pathSegments.firstOrNull().orEmpty()}"
                    category = "navigation"
                }
            )
        }
    }

    final override fun handlePendingDeeplink() {
        val uri = pendingUri ?: return

        val regularStack = navControllersHolder.regularNavController.backstack.entries
        // While PIN login is in the stack, the uri is kept so a later call can act on it.
        if (regularStack.any { it.destination is PinLoginDestination }) {
            return
        }

        // The cabinet prefix is removed, so /cabinet/trade/instrument/X becomes
        // /trade/instrument/X. Every "/cabinet" in the path is removed, not only the first one.
        val isCabinetLink = uri.pathSegments.firstOrNull() == "cabinet"
        val finalUri = if (isCabinetLink) {
            uri.buildUpon()
                .path(uri.path?.replace("/cabinet", ""))
                .build()
        } else {
            uri
        }

        // isHandled is non-null only for recovery and email-confirmation links. Null sends the uri
        // on to the token-gated handlePath.
        val isHandled = when (finalUri.pathSegments.firstOrNull()) {
            "recovery" -> {
                // For example, /recovery opens ForgotPasswordDestination, and /recovery/abc opens
                // PasswordDestination("abc") using the last segment.
                val destination = if (finalUri.pathSegments.size == 1) {
                    ForgotPasswordDestination()
                } else PasswordDestination(finalUri.lastPathSegment)
                navigate(destination)
            }

            "email-confirmation" -> {
                val nextUrl = finalUri.getQueryParameter("next_url")
                when {
                    nextUrl != null -> {
                        // This keeps the text after the last '/', so "a/123/xyz" gives "xyz". With
                        // no '/', lastIndexOf gives -1 and the whole string is kept.
                        val nextUrlWithoutTime = nextUrl.substring(startIndex = nextUrl.lastIndexOf('/') + 1)
                        navigate(
                            ConfirmEmailDestination(
                                hash = nextUrlWithoutTime,
                                redirect = finalUri.getQueryParameter("nextScreen").orEmpty()
                            )
                        )
                    }

                    finalUri.getQueryParameter("token") != null -> {
                        navigate(
                            ConfirmEmailDestination(
                                hash = finalUri.getQueryParameter("token")!!,
                                redirect = finalUri.getQueryParameter("nextScreen").orEmpty()
                            )
                        )
                    }

                    // Fallback to the last path part, cut at the first '&'. For example,
                    // /email-confirmation/xyz&foo gives the hash "xyz".
                    finalUri.path != null -> {
                        navigate(
                            ConfirmEmailDestination(
                                hash = finalUri.path!!.substring(startIndex = finalUri.path!!.lastIndexOf('/') + 1).substringBefore('&'),
                                redirect = finalUri.getQueryParameter("nextScreen").orEmpty()
                            )
                        )
                    }
                }
                // The link counts as handled even when no branch navigated, so it is cleared.
                true
            }

            else -> null
        }


        when {
            // Recovery and email links are cleared whether or not the user has a token.
            isHandled != null -> pendingUri = null
            // handlePath gets the uri without its cabinet prefix. Without saved credentials, or
            // when handlePath returns false, the link stays pending.
            authInteractor.hasValidToken() ->
                if (handlePath(finalUri)) {
                    pendingUri = null
                }
        }
    }

    /**
     * A null destination does nothing, so handlePath branches can pass an unmatched result through
     * unchanged.
     */
    fun navigate(destination: BaseDestination?) {
        destination ?: return

        when (destination) {
            is RegularDestination -> {
                val regularNavController = navControllersHolder.regularNavController
                // The regular back stack must not be empty and its top must be a
                // RegularDestination. Otherwise last() or the cast throws.
                val currentDestination =
                    regularNavController.backstack.entries.last().destination as RegularDestination

                when {
                    // canReplaceCurrent is checked first and overrides the equality checks: the
                    // whole stack becomes the main destination wrapping the target.
                    canReplaceCurrent(destination) ->
                        regularNavController.replaceAll(createMainDestination(destination))

                    // An equal destination is already on top, so nothing is pushed and no
                    // duplicate screen appears.
                    currentDestination == destination -> {
                        // ignore
                    }

                    // Same class with different arguments replaces the top entry, so two
                    // instrument links in a row do not stack up.
                    currentDestination::class == destination::class ->
                        regularNavController.replaceLast(destination)

                    else ->
                        if (authInteractor.hasValidToken()) {
                            // The root entry is checked only when the user holds a valid token.
                            // Without one, the destination is pushed as it is.
                            val rootRegularNavDestination = regularNavController.backstack.entries.firstOrNull()?.destination
                            when (rootRegularNavDestination) {
                                // maintenance screen at the root: rebuild the stack with the main screen beneath
                                is MaintenanceDestination -> {
                                    regularNavController.replaceAll(
                                        listOf(createMainDestination(null), destination)
                                    )
                                }

                                else -> regularNavController.navigate(destination)
                            }
                        } else {
                            regularNavController.navigate(destination)
                        }
                }
                // Any bottom sheets and dialogs are closed after every regular destination, even
                // when the current screen was kept.
                navControllersHolder.bottomSheetNavController.setNewBackstack(emptyList(), NavAction.Pop)
                navControllersHolder.dialogNavController.setNewBackstack(emptyList(), NavAction.Pop)
            }

            is BottomSheetDestination -> {
                // Bottom-sheet and dialog destinations are pushed onto their own stacks and leave
                // the regular stack as it is.
                navControllersHolder.bottomSheetNavController.navigate(destination)
            }

            is DialogDestination -> {
                navControllersHolder.dialogNavController.navigate(destination)
            }

            else -> logger.w { "Destination with unknown type: $destination" }
        }
    }

    /**
     * Returns true for every known first segment, even when nothing navigated, such as a
     * mismatched account or /trade/instrument with no third segment. It returns false only for an
     * empty path or an unknown segment, and false keeps the link pending.
     */
    open fun handlePath(uri: Uri): Boolean {
        val firstPathSegment = uri.pathSegments.firstOrNull() ?: return false
        when (firstPathSegment) {
            "account" -> {
                val secondPathSegment = uri.pathSegments.getOrNull(1)
                if (secondPathSegment == "transaction") {
                    val transactionAccountId =
                        uri.getQueryParameter("account_id")?.toLongOrNull()
                    // Transactions open only for the selected account. On a mismatch or a missing
                    // account_id, a warning is logged, true is still returned and the link is
                    // dropped.
                    val primaryAccountId = accountsRepo.selectedAccountFlow.value.id
                    if (transactionAccountId != null && transactionAccountId == primaryAccountId) {
                        val transactionId =
                            uri.getQueryParameter("transaction_id")?.toLongOrNull() ?: -1L
                        val deeplinkNavigation = TransactionDetailsDestination(
                            transactionId = transactionId
                        )
                        // This pushes straight onto the bottom-sheet controller, bypassing
                        // navigate, so open dialogs are not cleared.
                        navControllersHolder.bottomSheetNavController.navigate(deeplinkNavigation)
                    } else {
                        logger.w {
                            "Can not process uri '$uri'. " +
                                    "Current primary account is $primaryAccountId, " +
                                    "but transaction belongs to $transactionAccountId"
                        }
                    }
                }
            }

            "finances",
            "funds" -> {
                val secondPathSegment = uri.pathSegments.getOrNull(1)
                // For example, /funds/deposit gives PaymentWebviewDestination(true) and /funds
                // gives FundsDestination(). /funds/other gives null, which navigate ignores.
                val destination = when (secondPathSegment) {
                    "deposit" -> PaymentWebviewDestination(true)
                    "withdrawal" -> PaymentWebviewDestination(false)
                    null -> FundsDestination()
                    else -> null
                }
                navigate(destination)
            }

            "profile" -> handleProfile(uri)
            "more" -> handleMore(uri)
            "verification" -> handleVerification()
            "trade" -> {
                val secondPathSegment = uri.pathSegments.getOrNull(1)
                if (secondPathSegment == "instrument") {
                    uri.pathSegments.getOrNull(2)
                        ?.let { encodedName ->
                            val symbol = encodedName.normalizeSymbol()
                            // The normalized symbol and the raw segment are both passed to the
                            // destination.
                            navigate(InstrumentDestination(symbol, encodedName))
                        }
                } else {
                    // For example, /trade gives MarketsDestination(null) and /trade/stocks gives
                    // MarketsDestination("stocks").
                    navigate(MarketsDestination(secondPathSegment))
                }
            }

            "closed_deals" -> {
                // A numeric id opens that closed position. A missing or non-numeric id opens the
                // CLOSED tab of the positions list.
                val id = uri.pathSegments.getOrNull(1)?.toLongOrNull()
                if (id != null) {
                    navigate(ClosedPositionDestination(id))
                } else navigate(PositionsDestination(PositionsPage.CLOSED))
            }

            "pending_orders" -> {
                // Same rule for pending orders: the ORDERS tab opens when the id is missing or not
                // numeric.
                val id = uri.pathSegments.getOrNull(1)?.toLongOrNull()
                if (id != null) {
                    navigate(PendingOrderDestination(id, ""))
                } else navigate(PositionsDestination(PositionsPage.ORDERS))
            }

            "open_positions" -> {
                // Same rule for open positions, falling back to the OPEN tab.
                val id = uri.pathSegments.getOrNull(1)?.toLongOrNull()
                if (id != null) {
                    navigate(PositionDestination(id, ""))
                } else navigate(PositionsDestination(PositionsPage.OPEN))
            }

            else -> return false
        }
        return true
    }

    /**
     * When this returns true, navigate replaces the entire regular stack with
     * createMainDestination(destination).
     */
    abstract fun canReplaceCurrent(destination: BaseDestination): Boolean
    abstract fun createMainDestination(regularDestination: RegularDestination?): Fbs2MainDestination
    abstract fun handleProfile(uri: Uri)
    abstract fun handleMore(uri: Uri)

    abstract fun handleVerification()
}
