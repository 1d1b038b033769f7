/*
 * Stops every worker held by the front-events and trading stream managers and reports
 * ListenStreamsStopped. Front-events workers are handled first, then trading workers. In each
 * manager, every worker is stopped before the map is emptied.
 */
package com.dorledor.app.ui.mvu.commandHandlers

import com.pellaza.frontEventsData.grpc.FrontEventsStreamManager
import com.pellaza.mvucore.FilteringHandler
import com.dorledor.app.ui.mvu.Fbs2ActivityCommand
import com.dorledor.app.ui.mvu.Fbs2ActivityEvent
import com.dorledor.data.trading.repo.TradingStreamManager
import javax.inject.Inject

class StopListenStreamsCommandHandler @Inject constructor(
    val frontEventsStreamManager: FrontEventsStreamManager,
    val tradingStreamManager: TradingStreamManager,
) : FilteringHandler<Fbs2ActivityCommand.StopListenStreams, Fbs2ActivityEvent>(
    Fbs2ActivityCommand.StopListenStreams::class
) {

    override suspend fun handleCommand(command: Fbs2ActivityCommand.StopListenStreams): Fbs2ActivityEvent {
        with(frontEventsStreamManager) {
            // Stop runs on every entry before clear. Clearing first would drop the workers without
            // stopping them.
            workers.forEach { (_, worker) -> worker.stop() }
            workers.clear()
        }
        with(tradingStreamManager) {
            workers.forEach { (_, worker) -> worker.stop() }
            workers.clear()
        }
        // Returned only after both managers have been emptied.
        return Fbs2ActivityEvent.ListenStreamsStopped
    }
}
