/*
 * Marker interface that declares no methods, fields or nested types.
 */
package com;

public interface EmptyMarker2 {
}
