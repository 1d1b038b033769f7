/*
 * Open ISnackbarManager implementation that declares no members of its own.
 */
package com.pellaza.archBase.helpers

open class SnackbarManagerImpl : ISnackbarManager {
}
