package com.pellaza.analytics.api

/**
 * Marker of an event that the app reports to its trackers.
 */
interface StatisticsEvent
