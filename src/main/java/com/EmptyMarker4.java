/*
 * Final class declaring no fields, constructors or methods.
 */
package com;

public final class EmptyMarker4 {}
