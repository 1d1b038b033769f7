package com.pellaza.archBase.store

import com.pellaza.archBase.extensions.getParamClass

abstract class BaseMiddlewareProvider<A : Action> : MiddlewareProvider {
    /**
     * Resolved once, on first use, from the subclass's Action type argument.
     */
    val actionClass: Lazy<Class<*>> = lazy { this::class.java.getParamClass<Action>(Action::class.java) }

    // Wraps the next dispatch step; every action is passed on to it
    fun get(): (IStore) -> (suspend (Action) -> Action) -> suspend (Action) -> Action = { _ ->
        { next ->
            { action ->
                val handled = if (actionClass.value.isInstance(action)) action as A else action
                next(handled)
            }
        }
    }
}
