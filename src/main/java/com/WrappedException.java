/*
 * Request error subtype with a no-argument constructor and one that takes a cause, both passed to
 * the parent.
 */
package com;

public class WrappedException extends RequestError {

    public WrappedException() {
        super();
    }

    public WrappedException(Throwable th) {
        super(th);
    }
}
