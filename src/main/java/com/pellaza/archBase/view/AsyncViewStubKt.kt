/*
 * State shared by all AsyncViewStub instances: a main-thread Handler, the busy flag for the queue,
 * and a first-in-first-out list of waiting stubs.
 */
package com.pellaza.archBase.view

import android.os.Handler
import android.os.Looper
import java.util.LinkedList

internal val mainHandler: Handler = Handler(Looper.getMainLooper())

internal var inflateBusy: Boolean = false
internal val pendingStubs: LinkedList<AsyncViewStub> = LinkedList<AsyncViewStub>()
