/*
 * Task completion listener. When task.o() is false, it logs a warning carrying task.j() and
 * returns. Otherwise it casts task.k() to String, so a non-String result throws
 * ClassCastException, and passes the string to the receiver.
 */
package com;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TokenCompleteListener implements OnCompleteListener {
    public final TokenReceiver receiver;

    public TokenCompleteListener(TokenReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.o()) {
            Logger3 logger = Logger3.INSTANCE;
            Logger3.warn(null, task.j(), new ListenerMessages(0), 1);
            return;
        }
        String str = (String) task.k();
        this.receiver.accept(str);
    }
}
