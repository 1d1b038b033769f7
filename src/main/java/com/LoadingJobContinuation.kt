/*
 * Sends Loading after a 150 ms delay, unless cancelled first.
 */
package com

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay

suspend fun loadingJobContinuation(channel: SendChannel<SettingsMessage>) {
    delay(150)
    channel.send(SettingsMessage.Loading)
}
