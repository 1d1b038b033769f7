/*
 * Wraps a listener and forwards every call event to the delegate. Only onClose may be overridden;
 * the other three callbacks are final.
 */
package com.pellaza.grpc

import io.grpc.ClientCall
import io.grpc.Metadata
import io.grpc.Status

abstract class ClientCallListener<RespT>(val delegate: ClientCall.Listener<RespT>) :
    ClientCall.Listener<RespT>() {

    /**
     * An override should still call this, or the delegate never sees the close.
     */
    override fun onClose(status: Status?, metadata: Metadata?) {
        delegate.onClose(status, metadata)
    }

    final override fun onHeaders(metadata: Metadata?) {
        delegate.onHeaders(metadata)
    }

    final override fun onMessage(message: RespT) {
        delegate.onMessage(message)
    }

    final override fun onReady() {
        delegate.onReady()
    }
}
