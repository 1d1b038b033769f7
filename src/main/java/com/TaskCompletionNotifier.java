/*
 * Runnable that, while holding the owner's lock, gives the task to the owner's completion listener
 * if one is set when run executes.
 */
package com;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskCompletionNotifier implements Runnable {
    public final TaskListenerHolder owner;
    public final Task task;

    public TaskCompletionNotifier(TaskListenerHolder owner, Task task2) {
        this.owner = owner;
        this.task = task2;
    }

    @Override
    public final void run() {
        synchronized (this.owner.lock) {
            OnCompleteListener listener = this.owner.listener;
            // The listener is read at run time, not at construction, so one cleared in the
            // meantime is skipped.
            if (listener != null) {
                listener.onComplete(this.task);
            }
        }
    }
}
