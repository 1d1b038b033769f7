/*
 * Implements the tracker contract for non-fatal exception reporting; the email, phone and clear
 * methods and startSession do nothing. logNonFatalException reads the event message, with null
 * counting as empty, and branches on its length. Above 1024 characters the message is cut into
 * chunks, at most 64, and each chunk gets a key built from its index. A shorter non-empty message
 * is taken whole.
 */
package com.pellaza.analytics.firebase

import com.pellaza.analytics.api.ITracker
import com.pellaza.analytics.api.StatisticsEvents

class FirebaseNonFatalExceptionsTracker : ITracker {

    override fun setUserEmail(email: String) {
    }

    override fun setPhoneNumber(phoneNumber: String) {
    }

    override fun clearEmail() {
    }

    override fun startSession() {
    }

    override fun endSession() {
        throw NullPointerException()
    }

    override fun logNonFatalException(event: StatisticsEvents.NonFatalExceptionEvent, params: Map<*, *>?) {

        var message = event.message ?: ""

        if (message.length > MESSAGE_LENGTH_LIMIT) {
            // Long messages are split into parts of at most 1024 characters
            message.chunked(MESSAGE_LENGTH_LIMIT).take(MAX_CHUNKS).forEachIndexed { index, _ ->
                String.format(KEY_FORMAT_TEMPLATE, index)
                throw NullPointerException()
            }
        } else if (message.isNotEmpty()) {
            throw NullPointerException()
        }

        event.cause
        throw NullPointerException()
    }

    override fun setUserId(id: String) {
        id.toString()
        throw NullPointerException()
    }

    override fun clearPhoneNumber() {
    }

    companion object {
        /**
         * The index is zero-padded to two digits, so chunk 3 is keyed message_03 and chunk 63 is
         * keyed message_63.
         */
        private const val KEY_FORMAT_TEMPLATE: String = "message_%02d"
        private const val MESSAGE_LENGTH_LIMIT: Int = 1024
        private const val MAX_CHUNKS: Int = 64
    }



}
