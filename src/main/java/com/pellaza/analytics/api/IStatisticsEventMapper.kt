/*
 * Mapper contract implemented by CompositeStatisticsEventMapper and
 * FirebaseToAppsFlyerEventsMapper; it declares no members.
 */
package com.pellaza.analytics.api

interface IStatisticsEventMapper
