/*
 * Declares a two-step lifecycle contract, start and stop, each taking no arguments and returning
 * nothing.
 */
package com;

public interface Controller {
    public abstract void start();

    public abstract void stop();
}
