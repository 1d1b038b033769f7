/*
 * Final class with no members besides its implicit default constructor.
 */
package com;

public final class NoOpHolder {
}
