/*
 * Opens links through the context's openLink extension, behind the IExternalLinksExecutor
 * interface.
 */
package com.pellaza.externalLinksExecutor

import android.content.Context
import com.pellaza.archBase.extensions.openLink
import com.pellaza.fbscore.utils.IBuildConfigInteractor

class ExternalLinksExecutorImpl(
    val context: Context,
    val buildConfigInteractor: IBuildConfigInteractor,
) : IExternalLinksExecutor {
    /**
     * A null link gives false without any call; otherwise the result of openLink is returned.
     */
    override fun openExternalLink(link: String?): Boolean = link?.let {
        context.openLink(it)
    } ?: false
}
