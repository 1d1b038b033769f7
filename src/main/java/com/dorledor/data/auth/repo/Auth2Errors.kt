/*
 * Declares an empty internal singleton object, visible only within its module.
 */
package com.dorledor.data.auth.repo

internal object Auth2Errors
