/*
 * Generic supplier contract whose get returns an untyped Object rather than T.
 */
package com;

public interface Provider2<T> {
   Object get();
}
