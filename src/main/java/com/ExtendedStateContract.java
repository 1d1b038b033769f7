/*
 * Marker interface that extends StateContract and adds no members.
 */
package com;

public interface ExtendedStateContract extends StateContract {}
