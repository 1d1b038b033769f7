/*
 * BaseState subclass that adds no fields or behavior of its own.
 */
package com;

public final class FallbackState extends BaseState {
}
