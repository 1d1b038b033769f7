/*
 * Bridges editor state to the platform input method. startInput and stopInput each launch a new
 * input-session job on the host, and the other overrides push value, selection, layout and cursor
 * data into the current session. session is read here but never assigned, so each update method
 * does nothing until a session has been set elsewhere. updateSelection clears the anchor
 * controller's cached layout fields, and updateEditorInfo refills them under the same lock.
 * notifyFlush and cancelJobs share one lazily built replay flow, which exists only when the
 * feature flag is on.
 */
package com

import android.graphics.Rect
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class InputConnectionAdapter : PlatformInputAdapter() {
    var job: SessionJob? = null
    var session: InputSession? = null
    var eventChannel: MutableSharedFlow<Unit>? = null

    override fun startInput(
        textFieldValue: EditorValue,
        imeOptions: ImeConfig,
        editProcessor: EditCallback,
        onImeActionPerformed: ImeActionCallback
    ) {
        val requestFactory =
            InputRequestFactory(textFieldValue, this, imeOptions, editProcessor, onImeActionPerformed)
        // When host is null, startInput returns early: the request factory built above is
        // discarded and the stored job is left unchanged.
        val currentHost = host ?: return
        // The returned job handle is stored so that cancelJobs can cancel it later.
        job = currentHost.launchInputSession(InputJob(requestFactory, this, currentHost, null))
    }

    override fun stopInput() {
        val currentHost = host ?: return
        // Launches an input job with a null request factory, the stopping counterpart of
        // startInput. It is skipped the same way when host is null.
        job = currentHost.launchInputSession(InputJob(null, this, currentHost, null))
    }

    override fun updateEditorInfo(
        textFieldValue: EditorValue,
        imeOptions: OffsetMapper,
        editProcessor: LayoutResult,
        onImeActionPerformed: RootTransform,
        focusedRect: Bounds,
        cursorRect: Bounds
    ) {
        // Values are stored by type, not by parameter name: imeOptions holds the offset mapping,
        // editProcessor the layout result, focusedRect the inner bounds and cursorRect the outer
        // bounds.
        session?.let { inputSession ->
            val controller = inputSession.anchorController
            // All five controller fields are written under controller.lock, so a reader holding
            // the lock sees a consistent set. updateSelection clears the same fields under the
            // same lock.
            synchronized(controller.lock) {
                controller.textFieldValue = textFieldValue
                controller.offsetMapping = imeOptions
                controller.layoutResult = editProcessor
                controller.innerBounds = focusedRect
                controller.outerBounds = cursorRect
                // An update is sent only when cursor monitoring is on or an earlier request is
                // still pending. Otherwise the data is only cached.
                if (controller.monitorEnabled || controller.hasPendingUpdate) {
                    controller.sendUpdate()
                }
            }
        }
    }

    /**
     * Cancels and drops the job, then empties the replay slot so a later collector does not
     * receive an old flush signal. If the flag is on, getEventFlow may create the flow at this
     * point.
     */
    override fun cancelJobs() {
        job?.cancel(null)
        job = null
        getEventFlow()?.resetReplayCache()
    }

    override fun updateSelection(oldValue: EditorValue?, newValue: EditorValue) {
        session?.let { session ->
            val selectionChanged =
                !(session.value.selection == newValue.selection && session.value.composition == newValue.composition)

            session.value = newValue
            val connectionCount = session.connections.size
            // Each connection reference that still resolves gets the new value. References
            // returning null are skipped.
            for (i in 0 until connectionCount) {
                session.connections[i].get()?.currentValue = newValue
            }

            val controller = session.anchorController
            // Clears the cached geometry so that layout data from before this change is not
            // reported again. updateEditorInfo repopulates it.
            synchronized(controller.lock) {
                controller.textFieldValue = null
                controller.offsetMapping = null
                controller.layoutResult = null
                controller.innerBounds = null
                controller.outerBounds = null
            }

            // An unchanged value only reports a selection or composition difference against the
            // session's previous value. -1 marks the absence of a composition.
            if (oldValue == newValue) {
                if (selectionChanged) {
                    session.imeManager.updateSelection(
                        newValue.selection.start,
                        newValue.selection.end,
                        session.value.composition?.start ?: -1,
                        session.value.composition?.end ?: -1
                    )
                }
            } else {
                // Restart input when the text changed, or when only the composition changed
                if (oldValue != null &&
                    (oldValue.annotatedText.text != newValue.annotatedText.text ||
                        (oldValue.selection == newValue.selection && oldValue.composition != newValue.composition))
                ) {
                    // Restarting makes the input method rebuild its connection, so the
                    // per-connection updates below are skipped. For example, text "ab" becoming
                    // "abc" restarts, and so does selection 1..1 keeping 1..1 while the
                    // composition goes from 0..1 to none. A caret move from 1..1 to 2..2 over the
                    // same text falls through to the loop.
                    val imeManager = session.imeManager
                    imeManager.inputMethodManager().restartInput(imeManager.view)
                    return
                }

                val count = session.connections.size
                for (i in 0 until count) {
                    val connection = session.connections[i].get() ?: continue
                    val value = session.value
                    val imeManager = session.imeManager
                    // Inactive connections receive nothing at all.
                    if (connection.isActive) {
                        connection.currentValue = value
                        // Extracted text goes only to connections that asked to monitor it, tagged
                        // with the token they supplied.
                        if (connection.monitorExtractedText) {
                            val token = connection.extractedTextToken
                            val extractedText = ExtractedTextFactory.create(value)
                            imeManager.inputMethodManager().updateExtractedText(
                                imeManager.view, token, extractedText
                            )
                        }
                        val selection = value.selection
                        val compositionStart = value.composition?.start ?: -1
                        val compositionEnd = value.composition?.end ?: -1
                        // updateSelection is called once per active connection, so with several
                        // active connections the same selection is reported several times.
                        imeManager.updateSelection(
                            selection.start,
                            selection.end,
                            compositionStart,
                            compositionEnd
                        )
                    }
                }
            }
        }
    }

    override fun updateCursorRect(cursorRect: Bounds) {
        session?.apply {
            // Each float edge is rounded by FloatRounder into the integer platform Rect.
            focusedRect = Rect(
                FloatRounder.round(cursorRect.left),
                FloatRounder.round(cursorRect.top),
                FloatRounder.round(cursorRect.right),
                FloatRounder.round(cursorRect.bottom)
            )
            // With no connection, the view itself requests that a copy of the rectangle be
            // scrolled on screen.
            if (connections.isEmpty()) {
                focusedRect?.let { boundingBox ->
                    view.requestRectangleOnScreen(Rect(boundingBox))
                }
            }
        }
    }

    override fun notifyFlush() {
        // tryEmit never suspends. With one replay slot and DROP_LATEST, a signal arriving while a
        // slow collector still holds the slot is dropped. When the flag is off, nothing happens.
        getEventFlow()?.tryEmit(Unit)
    }

    // Created lazily, and only when the feature flag is on
    fun getEventFlow(): MutableSharedFlow<Unit>? {
        eventChannel?.let { return it }
        // The flag is checked only until a flow exists. After that, the cached flow is returned
        // even if the flag is turned off.
        if (!InputFeatureFlags.enabled) {
            return null
        }
        return MutableSharedFlow<Unit>(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_LATEST,
        ).also {
            eventChannel = it
        }
    }

}
