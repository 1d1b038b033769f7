/*
 * Holds an entered PIN string as one PinState value.
 */
package com

data class PinEntered(
    val pin: String
) : PinState
