/*
 * Declares the ITrackerFacade type, which has no members.
 */
package com.pellaza.analytics.api

interface ITrackerFacade
