/*
 * Checked exception that carries a message and, optionally, the underlying cause.
 */
package com;

public class DataException extends Exception {
    public DataException(String str) {
        super(str);
    }

    public DataException(String str, Throwable th) {
        super(str, th);
    }
}
