/*
 * IStatisticsEventMapper implementation whose class declares no members of its own.
 */
package com.pellaza.analytics.appsflyer

import com.pellaza.analytics.api.IStatisticsEventMapper

class FirebaseToAppsFlyerEventsMapper : IStatisticsEventMapper
