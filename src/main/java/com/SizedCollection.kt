/*
 * Mutable collection base; subclasses supply size, and the Int argument is ignored.
 */
package com

import java.util.AbstractCollection

abstract class SizedCollection<E>() : AbstractCollection<E>(), MutableCollection<E> {

    constructor(marker: Int) : this()

    abstract override val size: Int

}
