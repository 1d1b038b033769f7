/*
 * Derives an instrument's trading status from an InstrumentResponse and keeps it current over
 * time. resolveStatus checks the trade mode first, then the session found for the current time,
 * and then the direction allowed by the trade mode. resolveStatusForAccount supplies the MT4 flag
 * from the account's server type. actualizeTradingsStatus sleeps until the next session boundary
 * and repeatedly passes newly resolved statuses to a caller-supplied callback. The comparator
 * ranks statuses through a code table in the companion.
 */
package com.dorledor.utils.trading

import androidx.compose.runtime.Immutable
import com.Throttle
import com.pellaza.archBase.helpers.IResourcesInteractor
import com.pellaza.dateUtils.DateFormats
import com.pellaza.pa.id.R
import com.dorledor.accounts.models.Account
import com.dorledor.data.markets.model.InstrumentResponse
import com.dorledor.data.markets.model.TradeMode
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.time.Duration.Companion.seconds

@Immutable
sealed interface TradingStatus {
    companion object {
        /**
         * Numeric code assigned to each status type.
         */
        private val statusCodes: Map<KClass<out TradingStatus>, Int> = mapOf(
            Available::class to 2,
            BuyOnly::class to 2,
            SellOnly::class to 2,
            InfoIsFromMt5::class to 2,
            CloseOnly::class to 1,
            TradeSessionClosed::class to 0,
            Disabled::class to 0,
        )

        val buffer = Throttle(15)

        /** Tradable statuses first, then close-only, then closed and disabled. */
        val comparator: Comparator<TradingStatus> = compareByDescending { statusCodes.getValue(it::class) }

        fun resolveStatus(
            response: InstrumentResponse,
            resourceInteractor: IResourcesInteractor,
            isMt4: Boolean
        ): TradingStatus {
            return when {
                // A disabled trade mode wins before any session lookup, so a disabled instrument
                // never shows an opening countdown.
                response.tradeMode == TradeMode.DISABLED -> Disabled
                else -> {
                    val now = Date()
                    val openedSessions = response.findTradingSession(now)
                    val nearestTradingOpenTime = openedSessions?.open?.date
                    // True only when a session is found and its open time is now or later; a
                    // session that has already opened, or no session at all, falls through to the
                    // trade-mode branch.
                    val isBeforeSessionOpen = nearestTradingOpenTime != null && nearestTradingOpenTime >= now
                    when {
                        isBeforeSessionOpen -> {
                            val timeUntilOpen = nearestTradingOpenTime.time - System.currentTimeMillis()
                            TradingStatus.TradeSessionClosed(
                                if (TimeUnit.DAYS.toMillis(1) < timeUntilOpen) {
                                    resourceInteractor.formatString(
                                        R.string.fbs_2_0_chart_market_info_opens_on_over_24_hours,
                                        DateFormats.dotDateFormat.format(nearestTradingOpenTime)
                                    )
                                } else {
                                    resourceInteractor.formatString(
                                        R.string.fbs_2_0_chart_market_info_opens_in_under_24_hours,
                                        timeUntilOpen.let { timeInMillis ->
                                            val hours = TimeUnit.MILLISECONDS.toHours(timeInMillis)
                                            // Example: 3,723,000 ms gives 1 hour, a remainder of
                                            // 123,000, then 2 minutes and 3 seconds, which formats
                                            // as "01:02:03".
                                            val remainder = timeInMillis - TimeUnit.HOURS.toMillis(hours)
                                            val minutes = TimeUnit.MILLISECONDS.toMinutes(remainder)
                                            val seconds = TimeUnit.MILLISECONDS.toSeconds(remainder - TimeUnit.MINUTES.toMillis(minutes))
                                            "%02d:%02d:%02d".format(hours, minutes, seconds)
                                        }
                                    )
                                }
                            )
                        }

                        else -> when (response.tradeMode) {
                            // Close-only ignores isMt4, so MT4 accounts still see CloseOnly.
                            TradeMode.CLOSE_ONLY -> TradingStatus.CloseOnly
                            TradeMode.LONG_ONLY -> {
                                // On MT4 accounts, every mode except close-only reports
                                // InfoIsFromMt5 instead of a direction-specific status.
                                if (isMt4) TradingStatus.InfoIsFromMt5 else TradingStatus.BuyOnly
                            }

                            TradeMode.SHORT_ONLY -> {
                                if (isMt4) TradingStatus.InfoIsFromMt5 else TradingStatus.SellOnly
                            }

                            else -> {
                                if (isMt4) TradingStatus.InfoIsFromMt5 else TradingStatus.Available
                            }

                        }
                    }
                }
            }
        }

        /**
         * Resolves [TradingStatus] for provided [Account].
         */
        fun resolveStatusForAccount(
            response: InstrumentResponse,
            account: Account,
            resourceInteractor: IResourcesInteractor,
        ): TradingStatus {
            // isMt4 is false when extras, server or server type is null.
            return resolveStatus(
                response = response,
                resourceInteractor = resourceInteractor,
                isMt4 = account.extras?.server?.serverType == Account.ServerType.MT4
            )
        }

        // Emits updated statuses until the coroutine is cancelled or no trading session is found
        suspend fun actualizeTradingsStatus(
            response: InstrumentResponse,
            account: Account,
            resourceInteractor: IResourcesInteractor,
            throttle: suspend (TradingStatus) -> Unit,
        ) {
            // Captured once, so the loop condition follows cancellation of the calling coroutine's
            // job.
            val coroutineCtx = currentCoroutineContext()

            while (coroutineCtx.isActive) {
                val now = Date()
                // Open time of the found session, or its close time if the session has already opened
                val nextTradingSession = response.findTradingSession(now)
                // If the found session opened before now, the limit is its close time; otherwise
                // it is the open time, and the loop ends when no session or open date exists.
                val nextTradingSessionLimit = nextTradingSession?.open?.date?.let {
                    if (it < now) nextTradingSession.close.date else it
                } ?: break

                val millisUntilLimit = nextTradingSessionLimit.time - System.currentTimeMillis()

                if (millisUntilLimit > TimeUnit.DAYS.toMillis(1)) {
                    // More than a day left: wait until one day remains, then update the status
                    val delayMillis = millisUntilLimit - TimeUnit.DAYS.toMillis(1)
                    delay(delayMillis)
                    throttle(
                        resolveStatusForAccount(
                            response,
                            account,
                            resourceInteractor
                        )
                    )
                } else {
                    // Otherwise update the status every second until the limit is reached
                    while (nextTradingSessionLimit.time - System.currentTimeMillis() > 0) {
                        // Delaying before resolving means the first countdown value is emitted
                        // about a second after entering this branch.
                        delay(1.seconds)
                        throttle(
                            resolveStatusForAccount(
                                response,
                                account,
                                resourceInteractor
                            )
                        )
                    }
                    // One more emission after the limit passes records the state at the boundary;
                    // the outer loop then looks up the next session.
                    throttle(
                        resolveStatusForAccount(
                            response,
                            account,
                            resourceInteractor
                        )
                    )
                }
            }
        }
    }

    data object Available : TradingStatus
    /**
     * message is the already-localized opening date or countdown text built in resolveStatus.
     */
    data class TradeSessionClosed(val message: String) : TradingStatus
    data object Disabled : TradingStatus
    data object CloseOnly : TradingStatus
    /**
     * Replaces Available, BuyOnly and SellOnly for MT4 accounts.
     */
    data object InfoIsFromMt5 : TradingStatus
    data object SellOnly : TradingStatus
    data object BuyOnly : TradingStatus
}
