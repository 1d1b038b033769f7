/*
 * Declares a single operation that reports an int count from the implementing object.
 */
package com;

public interface Countable {
    int count();
}
