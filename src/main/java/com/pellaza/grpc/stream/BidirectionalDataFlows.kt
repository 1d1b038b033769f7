/*
 * Pairs a shared flow that accepts inputs with a flow of output stream states.
 */
package com.pellaza.grpc.stream

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

data class BidirectionalDataFlows<Input, Output>(
    val input: MutableSharedFlow<Input>,
    val output: Flow<StreamState<Output>>
)
