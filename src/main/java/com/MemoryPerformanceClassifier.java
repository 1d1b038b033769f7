/*
 * Rates the device's memory as a PerformanceLevel, with a fixed weight of 10 and priority 1.
 * evaluate returns LOW at once when the system reports low memory. Otherwise it grades available
 * RAM in GB and remaining heap in MB against fixed thresholds, logging the RAM and heap figures
 * along the way.
 */
package com;

import com.calvizo.droiddex.constants.PerformanceLevel;

import org.jetbrains.annotations.NotNull;

public final class MemoryPerformanceClassifier extends PerformanceEvaluator {
    @NotNull
    public final DroidDexBaseActivity environment;

    public MemoryPerformanceClassifier(@NotNull DroidDexBaseActivity droidDexBaseActivity) {
        this.environment = droidDexBaseActivity;
    }

    @Override
    public final float weight() {
        return 10.0f;
    }

    @Override
    public final int priority() {
        return 1;
    }

    @Override
    @NotNull
    public final PerformanceLevel evaluate() {
        DebugLog log = logger();
        DroidDexBaseActivity droidDexBaseActivity = this.environment;
        if (MemoryStats.memoryInfo(droidDexBaseActivity, log).lowMemory) {
            DebugLog lowMemoryLog = logger();
            lowMemoryLog.getClass();
            DebugLog.shared().log(lowMemoryLog.format("DEVICE HAS LOW MEMORY"));
            return PerformanceLevel.LOW;
        }
        DebugLog ramLog = logger();
        // availMem is in bytes; dividing by 1048576 and then by 1024 gives GB, so 3221225472 bytes
        // becomes 3.0 GB.
        float availableBytes = MemoryStats.memoryInfo(droidDexBaseActivity, ramLog).availMem * 1.0f;
        float bytesPerMb = 1048576;
        float availableGb = availableBytes / bytesPerMb / 1024;
        ramLog.log("AVAILABLE RAM: " + availableGb + " GB");
        float heapLimit = MemoryStats.heapLimitMb(logger());
        DebugLog heapLog = logger();
        float heapSize = MemoryStats.heapLimitMb(heapLog);
        // Heap used is total minus free JVM memory in MB; for example, 200 MB total with 50 MB
        // free gives 150.
        float heapUsed = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) * 1.0f / bytesPerMb;
        heapLog.log("APPROXIMATE HEAP USED: " + heapUsed + " MB");
        float heapRemaining = heapSize - heapUsed;
        heapLog.log("APPROXIMATE HEAP REMAINING: " + heapRemaining + " MB");
        // Remaining heap ≤64 MB or a limit below 128 MB gives LOW. Remaining ≤128, a limit below
        // 256 or RAM ≤2 GB gives AVERAGE. Remaining ≤256 or RAM ≤3 GB gives HIGH, and anything
        // else gives EXCELLENT. For example, a limit of 512, 150 used and 2.5 GB RAM leave 362
        // remaining, which gives HIGH.
        if (!(heapRemaining <= 64.0f) && !(heapLimit < 128.0f)) {
            if (!(heapRemaining <= 128.0f) && !(heapLimit < 256.0f) && !(availableGb <= 2.0f)) {
                if (!(heapRemaining <= 256.0f) && !(availableGb <= 3.0f)) {
                    return PerformanceLevel.EXCELLENT;
                }
                return PerformanceLevel.HIGH;
            }
            return PerformanceLevel.AVERAGE;
        }
        return PerformanceLevel.LOW;
    }
}
