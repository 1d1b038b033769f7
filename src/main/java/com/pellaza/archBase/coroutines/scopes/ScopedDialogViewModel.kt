/*
 * Extends the scoped view model with a dismiss flow that replays its latest emission to each new
 * collector.
 */
package com.pellaza.archBase.coroutines.scopes

import kotlinx.coroutines.flow.MutableSharedFlow

public abstract class ScopedDialogViewModel : ScopedViewModel() {
    protected val dismissEvent: MutableSharedFlow<Unit> = MutableSharedFlow(replay = 1)
}
