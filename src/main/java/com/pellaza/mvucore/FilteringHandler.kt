/*
 * Narrows a stream of parent commands to those of one command class and turns each match into
 * exactly one event, one command at a time and in arrival order.
 */
package com.pellaza.mvucore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlin.reflect.KClass

/**
 * Handles only the commands that are instances of [commandClass].
 */
public abstract class FilteringHandler<FilteredCommand : Any, ParentCommand : Any, Event : Any>(
    public val commandClass: KClass<FilteredCommand>
) : ICommandHandler<ParentCommand, Event> {

    override fun handle(flow: Flow<ParentCommand>): Flow<Event> {

        return flow
            .filter {
                commandClass.isInstance(it)
            }
            .map {
                // The unchecked cast holds because the filter above lets through only instances of
                // commandClass.
                handleCommand(it as FilteredCommand)
            }
    }

    public abstract suspend fun handleCommand(command: FilteredCommand): Event
}
