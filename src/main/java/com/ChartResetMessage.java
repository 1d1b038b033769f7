/*
 * Builds a log message explaining why chart data is being reset, comparing how long the chart went
 * without updates against the length of the current timeframe.
 */
package com;

import kotlin.jvm.functions.Function0;

public final class ChartResetMessage implements Function0 {

    public final long now;
    public final long startTime;
    public final Charts.Timeframe timeframe;

    public ChartResetMessage(long now, long startTime, Charts.Timeframe timeframe) {
        this.now = now;
        this.startTime = startTime;
        this.timeframe = timeframe;
    }

    @Override
    public final Object invoke() {
        // The times are in milliseconds and integer division truncates. For example, now 125400
        // and startTime 5000 give 120 seconds.
        long elapsedSeconds = (this.now - this.startTime) / 1000;
        Charts.Timeframe timeframe = this.timeframe;
        long timeframeSeconds = timeframe.durationSeconds;
        StringBuilder sb = new StringBuilder();
        sb.append("Resetting chart data: chart was in background or had no connection for ");
        sb.append(elapsedSeconds);
        sb.append(" sec, while current timeframe ");
        sb.append(timeframe);
        sb.append(" contains ");
        sb.append(timeframeSeconds);
        sb.append(" sec");
        return sb.toString();
    }
}
