/*
 * Runs a subscription product query on a billing service, passing a SubscriptionQueryCallback
 * built from the application context and curIndex. The query is wrapped in CrashShield, and any
 * Throwable it raises goes to handleThrowable, tagged with BillingClientWrapper, instead of
 * escaping to the thread that runs this.
 */
package com;

import android.content.Context;

public final class SubscriptionRunnable implements Runnable {
    public final BillingServiceClient serviceClient;
    public final int curIndex;
    public final Context applicationContext;

    public SubscriptionRunnable(BillingServiceClient serviceClient, int curIndex, Context applicationContext) {
        this.serviceClient = serviceClient;
        this.curIndex = curIndex;
        this.applicationContext = applicationContext;
    }

    @Override
    public final void run() {
        BillingServiceClient serviceClient = this.serviceClient;
        int curIndex = this.curIndex;
        Context applicationContext = this.applicationContext;
        // Skipped while the wrapper class is marked as crashing
        if (CrashShield.crashingObjects.contains(BillingClientWrapper.class)) {
            return;
        }
        // service is cast to BillingQueryService, so a service of a different type also ends in
        // the catch.
        try {
            ((BillingQueryService) serviceClient.service).query(BillingTypes.ProductType.SUBS, new SubscriptionQueryCallback(applicationContext, curIndex));
        } catch (Throwable th) {
            CrashShield.handleThrowable(th, BillingClientWrapper.class);
        }
    }
}
