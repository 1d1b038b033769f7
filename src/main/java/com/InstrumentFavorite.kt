/*
 * Pairs an instrument response with a flag telling whether it is a favorite.
 */
package com

data class InstrumentFavorite(
    val instrument: InstrumentResponse,
    val isFavorite: Boolean,
)
