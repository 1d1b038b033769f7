/*
 * Open handler type adding nothing to AbstractHandler, for subclasses.
 */
package com

open class GestureHandlerBase : AbstractHandler()
