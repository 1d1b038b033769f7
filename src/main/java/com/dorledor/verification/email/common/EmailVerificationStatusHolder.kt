/*
 * Stores an absolute end time for the email link timer and turns it into a "mm:ss" countdown flow
 * that re-reads the stored time on every tick and ends with null.
 */
package com.dorledor.verification.email.common

import com.pellaza.archBase.helpers.IStorage
import com.pellaza.archBase.helpers.longDelegate
import com.pellaza.archBase.helpers.withPrefix
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

@Singleton
class EmailVerificationStatusHolder @Inject constructor(
    storage: IStorage,
) {
    /**
     * The prefix keeps the delegated key apart from other entries in the shared storage.
     */
    private val storage = storage.withPrefix("EmailVerificationRequired_")

    // Persisted under the property name in the prefixed storage
    var timerFinishesAt: Long by this.storage.longDelegate()
        private set

    /** After a link was sent: the next one may be asked for in a minute. */
    fun updateTimerFinishTime() {
        timerFinishesAt = System.currentTimeMillis() + 1.minutes.inWholeMilliseconds
    }

    fun startTimer() {
        timerFinishesAt = System.currentTimeMillis() + 30.seconds.inWholeMilliseconds
    }

    fun observeCountdown() = flow {
        var countdown = (timerFinishesAt - System.currentTimeMillis()).milliseconds

        do {
            // Zero is not negative, so "00:00" is emitted and null follows a second later, ending
            // the flow.
            if (countdown.isNegative()) {
                emit(null)
                break
            }

            val minutes = countdown.inWholeMinutes
            // For 90,500 ms left, minutes is 1 and seconds is 90 % 60 = 30, giving "01:30".
            val seconds = countdown.inWholeSeconds % 60

            emit("%02d:%02d".format(minutes, seconds))
            delay(1.seconds)

            countdown = (timerFinishesAt - System.currentTimeMillis()).milliseconds
        } while (true)
    }
}
