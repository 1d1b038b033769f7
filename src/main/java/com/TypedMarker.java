/*
 * Empty generic marker interface with no members.
 */
package com;

public interface TypedMarker<T> {
}
