package com.pellaza.mvucore

import kotlinx.coroutines.flow.Flow

/**
 * Maps the whole command stream to an event stream, so an implementation may filter, drop or
 * combine commands.
 */
public fun interface ICommandHandler<in Command : Any, out Event : Any> {
    public fun handle(flow: Flow<Command>): Flow<Event>
}

/**
 * Creates a [FilteringHandler] for commands of type [FilteredCommand] that delegates to [handler].
 */
public inline fun <reified FilteredCommand : Any, ParentCommand : Any, Event : Any> filteringHandler(
    crossinline handler: suspend (FilteredCommand) -> Event
): ICommandHandler<ParentCommand, Event> =
    object : FilteringHandler<FilteredCommand, ParentCommand, Event>(FilteredCommand::class) {
        // The handler must be crossinline because it is called from inside an object, not directly
        // in the inline body. Reified FilteredCommand supplies the class.
        override suspend fun handleCommand(command: FilteredCommand): Event = handler(command)
    }

/**
 * Creates a [FilteringHandlerToFlow] for commands of type [FilteredCommand] that delegates to [handler].
 */
public inline fun <reified FilteredCommand : Any, ParentCommand : Any, Event : Any> filteringHandlerToFlow(
    crossinline handler: suspend (FilteredCommand) -> Flow<Event>
): ICommandHandler<ParentCommand, Event> =
    object : FilteringHandlerToFlow<FilteredCommand, ParentCommand, Event>(FilteredCommand::class) {
        override suspend fun handleCommand(command: FilteredCommand): Flow<Event> = handler(command)
    }
