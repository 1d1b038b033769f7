/*
 * Returns fixed text for a trackScreen call made with null.
 */
package com.dorledor.utils.appsflyer

private class TrackScreenMessage private constructor() : () -> String {

    override operator fun invoke(): String = "trackScreen null"
}
