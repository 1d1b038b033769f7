/*
 * Lists the screen's modes: nothing shown, a bottom sheet, or waiting on file-read or camera
 * permission. Because the class is private, it can be used only inside this file.
 */
package com.pellaza.documents.ui

private sealed class ScreenState {

    data object None : ScreenState()

    data object BottomSheet : ScreenState()

    data object ReadFilesPermissionRequired : ScreenState()

    data object CameraPermissionRequired : ScreenState()
}
