/*
 * Holds a weak reference to the chat window view; it is empty until one is set.
 */
package com.dorledor.features.livechat

import com.livechatinc.inappchat.ChatWindowViewImpl
import java.lang.ref.WeakReference

class ChatActivityResultHandler {
    var chatWindowRef: WeakReference<ChatWindowViewImpl?> = WeakReference(null)
}
