/*
 * Declares no members, so implementing it adds no methods or obligations.
 */
package com;

public interface Marker2 {
}
