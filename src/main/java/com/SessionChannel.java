/*
 * Contract for a channel: listener, connect, close, priority, payload and request calls.
 */
package com;

public interface SessionChannel {
    void attachListener(ChannelListener listener);

    void connect();

    void close();

    void setPriority(int priority);

    void setPayload(Payload payload);

    void request();
}
