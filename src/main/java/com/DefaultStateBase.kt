/*
 * A StateBase subclass whose two constructors both pass 0 to the base.
 */
package com

open class DefaultStateBase : StateBase {
    constructor() : super(0)

    constructor(value: Int) : super(0)
}
