/*
 * Narrows parent commands to one class and maps each match to one event with mapLatest, so a newer
 * matching command cancels the handling of the previous one if it has not finished.
 */
package com.pellaza.mvucore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapLatest
import kotlin.reflect.KClass

/**
 * [mapLatest] used internally vs [map] at [FilteringHandler]
 */
public abstract class LatestFilteringHandler<FilteredCommand : Any, ParentCommand : Any, Event : Any>(
    public val commandClass: KClass<FilteredCommand>
) : ICommandHandler<ParentCommand, Event> {

    override fun handle(flow: Flow<ParentCommand>): Flow<Event> {

        // The unchecked cast holds because only instances of commandClass pass the filter.
        return (flow
            .filter {
               commandClass.isInstance(it)
            } as Flow<FilteredCommand>)
            .mapLatest(::handleCommand)
    }

    public abstract suspend fun handleCommand(command: FilteredCommand): Event
}
