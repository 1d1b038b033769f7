package com

import androidx.compose.runtime.Composable
import kotlinx.serialization.Serializable

/**
 * Base for dispatchers that build an AccessRequestGroup during composition and execute it once
 * every request in it is granted.
 */
@Serializable
sealed class TaskDispatcher {
    abstract val priority: Int

    abstract val source: IconSource

    @Composable
    abstract fun createTask(
        game: Game,
        actionRegistry: ActionRegistry,
    ): AccessRequestGroup

    abstract fun execute(task: AccessRequestGroup)

    fun dispatch(task: AccessRequestGroup) {
        // Each call launches only the first request that is not granted, and an empty group goes
        // straight to execute.
        val t = task.requests.firstOrNull {
            it.status != AccessStatus.Granted
        }
        if (t != null) {
            t.launch()
        } else {
            execute(task)
        }
    }
}
