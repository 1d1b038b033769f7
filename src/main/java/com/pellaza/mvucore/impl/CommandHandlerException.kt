/*
 * Unchecked exception that carries a message together with the failure that caused it.
 */
package com.pellaza.mvucore.impl

class CommandHandlerException(message: String, cause: Throwable) : RuntimeException(message, cause)
