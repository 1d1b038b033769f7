/*
 * Declares the clipboard interactor interface, which has no members and is implemented by
 * ClipBoardInteractorImpl.
 */
package com.pellaza.archBase.helpers

interface IClipBoardInteractor {
}
