/*
 * Starts a download through the receiver's DownloadManager and streams DownloadStatus values into
 * a producer channel. Below API 29 it first requests write permission, and a failed permission
 * request or request creation sends one Failed status and closes the channel. Otherwise it
 * registers the receiver for completion broadcasts, enqueues the request and stores the id on the
 * receiver. It then races a polling job against a job waiting on receiver.downloadCompleted, and
 * once either ends it cancels both.
 */
package com

import android.content.IntentFilter
import android.os.Build
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds

class DownloadStartContinuation(
    val downloader: Downloader,
    val name: String,
    val uri: String,
    val fileName: String,
    val headers: Map<String, String>,
    val receiver: Downloader.DownloadReceiver,
) {
    /**
     * Runs on Dispatchers.IO and returns only after every status for this download has been sent,
     * or after an early failure.
     */
    suspend fun invoke(producer: ProducerScope<DownloadStatus>) {
        withContext(Dispatchers.IO) {
            // Write permission is only requested below API 29
            if (Build.VERSION.SDK_INT < 29) {
                val result = downloader.permissionRequester.requestPermissions(
                    237,
                    arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
                )
                // A Completed result counts as granted only when every status key is GRANTED. A
                // Completed result with an empty map also passes, because all() on no elements is
                // true.
                val granted = result is PermissionRequester.Result.Completed &&
                    result.resultsByStatus.keys.all { it == PermissionResult.GRANTED }
                // The caller sees a single Failed status followed by a closed channel, so nothing
                // is enqueued without permission.
                if (!granted) {
                    producer.send(
                        DownloadStatus.Failed(
                            IllegalStateException("No file write permission to downloading files")
                        )
                    )
                    producer.close()
                    return@withContext
                }
            }
            // Only IllegalStateException is turned into a Failed status. Any other exception from
            // createRequest leaves this function.
            val request = try {
                downloader.createRequest(name, uri, fileName, headers)
            } catch (e: IllegalStateException) {
                producer.send(DownloadStatus.Failed(e))
                producer.close()
                return@withContext
            }
            // The receiver is registered before enqueueing, so a completion broadcast for this
            // download cannot arrive before anything is listening.
            ContextCompat.registerReceiver(
                downloader.context,
                receiver,
                IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"),
                ContextCompat.RECEIVER_EXPORTED
            )
            val downloadId = receiver.downloadManager.enqueue(request)
            // The receiver needs the id to match completion broadcasts and to query this download.
            receiver.downloadId = downloadId
            // Polls every 50 ms and sends each status with trySend, which does not suspend. A
            // status other than InProgress ends the download here: the receiver is finished and
            // the channel closed.
            val statusCheckJob = launch {
                while (true) {
                    val status = receiver.queryStatus(receiver.downloadManager, downloadId)
                    producer.trySend(status)
                    if (status !is DownloadStatus.InProgress) {
                        receiver.finish()
                        producer.close()
                        break
                    }
                    delay(50.milliseconds)
                    // Once the broadcast has completed downloadCompleted, this loop stops and
                    // leaves the final status to the completion job.
                    if (!isActive || receiver.downloadCompleted.isCompleted) {
                        break
                    }
                }
            }
            // Waits for the broadcast-driven completion, then queries and sends the final status
            // and closes the channel.
            val completeWaitingJob = launch {
                receiver.downloadCompleted.join()
                val status = receiver.queryStatus(receiver.downloadManager, downloadId)
                producer.trySend(status)
                producer.close()
            }
            // Wait until either job completes
            select<Unit> {
                statusCheckJob.onJoin {}
                completeWaitingJob.onJoin {}
            }
            // If completion was signalled, this lets that job finish sending the final status
            // before both jobs are cancelled below.
            if (receiver.downloadCompleted.isCompleted) {
                completeWaitingJob.join()
            }
            // Cancelling stops the polling loop, which withContext would otherwise wait on because
            // it never ends by itself.
            statusCheckJob.cancel()
            completeWaitingJob.cancel()
        }
    }
}
