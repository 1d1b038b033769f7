/*
 * Handles the ListenFrontEventsStream command by mapping a front-events stream into activity
 * events through four handlers. Each handler may contribute one start event. Each incoming stream
 * event is offered to every handler in list order, and every non-null result is emitted.
 */
package com.dorledor.app.ui.mvu.commandHandlers

import com.pellaza.frontEventsData.grpc.FrontEventsStreamManager
import com.pellaza.grpc.withGrpcHandling
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.app.ui.mvu.Fbs2ActivityCommand
import com.dorledor.app.ui.mvu.Fbs2ActivityEvent
import com.dorledor.app.ui.mvu.frontEvents.AccountEventsHandler
import com.dorledor.app.ui.mvu.frontEvents.CountryChangedEventHandler
import com.dorledor.app.ui.mvu.frontEvents.FrontEventsHandler
import com.dorledor.app.ui.mvu.frontEvents.UserUpdateEventsHandler
import com.dorledor.app.ui.mvu.frontEvents.VerificationEventHandler
import frontevents.GrpcPublic
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.merge

class ListenFrontEventsCommandHandler @Inject constructor(
    private val streamManager: FrontEventsStreamManager,
    accountEventsHandler: AccountEventsHandler,
    verificationEventHandler: VerificationEventHandler,
    countryChangedEventHandler: CountryChangedEventHandler,
    userUpdateEventsHandler: UserUpdateEventsHandler,
) : FilteringHandlerToFlow<Fbs2ActivityCommand.ListenFrontEventsStream, Fbs2ActivityCommand, Fbs2ActivityEvent>(Fbs2ActivityCommand.ListenFrontEventsStream::class) {

    /**
     * The list order fixes the emission order for a single stream event. If the account and
     * verification handlers both answer the same event, the account result comes first.
     */
    private val handlers: List<FrontEventsHandler> = listOf(
        accountEventsHandler,
        verificationEventHandler,
        countryChangedEventHandler,
        userUpdateEventsHandler,
    )

    override suspend fun handleCommand(command: Fbs2ActivityCommand.ListenFrontEventsStream): Flow<Fbs2ActivityEvent> =
        createFlow()

    private suspend fun createFlow(): Flow<Fbs2ActivityEvent> {
        // Events each handler emits once when listening starts
        val initEvents = buildList {
            handlers.forEach { handler ->
                handler.onStartListening()?.also { add(it) }
            }
        }.asFlow()

        // merge collects both sources concurrently, so start events may interleave with early
        // stream events.
        return merge(
            initEvents,
            streamManager.eventsStream().withGrpcHandling().flatMapConcat { event: GrpcPublic.Event ->
                buildList {
                    handlers.forEach { handler ->
                        handler.handleEvent(event)?.also { add(it) }
                    }
                }.asFlow()
            },
        )
    }
}
