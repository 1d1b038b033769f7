package com

// Brings the item registered with the requester into view.
suspend fun VolumeCoroutine(v: BringIntoViewRequester) {
    // As a suspend function, this can be called only from a coroutine or another suspend function.
    v.a(null)
}
