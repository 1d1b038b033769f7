/*
 * Contract for a buffered processing stage: inputs are queued and dequeued, outputs are dequeued,
 * and the stage can be flushed, released and given an output start time.
 */
package com;

public interface DataPipe<I, O, E extends PipeException> {
    I dequeueInput() throws E;

    O dequeueOutput() throws E;

    void flush();

    void queueInput(InputBuffer inputBuffer) throws PipeException;

    void release();

    void setOutputStartTime(long time);
}
