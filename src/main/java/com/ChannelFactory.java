/*
 * Chooses a channel implementation from a capacity and an overflow policy, where i is a bit mask
 * that replaces omitted arguments with defaults.
 */
package com;

public final class ChannelFactory {
    public static QueueChannel createChannel(int capacity, int i, OverflowPolicy onBufferOverflow) {
        // Bit 1 forces capacity 0 and bit 2 forces SUSPEND. For example, createChannel(10, 2, p)
        // ignores p and returns QueueChannel(10).
        if ((i & 1) != 0) {
            capacity = 0;
        }
        OverflowPolicy bufferOverflow = (i & 2) != 0 ? OverflowPolicy.SUSPEND : onBufferOverflow;
        // With capacity -2, SUSPEND uses the configured default capacity; any other policy gets a
        // one-slot OverflowChannel.
        if (capacity == -2) {
            if (bufferOverflow == OverflowPolicy.SUSPEND) {
                Object defaultState = QueueChannel.DEFAULT_STATE;
                ChannelConfig.factory.getClass();
                return new QueueChannel(ChannelConfig.Factory.defaultCapacity, null);
            }
            return new OverflowChannel(1, bufferOverflow, null);
        } else if (capacity == -1) {
            // Capacity -1 becomes a one-slot DROP_OLDEST channel, but only with SUSPEND. Any other
            // policy reports an illegal argument.
            if (bufferOverflow == OverflowPolicy.SUSPEND) {
                return new OverflowChannel(1, OverflowPolicy.DROP_OLDEST, null);
            }
            Checks.illegalArgument("CONFLATED capacity cannot be used with non-default onBufferOverflow");
            return null;
        } else if (capacity != 0) {
            // Integer.MAX_VALUE always yields a plain QueueChannel, whatever the policy.
            if (capacity != Integer.MAX_VALUE) {
                if (bufferOverflow == OverflowPolicy.SUSPEND) {
                    return new QueueChannel(capacity, null);
                }
                return new OverflowChannel(capacity, bufferOverflow, null);
            }
            return new QueueChannel(Integer.MAX_VALUE, null);
        } else if (bufferOverflow == OverflowPolicy.SUSPEND) {
            return new QueueChannel(0, null);
        } else {
            return new OverflowChannel(1, bufferOverflow, null);
        }
    }
}
