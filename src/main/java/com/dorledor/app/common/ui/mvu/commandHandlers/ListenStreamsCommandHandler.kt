/*
 * Maps main-activity stream commands to event flows. ListenStreamFlow collects toast messages from
 * every injected StreamToastListener, while StartOrStopListening cancels stream workers and flips
 * whether toasts flow. The two cases share streamsEnabled: StartOrStopListening writes it and
 * ListenStreamFlow reacts to each new value, so toasts are emitted only while the latest start
 * flag is true.
 */
package com.dorledor.app.common.ui.mvu.commandHandlers

import com.pellaza.frontEventsData.grpc.FrontEventsStreamManager
import com.pellaza.grpc.stream.StreamToastListener
import com.pellaza.mvucore.FilteringHandlerToFlow
import com.dorledor.app.common.ui.mvu.MainActivityCommand
import com.dorledor.app.common.ui.mvu.MainActivityEvent
import com.dorledor.app.common.ui.mvu.MainActivityStreamCommand
import com.dorledor.data.trading.repo.TradingStreamManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class ListenStreamsCommandHandler @Inject constructor(
    private val toastListeners: List<@JvmSuppressWildcards StreamToastListener>,
    private val frontEventsStreamManager: FrontEventsStreamManager,
    private val tradingStreamManager: TradingStreamManager
) : FilteringHandlerToFlow<MainActivityStreamCommand, MainActivityCommand, MainActivityEvent>(MainActivityStreamCommand::class) {

    /**
     * Starts false, so a ListenStreamFlow emits no toasts until a StartOrStopListening with start
     * = true arrives.
     */
    private val streamsEnabled = MutableStateFlow(false)

    // Stream commands run side by side: ListenStreamFlow never completes, so a concatenating
    // handler would hold every later StartOrStopListening back.
    override fun handle(flow: Flow<MainActivityCommand>): Flow<MainActivityEvent> =
        flow.filterIsInstance<MainActivityStreamCommand>().flatMapMerge { handleCommand(it) }

    override suspend fun handleCommand(command: MainActivityStreamCommand): Flow<MainActivityEvent> {
        return when (command) {
            is MainActivityStreamCommand.ListenStreamFlow -> streamsEnabled.flatMapLatest { enabled ->
                if (enabled) {
                    // The listeners' flows are merged so messages interleave as they arrive.
                    // flatMapLatest cancels this collection whenever streamsEnabled changes, so a
                    // switch from true to false stops toasts at once.
                    toastListeners
                        .map { it.getToastMessages() }
                        .merge()
                        .map(MainActivityEvent::ShowToast)
                } else {
                    emptyFlow()
                }
            }
            is MainActivityStreamCommand.StartOrStopListening -> {
                // Stopping cancels and drops all running stream workers
                if (!command.start) {
                    // Each worker is cancelled first and the map is cleared afterwards, so the map
                    // is not changed while it is being iterated.
                    frontEventsStreamManager.workers.run {
                        forEach { (_, worker) -> worker.cancel() }
                        clear()
                    }
                    tradingStreamManager.workers.run {
                        forEach { (_, worker) -> worker.cancel() }
                        clear()
                    }
                }
                // Set after any workers are stopped. A stop makes ListenStreamFlow switch to an
                // empty flow, while a start only sets the flag, because nothing here starts
                // workers.
                streamsEnabled.value = command.start
                // This command yields no events of its own; its effect reaches the UI only through
                // the ListenStreamFlow collection.
                emptyFlow()
            }
        }
    }
}
