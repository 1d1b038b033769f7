/*
 * Abstract subclass of ObjectBase that declares no members of its own.
 */
package com;

public abstract class AbstractBase extends ObjectBase {
}
