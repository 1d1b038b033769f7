/*
 * Runnable that asks a bound install-referrer service for the referrer of the request's package
 * name, on the measurement service's worker thread. A null reply or any exception is only logged
 * as a warning. The task then checks the worker thread again and, on every path, ends by throwing
 * IllegalStateException.
 */
package com;

import android.os.Bundle;

public final class InstallReferrerConnectionTask implements Runnable {
    public final InstallReferrerService client;
    public final InstallReferrerRequest request;

    /**
     * The third parameter is not stored; only request and client are kept.
     */
    public InstallReferrerConnectionTask(InstallReferrerRequest request, InstallReferrerService client,
            InstallReferrerRequest unusedRequest) {
        this.client = client;
        this.request = request;
    }

    @Override
    public final void run() {
        InstallReferrerRequest request = this.request;
        String str = request.packageName;
        MeasurementService service = request.connection.service;
        WorkerScheduler scheduler = service.scheduler;
        // checkInitialized must pass on the scheduler before checkOnWorkerThread is used, and the
        // same pair of calls comes before each use of the logger.
        MeasurementService.checkInitialized(scheduler);
        scheduler.checkOnWorkerThread();
        Bundle bundle = new Bundle();
        // The bundle carries only the package name, under the key package_name.
        bundle.putString("package_name", str);
        InstallReferrerService client = this.client;
        try {
            if (client.getInstallReferrer(bundle) == null) {
                ServiceLogger logger = service.logger;
                MeasurementService.checkInitialized(logger);
                logger.warning.log("Install Referrer Service returned a null response");
            }
        } catch (Exception e) {
            ServiceLogger logger2 = service.logger;
            MeasurementService.checkInitialized(logger2);
            logger2.warning.logWithArg(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
        }
        WorkerScheduler scheduler2 = service.scheduler;
        MeasurementService.checkInitialized(scheduler2);
        scheduler2.checkOnWorkerThread();
        // This task must never complete on the client side.
        throw new IllegalStateException("Unexpected call on client side");
    }
}
