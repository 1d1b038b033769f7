/*
 * Opens a link that may be null and reports the outcome as a Boolean.
 */
package com.pellaza.externalLinksExecutor

interface IExternalLinksExecutor {
    fun openExternalLink(link: String?): Boolean
}
