package com

import io.sentry.Breadcrumb
import io.sentry.Hint
import io.sentry.SentryOptions

/**
 * Written from its callers (no source of it came with the first commit): a small callback told
 * apart by the id it is built with. As Sentry's before-breadcrumb callback it keeps every
 * breadcrumb as it is.
 */
class PassThroughBreadcrumbCallback(private val id: Int) : SentryOptions.BeforeBreadcrumbCallback {

    override fun execute(breadcrumb: Breadcrumb, hint: Hint): Breadcrumb = breadcrumb
}
