/*
 * Declares the IAnalyticsUtil type, which AnalyticsUtilImpl implements; it has no members.
 */
package com.pellaza.analytics.api

interface IAnalyticsUtil
