/*
 * Implements HandlerContract while declaring no members or state.
 */
package com;

public final class NoOpHandler implements HandlerContract {
}
