package com.pellaza.documents.ui

import android.net.Uri

/**
 * What the document picker hands back to the screen that opened it ([ResultFromPickDocument]).
 */
object DesignatedDocumentFlow {
    sealed interface Result {
        data object None : Result
        data class Picked(val uri: Uri) : Result
    }
}
