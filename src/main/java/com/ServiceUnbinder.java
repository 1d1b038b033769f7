/*
 * Releases one use of a shared service connection while holding the manager's lock. A positive
 * pending-call count is decremented, and if calls are still left the connection stays open.
 * Otherwise, a bound service is unbound and its fields are cleared, and onUnbind() runs whether or
 * not a service was bound.
 */
package com;

public final class ServiceUnbinder extends ServiceTask {
    public final ServiceConnectionManager manager;

    public ServiceUnbinder(ServiceConnectionManager connectionManager) {
        this.manager = connectionManager;
    }

    @Override
    public final void unbind() {
        synchronized (this.manager.lock) {
            ServiceConnectionManager current = this.manager;
            // For example, a count of 2 drops to 1 and the method returns early. A count of 1
            // drops to 0 and falls through to unbind. A count of 0 is left unchanged and also
            // falls through.
            int pending = current.pendingCalls.get();
            if (pending > 0) {
                if (current.pendingCalls.decrementAndGet() > 0) {
                    this.manager.logger.log("Leaving the connection open for other ongoing calls.");
                    return;
                }
            }
            ServiceConnectionManager owner = this.manager;
            if (owner.service != null) {
                owner.logger.log("Unbind from service.");
                ServiceConnectionManager binder = this.manager;
                binder.context.unbindService(binder.connection);
                ServiceConnectionManager state = this.manager;
                // Clearing service after unbindService makes the null check above skip a second
                // unbind on a later call.
                state.bound = false;
                state.service = null;
                state.connection = null;
            }
            this.manager.onUnbind();
        }
    }
}
