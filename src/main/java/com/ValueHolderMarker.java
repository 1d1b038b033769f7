/*
 * Marker interface that adds no members to ValueHolder.
 */
package com;

public interface ValueHolderMarker extends ValueHolder {
}
