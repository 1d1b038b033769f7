/*
 * Periodic ping job for a web socket session. Each run either sends one ping frame or, when the
 * previous ping is still unanswered, fails the session with a timeout. Every path returns
 * pingInterval, including when the session has already failed or has no writer.
 */
package com;

import java.io.IOException;
import java.net.SocketTimeoutException;

import kotlin.jvm.functions.Function0;

public final class PingTask implements Function0 {

    public final WebSocketSession owner;
    public final long pingInterval;

    public PingTask(WebSocketSession owner, long pingInterval) {
        this.owner = owner;
        this.pingInterval = pingInterval;
    }

    @Override
    public final Object invoke() {
        int i;
        FrameWriter writer;
        WebSocketSession owner = this.owner;
        long j = this.pingInterval;

        // The flags are read and updated under the session lock. Writing the frame and failing the
        // session happen after the lock is released.
        synchronized (owner) {
            if (owner.failed) {
                return j;
            }
            writer = owner.writer;
            if (writer == null) {
                return j;
            }
            // a previous ping still waiting for its pong means the peer did not answer
            if (owner.awaitingPong) {
                i = owner.sentPingCount;
            } else {
                i = -1;
            }
            // The counter and the flag are updated even on a run that is about to report a
            // timeout.
            owner.sentPingCount++;
            owner.awaitingPong = true;
        }

        // i holds the count from before this run's increment, and the message reports i - 1
        // successful exchanges, so i = 4 gives 3.
        if (i != -1) {
            SocketTimeoutException socketTimeoutException = new SocketTimeoutException("sent ping but didn't receive pong within " + owner.pingIntervalMillis + "ms (after " + (i - 1) + " successful ping/pongs)");
            WebSocketSession.fail(owner, socketTimeoutException, null, 2);
        } else {
            try {
                // Opcode 9 is the WebSocket ping control frame.
                writer.writeControlFrame(9, ByteData.DEFAULT);
            } catch (IOException e) {
                // A failed write fails the session just as a missing pong does.
                WebSocketSession.fail(owner, e, null, 2);
            }
        }
        return j;
    }
}
