/*
 * Stream commands extend MainActivityCommand, so the update returns them in the same command
 * lists.
 */
package com.dorledor.app.common.ui.mvu

sealed interface MainActivityStreamCommand:MainActivityCommand {
    class StartOrStopListening(val start: Boolean): MainActivityStreamCommand
    object ListenStreamFlow : MainActivityStreamCommand
}
