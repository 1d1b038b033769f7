/*
 * Starts WebView downloads through the system DownloadManager and follows each one to a final
 * status. onDownloadStart builds a request from the URL, a guessed file name, the page cookies and
 * the user agent. It registers a new DownloadReceiver, then asks for storage permission inside
 * that receiver's scope before enqueuing. After that, a 50 ms polling loop and the completion
 * broadcast can both call checkStatus, and the synchronized finish() lets only one of them report
 * the outcome into the shared byte-count flows and toasts.
 */
package com.dorledor.webview.feature

import android.Manifest
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.URLUtil
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.pellaza.archBase.helpers.IToaster
import com.pellaza.archBase.log.FbsLog
import com.pellaza.archBase.permissions.IPermissionManager
import com.pellaza.archBase.permissions.PermissionStatus
import com.pellaza.archBase.permissions.requestPermissionsIgnoringRationale
import com.pellaza.pa.id.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.math.max
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class FeatureDownloadListener @Inject constructor(
    @ApplicationContext private val context: Context,
    private val toaster: IToaster,
    private val permissionManager: IPermissionManager,
) : DownloadListener {

    /**
     * Byte counts of the download being polled, shared by every receiver this listener creates.
     * Negative cursor values are stored as 0, and both counts are reset to 0 once a download ends.
     */
    private val bytesDownloaded = MutableStateFlow(0)
    private val totalBytes = MutableStateFlow(0)

    override fun onDownloadStart(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
        contentLength: Long,
    ) {
        val uri = url.toUri()
        // A Content-Disposition that names a file gets the prefix "attachment; " before parsing,
        // so filename="a.pdf" becomes attachment; filename="a.pdf". A null value, or one without
        // filename=, passes through unchanged.
        val fileName = URLUtil.guessFileName(
            url,
            if (contentDisposition != null && contentDisposition.contains("filename=")) {
                "attachment; $contentDisposition"
            } else {
                contentDisposition
            },
            mimeType
        )
        // The WebView's cookies for this URL go into the request, so the download runs with the
        // page's session.
        val cookies = CookieManager.getInstance().getCookie(url)

        val request = DownloadManager.Request(uri).apply {
            setTitle(fileName)
            addRequestHeader("cookie", cookies)
            addRequestHeader("User-Agent", userAgent)
            allowScanningByMediaScanner()
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            setVisibleInDownloadsUi(true)
            setMimeType(mimeType)
        }

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Each download gets its own receiver, with its own scope, id and polling job. It is
        // registered before the permission check, so a denial has to unregister it.
        val downloadReceiver = DownloadReceiver(downloadManager)
        ContextCompat.registerReceiver(
            context,
            downloadReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED
        )

        downloadReceiver.scope.launch {
            val isPermissionGranted = permissionManager.requestPermissionsIgnoringRationale(
                requestCode = 237,
                permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ).let { result ->
                when (result) {
                    is IPermissionManager.Result.Success -> {
                        // Counts as granted only when no permission is in the DENIED group. Any
                        // result other than Success is also treated as granted.
                        result.statusToPermission[PermissionStatus.DENIED].isNullOrEmpty()
                    }

                    else -> true
                }
            }

            if (isPermissionGranted) {
                val downloadId = downloadReceiver.downloadManager.enqueue(request)
                toaster.showShortRes(R.string.fx_2_0_trading_account_toast_downloading_started)
                // The id is stored only after enqueue, so a completion broadcast that arrives
                // before this line still sees -1 and is ignored by onReceive. The polling loop
                // still reaches the final status.
                downloadReceiver.downloadId = downloadId
                downloadReceiver.statusJob.cancel()
                // Poll the download status until the receiver's scope is cancelled
                downloadReceiver.statusJob = downloadReceiver.scope.launch {
                    while (isActive) {
                        downloadReceiver.checkStatus(
                            downloadReceiver.downloadManager,
                            downloadId
                        )
                        delay(50.milliseconds)
                    }
                }
            } else {
                context.unregisterReceiver(downloadReceiver)
            }
        }
    }

    inner class DownloadReceiver(val downloadManager: DownloadManager) : BroadcastReceiver() {
        /**
         * -1 means no download is awaited or the receiver is already unregistered. finish() and
         * onReceive both check it so the receiver is unregistered only once.
         */
        var downloadId: Long = -1L
        var statusJob: Job = Job()
        val scope = CoroutineScope(Dispatchers.Default)
        private var finished = false

        /**
         * Returns true only on its first call. It unregisters only while downloadId is still set,
         * because onReceive clears the id when it unregisters the receiver itself, and
         * unregistering twice throws.
         */
        private fun finish(): Boolean = synchronized(this) {
            if (finished) return false
            finished = true
            if (downloadId >= 0) {
                context.unregisterReceiver(this)
                downloadId = -1L
            }
            true
        }

        /**
         * DownloadManager reports a total of -1 while the size is unknown, and max(total, 0)
         * stores that as 0.
         */
        fun updateProgress(cursor: Cursor) {
            val downloaded =
                cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
            val total =
                cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
            totalBytes.value = max(total, 0)
            bytesDownloaded.value = max(downloaded, 0)
        }

        fun checkStatus(downloadManager: DownloadManager, downloadId: Long) {
            val cursor =
                downloadManager.query(DownloadManager.Query().setFilterById(downloadId))
            // use closes the cursor on every path, including the early return. A null cursor, or
            // one with no row for this id, changes nothing.
            cursor.use { cur ->
                if (cur == null || !cur.moveToFirst()) return
                val status = cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_STATUS))
                when (status) {
                    DownloadManager.STATUS_PENDING, DownloadManager.STATUS_RUNNING,
                    DownloadManager.STATUS_PAUSED -> {
                        updateProgress(cur)
                    }

                    DownloadManager.STATUS_SUCCESSFUL -> {
                        // Only the first caller to reach a final status unregisters and reports.
                        if (!finish()) return
                        updateProgress(cur)
                        statusJob.cancel()
                        totalBytes.value = 0
                        bytesDownloaded.value = 0
                        toaster.showLongRes(R.string.fx_2_0_trading_account_toast_file_downloaded)
                        // Cancelling the scope stops the polling loop, so no further checkStatus
                        // runs for this download.
                        scope.cancel()
                    }

                    else -> {
                        // The remaining DownloadManager status, STATUS_FAILED, goes through the
                        // same single-report guard before its status and reason codes are logged.
                        if (!finish()) return
                        totalBytes.value = 0
                        bytesDownloaded.value = 0
                        val reason = cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_REASON))
                        val downloadUri = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_URI))
                        FbsLog.w {
                            "[$status:$reason] Could not download $downloadUri"
                        }
                        toaster.showShortRes(R.string.fbs_2_0_toast_general_something_went_wrong)
                        scope.cancel()
                    }
                }
            }
        }

        override fun onReceive(context: Context, intent: Intent) {
            // The broadcast fires for every DownloadManager download, so only an id equal to this
            // receiver's is handled. A missing extra reads as 0.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L)
            // Matching, clearing the id and unregistering share the lock with finish(), so at most
            // one of the two paths unregisters the receiver.
            if (synchronized(this) {
                    val matches = downloadId == this.downloadId
                    if (matches) {
                        this.downloadId = -1L

                        context.unregisterReceiver(this)
                    }
                    matches
                }
            ) {
                // Reads the final status off the broadcast thread. If the polling loop reported
                // first, finish() makes this call return without acting.
                scope.launch {
                    checkStatus(downloadManager, downloadId)
                }
            }
        }
    }
}
