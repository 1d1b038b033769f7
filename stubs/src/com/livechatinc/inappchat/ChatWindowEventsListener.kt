// Stand-in for the LiveChat chat window's events listener (not served).
package com.livechatinc.inappchat

import android.content.Intent

interface ChatWindowEventsListener {
    /** The window was shown (true) or closed by the visitor (false). */
    fun onChatWindowVisibilityChanged(visible: Boolean)

    /** The visitor wants to attach a file: the host starts this picker for its result. */
    fun onStartFilePickerActivity(intent: Intent?)
}
