/*
 * Declares a single no-argument action with no result, run through execute.
 */
package com;

public interface Callback {
    void execute();
}
