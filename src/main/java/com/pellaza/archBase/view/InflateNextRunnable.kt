/*
 * Frees the shared inflate slot, then inflates the next queued AsyncViewStub, if there is one.
 */
package com.pellaza.archBase.view

class InflateNextRunnable : Runnable {

    public override fun run() {
        inflateBusy = false
        val stub: AsyncViewStub? = pendingStubs.poll()
        stub?.inflate()
    }
}
