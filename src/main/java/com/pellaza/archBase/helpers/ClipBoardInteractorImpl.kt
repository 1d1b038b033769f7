/*
 * Implements the clipboard interactor with one private callback class that receives a snackbar
 * builder.
 */
package com.pellaza.archBase.helpers

class ClipBoardInteractorImpl : IClipBoardInteractor {

    private class WriteLambda : (ISnackbarManager.Builder) -> Unit {
        override fun invoke(builder: ISnackbarManager.Builder) {

        }
    }
}
