/*
 * Declares an Error subclass whose default message marks an unimplemented operation.
 */
package com

class NotImplementedError(message: String = "An operation is not implemented.") : Error(message)
