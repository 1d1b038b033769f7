/*
 * Copies text to the system clipboard as plain text with an empty label. On API levels up to S_V2,
 * it also shows the given message as a short toast, posted to the main looper.
 */
package com.pellaza.archBase.helpers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast

internal class FbsClipBoardInteractor(private val context: Context) {
    /**
     * The as? cast leaves this null when the service is not a ClipboardManager. In that case write
     * copies nothing, but it still shows the toast.
     */
    private val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

    fun write(sequence: CharSequence, text: String) {
        ClipData.newPlainText("", sequence).let {
            clipboardManager?.setPrimaryClip(it)
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                Handler(Looper.getMainLooper()).post { Toast.makeText(context, text, Toast.LENGTH_SHORT).show() }
            }
        }
    }
}
