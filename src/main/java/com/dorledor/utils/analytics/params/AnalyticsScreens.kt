/*
 * Declares an empty singleton object that currently has no members.
 */
package com.dorledor.utils.analytics.params

object AnalyticsScreens
