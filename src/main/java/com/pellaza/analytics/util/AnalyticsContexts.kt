/*
 * Declares an empty singleton object named AnalyticsContexts, holding no members here.
 */
package com.pellaza.analytics.util

public object AnalyticsContexts
