/*
 * Combines the Map contract with ReadOnlyList in one type and adds no members.
 */
package com;

import java.util.Map;

public interface ExtendedMap<K, V> extends Map<K, V>, ReadOnlyList {
}
