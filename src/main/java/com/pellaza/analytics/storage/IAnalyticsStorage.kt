package com.pellaza.analytics.storage

/**
 * The analytics data store that AnalyticsDataStorage implements; it has no members yet.
 */
interface IAnalyticsStorage
