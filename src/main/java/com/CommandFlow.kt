/*
 * Exposes an AccountFlow as a flow of AccountChanged results. Collecting it collects the upstream
 * through a MappingCollector, which runs the handler and emits into the caller's collector.
 */
package com

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CommandFlow : Flow<CommandResult.AccountChanged> {

    val upstream: AccountFlow
    val transform: AccountChangedCommandHandler

    constructor(
        upstream: AccountFlow,
        transform: AccountChangedCommandHandler,
    ) : super() {
        this.upstream = upstream
        this.transform = transform
    }

    override suspend fun collect(collector: FlowCollector<CommandResult.AccountChanged>) {
        // Nothing runs until collect is called, and each collection starts its own upstream
        // collection.
        upstream.collect(MappingCollector(collector, transform))
    }
}
