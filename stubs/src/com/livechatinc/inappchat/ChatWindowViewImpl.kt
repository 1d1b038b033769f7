// Stand-in for the LiveChat chat window view (not served): no chat server here; it shows whom the chat is for and can be closed or asked for a file.
package com.livechatinc.inappchat

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

class ChatWindowViewImpl(context: Context) : FrameLayout(context) {
    /** Whether the visitor may attach files. */
    var supportFileSharing: Boolean = true

    private var configuration: ChatWindowConfiguration? = null
    private var listener: ChatWindowEventsListener? = null
    private var initialized = false
    private val title = TextView(context)

    init {
        visibility = GONE
    }

    /** Builds the window's content in the host's context. */
    fun setUpView(context: Context) {
        removeAllViews()
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            if (supportFileSharing) {
                addView(Button(context).apply {
                    text = "Attach file"
                    setOnClickListener {
                        listener?.onStartFilePickerActivity(Intent(Intent.ACTION_GET_CONTENT).setType("*/*"))
                    }
                })
            }
            addView(Button(context).apply {
                text = "Close"
                setOnClickListener { hideChatWindow() }
            })
        })
    }

    fun setConfiguration(configuration: ChatWindowConfiguration) {
        this.configuration = configuration
    }

    fun setEventsListener(listener: ChatWindowEventsListener) {
        this.listener = listener
    }

    fun initialize() {
        val config = checkNotNull(configuration) { "Config must be provided before initialization" }
        check(!initialized) { "Chat Window already initialized" }
        initialized = true
        title.text = listOfNotNull("Chat", config.visitorName, config.visitorEmail).joinToString(" · ")
    }

    fun showChatWindow() {
        visibility = VISIBLE
        post { listener?.onChatWindowVisibilityChanged(true) }
    }

    fun hideChatWindow() {
        visibility = GONE
        post { listener?.onChatWindowVisibilityChanged(false) }
    }

    /** A picked file would be sent to the chat, which can't be had: the result is dropped. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit
}
