package com.dorledor.more.ui.chat

import com.livechatinc.inappchat.ChatWindowViewImpl
import java.lang.ref.WeakReference

/**
 * Keeps a weak reference to the chat view created on the chat screen.
 */
class ChatActivityResultHandler {

    /**
     * Starts empty. The reference is weak, so holding it does not keep the chat view or its
     * context alive.
     */
    var chatView: WeakReference<ChatWindowViewImpl> = WeakReference(null)

}
