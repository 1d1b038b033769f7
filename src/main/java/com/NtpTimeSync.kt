/*
 * Estimates the gap between the device clock and network time, and exposes corrected time through
 * getSyncedTimeMillis. runSync tries the NTP servers in list order. If none answers, it sends HEAD
 * requests and derives an offset from the response Date header. The first result found is stored,
 * and later calls return at once. Each server failure is added to messages, and log holds them
 * joined.
 */
package com

import java.net.InetAddress
import java.net.URL
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import javax.net.ssl.HttpsURLConnection

object NtpTimeSync {
    /**
     * Holds the comma-joined failure notes from the current attempt, and is reset to null when
     * runSync starts.
     */
    var log: String? = null
    val scope = TaggedLoggers.create("TimeSync")
    /**
     * Stays null until a sync succeeds; getSyncedTimeMillis treats null as zero, so until then it
     * returns the plain device clock.
     */
    var offsetMillis: Long? = null
    var source: String? = null

    fun getSyncedTimeMillis(): Long {
        val t = System.currentTimeMillis() + (offsetMillis ?: 0L)
        return t
    }

    // NTP servers, tried in order
    val ntpServers =
        listOf(
            "pool.ntp.org",
            "time.google.com",
            "id.pool.ntp.org",
            "asia.pool.ntp.org",
            "time.cloudflare.com",
            "time1.google.com",
            "time.windows.com",
            "ntp.aliyun.com",
        )

    // HTTPS fallback servers
    val httpServers =
        listOf(
            "https://www.cloudflare.com",
            "https://time.google.com",
        )

    val ioScope = WorkScopes.create(BackgroundDispatchers.io)

    val messages = ArrayList<String>()

    /**
     * When runSync stores an offset, it cancels this job with a null cause and clears it.
     */
    var pendingJob: CancellableJob? = null

    /**
     * Any status from 200 through 399 is accepted, so the Date header of a redirect response is
     * still read.
     */
    val successCodes = 200..399
    fun runSync() {
        val ofs = offsetMillis
        // Once an offset is stored, the run ends here, so repeated calls never resync.
        ofs?.let { return }
        // Clearing both keeps the failure notes limited to this attempt.
        messages.clear()
        log = null

        // --- Try NTP first ---
        val ntp = NtpClient()
        ntp.defaultTimeout = 5000
        ntp.open()
        var syncResult =
            try {
                // firstNotNullOfOrNull stops at the first server that yields a result, so later
                // servers are not queried; the finally closes the client even if a query throws.
                ntpServers.firstNotNullOfOrNull { server -> queryNtp(ntp, server) }
            } finally {
                ntp.close()
            }

        if (syncResult == null) {
            for (server in httpServers) {
                val t0 = System.currentTimeMillis()
                var connection: HttpsURLConnection? = null
                val result =
                    try {
                        val conn = (URL(server).openConnection() as HttpsURLConnection).apply {
                            connectTimeout = 5000
                            readTimeout = 5000
                            // HEAD fetches only headers, which is all the Date lookup needs.
                            requestMethod = "HEAD"
                        }
                        connection = conn
                        conn.connect()
                        if (conn.responseCode !in successCodes) {
                            notify(server, "HTTP ${conn.responseCode}")
                            null
                        } else {
                            val date = conn.getHeaderField("Date")
                            if (date == null) {
                                notify(server, "missing Date header")
                                null
                            } else {
                                parseHttpDate(date, server)?.let { serverTime ->
                                    val t1 = System.currentTimeMillis()
                                    val roundTrip = t1 - t0
                                    // Assume the server stamped the header halfway through the round trip
                                    val offset = serverTime - t0 - roundTrip / 2
                                    checkResult(offset, roundTrip, server)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        AppLog.e("TimeSync", e) { "Error occurred at $server" }
                        notify(server, e.message ?: e::class.simpleName ?: "")
                        null
                    } finally {
                        // Runs whether the request succeeded, failed or threw; connection is still
                        // null if opening the connection threw.
                        connection?.disconnect()
                    }
                if (result != null) {
                    syncResult = result
                    break
                }
            }
        }
        syncResult?.let {
            offsetMillis = it.offset
            source = it.source
            scope.d { "Synced via ${it.source}, offset=${it.offset}ms" }
            pendingJob?.cancel(null)
            pendingJob = null
        }
    }

    data class SyncResult(
        val offset: Long,
        val source: String,
    )

    fun notify(server: String, message: String) {
        messages += "$server: $message"
        log = messages.joinToString(", ")
    }

    fun checkResult(
        offset: Long,
        roundTrip: Long,
        server: String,
    ): SyncResult? {
        // A round trip of exactly 3000 ms is accepted; only longer ones are rejected, and the loop
        // moves on to the next server.
        return if (roundTrip > 3000) {
            notify(server, "Slow request: ${roundTrip}ms, offset=${offset}ms")
            null
        } else {
            SyncResult(offset, server)
        }
    }

    fun queryNtp(
        ntp: NtpClient,
        server: String,
    ): SyncResult? =
        try {
            val info = ntp.query(InetAddress.getByName(server))
            // finish is called before offset is read; a null offset is reported as a failure
            // rather than thrown.
            info.finish()
            val offset = info.offset
            if (offset != null) {
                SyncResult(offset, server)
            } else {
                notify(server, "null offset")
                null
            }
        } catch (e: Exception) {
            // A lookup or query exception becomes a null result, so firstNotNullOfOrNull moves on
            // to the next server.
            AppLog.e("TimeSync", e) { "Failed to query server $server" }
            notify(server, e.message ?: e::class.simpleName ?: "")
            null
        }

    val httpDateFormat =
        SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)

    fun parseHttpDate(
        dateHeader: String,
        source: String,
    ): Long? =
        try {
            // The header carries whole seconds, so the parsed time and the offset have no
            // sub-second precision.
            httpDateFormat.parse(dateHeader)?.time
        } catch (e: Exception) {
            AppLog.e("TimeSync", e) { "Failed to parse date header $dateHeader" }
            notify(source, "invalid Date header")
            null
        }
}
