/*
 * Implements IStatisticsEventMapper with a class that declares no members or state.
 */
package com.pellaza.analytics.api

class CompositeStatisticsEventMapper : IStatisticsEventMapper
