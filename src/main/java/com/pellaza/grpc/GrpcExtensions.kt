/*
 * Keeps only the payloads of DataReceived states: DataReceived(a), then another state, then
 * DataReceived(b) yields a and then b.
 */
package com.pellaza.grpc

import com.pellaza.grpc.stream.StreamState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun <T> Flow<StreamState<T>>.filterDataOnly(): Flow<T> = flow {
    collect { state ->
        when (state) {
            is StreamState.DataReceived -> {
                emit(state.data)
            }
            else -> Unit
        }
    }
}
