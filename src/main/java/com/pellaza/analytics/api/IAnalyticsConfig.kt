/*
 * Marker interface for analytics configuration; it declares no members.
 */
package com.pellaza.analytics.api

interface IAnalyticsConfig
