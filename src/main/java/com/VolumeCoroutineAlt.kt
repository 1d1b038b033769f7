package com

// Brings the item registered with the requester into view.
suspend fun VolumeCoroutineAlt(v: BringIntoViewRequester) {
    // Being a suspend function, this must run inside a coroutine or another suspend function.
    v.a(null)
}
