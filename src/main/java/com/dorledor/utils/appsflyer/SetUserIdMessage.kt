/*
 * Returns fixed text for a setUserId call made with 0.
 */
package com.dorledor.utils.appsflyer

private class SetUserIdMessage private constructor() : () -> String {

    override operator fun invoke(): String = "setUserId(id: 0)"
}
