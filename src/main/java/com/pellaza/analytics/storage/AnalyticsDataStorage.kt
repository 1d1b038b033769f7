/*
 * Implements IAnalyticsStorage with no members beyond an empty companion object.
 */
package com.pellaza.analytics.storage

public class AnalyticsDataStorage : IAnalyticsStorage {
    public companion object
}
