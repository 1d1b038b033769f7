/*
 * Abstract mutable list: subclasses supply size and removeAt, and the capacity argument is
 * ignored.
 */
package com

import java.util.AbstractList

abstract class ListBase<E> : AbstractList<E>, MutableList<E> {
    abstract override fun removeAt(index: Int): E

    abstract override val size: Int

    constructor()

    constructor(capacity: Int) : this()
}
