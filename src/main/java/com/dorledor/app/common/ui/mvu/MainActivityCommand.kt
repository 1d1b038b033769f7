/*
 * Commands the main activity's update issues; ListenStreams is a class, so its instances compare
 * by identity.
 */
package com.dorledor.app.common.ui.mvu

sealed interface MainActivityCommand {
    object ListenAuthStatus : MainActivityCommand
    object ClearRepos : MainActivityCommand
    object ListenAccountChangedCommand: MainActivityCommand
    class ListenStreams : MainActivityCommand
    object StopListenStreams : MainActivityCommand
}
