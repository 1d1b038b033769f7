/*
 * Acts as one tracker facade by forwarding every call to each tracker given at construction, in
 * the order they were passed. Calls return nothing, so no results are gathered.
 */
package com.pellaza.analytics

import com.pellaza.analytics.api.ITrackable
import com.pellaza.analytics.api.ITracker
import com.pellaza.analytics.api.ITrackerFacade

class CompositeTracker(
    vararg trackers: ITracker,
) : ITrackerFacade {
    /**
     * The vararg array is copied into a list once. With no trackers passed, every call does
     * nothing.
     */
    private val trackers = trackers.toList()

    /**
     * Each tracker is the receiver of the action in list order. If one tracker throws, forEach
     * stops, so the trackers after it are not called for that action.
     */
    private fun execAction(trackerAction: ITracker.() -> Unit) {
        trackers.forEach { it.run { trackerAction() } }
    }

    override fun performScreenTracking() {
        execAction { performScreenTracking() }
    }

    override fun track(trackable: ITrackable, hasBeenReported: Boolean) {
        execAction { track(trackable, hasBeenReported) }
    }

    override fun setUserId(id: String) {
        execAction { setUserId(id) }
    }

    override fun clearUserId() {
        execAction(ITracker::clearUserId)
    }

    override fun setUserEmail(email: String?) {
        execAction { setUserEmail(email) }
    }

    override fun clearEmail() {
        execAction(ITracker::clearEmail)
    }

    override fun setPhoneNumber(phoneNumber: String?) {
        execAction { setPhoneNumber(phoneNumber) }
    }

    override fun clearPhoneNumber() {
        execAction(ITracker::clearPhoneNumber)
    }

    override fun setUserProperty() {
        execAction { setUserProperty() }
    }
}
