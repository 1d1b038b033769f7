/*
 * Writes a log entry to Android's Log, building the text from the lazily evaluated message and the
 * throwable's stack trace, and splitting long text into pieces.
 */
package com.pellaza.archBase.log

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

class DebugLogger : ILogger {
    companion object {
        private const val CHUNK_SIZE = 4000
    }

    override fun log(priority: Int, tag: String?, throwable: Throwable?, message: (() -> String?)?) {
        var msg = message?.invoke()
        // The message lambda runs only here; a null or empty result with no throwable drops the
        // call silently.
        if (msg.isNullOrEmpty()) {
            if (throwable != null) {
                val sw = StringWriter(256)
                val pw = PrintWriter(sw, false)
                throwable.printStackTrace(pw)
                pw.flush()
                msg = sw.toString()
            } else {
                return
            }
        } else {
            if (throwable != null) {
                val sw = StringWriter(256)
                val pw = PrintWriter(sw, false)
                throwable.printStackTrace(pw)
                pw.flush()
                msg += "\n${sw}"
            }
        }

        // A null tag falls back to "FBS_LOG".
        val logTag = tag ?: "FBS_LOG"

        if (msg.length < CHUNK_SIZE) {
            // ASSERT priority goes through Log.wtf instead of println.
            if (priority == Log.ASSERT) {
                Log.wtf(logTag, msg)
            } else {
                Log.println(priority, logTag, msg)
            }
        } else {
            // Long messages are written line by line, each line split into parts of at most CHUNK_SIZE characters
            val length = msg.length

            var i = 0
            // Each pass finds the next newline from i (or the end). The inner loop emits slices of
            // up to CHUNK_SIZE until it reaches that newline, then i++ skips the newline itself.
            // For example, 9000 characters with no newline give parts 0–4000, 4000–8000 and
            // 8000–9000.
            while (i < length) {
                var newline = msg.indexOf('\n', i)
                newline = if (newline != -1) newline else length
                do {
                    val end = Math.min(newline, (i + CHUNK_SIZE))
                    val part = msg.substring(i, end)
                    if (priority == Log.ASSERT) {
                        Log.wtf(logTag, part)
                    } else {
                        Log.println(priority, logTag, part)
                    }
                    i = end
                } while (i < newline)
                i++
            }
        }
    }
}
