package com

/**
 * A rate limit of [permits]; TradingStatus keeps one.
 */
class Throttle(val permits: Int)
