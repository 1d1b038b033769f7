/*
 * Concrete IAnalyticsUtil implementation; the class body adds no members of its own.
 */
package com.pellaza.analytics.api

class AnalyticsUtilImpl : IAnalyticsUtil
