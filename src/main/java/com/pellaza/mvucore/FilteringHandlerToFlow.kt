/*
 * Narrows parent commands to one class and turns each match into its own flow of events; these
 * flows are collected concurrently and merged, so events from different commands may interleave.
 */
package com.pellaza.mvucore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapMerge
import kotlin.reflect.KClass

public abstract class FilteringHandlerToFlow<FilteredCommand : Any, ParentCommand : Any, Event : Any>(
    public val commandClass: KClass<FilteredCommand>
) : ICommandHandler<ParentCommand, Event> {

    override fun handle(flow: Flow<ParentCommand>): Flow<Event> {

        // The unchecked cast holds because only instances of commandClass pass the filter.
        return (flow
            .filter {
                commandClass.isInstance(it)
            } as Flow<FilteredCommand>)
            .flatMapMerge(transform = ::handleCommand)
    }

    public abstract suspend fun handleCommand(command: FilteredCommand): Flow<Event>
}
